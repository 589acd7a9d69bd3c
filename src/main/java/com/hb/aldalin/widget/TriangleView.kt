/*
 * Draws a filled triangle pointing down, its base along the full top edge and its tip at the
 * bottom centre. The path is rebuilt from the current size on every draw, so the shape follows any
 * resize. setColor parses a color string into the paint and redraws.
 */
package com.hb.aldalin.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

class TriangleView : View {
    private lateinit var paint: Paint
    private var path: Path = Path()
    private var color: String = "#ff0000" // 设置三角形颜色，你可以根据需要进行更改。

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?) : this(context, null, 0)

    private fun init() {
        paint = Paint()
        paint.setStyle(Paint.Style.FILL)
        path = Path()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 获取View的宽度和高度
        val width = getWidth()
        val height = getHeight()

        // 计算三角形的顶点坐标
        val point1X = 0f // 左上角点的X坐标
        val point1Y = 0f // 左上角点的Y坐标

        val point2X = width.toFloat() // 右上角点的X坐标
        val point2Y = 0f // 右上角点的Y坐标

        val point3X = width.toFloat() / 2 // 底部中点的X坐标
        val point3Y = height.toFloat() // 底部中点的Y坐标

        // 设置三角形的路径
        path.reset()
        path.moveTo(point1X, point1Y)
        path.lineTo(point2X, point2Y)
        path.lineTo(point3X, point3Y)
        path.close()

        canvas.drawPath(path, paint)
    }

    fun setColor(color: String) {
        this.color = color
        // Color.parseColor throws IllegalArgumentException for an unrecognised string, so the
        // paint keeps its previous color.
        paint.setColor(Color.parseColor(color))
        invalidate()
    }
}
