package com.hb.aldalin.main.deviceControl.control

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF

/**
 * The session's battery gauge: a battery outline filled to the device's reported level, green, or
 * red at 20 % and below. update() says whether the level changed, so the image is redrawn only then.
 */
class BatteryIcon(private val width: Int = 60, private val height: Int = 30) {
    private var level = -1

    fun update(battery: Int): Boolean {
        val value = battery.coerceIn(0, 100)
        if (value == level) return false
        level = value
        return true
    }

    fun bitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply { isAntiAlias = true; style = Paint.Style.STROKE; strokeWidth = 3f; color = Color.DKGRAY }
        val body = width * 0.9f
        canvas.drawRect(RectF(2f, 2f, body - 2f, height - 2f), paint)
        paint.style = Paint.Style.FILL
        canvas.drawRect(RectF(body, height * 0.3f, width.toFloat(), height * 0.7f), paint)
        paint.color = if (level <= 20) Color.parseColor("#E74C3C") else Color.parseColor("#2ECC71")
        canvas.drawRect(RectF(5f, 5f, 5f + (body - 10f) * level.coerceAtLeast(0) / 100f, height - 5f), paint)
        return bitmap
    }
}
