// Stand-in for MPAndroidChart's components (com.github.mikephil.charting.components), not served
// here: the axes, legend and description settings that the chart and its renderers read.
package com.github.mikephil.charting.components

import android.graphics.Color
import android.graphics.DashPathEffect
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.utils.Utils

abstract class ComponentBase {
    var isEnabled = true
        private set
    var xOffset = 5f
        private set
    var yOffset = 5f
        private set
    var textSize = 10f
        private set
    var textColor = Color.DKGRAY
        private set

    fun setEnabled(enabled: Boolean) { isEnabled = enabled }

    fun setXOffset(dp: Float) { xOffset = dp }

    fun setYOffset(dp: Float) { yOffset = dp }

    fun setTextSize(dp: Float) { textSize = dp }

    fun setTextColor(color: Int) { textColor = color }

    /** Pixels of a size given in dp. */
    fun px(dp: Float) = Utils.convertDpToPixel(dp)
}

abstract class AxisBase : ComponentBase() {
    var axisMaximum = Float.NaN
        private set
    var axisMinimum = Float.NaN
        private set
    var granularity = 1f
        private set
    var isDrawGridLines = true
        private set
    var gridDashPathEffect: DashPathEffect? = null
        private set
    var valueFormatter: ValueFormatter? = null
        private set

    fun setAxisMaximum(max: Float) { axisMaximum = max }

    fun setAxisMinimum(min: Float) { axisMinimum = min }

    fun setGranularity(granularity: Float) { this.granularity = granularity }

    fun setDrawGridLines(enabled: Boolean) { isDrawGridLines = enabled }

    fun setGridDashedLine(effect: DashPathEffect?) { gridDashPathEffect = effect }

    fun setValueFormatter(formatter: ValueFormatter?) { valueFormatter = formatter }

    fun label(value: Float): String = valueFormatter?.getFormattedValue(value) ?: value.toString()
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    /**
     * In this stub the labels go under the content whatever this holds, while MPAndroidChart
     * places them above it for the default TOP.
     */
    var position = XAxisPosition.TOP
        private set

    fun setPosition(position: XAxisPosition) { this.position = position }
}

class YAxis(val axisDependency: AxisDependency) : AxisBase() {
    enum class AxisDependency { LEFT, RIGHT }
}

class Legend : ComponentBase()

class Description : ComponentBase() {
    var text = "Description Label"
        private set

    fun setText(text: String) { this.text = text }
}
