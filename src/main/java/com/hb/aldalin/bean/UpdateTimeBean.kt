/*
 * Holds a single integer message type that defaults to zero.
 */
package com.hb.aldalin.bean

data class UpdateTimeBean(
    val messageType: Int = 0
)
