/*
 * Month grid for the haibin CalendarView library that hands each day-cell drawing hook to a
 * DayPainter built with the chosen color. The library calls onDrawScheme, onDrawSelected and
 * onDrawText per cell. Each one forwards the cell origin, the cell size and the base class's
 * paints, and the selected-cell result goes back to the library unchanged. When no color is given,
 * it comes from the BLUE_6D9FFF resource.
 */
package com.hb.aldalin.widget

import android.content.Context
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView
import com.hb.aldalin.R

open class AbstractMonthView(context: Context, val color: Int= ContextCompat.getColor(context, R.color.BLUE_6D9FFF)) : MonthView(context) {
    private val schemeDrawer = DayPainter(context, color)

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        schemeDrawer.drawScheme(canvas, calendar, x, y, mItemWidth, mItemHeight)
    }

    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean): Boolean {
        return schemeDrawer.drawSelected(canvas,calendar,x,y,hasScheme,mSelectedPaint,mItemWidth,mItemHeight)
    }

    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        schemeDrawer.drawText(canvas,calendar,x,y,hasScheme,isSelected,mItemWidth,mItemHeight,mTextBaseLine,mSelectTextPaint,mSelectedLunarTextPaint,mSchemeTextPaint,mOtherMonthTextPaint,mCurMonthLunarTextPaint
                ,mCurMonthTextPaint,mOtherMonthLunarTextPaint)
    }
}
