/*
 * Holds one chat message record; every field except senderFlag is nullable and defaults to null,
 * while senderFlag defaults to false.
 */
package com.hb.aldalin.bean

data class ImMessageBean(
    val id: Int? = null,//消息id
    val msgBody: List<MsgBodyBean>? = null,
    val receiverId: Int? = null,//消息接收者id
    val sendTime: Long? = null,//消息发送时间
    val senderId: Int? = null,//消息发送者id
    val status: Int? = null,
    val type: Int? = null,
    val msgId: String? = null,
    val senderAvatar: String? = null,
    val senderFlag: Boolean = false,
)
