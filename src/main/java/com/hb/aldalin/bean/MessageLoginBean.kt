/*
 * Groups a phone number, a login code, an optional openid and unionid, and a source that defaults
 * to 2.
 */
package com.hb.aldalin.bean

data class MessageLoginBean(
    val phone   : String = "",
    val loginCode : String = "",
    val openid  : String? = null,
    val unionid : String? = null,
    val source : Int = 2
)
