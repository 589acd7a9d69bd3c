package com.hb.aldalin.bean

/**
 * id and msgId are nullable, so absent values stay null, not 0.
 */
data class MsgBodyBean(
    val id  : Int? = null,
    val msgId  : Int? = null,
    val content  : String = ""
)
