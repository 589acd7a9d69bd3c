/*
 * Draws expanding, fading circles at the view's centre and spawns a new one on a fixed interval
 * while running. start() resumes paused ripples and runs tickRunnable, which adds a ripple and
 * reposts itself every speed ms until stop() clears running. onDraw draws each ripple at the
 * current time, or at pausedTime when stopped so the picture freezes. It removes ripples older
 * than duration and keeps redrawing every 10 ms while any remain.
 */
package com.hb.aldalin.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

class WaveView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private fun addRipple() {
        val now = System.currentTimeMillis()
        // Limits spawning to one ripple per speed ms even when two tick chains run. That happens
        // when start() follows stop() before the old pending tick has fired.
        if (now - lastSpawnTime < speed) {
            return
        }
        val ripple = Ripple()
        ripples.add(ripple)
        invalidate()
        lastSpawnTime = now
    }

    fun start() {
        if (!running) {
            running = true
            for (ripple in ripples) {
                ripple.shiftStart(pausedTime, System.currentTimeMillis())
            }
            tickRunnable.run()
        }
    }

    fun stop() {
        if (!running) return
        running = false
        pausedTime = System.currentTimeMillis()
    }

    protected override fun onDraw(canvas: Canvas) {
        val currTime = if (running) System.currentTimeMillis() else pausedTime
        val iterator: MutableIterator<Ripple> = ripples.iterator()
        while (iterator.hasNext()) {
            val ripple = iterator.next()
            if (currTime - ripple.startTime < duration) {
                paint.alpha = ripple.getAlpha(currTime)
                canvas.drawCircle(
                    (width / 2).toFloat(),
                    (height / 2).toFloat(),
                    ripple.getRadius(currTime),
                    paint
                )
            } else {
                iterator.remove()
            }
        }
        if (ripples.size > 0) {
            postInvalidateDelayed(10)
        }
    }

    protected override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (!maxRadiusFixed) {
            // For example, a 400 × 300 view with the default rate 0.85 gives 300 × 0.85 / 2 =
            // 127.5. A rate set later takes effect only at the next size change.
            maxRadius = Math.min(w, h) * maxRadiusRate / 2.0f
        }
    }

    fun setColor(color: Int) {
        paint.color = color
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun setInitialRadius(radius: Float) {
        initialRadius = radius
    }

    fun setInterpolator(interpolator: Interpolator?) {
        this.interpolator = interpolator ?: LinearInterpolator()
    }

    fun setMaxRadius(maxRadius: Float) {
        this.maxRadius = maxRadius
        maxRadiusFixed = true
    }

    fun setMaxRadiusRate(maxRadiusRate: Float) {
        this.maxRadiusRate = maxRadiusRate
    }

    /**
     * Changes both the spawn throttle and the repost delay. A tick already posted still fires at
     * the old delay.
     */
    fun setSpeed(millis: Int) {
        speed = millis
    }

    fun setStyle(style: Paint.Style) {
        paint.style = style
    }

    private inner class Ripple {
        var startTime = System.currentTimeMillis()
        /**
         * Radius and alpha both follow the interpolated fraction of duration that has elapsed.
         * With a radius from 70 to 127.5, duration 5000 and the default linear interpolator, 2500
         * ms in gives radius 98.75 and alpha 127.
         */
        fun getRadius(currTime: Long): Float {
            return initialRadius + (maxRadius - initialRadius) * interpolator!!.getInterpolation((currTime - startTime) * 1.0f / duration)
        }

        fun getAlpha(currTime: Long): Int {
            return (255 * (1 - interpolator!!.getInterpolation((currTime - startTime) * 1.0f / duration))).toInt()
        }

        // Moves the start time so the ripple resumes from where it was paused
        fun shiftStart(lastTime: Long, currTime: Long) {
            // For example, a ripple started at 1000 and paused at 3000 is 2000 ms in; resumed at
            // 10000, its startTime becomes 8000.
            startTime = currTime - ((lastTime - startTime) * 1f / duration * duration).toLong()
        }
    }


    private var lastSpawnTime: Long = 0
    private var running = false
    private val ripples = ArrayList<Ripple>()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var maxRadiusFixed = false
    private var maxRadiusRate = 0.85f
    private var initialRadius = 0.0f
    private var maxRadius = 0.0f
    private var pausedTime = System.currentTimeMillis()
    private var duration = 5000L
    private var speed = 1000

    private var interpolator: Interpolator? = LinearInterpolator()

    private val tickRunnable: Runnable = object : Runnable {
        override fun run() {
            if (running) {
                addRipple()
                postDelayed(this, speed.toLong())
            }
        }
    }

    /**
     * Sets the default look: filled circles, a fixed colour and a 70 px starting radius, each of
     * which the setters can change later.
     */
    init {
        setStyle(Paint.Style.FILL)
        setColor(Color.parseColor("#FFE4E4"))
        setInitialRadius(70f)
    }
}
