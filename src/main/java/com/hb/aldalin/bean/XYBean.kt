/*
 * Holds one x/y data point, with y mutable and a year.
 */
package com.hb.aldalin.bean

data class XYBean(
        val x: String = "",
        var y: Double = 0.0,
        val year: Int = 0
)
