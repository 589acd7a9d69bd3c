/*
 * Renders a percentage-over-time chart into Android bitmaps. The constructor paints a white
 * background with an optional grid of six 0–100% rows and pointCount columns. render then adds
 * time labels and one of several filled shapes built from the stored values, while other methods
 * draw sampled series, red warning runs, markers and tooltips onto bitmaps the caller passes in.
 * All methods share one geometry: marginLeft and stepX set x, and unitHeight and offset set y,
 * with a value of 1.0 reaching the 100% line five rows above the baseline. The shared paint keeps
 * its color, width, style and text size between calls, so the order of calls affects how later
 * lines look.
 */
package com.hb.aldalin.main.deviceControl.control

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import com.aldalin.util.DateUtils
import com.aldalin.util.DensityUtil
import com.hb.aldalin.common.MyApp
import java.util.Vector

/**
 * The class draws the grid once, at construction. Constructor arguments: offset raises the 0%
 * baseline above the bitmap's bottom by offset/8 rows, so the default 1.5 gives 0.1875 ×
 * unitHeight, about 36.8 px when height is 1080. interval is integer-divided into 1000 to give
 * samples per grid column (50 gives 20), so it must lie between 1 and 1000: 0 throws
 * ArithmeticException, and values above 1000 give zero samples per column. values is read only by
 * render.
 */
class WaveformChart(
    private val width: Int = 1920,

    private val height: Int = 1080,

    private val pointCount: Int = 10,  // 横向分格数

    // 数据源（独立于 pointCount）
    private var values: List<Number> = emptyList(),

    private var interval: Int = 50,

    private var showGrid: Boolean = true,  // 是否显示网格

    private var offset: Float = 1.5f,



    ) {
    /**
     * Ratio of this chart to a 1920×1080 reference, taking the smaller of the width and height
     * ratios, used to scale label text; for example 1280×1080 gives min(0.667, 1.0) = 0.667.
     */
    private var scale: Float = 3f
    /**
     * Two thirds of one eleventh of width, so 1920 gives 116.36 px. Because 1.5 × marginLeft
     * equals width/11, stepX works out to width × 10/11 / pointCount.
     */
    private var marginLeft: Float
    /**
     * Pixel width of one grid column; with the defaults it is about 174.55 px, so the grid's right
     * edge is marginLeft + stepX × pointCount ≈ 1861.8 px.
     */
    private var stepX: Float
    /**
     * Pixel position of the last point reached by the series-drawing methods; each of them
     * overwrites both fields as it draws.
     */
    private var lastX = 0.0
    private var lastY = 0.0
    /**
     * Bitmap.createBitmap rejects zero or negative sizes, so each side falls back to 1 px. It is
     * the bitmap built at construction, or the one last passed to drawHighlightedSeries or
     * drawSeriesWithWarnings.
     */
    var bitmap: Bitmap = Bitmap.createBitmap(
        if (width > 0) width else 1,
        if (height > 0) height else 1,
        Bitmap.Config.ARGB_8888
    )
    /**
     * One grid row in pixels. height is an Int divided by a Double, so 1080 gives 196.36 with no
     * truncation. The grid spans five rows from 0% to 100%, so a value of 1.0 sits 5 × unitHeight
     * above the baseline in every drawing method.
     */
    private val unitHeight = height / 5.5
    // 颜色配置
    val primaryColor = Color.parseColor("#F78889")    // 粉色
    /**
     * Default color for drawSmoothCurve, and the color the series methods set on paint for the
     * normal polyline.
     */
    private val secondaryColor = Color.parseColor("#2F5EDF") // 蓝色
    /**
     * Shared by the series, warning and tooltip methods, which change it in place; any property a
     * method does not set is inherited from the previous call, such as the FILL style and 18 px
     * text size that drawTooltip leaves behind.
     */
    private val paint = Paint().apply {
        color = Color.parseColor("#009dd9")  // 蓝色
        strokeWidth = 5f
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        isAntiAlias = true
    }
    /**
     * Geometry is computed first because the grid loops below read marginLeft, stepX and scale.
     */
    init {
        marginLeft = width / 11f * 2 / 3
        stepX = (width - marginLeft * 3 / 2) / pointCount
        val realWidth = 1920f
        val realHeight = 1080f
        scale = if (width / realWidth < height / realHeight) {
            width / realWidth
        } else {
            height / realHeight
        }
        // 初始化混合 Canvas

        bitmap = Bitmap.createBitmap(
            if (width > 0) width else 1,
            if (height > 0) height else 1,
            Bitmap.Config.ARGB_8888
        )
        // Everything below is drawn into the bitmap property; the later methods draw over it only
        // when it is passed to them.
        val canvas = Canvas(bitmap)

        // 1. 绘制网格
        val gridPaint = Paint().apply {
            // Label text is 35 px at the 1920×1080 reference, scaled down or up by scale.
            color = Color.parseColor("#ebebeb")  // 浅灰色
            textSize = 35 *scale
            strokeWidth = 3f
        }
        // Opaque white fill; without it the new ARGB_8888 bitmap would stay transparent behind the
        // grid.
        canvas.drawARGB(0xff, 0xff, 0xff, 0xff) // 先绘制底部背景色
        if (showGrid) {
            // 横向网格线（6 条）
            for (i in 0 until 6) {
                // Row i lies at height − unitHeight × (offset + 8i)/8, that is, i rows above the
                // baseline; with the defaults row 0 is at about 1043.2 px and row 5 at 61.4 px.
                // Half the stroke width is added at each end so the lines reach the outer edges of
                // the vertical lines.
                canvas.drawLine(
                    marginLeft - gridPaint.strokeWidth / 2,                      // 左边距
                    (canvas.height - unitHeight *(offset+i*8) / 8).toFloat(),
                    marginLeft + stepX * pointCount + gridPaint.strokeWidth / 2,    // 右边距
                    (canvas.height - unitHeight *(offset+i*8) / 8).toFloat(),
                    gridPaint
                )
            }
            // 竖向网格线（pointCount + 1 条）
            for (i in 0 .. pointCount) {
                // Each vertical line runs from the baseline up to row 5, since (offset + 40)/8 is
                // five rows above offset/8.
                canvas.drawLine(
                    (marginLeft + stepX * i),
                    (canvas.height - unitHeight *(offset+40) / 8).toFloat(),
                    (marginLeft + stepX * i),
                    (canvas.height - unitHeight *offset / 8).toFloat(),
                    gridPaint
                )
            }
            // The same paint is switched to black, right-aligned text only after all lines are
            // drawn, so the lines keep the light gray.
            gridPaint.color = Color.parseColor("#000000")
            gridPaint.textAlign = Paint.Align.RIGHT
            gridPaint.isAntiAlias = true
            //纵轴百分比
            for (i in 0 until 6) {
                // Labels 0% to 100% in steps of 20 are placed 20 px left of the plot and lowered 8
                // px so their text sits close to the row line.
                canvas.drawText(
                    "${i * 20}%",
                    marginLeft - 20,
                    (canvas.height - unitHeight *(offset+i*8.0f) / 8 + 8f).toFloat(),
                    gridPaint
                )
            }
        }
    }


    // 绘制曲1
    private fun drawFirstCurve(bitmap: Bitmap, list: List<Number>) {
        // Fills a trapezoid whose top is at level list[0]. It rises from the baseline at column 2
        // to that level at column 2.5, stays flat to 7.5, drops at 8, then runs back along the
        // baseline to column 0.667, so the implicit close lies on the baseline. list must not be
        // empty; list[0] = 0.5 puts the flat top on the 50% line, 2.5 rows up.
        val canvas = Canvas(bitmap)
        val curvePaint = Paint().apply {
            color = primaryColor
            strokeWidth = 5f
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        val path = Path()
        // 第一个点
        path.moveTo(marginLeft + stepX * 2f, (height - unitHeight * (offset / 8)).toFloat())
        // 求曲线
        path.lineTo(marginLeft + stepX * 2.5f, (height - (unitHeight * (offset / 8)+unitHeight * (list[0]).toDouble() / 0.2)).toFloat())
        path.lineTo(marginLeft + stepX * 7.5f, (height - (unitHeight * (offset / 8)+unitHeight * (list[0]).toDouble() / 0.2)).toFloat())
        // 最后一点
        path.lineTo(marginLeft + stepX * 8f, (height - unitHeight * (offset / 8)).toFloat())
        path.lineTo(marginLeft + stepX * 0.66666667f, (height - unitHeight * (offset / 8)).toFloat())

        canvas.drawPath(path, curvePaint)
    }
    // 绘制曲2
    private fun drawSecondCurve(bitmap: Bitmap, list: List<Number>) {
        // Fills five separate triangles of height list[0]. Triangle i spans columns 3i + 1.5 to 3i
        // + 3 with its apex at 3i + 2.25, giving 1.5–3, 4.5–6, 7.5–9, 10.5–12 and 13.5–15 whatever
        // pointCount is. Each triangle gets its own Path.
        val canvas = Canvas(bitmap)

        val rightPaint = Paint().apply {
            color = primaryColor
            strokeWidth = 5f
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        for (i in 0 until 5) {
            val path = Path()
            // 第一个点
            path.moveTo(marginLeft + stepX * (3f*i+1.5f), (height - unitHeight * (offset / 8)).toFloat())
            // 中间点（求曲线）
            path.lineTo(marginLeft + stepX * (3f*i+2.25f), (height - (unitHeight * (offset / 8)+unitHeight * (list[0]).toDouble() / 0.2)).toFloat())
            // 最后一点
            path.lineTo(marginLeft + stepX * (3f*i+3f), (height - unitHeight * (offset / 8)).toFloat())
            path.lineTo(marginLeft + stepX * (3f*i+1.5f), (height - unitHeight * (offset / 8)).toFloat())
            canvas.drawPath(path, rightPaint)
        }

    }

    // 绘制全脉冲曲线
    private fun drawFullSecondCurve(bitmap: Bitmap, list: List<Number>) {
        // Ten adjoining triangles of height list[0]; triangle i spans column 2i to 2i + 2 with its
        // apex at 2i + 1. All are added to one Path, each starting a new subpath with moveTo, and
        // the whole path is drawn after each addition.
        val canvas = Canvas(bitmap)

        val rightPaint = Paint().apply {
            color = primaryColor
            strokeWidth = 5f
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        val path = Path()
        for (i in 0 until 10) {
            // 第一个点
            path.moveTo(marginLeft + stepX * (2f*i+0f), (height - unitHeight * (offset / 8)).toFloat())
            // 中间点（求曲线）
            path.lineTo(marginLeft + stepX * (2f*i+1f), (height - (unitHeight * (offset / 8)+unitHeight * (list[0]).toDouble() / 0.2)).toFloat())
            // 最后一点
            path.lineTo(marginLeft + stepX * (2f*i+2.0f), (height - unitHeight * (offset / 8)).toFloat())
            path.lineTo(marginLeft + stepX * (2f*i+0f), (height - unitHeight * (offset / 8)).toFloat())
            canvas.drawPath(path, rightPaint)
        }
        canvas.drawPath(path, rightPaint)

    }

    // 绘制放松曲线
    private fun drawRelaxCurve(bitmap: Bitmap, list: List<Number>) {
        // Fills a rectangle from column 0 to column 10 up to level list[0]. The right edge is
        // fixed at 10 columns, so it meets the grid's right edge only when pointCount is 10.
        val canvas = Canvas(bitmap)
        val relaxPaint = Paint().apply {
            color = primaryColor
            strokeWidth = 5f
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            style = Paint.Style.FILL
            isAntiAlias = true
        }

        // 第一个点
        val path = Path()
        path.moveTo(
            marginLeft,
            (height-unitHeight * (offset / 8)).toFloat()
        )

        // 中间点（求曲线）
        path.lineTo(
            marginLeft,
            (height-(unitHeight * (offset / 8)+unitHeight * (list[0]).toDouble() / 0.2)).toFloat(),
        )

        path.lineTo(
            marginLeft+stepX*10,
            (height-(unitHeight * (offset / 8)+unitHeight * (list[0]).toDouble() / 0.2)).toFloat(),
        )

        // 最后一点
        path.lineTo(
            marginLeft+stepX*10,
            (height-unitHeight * (offset / 8)).toFloat(),
        )
        path.lineTo(
            marginLeft,
            (height-unitHeight * (offset / 8)).toFloat(),
        )

        canvas.drawPath(path, relaxPaint)
    }

    // 绘制自定义曲线
    fun drawCustomCurve(bitmap: Bitmap, value: List<Number>) {
        // Reads value as pairs: each even index is an x position in percent of the plot width, and
        // the odd index after it is the level at that x.
        val canvas = Canvas(bitmap)
        val rightPaint = Paint().apply {
            color = primaryColor
            strokeWidth = 5f
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        // One percent of the plot width, (width − width/11)/100, which is 17.45 px for width 1920,
        // so x = 50 lands at marginLeft + 872.7.
        val mS = (width - marginLeft * 3 / 2) / 100f
        val path = Path()

        val size = value.size
        // With fewer than two entries no start point is set, and with one entry the loop below
        // adds nothing either.
        if (size > 1) {
            path.moveTo(
                (marginLeft + value[0].toDouble() * mS).toFloat(),
                (height - (unitHeight * (offset / 8)+unitHeight * (value[1]).toDouble() / 0.2)).toFloat(),
            )
        }
        // Only odd i add a vertex, pairing value[i − 1] with value[i], so a trailing x with no
        // level is ignored. For [0, 0, 50, 1, 100, 0] the vertices are (0%, baseline), (50%, 100%
        // line) and (100%, baseline). The first pair repeats the moveTo point.
        for (i in 0 until size) {
            if (i % 2 == 0) {
                continue
            } else {
                // 第一个点
                path.lineTo(
                    (marginLeft + value[i - 1].toDouble() * mS).toFloat(),
                    (height - (unitHeight * (offset / 8)+unitHeight * (value[i]).toDouble() / 0.2)).toFloat(),
                )
            }
        }
        // 最后一点
        if (value.size > 2) {
            // With three or more entries the outline is closed back to the first vertex.
            path.lineTo(
                (marginLeft + value[0].toDouble() * mS).toFloat(),
                (height-(unitHeight * (offset / 8)+unitHeight * value[1].toDouble() / 0.2)).toFloat(),
            )
        }

        canvas.drawPath(path, rightPaint)
    }

    // 绘制标记
    fun drawMarker(bitmap: Bitmap, marker: Bitmap, text: String, t: Double) {
        // t is a fraction of the plot width, not a column index: with the defaults t = 0.5 gives
        // 116.36 + 174.55 × 0.5 × 10 ≈ 989 px. indexToX uses the same formula.
        val markerX = marginLeft + stepX * t * (pointCount)
        val canvas = Canvas(bitmap)

        val markerPaint = Paint().apply {
            color = primaryColor
            textAlign = Paint.Align.CENTER
            // The text size comes from DensityUtil.dpToPx with 20 and the application instance, so
            // it follows the device rather than scale.
            textSize = DensityUtil.dpToPx( MyApp.instance,20f).toFloat()
            isAntiAlias = true
        }

        // 绘制标记图标
        canvas.drawBitmap(
            marker,
            (markerX.toFloat() - marker.width / 2f),
            (bitmap.height - marker.height) / 2f,
            markerPaint
        )

        // 绘制标记文本
        val textWidth = markerPaint.measureText(text)
        // The icon is centered on markerX horizontally and on the whole bitmap vertically. The
        // label's baseline lies half the icon height plus 30 px below the icon's bottom edge.
        canvas.drawText(text, markerX.toFloat(), (bitmap.height / 2f + marker.height + 30).toFloat(), markerPaint)
    }
    fun getMarginLeft(): Float = marginLeft
    fun getXStep(): Float = stepX
    /**
     * 平滑曲线
     * @param values 原数据
     * @param bitmap 画布
     * @param color 画笔颜色
     * @return 绘制结果
     */
    fun drawSmoothCurve(
        values: List<Number>,
        bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888),
        color: Int = secondaryColor// 画笔颜色
    ): Bitmap {
        // 创建一个新的 Bitmap，以防止修改原图
        val newBitmap = Bitmap.createBitmap(bitmap)
        // The default bitmap argument passes width and height unchanged, so unlike the bitmap
        // property it needs both to be positive, or createBitmap throws.
        val canvas = Canvas(newBitmap)

        // 检查列表是否为空
        if (values.isEmpty()) return newBitmap

        // 设置绘制波形的画笔
        val waveformPaint = Paint().apply {
            isAntiAlias = true
            strokeWidth = 3f
            strokeCap = Paint.Cap.ROUND
            this.color = color
            // Rounds the joins between segments with a 10 px radius, on top of the quadratic
            // smoothing.
            pathEffect = CornerPathEffect(10f)
            style = Paint.Style.STROKE
        }

        // 处理第一个数据点
        var previousValue = values[0].toDouble()
        // Samples are clamped to 0..1 here and in the loop, so out-of-range values flatten onto
        // the 0% or 100% line instead of leaving the grid.
        previousValue = if (previousValue < 0) 0.0 else previousValue
        previousValue = if (previousValue > 1.0) 1.0 else previousValue
        val path = Path()
        // 起点
        path.moveTo((marginLeft + (1f/(1000/interval)) * stepX * 0),
            (height - (previousValue * unitHeight*5.0 +(offset/8)*unitHeight)).toFloat()
        )
        // 遍历所有数据点
        for (i in 0..values.size) {
            // Index 0 only sets the start point, and i == values.size fails this test, so the body
            // runs for i = 1 to size − 1; a single value leaves a path with only a start point,
            // and nothing visible is drawn.
            if (i > 0 && i <= values.size - 1) {
                var currentValue = values[i].toDouble()
                // 数据点有效性检查，确保值在 0 到 1 之间
                currentValue = if (currentValue < 0) 0.0 else currentValue
                currentValue = if (currentValue > 1.0) 1.0 else currentValue

                // 计算当前点和前一点的 X 坐标
                val prevX = marginLeft + (1f/(1000/interval)) * stepX * (i - 1)
                // Each sample sits 1/(1000/interval) of a column after the one before: interval 50
                // gives 20 samples per column, 8.73 px apart when stepX is 174.55. The integer
                // division rounds down, so interval 300 gives 3 samples per column, not 3.33.
                val prevY = previousValue * unitHeight*5.0 +(offset/8)*unitHeight
                val currX = marginLeft + (1f/(1000/interval)) * stepX * i
                val currY = currentValue * unitHeight*5.0 +(offset/8*unitHeight)

                // 使用 quadTo 绘制平滑曲线
                path.quadTo(
                    prevX,
                    (height - prevY).toFloat(),
                    (prevX + currX) / 2,
                    ((height - prevY + height - currY) / 2).toFloat()
                )

                // 更新前一点的值
                previousValue = currentValue
                // Each quadratic segment uses the previous sample as its control point and ends at
                // the midpoint between the previous and current samples. The curve therefore
                // passes through midpoints and ends at the midpoint of the last two samples, while
                // lastX and lastY record the last sample itself.
                lastX = currX.toDouble()
                lastY =  (height - currY).toDouble()
            }
        }

        canvas.drawPath(path, waveformPaint)

        return newBitmap
    }

    /**
     * 绘制高亮
     * values 原数据
     * bitmap 绘制结果
     * warnOrigin 警告段的索引
     * warning 警告点的索引
     * warnPointList 警告图标的位置
     * warn 警告图标
     */
    fun drawHighlightedSeries(
        values: List<Number>,
        bitmap: Bitmap,
        warnOrigin: Vector<Int>?,
        warning: Vector<Int>?,
        warnPointList: List<PointF>,
        warn: Bitmap?,
        ) {


        // 设置绘制波形的画笔宽度
            paint.strokeWidth = 3f  // 更新画笔宽度
        // Draws straight onto the passed bitmap, which must therefore be mutable. values must not
        // be empty because values[0] is read unconditionally. Unlike drawSmoothCurve, nothing is
        // clamped, so values above 1 are drawn above the 100% line.
        val canvas = Canvas(bitmap)  // 直接在传入的位图上绘制


            // 处理数据点
            var previousHeight = values[0].toDouble()

            // 遍历波形数据并绘制曲线
            for (index in 1 until values.size) {

                // 获取当前点和前一个点
                val currentHeight = values[index].toDouble()
                // y for a value v is height − (5v + offset/8) × unitHeight; with the defaults, v =
                // 0.4 gives 1080 − 392.7 − 36.8 ≈ 650.5, the 40% line.
                val currentYPosition = height - (currentHeight * unitHeight * 5.0 + offset / 8 * unitHeight)
                val previousYPosition = height - (previousHeight * unitHeight * 5.0 + offset / 8 * unitHeight)
                val previousXPosition = marginLeft + (1f / (1000 / interval)) * stepX * (index - 1)
                val currentXPosition = marginLeft + (1f / (1000 / interval)) * stepX * index

                // 绘制前一个点到当前点的线段
                paint.color = secondaryColor  // 使用已定义的画笔颜色
                canvas.drawLine(
                    previousXPosition, previousYPosition.toFloat(),
                    currentXPosition, currentYPosition.toFloat(),
                    paint
                )

                // 更新最后的位置
                lastX = currentXPosition.toDouble()
                lastY = currentYPosition

                // 更新前一个高度点
                previousHeight = currentHeight
            }

            // 绘制警告部分（warnOrigin 和 warning）
            paint.color = Color.parseColor("#ff0107")  // 警告曲线的颜色

            // 如果警告起始点不为空，绘制警告曲线
            if (warnOrigin != null) {
                if (warnOrigin.isNotEmpty()) {
                    // 计算警告起始点
                    val warnStartValue1 = values[warnOrigin[0] - 1].toDouble()
                    val warnXPosition1 = marginLeft + (1f / (1000 / interval)) * stepX * (warnOrigin[0] - 1)
                    val warnXPosition2 = marginLeft + (1f / (1000 / interval)) * stepX * warnOrigin[0].toFloat()
                    val warnStartValue2 = values[(warnOrigin[0])].toDouble()
                    // The red entry line starts where the segment into sample warnOrigin[0]
                    // crosses level 0.4, the 40% grid line. k is the slope in value per pixel
                    // between samples warnOrigin[0] − 1 and warnOrigin[0], and (0.4 − (v2 −
                    // k·x2))/k solves v = 0.4 for x. Example: a step of 8.73 px with v1 = 0.3 and
                    // v2 = 0.5 gives k ≈ 0.0229 and a crossing 4.36 px left of x2. warnOrigin[0]
                    // must be at least 1, and v1 and v2 must differ, or k is 0.
                    val k = (warnStartValue1 - warnStartValue2) / (warnXPosition1 - warnXPosition2) * 1.0
                    val warnYPosition =
                        (height - (unitHeight * 0.4 * 5.0 + offset / 8 * unitHeight)).toFloat()  // 另一个点的 Y 坐标
                    val secondWarnX = ((0.4 - (warnStartValue2 - k * warnXPosition2)) * 1.0 / k).toFloat()

                    // 绘制警告起始点的曲线
                    canvas.drawLine(
                        secondWarnX, warnYPosition,
                        warnXPosition2, (height - (warnStartValue2 * unitHeight * 5.0 + offset / 8 * unitHeight)).toFloat(),
                        paint
                    )

                    // 绘制警告的其他点
                    val warnSize = warnOrigin.size
                    var lastWarnValue = values[warnOrigin[0]].toDouble()
                    // Each later entry draws the segment ending at sample warnOrigin[index]. It
                    // starts at the x of the sample before it but at the value of the previous
                    // warnOrigin entry. The two match only when entries are consecutive indices,
                    // in which case the red run retraces the blue line.
                    for (index in 1 until warnSize) {
                        val warnCurrentValue = values[warnOrigin[index]].toDouble()

                        // 获取警告的前后点坐标
                        val warnStartX = marginLeft + (1f / (1000 / interval)) * stepX * (warnOrigin[index] - 1)
                        val warnStartY = height - (lastWarnValue * unitHeight * 5.0 + offset / 8 * unitHeight)
                        val warnEndX = marginLeft + (1f / (1000 / interval)) * stepX * warnOrigin[index]
                        val warnEndY = height - (warnCurrentValue * unitHeight * 5.0 + offset / 8 * unitHeight)

                        // 绘制警告的曲线
                        canvas.drawLine(warnStartX, warnStartY.toFloat(), warnEndX, warnEndY.toFloat(), paint)

                        lastX = warnEndX.toDouble()
                        lastY = warnEndY

                        // 更新最后的警告值
                        lastWarnValue = warnCurrentValue
                    }

                    // 警告段未到末尾时，绘制警告结束点的曲线
                    if (warnOrigin.lastElement() != 1000 / interval * 8) {
                        // Skipped when the last warning index equals 1000/interval × 8, which is
                        // 160 at interval 50, the end of eight columns of samples. Otherwise
                        // values must contain the next index. The red line then runs from where
                        // the segment to that next sample crosses 0.4 back to the last warning
                        // sample, and the two values must again differ.
                        val warnEndX1 = marginLeft + (1f / (1000 / interval)) * stepX * (warnOrigin.lastElement() + 1)
                        val warnEndX2 = marginLeft + (1f / (1000 / interval)) * stepX * warnOrigin.lastElement()
                        val warnEndValue1 = values[warnOrigin.lastElement() + 1].toDouble()

                        // 计算警告结束点的 X 坐标
                        val warnEndValue2 = values[warnOrigin.lastElement()].toDouble()
                        val k2 = (warnEndValue1 - warnEndValue2) / (warnEndX1 - warnEndX2) * 1.0
                        val warnEndYStart = (height - (0.4 * unitHeight * 5.0 + offset / 8 * unitHeight)).toFloat()  // 另一个点的 Y 坐标
                        val secondWarnX2 = (1.0 * (0.4 - (warnEndValue2 - k2 * warnEndX2)) / k2).toFloat()
                        val warnEndY = (height - (values[warnOrigin.lastElement()].toDouble() * unitHeight * 5.0 + offset / 8 * unitHeight)).toFloat()

                        // 绘制警告结束点的曲线
                        canvas.drawLine(
                            secondWarnX2, warnEndYStart,
                            warnEndX2, warnEndY,
                            paint
                        )
                    }

                }
            }

            if (warning != null) {
                paint.color = Color.parseColor("#ff0107")

                // Only runs of consecutive indices are drawn. A pair that differs by exactly 1
                // draws a red segment from the previous sample to this one, and any gap restarts
                // from the new index's value. A single index draws nothing; [4, 5, 6, 9, 10] draws
                // 4→5, 5→6 and 9→10.
                if (warning.size > 1) {
                    var warnPreValue = values[warning[0]].toDouble()
                    val size = warning.size
                    for (index in 1 until size) {
                        val warnStartIndex = warning[index]
                            if (warning[index] - warning[index - 1] != 1) {
                                warnPreValue = values[warning[index]].toDouble()

                            } else {
                                val warnCurrentValue = values[warning[index]].toDouble()

                                // 计算绘制曲线的起始和结束坐标
                                val warnStartX = marginLeft + (1f /(1000/interval)) * stepX * (warnStartIndex - 1)
                                val warnEndX = marginLeft + (1f /(1000/interval)) * stepX * warnStartIndex
                                val warnStartY =
                                    (warnPreValue * unitHeight * 5.0 + offset / 8 * unitHeight)
                                val warnEndY =
                                    (warnCurrentValue * unitHeight * 5.0 + offset / 8 * unitHeight)

                                // 绘制曲线
                                canvas.drawLine(
                                    warnStartX, (height - warnStartY).toFloat(), warnEndX, (height - warnEndY).toFloat(),
                                    paint
                                )

                                // 更新最后一个点的位置
                                lastX = warnEndX.toDouble()
                                lastY = height - warnEndY
                                warnPreValue = warnCurrentValue
                            }

                    }

                }
            }

            // 绘制警告图标，如果 warn 不是 null
            if (warn != null) {
                // Each PointF holds a sample index in x and a value in y. The icon is centered
                // horizontally on that sample with its top edge at the value's level, so it hangs
                // below the point.
                if (warnPointList.isNotEmpty()){
                    warnPointList.forEach {
                        val iconX =
                            (marginLeft + (1f /(1000/interval)) * stepX * it.x).toFloat()
                        val iconY =  (height -
                                (it.y * unitHeight * 5.0 +
                                        offset / 8 * unitHeight)
                                ).toFloat()
                        canvas.drawBitmap(warn, iconX - (warn.width/2), iconY, paint)

                    }
                }
            }
            // 存储结果到类属性
            this.bitmap = bitmap
        }

    /**
     * 绘制波形及警告部分
     * values 原数据
     * bitmap 绘制结果
     * warnOrigin 警告段的索引
     * warning 警告点的索引
     * warnPointList 警告图标的位置
     * warn 警告图标
     */
    fun drawSeriesWithWarnings(
        values: List<Number>,
        bitmap: Bitmap,
        warnOrigin: Vector<Int>?,
        warning: Vector<Int>?,
        warnPointList: List<PointF>,
        warn: Bitmap?,
        ) {


        // 设置绘制波形的画笔宽度
        paint.strokeWidth = 3f
        // Draws the same blue series and red consecutive-index runs as drawHighlightedSeries, but
        // without the warnOrigin entry and exit lines crossing 0.4.
        val canvas = Canvas(bitmap)


        // 处理数据点
        var previousHeight = values[0].toDouble()

        // 遍历波形数据并绘制曲线
        for (index in 1 until values.size) {

            // 获取当前点和前一个点
            val currentHeight = values[index].toDouble()
            val currentYPosition = height - (currentHeight * unitHeight * 5.0 + offset / 8 * unitHeight)
            val previousYPosition = height - (previousHeight * unitHeight * 5.0 + offset / 8 * unitHeight)
            val previousXPosition = marginLeft + (1f / (1000 / interval)) * stepX * (index - 1)
            val currentXPosition = marginLeft + (1f / (1000 / interval)) * stepX * index

            // 绘制前一个点到当前点的线段
            paint.color = secondaryColor  // 使用已定义的画笔颜色
            canvas.drawLine(
                previousXPosition, previousYPosition.toFloat(),
                currentXPosition, currentYPosition.toFloat(),
                paint
            )

            // 更新最后的位置
            lastX = currentXPosition.toDouble()
            lastY = currentYPosition

            // 更新前一个高度点
            previousHeight = currentHeight
        }


        // The icon block is nested inside this check, so icons appear only when warning is
        // non-null, even if warn and warnPointList are both supplied.
        if (warning != null) {
            paint.color = Color.parseColor("#ff0107")

            if (warning.size > 1) {
                var warnPreValue = values[warning[0]].toDouble()
                val size = warning.size
                for (index in 1 until size) {
                    val warnStartIndex = warning[index]
                    if (warning[index] - warning[index - 1] != 1) {
                        warnPreValue = values[warning[index]].toDouble()

                    } else {
                        val warnCurrentValue = values[warning[index]].toDouble()

                        // 计算绘制曲线的起始和结束坐标
                        val warnStartX = marginLeft + (1f /(1000/interval)) * stepX * (warnStartIndex - 1)
                        val warnEndX = marginLeft + (1f /(1000/interval)) * stepX * warnStartIndex
                        val warnStartY =
                            (warnPreValue * unitHeight * 5.0 + offset / 8 * unitHeight)
                        val warnEndY =
                            (warnCurrentValue * unitHeight * 5.0 + offset / 8 * unitHeight)

                        // 绘制曲线
                        canvas.drawLine(
                            warnStartX, (height - warnStartY).toFloat(), warnEndX, (height - warnEndY).toFloat(),
                            paint
                        )

                        // 更新最后一个点的位置
                        lastX = warnEndX.toDouble()
                        lastY = height - warnEndY
                        warnPreValue = warnCurrentValue
                    }

                }
            }

            // 绘制警告图标，如果 warn 不是 null
            if (warn != null) {
                if (warnPointList.isNotEmpty()){
                    warnPointList.forEach {
                        val iconX =
                            (marginLeft + (1f /(1000/interval)) * stepX * it.x).toFloat()
                        val iconY =  (height -
                                (it.y * unitHeight * 5.0 +
                                        offset / 8 * unitHeight)
                                ).toFloat()
                        canvas.drawBitmap(warn, iconX - (warn.width/2), iconY, paint)

                    }
                }
            }
        }
        // 存储结果到类属性
        this.bitmap = bitmap
    }

    /**
     * 绘制同步曲线
     * 可使用该方法
     * 每次绘制会重新覆盖
     * @param values1 原数据1
     * @param values2 原数据2
     * @param col1 颜色1
     * @param col2 颜色2
     * @param bitmap 画布，可以为混合画布
     * @param index 从第index个开始绘制
     */
    fun drawMultiSeries(values1: List<Number>, values2: List<Number>, col1: Int, col2: Int, bitmap: Bitmap, index: Int): Bitmap {
        val newBitmap = Bitmap.createBitmap(bitmap)  // 创建位图
        val canvas = Canvas(newBitmap)  // 创建画布

        // 检查是否有有效数据，若没有有效数据则直接返回位图
        if (values1.isEmpty() || index >= values1.size || values2.isEmpty() || index >= values2.size) return newBitmap

        // Picks col1 for values1 and col2 for values2, as forEach walks the two lists in that
        // order.
        var colNum = 0

        val values = listOf(values1, values2)
        val cols = listOf(col1, col2)

        // 遍历两个数据列表
        values.forEach { value ->
            // 每条曲线使用独立的画笔
            val linePaint = Paint().apply {
                isAntiAlias = true
                strokeWidth = 3f
                strokeCap = Paint.Cap.ROUND
                color = cols[colNum]
            }

            // The first segment joins sample index to index + 1. x positions use the absolute
            // sample index, so starting later leaves the left of the plot empty rather than
            // shifting the series; index 20 at interval 50 starts one full column right of
            // marginLeft.
            var curHeight = value[index].toDouble()

            // 验证并限制当前高度值的范围
            curHeight = if (curHeight < 0) {
                0.0
            } else curHeight

            curHeight = if (curHeight > 1.0) {
                1.0
            } else curHeight

            // 绘制当前数据点的曲线
            value.forEachIndexed { i, _ ->
                if (i > index && i <= value.size - 1) {
                    var nextHeight = value[i].toDouble()

                    // 验证并限制下一个高度值的范围
                    nextHeight = if (nextHeight < 0) {
                        0.0
                    } else nextHeight

                    nextHeight = if (nextHeight > 1.0) {
                        1.0
                    } else nextHeight

                    // 计算曲线的位置
                    val curX = marginLeft + (1f /(1000/interval)) * stepX * (i - 1)
                    val curY = height - (curHeight * unitHeight * 5.0 + (offset / 8) * unitHeight)
                    val nextX = marginLeft + (1f /(1000/interval)) * stepX * i
                    val nextY = height - (nextHeight * unitHeight * 5.0 + (offset / 8) * unitHeight)

                    // 绘制线条
                    canvas.drawLine(
                        curX.toFloat(),
                        curY.toFloat(),
                        nextX.toFloat(),
                        nextY.toFloat(),
                        linePaint
                    )

                    // 更新当前点的位置
                    lastX = nextX.toDouble()
                    lastY = nextY
                    curHeight = nextHeight
                }
            }
            colNum++  // 更新列序号
        }

        // 返回绘制后的新位图
        return newBitmap
    }

    /**
     * 绘制标注
     * 可使用该方法
     * @param col 颜色
     * @param time 第几秒
     * @param num 显示的数值文本
     * @param height 高度
     * @param bitmap 画布
     */
    fun drawTooltip(col: String,time: Double,num: String,height: Double,bitmap: Bitmap){
        val lineColor = Color.parseColor("#1D88F7")
        // 获取当前绘制位置
        val markerX =
            marginLeft + stepX * time.toFloat() + 0f
        // Here time counts grid columns, unlike timeToX, which counts samples: with the defaults
        // time 2.0 gives 116.36 + 349.09 = 465.45 px. color1 and color2 hold the first and the
        // last row in that pixel column whose color exactly equals col, and -1 means not found.
        var color1 = -1
        var color2 = -1

        // 设置画笔
        paint.strokeWidth = 3f
        paint.color = lineColor
        // getPixel needs markerX to fall inside the bitmap, otherwise it throws
        // IllegalArgumentException. The scan must come before the marker line is drawn, because
        // that line repaints this pixel column in lineColor and would erase the matches.
        val canvas = Canvas(bitmap)

        // 遍历画布的每一行像素
        for (y in 0 until canvas.height) {
            // 检查当前像素是否是指定的颜色
            if (bitmap.getPixel(markerX.toInt(), y) == Color.parseColor(col)) {
                if (color1 == -1) {
                    color1 = y
                } else {
                    color2 = y
                }
            }
        }

        // 绘制标记线
        canvas.drawLine(
            markerX,  (canvas.height- unitHeight*(offset)/8).toFloat(),
            markerX,  (canvas.height- unitHeight*(offset+40)/8).toFloat(),
            paint
        )

        // 如果找到了两个指定颜色的点，绘制一个圆形
        if (color1 >= 0 && color2 >= 0) {
            // The circle is drawn only when at least two matching pixels were found, midway
            // between the first and the last; rows 400 and 420 give 410.
            val midY = (color1 + color2) / 2f
            paint.color = Color.parseColor(col)
            canvas.drawCircle(markerX, midY, 10f, paint)
        }

        // 绘制标注框
        paint.color = -1  // 背景颜色为白色
        // Filling a white rectangle inside a blue one that is 1 px larger on each side leaves a 1
        // px blue border. The FILL style, black or col color and 18 px text size stay on the
        // shared paint after return.
        paint.style = Paint.Style.FILL

        // 绘制标注框背景
        val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = lineColor
            style = Paint.Style.FILL
        }

        // 标注框宽度
        val textWidth = 200f

        // 计算标注框的位置
        var boxLeft = markerX + 50f  // 默认在标记点右侧
        // 如果标记框超出了右边界，则将框移到标记点左侧
        if (boxLeft + textWidth > width-50) {
            // The box is 200 × 100 px, placed 50 px right of the marker and moved to the left when
            // its right edge would pass width − 50. With width 1920 and markerX 1700, 1750 + 200 >
            // 1870, so boxLeft becomes 1450.
            boxLeft = markerX - 50f - textWidth  // 标注框移到左侧
        }
        // 计算标注框的位置
        val boxTop = (canvas.height- unitHeight*(offset+height*8.0)/8).toFloat() - (100f / 2)

    // 绘制背景框（填充颜色）
        val boxRight = boxLeft + textWidth
        // The height parameter shadows the class property. The box is centered at height ×
        // unitHeight above the baseline, so height counts grid rows (1.0 is the 20% line) rather
        // than values in 0..1.
        val boxBottom = boxTop + 100f
    canvas.drawRoundRect(boxLeft-1, boxTop - 1, boxRight+1, boxBottom + 1, 10f, 10f, backgroundPaint)

        // 绘制标注框的边框
    canvas.drawRoundRect(boxLeft, boxTop, boxRight, boxBottom, 10f, 10f, paint)

        // 绘制文本内容
        val textX = boxLeft + 25f
        val textYStart = boxTop + 25f

        paint.color = Color.BLACK
        paint.textSize = 18f
    canvas.drawText("${time}s\n", textX, textYStart, paint)

        paint.color = Color.parseColor(col)
        // The number is drawn 30 px below the time, in the matched color col.
        val textYNum = textYStart + 30
    canvas.drawText("$num\n", textX, textYNum, paint)
    }

    fun timeToX(time: Double): Double {
        // Maps a sample index to x with the same spacing as the series methods; at interval 50,
        // time 40 gives marginLeft + 2 × stepX.
        return marginLeft + time * stepX / (1000 / interval)
    }


    /**
     *    数据绘制到bitmap
     *    @param startIndex
     *    @param endIndex
     *    @param type 曲线类型
     *    @param isContent 是否绘制时间标签
     *    @param newBitmap 画布
     */
    fun render(startIndex: Int, endIndex: Int, type: CurveType,isContent: Boolean = true,newBitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)):Bitmap{
        // The default target is a new transparent bitmap, not the grid; pass the bitmap property
        // to draw over the grid. The default uses width and height as given, so both must be
        // positive.
        val canvas = Canvas(newBitmap)

        // 绘制时间标签
        val textPaint = Paint().apply {
            color = Color.parseColor("#000000")
            textSize = 30*scale
            strokeWidth = 5f
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
        }
        if (isContent){
            for (i in startIndex .. endIndex ) {
                // One label per column, counted from startIndex. When endIndex is above 20, only
                // endIndex itself is labelled, at column endIndex − startIndex: 0..10 labels all
                // eleven columns, while 0..30 labels only 30, at column 30.
                if (i == endIndex || endIndex <= 20) {
                    canvas.drawText(
                        DateUtils.formatMinutesSeconds(i),
                        marginLeft + stepX * (i - startIndex),
                        (canvas.height- unitHeight*(offset)/8 + 40f).toFloat(),
                        textPaint
                    )
                }
            }
        }

        // The shapes use the values given to the constructor and ignore startIndex and endIndex; a
        // CurveType not listed here leaves only the labels.
        when(type){
            CurveType.FIRST ->{
                drawFirstCurve(newBitmap,values)
            }
            CurveType.SECOND ->{
                drawSecondCurve(newBitmap,values)
            }
            CurveType.RELAX ->{
                drawRelaxCurve(newBitmap,values)
            }
            CurveType.FULLSECOND ->{
                drawFullSecondCurve(newBitmap,values)
            }
            CurveType.CUSTOM ->{
                drawCustomCurve(newBitmap,values)
            }
            else -> { }
        }
        return newBitmap
    }
    // 辅助函数
    fun valueToHeight(value: Double): Double {
        // Uses ten rows per unit of value, twice the five that valueToY and the draw methods use:
        // 0.5 gives 5 × unitHeight, 981.8 px at height 1080.
        return unitHeight * 5 * value * 2
    }

    fun valueToY(value: Double): Double {
        // Same y mapping as the series methods; with the defaults, 1.0 gives 1080 − 981.8 − 36.8 ≈
        // 61.4 px, the 100% line.
        return height - (unitHeight * 5 * value+unitHeight * (offset/ 8))
    }

    fun indexToX(index: Double): Double {
        // index is a fraction of the plot width, as in drawMarker; 1.0 gives the grid's right
        // edge.
        return marginLeft + stepX * index * pointCount
    }


}
