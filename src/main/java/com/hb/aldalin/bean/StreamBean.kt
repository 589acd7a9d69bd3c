package com.hb.aldalin.bean

/**
 * A live stream on the home page. label is a JSON array of tag strings.
 */
data class StreamBean(
    val name: String = "",
    val startedAt: String = "",
    val endedAt: String = "",
    val cover: String = "",
    val broadcastStatus: Int = 0,
    val label: String? = null,
    val link: String? = null,
)
