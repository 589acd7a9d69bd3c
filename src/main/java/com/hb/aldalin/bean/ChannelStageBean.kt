/*
 * Mutable channel settings and readings. Pressure and feedback start as null, while the other
 * numbers start at 0.0 and both enums at NONE.
 */
package com.hb.aldalin.bean

data class ChannelStageBean(
    var now: String = "",
    var isOpen: Boolean = false,
    var isDrop: Boolean = false,
    var type: ChannelType = ChannelType.NONE,
    var pressure: Double? = null,
    var feedback: Double? = null,
    var width: Double = 0.0,
    var frequency: Double = 0.0,
    var electric: Double = 0.0,
    var plusType: PlusType = PlusType.NONE
) {

}
