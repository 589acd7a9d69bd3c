/*
 * Number helpers that multiply or divide a value by 1.36 and cut the result down to one decimal
 * place, and that shorten large counts with the 万 unit.
 */
package com.aldalin.util

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object NumberUtils {
    fun toFloorProduct(priceCents: Double): Double {
        val df = DecimalFormat("0.#", DecimalFormatSymbols(Locale.ROOT))
        df.roundingMode = RoundingMode.FLOOR

        // FLOOR with the pattern 0.# keeps at most one decimal and drops a trailing zero: 7 × 1.36
        // = 9.52 becomes 9.5.
        return df.format(priceCents * 1.36).toDouble()
    }

    fun toFloorQuotient(priceCents: Double): Double {
        val df = DecimalFormat("0.#", DecimalFormatSymbols(Locale.ROOT))
        df.roundingMode = RoundingMode.FLOOR

        return df.format(priceCents / 1.36).toDouble()
    }

    fun formatWanCount(count: Int): String {
        if (count >= 10_000) {
            val df = DecimalFormat("0.#")
            df.roundingMode = RoundingMode.FLOOR

            // 12345 becomes 1.2345, which is floored to 1.2, giving 1.2万; counts below 10000 are
            // returned as plain digits.
            val value = df.format(count * 1.0 / 10000)

            return value + "万"
        }

        return count.toString()
    }
}
