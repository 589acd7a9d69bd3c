// Stand-in for MPAndroidChart's XAxisRenderer (com.github.mikephil.charting.renderer), not served
// here: draws a label under each granularity step of the shown x range through drawLabel.
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.ceil

open class XAxisRenderer(
    protected val viewPortHandler: ViewPortHandler,
    protected val xAxis: XAxis,
    protected val transformer: Transformer,
) {
    private val axisLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun getPaintAxisLabels(): Paint = axisLabelPaint

    /** Labels for the x values from..to, below the content area. */
    open fun renderAxisLabels(c: Canvas, from: Float, to: Float) {
        if (!xAxis.isEnabled) return
        axisLabelPaint.textSize = Utils.convertDpToPixel(xAxis.textSize)
        axisLabelPaint.color = xAxis.textColor
        val step = if (xAxis.granularity > 0) xAxis.granularity else 1f
        val y = viewPortHandler.contentRect.bottom + Utils.convertDpToPixel(xAxis.yOffset)
        var x = ceil(from / step) * step
        while (x <= to) {
            drawLabel(c, xAxis.label(x), transformer.pixelX(x), y, MPPointF(0.5f, 0f), 0f)
            x += step
        }
    }

    protected open fun drawLabel(c: Canvas, formattedLabel: String, x: Float, y: Float, anchor: MPPointF, angle: Float) {
        Utils.drawXAxisValue(c, formattedLabel, x, y, axisLabelPaint, anchor, angle)
    }
}
