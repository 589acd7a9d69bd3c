/*
 * Holds one weight record and sorts its BMI into one of seven bands, each with a label, a text
 * colour and a background colour. calBmi derives the BMI, and each of the three type getters scans
 * the band bounds the same way and returns the entry at the matching index.
 */
package com.hb.aldalin.bean

import java.text.DecimalFormat

data class WeightBean(
    var weight: Double = 50.0,
    var weightString: String = "50.0",
    val height: Double? = null,
    val id: Int? = null,
    val recordTime: String? = null
) {
    companion object {
        /**
         * Bands are half-open [min, max) and paired by index with maxRanges; Double.MIN_VALUE is
         * the smallest positive double, so any positive BMI under 18.4 lands in index 0.
         */
        val minRanges = listOf(Double.MIN_VALUE, 18.4, 24.0, 28.0, 32.5, 37.5, 50.0)
        val maxRanges = listOf(18.4, 24.0, 28.0, 32.5, 37.5, 50.0, Double.MAX_VALUE)
        val types = listOf("低体重", "正常", "超重", "轻度", "中度", "重度", "极重度")
        val textColors = listOf(
            "#E2E7F1",
            "#4AE879",
            "#1989FA",
            "#FFD054",
            "#FB7777",
            "#FF5B03",
            "#FF0000"
        )
        /**
         * Each entry is the matching text colour with a 2D prefix; all five lists must keep the
         * same length and order.
         */
        val backgroundColors = listOf(
            "#2DE2E7F1",
            "#2D4AE879",
            "#2D1989FA",
            "#2DFFD054",
            "#2DFB7777",
            "#2DFF5B03",
            "#2DFF0000"
        )
    }

    /**
     * Height is in centimetres: 50 kg at 160 cm gives 50 / 1.6 / 1.6 ≈ 19.53, which falls in index
     * 1; a null height yields -1.
     */
    fun calBmi(): Double {
        return if (height == null) -1.0
        else weight / (height / 100) / (height / 100)
    }

    /**
     * 格式化后的BMI，身高未知时返回占位符
     */
    fun getBmi(): String = if (height == null) "    -    "
    else DecimalFormat("0.##").format(calBmi())

    fun getTypeString(): String? {
        val bmi = calBmi()
        // A negative BMI only comes from a null height, so the result is null rather than an empty
        // string.
        if (bmi <= 0) return null
        val size = minRanges.size
        for (i in 0..<size) {
            if (bmi >= minRanges[i] && bmi < maxRanges[i]) return types[i]
        }
        // Reached when no band matches, for example a height of 0 giving an infinite or NaN BMI.
        return ""
    }

    fun getTypeTextColor(): String? {
        val bmi = calBmi()
        if (bmi <= 0) return null
        val size = minRanges.size
        for (i in 0..<size) {
            if (bmi >= minRanges[i] && bmi < maxRanges[i]) return textColors[i]
        }
        return ""
    }

    fun getTypeBackgroundColor(): String? {
        val bmi = calBmi()
        if (bmi <= 0) return null
        val size = minRanges.size
        for (i in 0..<size) {
            if (bmi >= minRanges[i] && bmi < maxRanges[i]) return backgroundColors[i]
        }
        return ""
    }
}
