/*
 * Turns a list of XYBean points into a configured line chart that shows a filled, smoothed trend.
 * setupLineChart makes one Entry per item, using the list index as X and y as Y. It tracks the Y
 * range while building entries and uses it to fix the left axis bounds. The X axis formatter reads
 * back into the same list to produce two-line labels (x, then year), and a custom XAxisRenderer
 * draws those lines one under another. Zoom is turned off, the view shows 4.5 X units scrolled
 * toward the newest points, and dragging near the first point calls cb.
 */
package com.hb.aldalin.main.weight

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.view.MotionEvent
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.hb.aldalin.bean.XYBean
import java.text.DecimalFormat

object WeightChartHelper {

    /**
     * topBottomOffset serves three purposes: it is the axis text size, and, converted from dp, it
     * is both the label line height and the extra bottom offset. cb can run several times during a
     * single drag.
     */
    fun setupLineChart(
        list1: List<XYBean>,
        chart1: LineChart,
        topBottomOffset: Float = 10f,
        isShowLeftAxis: Boolean = true,
        cb: () -> Unit
    ) {
        // The X label formatter below indexes into this snapshot, so its positions stay aligned
        // with the entries built from it.
        val data = list1.toList()
        val values: MutableList<Entry> = ArrayList<Entry>()
        // With no points, any old data is cleared and the placeholder text is shown, and all axis
        // setup is skipped.
        if (data.isEmpty()) {
            chart1.setNoDataText("先记录数据，生成趋势图~")
            chart1.setData(null)
            chart1.invalidate()
            return
        }

        var max = 0f
        var min = 100f
        for (i in data.indices) {
            val v = data[i].y.toFloat()
            // X is the index, not a date, so points are evenly spaced whatever the gaps between
            // records.
            values.add(Entry(i.toFloat(), v))
            //找到Y轴最大最小值
            if (v > max) {
                max = v
            }
            if (v < min) {
                min = v
            }
        }
        // If every value is equal, for example 60, the bounds become 59 and 61, which keeps the
        // axis range from collapsing to zero height.
        if (max == min) {//考虑数值都相同的情况
            max += 1
            min -= 1
        }

        val set1 = LineDataSet(values, "")
        val fillColorHex = Color.parseColor("#88FFECBC")
        set1.setColor(Color.parseColor("#FFECBC"))
        set1.setDrawFilled(true);
        set1.setCircleColors(fillColorHex);
        set1.setFillColor(fillColorHex)
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        set1.setValueFormatter(object : ValueFormatter() {//数值格式化
            override fun getFormattedValue(value: Float): String {
                // With a minimum of one fraction digit, 61 formats as "61.0" and 61.46 as "61.5".
                val df = DecimalFormat("0.#") // 保留一位小数
                df.minimumFractionDigits = 1  // 强制保留一位小数，避免出现 "4" 却不显示 ".0"
                return df.format(value)
            }
        })

        // create a data object with the data sets
        val lineData = LineData(set1)

        //图表设置成内容
        chart1.setData(lineData)

        chart1.getXAxis().setGranularity(1f)
        chart1.getXAxis().setTextSize(topBottomOffset)

        // x轴位置
        chart1.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM)
        // 数据不多于2个时固定为2
        var xAxisMax = data.size - 0.8f
        // With 5 points the axis runs from -0.2 to 4.2, padding both ends. With one or two points
        // the maximum is pinned at 2 so they are not stretched across the width.
        if (data.size <= 2) {
            xAxisMax = 2f
        }
        //初始化 x轴最大值
        chart1.getXAxis().setAxisMaximum(xAxisMax.toFloat())
        chart1.getXAxis().setAxisMinimum(-0.2f)
        chart1.getXAxis().setGridDashedLine(DashPathEffect(floatArrayOf(0f, 1000f), 10f))
        chart1.getXAxis().setDrawGridLines(false)

        // 自定义x轴渲染，支持多行标签
        chart1.setXAxisRenderer(object : XAxisRenderer(
            chart1.getViewPortHandler(),
            chart1.getXAxis(),
            chart1.getTransformer(YAxis.AxisDependency.LEFT)
        ) {

            /**
             * 重写drawLabel 方法自绘标签
             */
            override fun drawLabel(
                c: Canvas,
                formattedLabel: String,
                x: Float,
                y: Float,
                anchor: MPPointF, angle: Float
            ) {
                // Uses the renderer's own axis-label paint so custom lines match the configured
                // text size and colour.
                val labelPaint = chart1.getRendererXAxis().getPaintAxisLabels()

                // Splits the "x\nyear" label from the formatter, and drops trailing empty pieces
                // so no blank line is drawn.
                val split = formattedLabel.split("\n".toRegex())
                val arr = split.dropLastWhile { it.isEmpty() }.toTypedArray()

                val lineHeight = Utils.convertDpToPixel(topBottomOffset)
                var startY = y
                var strLen = 0f
                val length = arr.size
                for (i in 0..<length) {
                    val s = arr[i]
                    strLen = Math.max(
                        (strLen).toDouble(), Utils.calcTextSize(labelPaint, s).width
                            .toDouble()
                    ).toFloat()
                }
                // Every line is drawn at the same x, and each later line is moved down by
                // lineHeight, which is why extra bottom offset is reserved below.
                for (s in arr) {
                    Utils.drawXAxisValue(
                        c,
                        s,
                        x,
                        startY,
                        labelPaint,
                        anchor,
                        angle
                    )
                    startY += lineHeight
                }
            }
        })

        //设置使用格式化函数
        chart1.getXAxis()
            .setValueFormatter(object : ValueFormatter() {
                /**
                 * 转换数值为需要的字符串
                 */
                override fun getFormattedValue(value: Float): String {
                    // The axis extends past the last index (to 2 when there are few points), so
                    // positions with no item get an empty label. toInt truncates, and granularity
                    // 1 keeps ticks on whole indices.
                    if ((value >= data.size) || (value < 0)) {
                        return ""
                    }
                    //直接这里拼上换行的内容
                    return (data[value.toInt()].x).toString() + "\n" +
                                data[value.toInt()].year
                }
            })


        // Despite the variable names, left holds the right axis, which is hidden, and right holds
        // the left axis that carries the values.
        val left = chart1.getAxisRight()
        left.setEnabled(false)
        val right = chart1.getAxisLeft()
        right.setEnabled(isShowLeftAxis)

        // The range is widened to whole numbers. For example, max 61.4 and min 58.7 give an axis
        // from 58 to 63.
        val leftMax = Math.ceil(max.toDouble()).toFloat() + 1
        val leftMin = Math.floor(min.toDouble()).toFloat()
        //手动调整成上下leftMax的最大最小浮点数
        right.setAxisMaximum(leftMax)
        right.setAxisMinimum(leftMin)
        right.setTextSize(topBottomOffset)
        right.setGranularity(0.1f)
        right.setGridDashedLine(DashPathEffect(floatArrayOf(10f, 10f, 10f, 10f), 10f))
        right.setDrawGridLines(false)
        chart1.getLegend().setEnabled(false)

        //不描绘描述文字，变成空的。相当于去掉
        val desc = Description()
        desc.setText("")
        chart1.setDescription(desc)


        // Setting both the minimum and maximum fixes the window at 4.5 units. Moving to count
        // minus 5 starts the view at X 5 when there are 10 entries, so the latest points are
        // visible first.
        chart1.setVisibleXRangeMaximum(4.5f)
        chart1.setVisibleXRangeMinimum(4.5f)
        chart1.setNoDataText("先记录数据，生成趋势图~")
        chart1.moveViewToX(((chart1.getData()))!!.getEntryCount() - 5f)
        chart1.getAxisLeft().setXOffset(20f)
        chart1.setExtraBottomOffset(Utils.convertDpToPixel(topBottomOffset))
        chart1.setTouchEnabled(true) //启用图表触摸交互
        chart1.setScaleEnabled(false) //禁用拖动和捏合缩放
        chart1.setPinchZoom(false) //禁用捏合缩放
        chart1.setScaleXEnabled(false) //禁用缩放
        chart1.setScaleYEnabled(false) //禁用缩放
        chart1.invalidate() // refresh
        chart1.setOnChartGestureListener(object : OnChartGestureListener {
            override fun onChartScale(me: MotionEvent, x: Float, y: Float) {
            }

            override fun onChartFling(me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) {
            }

            override fun onChartLongPressed(me: MotionEvent) {
            }

            override fun onChartDoubleTapped(me: MotionEvent) {
            }
            override fun onChartSingleTapped(me: MotionEvent) {
            }

            override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) {
                //最小x
                val lowestVisibleX = chart1.getLowestVisibleX()
                // 滑到最左侧时回调
                if((lowestVisibleX.toInt())==0){
                    cb()
                }
            }

            override fun onChartGestureEnd(
                me: MotionEvent,
                lastPerformedGesture: ChartTouchListener.ChartGesture
            ) {
            }

            override fun onChartGestureStart(
                me: MotionEvent,
                lastPerformedGesture: ChartTouchListener.ChartGesture
            ) {
            }
        })
    }
}
