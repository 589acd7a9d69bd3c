/*
 * Holds sub-channel numbers as a non-null integer list with no default.
 */
package com.hb.aldalin.bean

data class ChannelHabit(
    val subChannelArray: List<Int>
)
