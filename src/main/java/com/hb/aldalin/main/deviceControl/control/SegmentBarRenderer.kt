/*
 * Renders, once at construction, a filled horizontal band on a white bitmap whose thickness
 * follows five weighted segments, then stamps a vertical marker on copies of it. The weights A to
 * E split the width in proportion. The band is 2*margin thick over A and E and lineWidth thick
 * over C, and it slopes between the two over B and D. drawMarker finds the band edges by reading
 * pixel colours, so it depends on the white background painted in init.
 */
package com.hb.aldalin.main.deviceControl.control

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path

// 自定义模式 a,b,c,d,e排列
class SegmentBarRenderer(
    private val lineWidth: Int,//线的宽度 间隔用
    width: Int = 1920,
    private val height: Int = 1080,
    private var segmentA: Int = 0,
    private var segmentB: Int = 0,
    private var segmentC: Int = 0,
    private var segmentD: Int = 0,
    private var segmentE: Int = 0,
    color: Int =Color.parseColor("#EC5F60")
) {
    private val margin=10//上下循环部分分界高度
    val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    init {
        // All-zero weights would divide by zero below; forcing C to 1 makes the whole width one
        // lineWidth-thick stretch (w and x are 0, x1 is width).
        if (segmentA == 0 && segmentB == 0 && segmentC == 0 && segmentD == 0 && segmentE == 0) {
            segmentA = 0;
            segmentB = 0;
            segmentC = 1;
            segmentD = 0;
            segmentE = 0;
        }
        val paint = Paint()
        paint.color = color // 设置画笔颜色
        paint.strokeWidth = 5f
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
        paint.style = Paint.Style.FILL // 设置画笔样式为填充样式
        paint.isAntiAlias = true // 开启画笔抗锯齿功能
        // w, x and x1 are cumulative breakpoints. With width 1920 and weights 1,1,1,1,1 they are
        // 384, 768 and 1152, and the D segment ends at 1536.
        val w = (segmentA * 1.0 / (segmentA + segmentB + segmentC + segmentD + segmentE) * width)
        val x = (segmentB * 1.0 / (segmentA + segmentB + segmentC + segmentD + segmentE) * width + w)
        val x1 = (segmentC * 1.0 / (segmentA + segmentB + segmentC + segmentD + segmentE) * width + x)
        val path = Path()
        // The path runs left to right along the upper edge, comes back right to left along the
        // lower edge, and closes at the left end.
        path.moveTo(0f, height / 2.0f - margin)
        path.lineTo(w.toFloat(), height / 2.0f - margin)
        path.lineTo(x.toFloat(), (height - this.lineWidth ) / 2.0f)
        path.lineTo(x1.toFloat(), ((height - this.lineWidth ) / 2.0f))
        path.lineTo((x1 + segmentD * 1.0 / (segmentA + segmentB + segmentC + segmentD + segmentE) * width).toFloat(), height / 2.0f - margin)
        path.lineTo(width.toFloat(), height / 2.0f - margin)
        path.lineTo(width.toFloat(), height / 2.0f + margin)
        path.lineTo((x1 + segmentD * 1.0 / (segmentA + segmentB + segmentC + segmentD + segmentE) * width).toFloat(), height / 2.0f+margin)
        path.lineTo(x1.toFloat(), ((height + this.lineWidth ) / 2.0f))
        path.lineTo(x.toFloat(), ((height + this.lineWidth ) / 2.0f))
        path.lineTo(w.toFloat(), height / 2.0f + margin)
        path.lineTo(0f, height / 2.0f + margin)
        path.lineTo(0f, height / 2.0f  - margin)
        val canvas = Canvas(bitmap)
        // 背景颜色
        canvas.drawARGB(255, 255, 255, 255)
        canvas.drawPath(path, paint)
    }

    fun drawMarker(value: Double, max: Double): Bitmap {
        // Works on a copy so the base bitmap can be marked again for other values.
        val markBitmap = Bitmap.createBitmap(this.bitmap)
        // The value is scaled against max across the bitmap width; value 30 with max 60 on a 1920
        // px bitmap gives x 960.
        val x = value / max * markBitmap.width
        val canvas = Canvas(markBitmap)
        val paint = Paint()
        paint.color = Color.parseColor("#206ffe")
        paint.strokeWidth = 5f
        paint.strokeCap = Paint.Cap.ROUND

        paint.isAntiAlias = true // 开启画笔抗锯齿功能
        var startY= 0
        var endY = 0
        // Scans the column downward from the top edge of the C stretch. The first non-white row
        // becomes startY and the next white row becomes endY, with startY 0 also meaning "not
        // found yet".
        for (y in (height - lineWidth)/2 ..height step 1){
            if(markBitmap.getPixel(x.toInt(),y)!=Color.parseColor("#ffffff")&&startY == 0){
                startY = y
            }
            if(markBitmap.getPixel(x.toInt(),y)==Color.parseColor("#ffffff")&&startY !=0){
                endY = y
                break
            }
            endY = if(y==height)0 else y
        }
        // Insets both ends by 4 px to keep the line inside the band. With height 1080 and
        // lineWidth 40 in the C stretch, the band spans about rows 520 to 560, giving a line from
        // 524 to about 556.
        startY +=4
        endY-=4
        canvas.drawLine(x.toFloat(), startY.toFloat(), x.toFloat(), endY.toFloat(),paint)
        return markBitmap
    }
}
