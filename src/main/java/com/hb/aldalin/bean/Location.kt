/*
 * Holds one geocoded place: a formatted address, its component parts, business area and city code.
 */
package com.hb.aldalin.bean

data class Location(
    val formatted_address:String = "",
    val addressComponent: DetailLocation = DetailLocation(),
    val business:String = "",
    val cityCode:Int = 0
)
