/*
 * Resolves a color resource to a color int through ContextCompat, callable statically from Java.
 */
package com.aldalin.util

import android.content.Context
import androidx.core.content.ContextCompat

object ColorUtils {
    @JvmStatic
    fun getColor(colorRes: Int, context: Context): Int {
        return ContextCompat.getColor(context, colorRes)
    }
}
