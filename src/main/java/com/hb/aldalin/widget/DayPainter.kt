/*
 * Draws the parts of one calendar cell from the cell's origin (x, y) and size: a scheme dot, a
 * filled selection circle, and the day number over its lunar text. The dot and the circle share
 * the constructor's colour, and the caller supplies the text paints.
 */
package com.hb.aldalin.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import com.aldalin.util.DensityUtil
import com.haibin.calendarview.Calendar

/**
 * Draws one day cell of the month and week calendars in the given colour: a filled circle behind
 * the selected day, the day number with its lunar line, and a dot under a day that has a scheme.
 */
class DayPainter(context: Context, private val color: Int) {
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = this@DayPainter.color }

    fun drawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int, itemWidth: Int, itemHeight: Int) {
        // The dot is centred across the cell, five sixths down, with radius 2 dp: a 100×120 cell
        // at (0, 0) puts it at (50, 100).
        canvas.drawCircle(x + itemWidth / 2f, y + itemHeight * 5 / 6f, DensityUtil.dp(2), dotPaint)
    }

    fun drawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean,
                     selectedPaint: Paint, itemWidth: Int, itemHeight: Int): Boolean {
        selectedPaint.style = Paint.Style.FILL
        // The caller's paint is restyled in place, so it keeps fill and this colour afterwards.
        selectedPaint.color = color
        val step = minOf(itemWidth, itemHeight)
        // The radius is half the shorter side less 15 px: for a 100×120 cell, step 100 gives 35.
        canvas.drawCircle(x + itemWidth / 2f, y + itemHeight / 2f, (step - 30) / 2f, selectedPaint)
        return true
    }

    fun drawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean,
                 itemWidth: Int, itemHeight: Int, textBaseLine: Float, selectTextPaint: Paint,
                 selectedLunarTextPaint: Paint, schemeTextPaint: Paint, otherMonthTextPaint: Paint,
                 curMonthLunarTextPaint: Paint, curMonthTextPaint: Paint, otherMonthLunarTextPaint: Paint) {
        val cx = (x + itemWidth / 2).toFloat()
        val top = y - itemHeight / 6
        // With y 0, height 120 and baseline 50, the day number sits at 30 (20 above the baseline)
        // and the lunar line at 62.
        val lunarY = y + textBaseLine + itemHeight / 10
        // Selection wins over scheme. A schemed day of another month gets the other-month paint
        // but still the current-month lunar paint.
        val (dayPaint, lunarPaint) = when {
            isSelected -> selectTextPaint to selectedLunarTextPaint
            hasScheme -> (if (calendar.isCurrentMonth) schemeTextPaint else otherMonthTextPaint) to curMonthLunarTextPaint
            calendar.isCurrentMonth -> curMonthTextPaint to curMonthLunarTextPaint
            else -> otherMonthTextPaint to otherMonthLunarTextPaint
        }
        canvas.drawText(calendar.day.toString(), cx, top + textBaseLine, dayPaint)
        canvas.drawText(calendar.lunar ?: "", cx, lunarY, lunarPaint)
    }
}
