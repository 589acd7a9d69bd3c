/*
 * Describes one message body: text content plus optional size, url, duration, format and dimension
 * fields, with separate thumb- and video-prefixed sets. Every field except content is nullable, so
 * absent values stay null.
 */
package com.hb.aldalin.bean

data class MsgBodyBean(
    val id  : Int? = null,
    val msgId  : Int? = null,
    val content  : String = "",
    val size: Long? = null,
    val uuid: String? = null,
    val url: String? = null,
    val second: Int? = null,
    val format: Int? = null,
    val width: Int? = null,
    val height: Int? = null,
    val name: String? = null,
    val thumbFormat: String? = null,
    val thumbUuid: String? = null,
    val thumbUrl: String? = null,
    val thumbSize: Long? = null,
    val thumbWidth: Int? = null,
    val thumbHeight: Int? = null,
    val videoFormat: String? = null,
    val videoUuid: String? = null,
    val videoUrl: String? = null,
    val videoSize: Long? = null,
    val videoSecond: Int? = null,
)
