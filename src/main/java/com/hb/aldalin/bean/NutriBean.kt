/*
 * Holds one nutrient's description, unit, NRV and value, with both doubles defaulting to zero.
 */
package com.hb.aldalin.bean

data class NutriBean(
    val desc: String="",
    val unit: String="",
    val nrv: Double=0.00,
    val value: Double=0.00
)
