package com.hb.aldalin.bean

/**
 * The highest temperature recorded and the number of records.
 */
data class TemperatureSummaryBean(
    val maxTemperature: Double = 0.0,
    val total: Int = 0,
)
