// Stand-in for MPAndroidChart's data classes (com.github.mikephil.charting.data), not served here:
// points, a line's data set with its look, and the chart's data.
package com.github.mikephil.charting.data

import android.graphics.Color
import com.github.mikephil.charting.formatter.ValueFormatter

open class Entry(@JvmField var x: Float, @JvmField var y: Float)

class LineDataSet(val entries: List<Entry>, val label: String) {
    enum class Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    var color = Color.rgb(140, 234, 255)
        private set
    var colors: IntArray = intArrayOf(color)
        private set
    var circleColors: IntArray = intArrayOf(color)
        private set
    var fillColor = Color.rgb(140, 234, 255)
        private set
    var isDrawFilled = false
        private set
    var mode = Mode.LINEAR
        private set
    var valueFormatter: ValueFormatter? = null
        private set

    fun setColor(color: Int) { this.color = color; colors = intArrayOf(color) }

    fun setColors(vararg colors: Int) { if (colors.isNotEmpty()) { this.colors = colors; color = colors[0] } }

    fun setCircleColors(vararg colors: Int) { circleColors = colors }

    fun setFillColor(color: Int) { fillColor = color }

    fun setDrawFilled(filled: Boolean) { isDrawFilled = filled }

    fun setMode(mode: Mode) { this.mode = mode }

    fun setValueFormatter(formatter: ValueFormatter?) { valueFormatter = formatter }
}

class LineData(vararg sets: LineDataSet) {
    val dataSets: List<LineDataSet> = sets.toList()

    fun getEntryCount(): Int = dataSets.sumOf { it.entries.size }

    val xMin get() = dataSets.flatMap { it.entries }.minOfOrNull { it.x } ?: 0f
    val xMax get() = dataSets.flatMap { it.entries }.maxOfOrNull { it.x } ?: 0f
    val yMin get() = dataSets.flatMap { it.entries }.minOfOrNull { it.y } ?: 0f
    val yMax get() = dataSets.flatMap { it.entries }.maxOfOrNull { it.y } ?: 0f
}
