package com.aldalin.util

import android.content.Context
import android.content.res.Resources
import kotlin.math.roundToInt

object DensityUtil {
    /** dp to px as a Float, for radii and text sizes; uses the system display metrics. */
    @JvmStatic
    fun dp(value: Number): Float = value.toFloat() * Resources.getSystem().displayMetrics.density

    /** dp to whole px, for sizes, margins and paddings. */
    @JvmStatic
    fun dpToPx(value: Number): Int = dp(value).roundToInt()

    @JvmStatic
    fun dpToPx(context: Context, value: Number): Int =
        (value.toFloat() * context.resources.displayMetrics.density).roundToInt()

    @JvmStatic
    fun spToPx(value: Number): Int =
        (value.toFloat() * Resources.getSystem().displayMetrics.scaledDensity).roundToInt()
}
