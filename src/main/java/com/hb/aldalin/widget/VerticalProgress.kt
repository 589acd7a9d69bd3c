/*
 * Draws a vertical progress bar: an optional rounded track filling the view within an inset, then
 * a fill that grows upward from the bottom as progress out of 100 rises. Attributes are read once
 * at construction. onMeasure stores the drawable size, and onDraw derives the geometry, corner
 * radius and optional linear gradient from it on each pass. setProgress stores the value and
 * schedules a redraw.
 */
package com.hb.aldalin.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.hb.aldalin.R

class VerticalProgress : View {
    private var bounds: RectF? = null
    private var paint: Paint? = null

    private var cornerRadius = 0
    private var showTrack = false
    private var useGradient = false
    private var gradientStart = 0
    private var gradientEnd = 0
    private var borderColor = 0
    private var trackColor = 0
    private var inset = 0

    private var viewWidth = 0
    private var viewHeight = 0

    private var progress = 10
    private val maxProgress = 100

    constructor(context: Context) : super(context) {
        readAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        var typedArray: TypedArray? = null
        if (attrs != null) {
            // Values are read by raw index into the VerticalProgress styleable, so each index must
            // match the position of its attribute in that styleable.
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerticalProgress)
            this.cornerRadius = typedArray.getInt(5, 0)
            this.showTrack = typedArray.getBoolean(1, true)
            this.useGradient = typedArray.getBoolean(4, true)
            // These four fields hold color resource IDs, not colors; onDraw resolves them through
            // ResourcesCompat each time it draws.
            this.gradientStart = typedArray.getResourceId(7, R.color.colorPrimary)
            this.trackColor = typedArray.getResourceId(6, R.color.blue)
            this.gradientEnd = typedArray.getResourceId(3, R.color.colorPrimary)
            this.borderColor = typedArray.getResourceId(0, R.color.colorPrimaryDark)
            this.inset = typedArray.getDimensionPixelSize(2, 0)
        }
        typedArray?.recycle()

        this.bounds = RectF()
        this.paint = Paint()
        this.paint!!.setAntiAlias(true)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Any radius read from attributes is replaced here by half the width, giving fully rounded
        // ends.
        cornerRadius = viewWidth / 2
        if (this.showTrack) {
            paint!!.setColor(
                ResourcesCompat.getColor(
                    resources,
                    trackColor,
                    null
                )
            )
            bounds!![inset.toFloat(), inset.toFloat(), (viewWidth - inset).toFloat()] =
                (viewHeight - inset).toFloat()
            canvas.drawRoundRect(
                bounds!!, cornerRadius.toFloat(), cornerRadius.toFloat(),
                paint!!
            )
        }

        // Out-of-range values are clamped into 0..100 and stored back, so the clamped value
        // persists.
        if (this.progress < 0) this.progress = 0
        if (this.progress > 100) this.progress = 100

        val pct = (this.progress * 1.0 / this.maxProgress).toFloat()
        // The fill keeps an 8 px margin and rises from the bottom; for example, with viewHeight
        // 215 and pct 0.5 the top is 215 − 199 × 0.5 − 8 = 107.5 and the bottom is 207. At pct 0
        // the top equals the bottom, so the fill has no height.
        bounds!![8f, viewHeight - (viewHeight - 16) * pct - 8, (viewWidth - 8).toFloat()] =
            (viewHeight - 8).toFloat()

        if (this.useGradient) {
            val gradient: Shader =
                LinearGradient(
                    0f,
                    0f,
                    viewWidth * pct,
                    viewHeight.toFloat(),
                    ResourcesCompat.getColor(resources, this.gradientStart, null),
                    ResourcesCompat.getColor(resources, this.gradientEnd, null),
                    Shader.TileMode.CLAMP
                )
            paint!!.setShader(gradient)
        }

        // Caps the radius at half of pct × viewHeight; with viewWidth 40, viewHeight 200 and pct
        // 0.1 the radius drops from 20 to 10.
        if (cornerRadius > viewHeight * pct / 2) cornerRadius = (pct * viewHeight / 2).toInt()
        canvas.drawRoundRect(
            bounds!!, cornerRadius.toFloat(), cornerRadius.toFloat(),
            paint!!
        )
        // Clearing the shader makes the next draw of the track use a solid color.
        paint!!.setShader(null)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // One pixel is subtracted from each dimension, so a 41 px wide view gives viewWidth 40 and
        // a corner radius of 20.
        viewWidth = measuredWidth - 1
        viewHeight = measuredHeight - 1
    }

    @JvmOverloads
    fun setProgress(currentCount: Int) {
        this.progress = currentCount
        // postInvalidate allows this to be called from a non-UI thread.
        postInvalidate()
    }
}
