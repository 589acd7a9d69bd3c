/*
 * Sport record for a date; id and sportId default to null.
 */
package com.hb.aldalin.bean

data class SportRecordBean(
    var id: Int? = null,
    var recordDate: String = "",
    var sportId: Int? = null,
    var intake: Double = 0.0,
    var calories: Double = 0.0,
    val photo: String = "",
    val name: String = "",
)
