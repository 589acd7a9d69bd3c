/*
 * Week-row counterpart of the month view: the haibin CalendarView library calls these three hooks
 * for each day cell, and each one forwards to a DayPainter built with the chosen color. A week
 * view draws a single row, so every call passes y as 0 along with x, the cell size and the base
 * class's paints. The selected-cell result goes back to the library unchanged.
 */
package com.hb.aldalin.widget

import android.content.Context
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.WeekView
import com.hb.aldalin.R

open class AbstractWeekView(context: Context, val color: Int= ContextCompat.getColor(context, R.color.BLUE_6D9FFF)) : WeekView(context) {
    /**
     * Public here, unlike the month view's painter, so code outside the class can reach it.
     */
    val schemeDrawer= DayPainter(context, color)

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int) {
        schemeDrawer.drawScheme(canvas, calendar, x, 0, mItemWidth, mItemHeight)
    }

    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean): Boolean {
        return schemeDrawer.drawSelected(canvas,calendar,x,0,hasScheme,mSelectedPaint,mItemWidth,mItemHeight)
    }

    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean, isSelected: Boolean) {
        schemeDrawer.drawText(canvas,calendar,x,0,hasScheme,isSelected,mItemWidth,mItemHeight,mTextBaseLine,mSelectTextPaint,mSelectedLunarTextPaint,mSchemeTextPaint,mOtherMonthTextPaint,mCurMonthLunarTextPaint
                ,mCurMonthTextPaint,mOtherMonthLunarTextPaint)
    }
}
