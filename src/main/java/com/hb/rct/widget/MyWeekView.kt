/*
 * Draws each day cell of a week row in the calendar library's WeekView. Each cell shows the day
 * number with its lunar text beneath it. The selected day gets a filled theme-colored circle
 * behind it, a day with a scheme gets a small colored badge with its scheme text near the
 * top-right corner, and a day that RecordCache returns a flag for gets a small dot. The paints and
 * sizes are built once in init, while mItemWidth, mItemHeight, y, mTextBaseLine and the other text
 * paints come from the base class.
 */
package com.hb.rct.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.WeekView
import com.hb.aldalin.main.record.RecordCache
import com.aldalin.util.DensityUtil
import com.hb.aldalin.R

/**
 *
 * 周视图
 */
@Keep
class MyWeekView(context: Context) : WeekView(context) {
    /**
     * 文本
     */
    private val mTextPaint = Paint()

    /**
     * 背景
     */
    private val mSchemeBasicPaint = Paint()

    companion object {
        // Rounds dp to pixels by adding 0.5 before truncating; at density 2.75, 7dp gives 19.25 +
        // 0.5 = 19.75, so 19px.
        private fun Context.convertDp(value: Float): Int {
            return (value * resources.displayMetrics.density + 0.5f).toInt()
        }
    }

    /**
     * 日历事件标记文字的基线偏移量
     */
    private val mSchemeBaseLine: Float

    /**
     * 日历事件标记圆点半径
     */
    private val mRadio: Float

    /**
     * 日历事件标记圆点x轴偏移量
     */
    private val mPadding: Int

    /**
     * Built from the constructor context in declaration order, before init runs.
     */
    private val redPointPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.theme_color)
    }

    init {
        mTextPaint.run {
            //设置事件标记文字大小
            textSize = context.convertDp(8f).toFloat()
            //白色标记
            color = Color.WHITE
            isAntiAlias = true
            isFakeBoldText = true
        }

        mSchemeBasicPaint.run {
            isAntiAlias = true
            style = Paint.Style.FILL
            //文字居中
            textAlign = Paint.Align.CENTER
            //加粗后文字宽度
            isFakeBoldText = true
        }

        //事件标记圆点半径
        mRadio = this.context.convertDp(7f).toFloat()
        //事件标记圆点右边距
        mPadding = this.context.convertDp(4f)

        // mRadio is assigned above because the baseline depends on it; the metrics come from
        // mSchemeBasicPaint at whatever text size it has here.
        val metrics = mSchemeBasicPaint.fontMetrics
        // 文字基线为半径减去descent再加文字高度的一半，再加1dp
        mSchemeBaseLine = mRadio - metrics.descent + (metrics.bottom - metrics.top) / 2 + this.context.convertDp(1f)
    }

    /**
     * @param canvas     canvas
     * @param calendar   日历日历calendar
     * @param x          日历Card x起点坐标
     */
    override fun onDrawScheme(canvas: Canvas, calendar: Calendar?, x: Int) {
        //画圆形背景色
        if (calendar != null) {
            // With a null calendar the circle is still drawn, in whatever color the paint last
            // held.
            mSchemeBasicPaint.color = calendar.schemeColor
        }
        // Badge center sits half a radius right of where the text starts; with width 100, padding
        // 11 and radius 19, the center is at x+79.5 and the left-aligned text starts at x+70.
        canvas.drawCircle(
            (x + mItemWidth - mPadding - mRadio / 2),
            y + mPadding + mRadio,
            mRadio,
            mSchemeBasicPaint
        )
        if (calendar != null) {
            //画文字
            canvas.drawText(
                calendar.scheme, x + mItemWidth - mPadding - mRadio,
                y + mPadding + mSchemeBaseLine, mTextPaint
            )
        }
    }

    override fun onDrawSelected(
        canvas: Canvas,
        calendar: Calendar?,
        x: Int,
        hasScheme: Boolean
    ): Boolean {
        // The selected paint is reset on every call, so the theme color wins over any earlier
        // setting.
        mSelectedPaint.run {
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.theme_color)
        }
        // Takes the smaller cell side so the circle fits; width 120 and height 150 give step 120
        // and radius (120-30)/2 = 45.
        var step = mItemHeight
        if (mItemHeight >= mItemWidth) {
            step = mItemWidth
        }
        //画圆形背景色
        canvas.drawCircle(
            (x + mItemWidth / 2.0f),
            y + mItemHeight / 2.0f,
            ((step - 30) / 2.0f),
            mSelectedPaint
        )
        // The true result is handed back to the base class's drawing flow.
        return true
    }

    override fun onDrawText(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        // Integer division; the day number sits a sixth of the cell height above y, so a height of
        // 120 draws it at y-20 plus the baseline.
        val cx = x + mItemWidth / 2
        val top = y - mItemHeight / 6

        // The branches are checked in order, so a selected day uses the selected paints even if it
        // also has a scheme.
        when {
            isSelected -> {
                canvas.run {
                    //被选中的日期
                    drawText(
                        calendar.day.toString(),
                        cx.toFloat(),
                        (top + mTextBaseLine),
                        mSelectTextPaint
                    )
                    //被选中的农历
                    drawText(
                        calendar.lunar,
                        cx.toFloat(),
                        (y + mTextBaseLine + mItemHeight / 10),
                        mSelectedLunarTextPaint
                    )
                }
            }
            // A scheme day's lunar text always uses the current-month lunar paint, while the day
            // number still switches paint by month.
            hasScheme -> {
                canvas.run {
                    //标记的日期
                    drawText(
                        calendar.day.toString(), cx.toFloat(),
                        (top + mTextBaseLine),
                        if (calendar.isCurrentMonth) mSchemeTextPaint else mOtherMonthTextPaint
                    )
                    //标记的农历
                    drawText(
                        calendar.lunar,
                        cx.toFloat(),
                        (y + mTextBaseLine + mItemHeight / 10),
                        mCurMonthLunarTextPaint
                    )
                }
            }
            else -> {
                canvas.run {
                    //非标记日期
                    drawText(
                        calendar.day.toString(), cx.toFloat(),
                        (top + mTextBaseLine),
                        if (calendar.isCurrentMonth) mCurMonthTextPaint else mOtherMonthTextPaint
                    )
                    //非标记农历
                    drawText(
                        calendar.lunar,
                        cx.toFloat(),
                        (y + mTextBaseLine + mItemHeight / 10),
                        if (calendar.isCurrentMonth) mCurMonthLunarTextPaint else mOtherMonthLunarTextPaint
                    )
                }
            }
        }
        //当天有记录时画红点
        val recordQueryBean = RecordCache.getFlag(calendar.year, calendar.month, calendar.day)
        // The dot is drawn whatever branch ran above, centered under the text at a third of the
        // cell height below the baseline, with a 2dp radius.
        if (recordQueryBean != null)
            canvas.drawCircle(
                cx.toFloat(), (y + mTextBaseLine + mItemHeight / 3),
                DensityUtil.dp(2),
                redPointPaint
            )
    }
}
