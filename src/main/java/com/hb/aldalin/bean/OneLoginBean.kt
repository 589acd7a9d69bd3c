/*
 * Holds a token, processId, authcode and a source defaulting to 2, as a plain class without
 * data-class equals or copy.
 */
package com.hb.aldalin.bean

class OneLoginBean(
    val token  : String = "",
    val processId  : String = "",
    val authcode  : String = "",
    val source : Int = 2
)
