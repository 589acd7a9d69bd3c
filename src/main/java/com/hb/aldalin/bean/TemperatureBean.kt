/*
 * Maps a Celsius reading to one of four bands and gives that band's label and colours. Each getter
 * reruns the band search, so a change to the mutable temperature shows at once.
 */
package com.hb.aldalin.bean

import java.text.DecimalFormat

/**
 * One body-temperature record in degrees Celsius, banded like WeightBean's BMI.
 */
data class TemperatureBean(
    var temperature: Double = 36.5,
    val id: Int? = null,
    val recordTime: String? = null,
) {
    companion object {
        val minRanges = listOf(Double.MIN_VALUE, 36.0, 37.3, 38.1)
        val maxRanges = listOf(36.0, 37.3, 38.1, Double.MAX_VALUE)
        val types = listOf("偏低", "正常", "低热", "高热")
        val textColors = listOf("#1989FA", "#4AE879", "#FFD054", "#FF0000")
        val backgroundColors = listOf("#2D1989FA", "#2D4AE879", "#2DFFD054", "#2DFF0000")
    }

    val temperatureString: String get() = DecimalFormat("0.0").format(temperature)

    /**
     * Bands include their low bound and exclude their high one: 37.3 gives band 2, and 37.29 gives
     * band 1. Zero, negatives and NaN match no band, because Double.MIN_VALUE is the smallest
     * positive double, so they fall back to band 0.
     */
    private fun band(): Int = minRanges.indices.firstOrNull { temperature >= minRanges[it] && temperature < maxRanges[it] } ?: 0

    val typeString: String get() = types[band()]
    val typeTextColor: String get() = textColors[band()]
    val typeBackgroundColor: String get() = backgroundColors[band()]
}
