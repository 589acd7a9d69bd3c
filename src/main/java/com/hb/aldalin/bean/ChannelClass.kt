/*
 * Pairs the channel and sub-channel NewsTab lists; both default to empty but may be null.
 */
package com.hb.aldalin.bean

data class ChannelClass(
    val channel: List<NewsTab>? = emptyList(),
    val subChannel: List<NewsTab>? = emptyList()
)
