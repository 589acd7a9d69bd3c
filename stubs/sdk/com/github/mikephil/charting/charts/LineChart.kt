// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting.charts), not served here: a
// view that draws its data sets as lines (straight or smoothed, filled if asked) with the left
// axis's labels and grid, the x labels through its XAxisRenderer, and the values over the points.
// It shows a window of the x range (setVisibleXRangeMaximum) that a sideways drag moves, reporting
// the drag to the gesture listener.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.ceil

open class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val xAxis = XAxis()
    private val axisLeft = YAxis(YAxis.AxisDependency.LEFT)
    private val axisRight = YAxis(YAxis.AxisDependency.RIGHT)
    /**
     * The legend is kept but never drawn in this stub, while MPAndroidChart draws it by default.
     */
    private val legend = Legend()
    private var description = Description()
    private val viewPortHandler = ViewPortHandler()
    private val leftTransformer = Transformer(viewPortHandler)
    private val rightTransformer = Transformer(viewPortHandler)
    private var xAxisRenderer = XAxisRenderer(viewPortHandler, xAxis, leftTransformer)
    private var data: LineData? = null
    private var noDataText = "No chart data available."
    private var extraBottomOffset = 0f
    private var visibleXRangeMaximum = Float.MAX_VALUE
    private var visibleXRangeMinimum = 0f
    private var lowestVisibleX = 0f
    private var touchEnabled = true
    private var gestureListener: OnChartGestureListener? = null
    private var lastTouchX = 0f
    private var downX = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun getXAxis(): XAxis = xAxis
    fun getAxisLeft(): YAxis = axisLeft
    fun getAxisRight(): YAxis = axisRight
    fun getLegend(): Legend = legend
    fun getViewPortHandler(): ViewPortHandler = viewPortHandler
    fun getRendererXAxis(): XAxisRenderer = xAxisRenderer
    fun getTransformer(which: YAxis.AxisDependency): Transformer =
        if (which == YAxis.AxisDependency.LEFT) leftTransformer else rightTransformer

    fun setXAxisRenderer(renderer: XAxisRenderer) { xAxisRenderer = renderer }
    fun setData(data: LineData?) { this.data = data; invalidate() }
    fun getData(): LineData? = data
    fun setDescription(description: Description) { this.description = description }
    fun setNoDataText(text: String) { noDataText = text }
    fun setExtraBottomOffset(px: Float) { extraBottomOffset = px }
    fun setVisibleXRangeMaximum(range: Float) { visibleXRangeMaximum = range }
    fun setVisibleXRangeMinimum(range: Float) { visibleXRangeMinimum = range }
    fun setTouchEnabled(enabled: Boolean) { touchEnabled = enabled }
    /**
     * These zoom setters do nothing here because this stub has no zoom at all; in MPAndroidChart
     * they turn the pinch and axis scaling gestures on or off.
     */
    fun setScaleEnabled(enabled: Boolean) {}
    fun setPinchZoom(enabled: Boolean) {}
    fun setScaleXEnabled(enabled: Boolean) {}
    fun setScaleYEnabled(enabled: Boolean) {}
    fun setOnChartGestureListener(listener: OnChartGestureListener?) { gestureListener = listener }
    fun getLowestVisibleX(): Float = lowestVisibleX

    /** Shows the window starting at x (kept inside the x range). */
    fun moveViewToX(x: Float) { lowestVisibleX = clampX(x); invalidate() }

    private fun xMin() = if (xAxis.axisMinimum.isNaN()) data?.xMin ?: 0f else xAxis.axisMinimum
    private fun xMax() = if (xAxis.axisMaximum.isNaN()) data?.xMax ?: 0f else xAxis.axisMaximum
    private fun visibleRange() = (xMax() - xMin()).coerceAtMost(visibleXRangeMaximum).coerceAtLeast(visibleXRangeMinimum)
    private fun clampX(x: Float) = x.coerceAtMost(xMax() - visibleRange()).coerceAtLeast(xMin())

    private fun yRange(axis: YAxis): Pair<Float, Float> {
        val min = if (axis.axisMinimum.isNaN()) data?.yMin ?: 0f else axis.axisMinimum
        val max = if (axis.axisMaximum.isNaN()) data?.yMax ?: 1f else axis.axisMaximum
        return min to max
    }

    override fun onDraw(canvas: Canvas) {
        val data = data
        if (data == null || data.getEntryCount() == 0) {
            paint.color = Color.GRAY
            paint.textAlign = Paint.Align.CENTER
            paint.textSize = Utils.convertDpToPixel(12f)
            canvas.drawText(noDataText, width / 2f, height / 2f, paint)
            return
        }
        val labelSpace = Utils.convertDpToPixel(axisLeft.textSize) * 2
        val leftSpace = if (axisLeft.isEnabled) labelSpace + Utils.convertDpToPixel(axisLeft.xOffset) else Utils.convertDpToPixel(8f)
        val rightSpace = if (axisRight.isEnabled) labelSpace else Utils.convertDpToPixel(8f)
        val bottomSpace = Utils.convertDpToPixel(xAxis.textSize + xAxis.yOffset) + extraBottomOffset
        viewPortHandler.contentRect.set(leftSpace, Utils.convertDpToPixel(16f), width - rightSpace, height - bottomSpace)
        lowestVisibleX = clampX(lowestVisibleX)
        val range = visibleRange()
        for ((t, axis) in listOf(leftTransformer to axisLeft, rightTransformer to axisRight)) {
            val (min, max) = yRange(axis)
            t.prepare(lowestVisibleX, range, min, max - min)
        }
        drawYAxis(canvas, axisLeft, leftTransformer, viewPortHandler.contentRect.left)
        drawYAxis(canvas, axisRight, rightTransformer, viewPortHandler.contentRect.right)
        canvas.save()
        canvas.clipRect(0f, 0f, width.toFloat(), viewPortHandler.contentRect.bottom)
        canvas.clipRect(viewPortHandler.contentRect.left - labelSpace / 2, 0f, viewPortHandler.contentRect.right + labelSpace / 2, height.toFloat())
        for (set in data.dataSets) drawDataSet(canvas, set)
        canvas.restore()
        canvas.save()
        canvas.clipRect(viewPortHandler.contentRect.left - labelSpace / 2, 0f, viewPortHandler.contentRect.right + labelSpace / 2, height.toFloat())
        // Only the x labels are drawn in this stub, with no vertical grid lines and no axis line,
        // while MPAndroidChart draws both by default.
        xAxisRenderer.renderAxisLabels(canvas, lowestVisibleX, lowestVisibleX + range)
        canvas.restore()
        if (description.isEnabled && description.text.isNotEmpty()) {
            paint.color = description.textColor
            paint.textAlign = Paint.Align.RIGHT
            paint.textSize = Utils.convertDpToPixel(description.textSize)
            canvas.drawText(description.text, viewPortHandler.contentRect.right, height - paint.descent(), paint)
        }
    }

    private fun drawYAxis(canvas: Canvas, axis: YAxis, t: Transformer, edge: Float) {
        if (!axis.isEnabled) return
        val (min, max) = yRange(axis)
        val step = if (axis.granularity > 0) axis.granularity else 1f
        val count = ((max - min) / step).toInt().coerceAtLeast(1)
        val shown = if (count > 5) step * ceil(count / 5f) else step
        paint.textSize = Utils.convertDpToPixel(axis.textSize)
        paint.color = axis.textColor
        paint.textAlign = if (axis.axisDependency == YAxis.AxisDependency.LEFT) Paint.Align.RIGHT else Paint.Align.LEFT
        val offset = Utils.convertDpToPixel(axis.xOffset)
        var y = ceil(min / shown) * shown
        while (y <= max) {
            val py = t.pixelY(y)
            val x = if (axis.axisDependency == YAxis.AxisDependency.LEFT) edge - offset else edge + offset
            canvas.drawText(axis.label(y), x, py + paint.textSize / 3, paint)
            if (axis.isDrawGridLines) drawGrid(canvas, axis, py)
            y += shown
        }
    }

    private fun drawGrid(canvas: Canvas, axis: AxisBase, py: Float) {
        paint.style = Paint.Style.STROKE
        paint.color = Color.LTGRAY
        paint.pathEffect = axis.gridDashPathEffect
        canvas.drawLine(viewPortHandler.contentRect.left, py, viewPortHandler.contentRect.right, py, paint)
        paint.pathEffect = null
        paint.style = Paint.Style.FILL
    }

    private fun drawDataSet(canvas: Canvas, set: LineDataSet) {
        val t = getTransformer(YAxis.AxisDependency.LEFT)
        val points = set.entries.sortedBy { it.x }.map { t.pixelX(it.x) to t.pixelY(it.y) }
        if (points.isEmpty()) return
        val path = Path()
        path.moveTo(points[0].first, points[0].second)
        for (i in 1 until points.size) {
            val (px, py) = points[i - 1]
            val (x, y) = points[i]
            // Both bezier modes fall to the same curve here, with control points at the horizontal
            // midpoint, while MPAndroidChart shapes CUBIC_BEZIER with the set's cubic intensity.
            when (set.mode) {
                LineDataSet.Mode.LINEAR -> path.lineTo(x, y)
                LineDataSet.Mode.STEPPED -> { path.lineTo(x, py); path.lineTo(x, y) }
                else -> { val mid = (px + x) / 2; path.cubicTo(mid, py, mid, y, x, y) }
            }
        }
        if (set.isDrawFilled) {
            val fill = Path(path)
            fill.lineTo(points.last().first, viewPortHandler.contentRect.bottom)
            fill.lineTo(points.first().first, viewPortHandler.contentRect.bottom)
            fill.close()
            paint.style = Paint.Style.FILL
            // The fill colour is painted fully opaque here, while MPAndroidChart blends it with
            // the data set's fill alpha.
            paint.color = set.fillColor
            canvas.drawPath(fill, paint)
        }
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = Utils.convertDpToPixel(1.5f)
        paint.color = set.colors.firstOrNull() ?: set.color
        canvas.drawPath(path, paint)
        paint.style = Paint.Style.FILL
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = Utils.convertDpToPixel(9f)
        for ((i, e) in set.entries.sortedBy { it.x }.withIndex()) {
            val (x, y) = points[i]
            paint.color = set.circleColors[i % set.circleColors.size]
            canvas.drawCircle(x, y, Utils.convertDpToPixel(3f), paint)
            paint.color = Color.DKGRAY
            canvas.drawText(set.valueFormatter?.getFormattedValue(e.y) ?: e.y.toString(), x, y - Utils.convertDpToPixel(6f), paint)
        }
    }

    /**
     * Only a sideways drag and a single tap are recognised in this stub, so the listener's zoom,
     * fling, double-tap and long-press callbacks are never called, unlike in MPAndroidChart.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchEnabled || data == null) return false
        val listener = gestureListener
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
                downX = event.x
                listener?.onChartGestureStart(event, ChartGesture.NONE)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - lastTouchX
                lastTouchX = event.x
                val perPixel = visibleRange() / viewPortHandler.contentRect.width().coerceAtLeast(1f)
                moveViewToX(lowestVisibleX - dx * perPixel)
                listener?.onChartTranslate(event, dx, 0f)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val tap = kotlin.math.abs(event.x - downX) < Utils.convertDpToPixel(4f)
                if (tap) listener?.onChartSingleTapped(event)
                listener?.onChartGestureEnd(event, if (tap) ChartGesture.SINGLE_TAP else ChartGesture.DRAG)
            }
        }
        parent?.requestDisallowInterceptTouchEvent(true)
        return true
    }
}
