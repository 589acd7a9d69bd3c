/*
 * Holds a location's address parts; each field defaults to empty text, and adcode defaults to
 * zero.
 */
package com.hb.aldalin.bean

data class DetailLocation(
    val city:String = "",// 城市
    val direction :String = "",
    val distance :String = "",
    val district:String = "",
    val province:String = "",
    val street :String = "",
    val street_number :String = "",
    val adcode:Int=0
)
