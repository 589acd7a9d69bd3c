package com.hb.aldalin.bean

/**
 * A portion unit of a food and its weight in grams, e.g. UnitBean("克", 1.0).
 */
data class UnitBean(
    val unit: String = "",
    val value: Double = 1.0,
)
