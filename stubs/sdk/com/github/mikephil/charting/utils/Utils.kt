// Stand-in for MPAndroidChart's utils (com.github.mikephil.charting.utils), not served here: points,
// sizes, the view port, the value-to-pixel transformer and the drawing helpers the chart uses.
package com.github.mikephil.charting.utils

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

class MPPointF(@JvmField var x: Float, @JvmField var y: Float)

class FSize(@JvmField var width: Float, @JvmField var height: Float)

/** The content area of the chart, inside its offsets. */
class ViewPortHandler {
    val contentRect = RectF()
}

/** Maps chart values to pixels of the content area for the shown x range and an axis's y range. */
class Transformer(private val viewPort: ViewPortHandler) {
    private var xMin = 0f
    private var xRange = 1f
    private var yMin = 0f
    private var yRange = 1f

    fun prepare(xMin: Float, xRange: Float, yMin: Float, yRange: Float) {
        this.xMin = xMin
        this.xRange = if (xRange == 0f) 1f else xRange
        this.yMin = yMin
        this.yRange = if (yRange == 0f) 1f else yRange
    }

    fun pixelX(x: Float): Float = viewPort.contentRect.left + (x - xMin) / xRange * viewPort.contentRect.width()

    fun pixelY(y: Float): Float = viewPort.contentRect.bottom - (y - yMin) / yRange * viewPort.contentRect.height()

    fun valueX(pixelX: Float): Float = xMin + (pixelX - viewPort.contentRect.left) / viewPort.contentRect.width() * xRange
}

object Utils {
    @JvmStatic
    fun convertDpToPixel(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun calcTextSize(paint: Paint, text: String): FSize {
        val r = Rect()
        paint.getTextBounds(text, 0, text.length, r)
        return FSize(r.width().toFloat(), r.height().toFloat())
    }

    /** Draws text whose anchor (fractions of its width and height) sits at (x, y), turned by angle degrees. */
    @JvmStatic
    fun drawXAxisValue(c: Canvas, text: String, x: Float, y: Float, paint: Paint, anchor: MPPointF, angle: Float) {
        val size = calcTextSize(paint, text)
        val align = paint.textAlign
        paint.textAlign = Paint.Align.LEFT
        c.save()
        c.translate(x, y)
        c.rotate(angle)
        c.drawText(text, -anchor.x * size.width, (1 - anchor.y) * size.height, paint)
        c.restore()
        paint.textAlign = align
    }
}
