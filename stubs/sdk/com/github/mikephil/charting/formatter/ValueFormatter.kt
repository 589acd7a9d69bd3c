// Stand-in for MPAndroidChart's ValueFormatter (com.github.mikephil.charting.formatter), not served here.
package com.github.mikephil.charting.formatter

abstract class ValueFormatter {
    open fun getFormattedValue(value: Float): String = value.toString()
}
