/*
 * Draws a pressure gauge as a 280×140 bitmap. The indicator artwork is painted once into
 * baseBitmap. Each changed level is then drawn onto a fresh copy of that base as a gradient bar
 * plus a triangle marker, and getBitmap returns the result.
 */
package com.hb.aldalin.main.deviceControl.control

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import androidx.core.graphics.drawable.toBitmap
import com.hb.aldalin.R
import com.hb.aldalin.common.MyApp

class PressureIndicator {
    private var baseBitmap: Bitmap =
        Bitmap.createBitmap(280, 140, Bitmap.Config.ARGB_8888)
    private var bitmap: Bitmap =
        Bitmap.createBitmap(280, 140, Bitmap.Config.ARGB_8888)
    private val paint = Paint()
    /**
     * -1 matches no real level, so the first updateLevel call always redraws; until then bitmap is
     * blank.
     */
    private var level = -1

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        baseBitmap.run {
            val canvas = Canvas(this)
            val drawable =
                MyApp.instance.resources.getDrawable(R.drawable.indicator)
            canvas.drawBitmap(drawable.toBitmap(272, 120), 4f, 10f, paint)
        }
    }

    fun updateLevel(newLevel: Int): Boolean {
        if (newLevel == level) return false
        level = newLevel
        // The previous bitmap is recycled here, so a bitmap obtained earlier from getBitmap must
        // not be drawn after a call that returns true.
        bitmap.recycle()
        bitmap = baseBitmap.copy(Bitmap.Config.ARGB_8888, true)

        bitmap.run {
            val canvas = Canvas(this)
            val gradientPaint = Paint()
            gradientPaint.isAntiAlias = true
            gradientPaint.style = Paint.Style.FILL

            // Bar length in pixels scales 0–100 onto 0–232, e.g. level 50 gives 116 and fills x 15
            // to 131; the level is not clamped.
            val w = 232 * (level * 1.0 / 100).toFloat()

            gradientPaint.shader = LinearGradient(
                0f, 0f, w, 0f, Color.parseColor("#EC5F60"),
                Color.parseColor("#F0BCBC"), Shader.TileMode.CLAMP
            )
            canvas.drawRect(15f, 20f, 15.0f + w, 120f, gradientPaint)

            val drawable = MyApp.instance.resources.getDrawable(R.drawable.ic_triangle)
            canvas.drawBitmap(drawable.toBitmap(122, 50), 79f, 41f, paint)
        }



        return true
    }

    fun getBitmap(): Bitmap {
        return bitmap
    }

}
