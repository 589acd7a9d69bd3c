/*
 * Pairs a numeric id with a registration id string; both default empty.
 */
package com.hb.aldalin.bean

data class jiguangBean(
        val id: Int = 0,
        val registrationId: String = ""
)
