/*
 * Draws ring-shaped progress icons into new ARGB bitmaps in three layers: a background disk, then
 * a filled pie sector for the progress, then a smaller disk on top that hides the centre and
 * leaves a ring.
 */
package com.hb.aldalin.main.deviceControl.control

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF

// 圆形进度图标的绘制

/**
 * 按参数设置指定进度值 (0..1) 的图标
 */
fun renderProgressIcon(height:Int,width:Int,progress:Double):Bitmap{
    // All centres and radii come from width, so the picture fills a width-sized square at the top
    // and any extra height stays transparent.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint()
    paint.isAntiAlias = true;
    paint.color = Color.parseColor("#EEEEEE");
    canvas.drawCircle(width.toFloat()/2, width.toFloat()/2, width.toFloat()*0.85f/2, paint);
    // 进度圆弧绘制
    paint.color = Color.parseColor("#E74C75")
    val oval =RectF( width.toFloat()*0.075f, width.toFloat()*0.075f,  width.toFloat()*0.925f, width.toFloat()*0.925f)
    // The sector starts at 12 o'clock and sweeps clockwise. With progress 0.25 it covers a
    // quarter, and once the 0.7 disk covers the middle, a 100 px icon shows that quarter as a ring
    // from radius 35 to 42.5.
    canvas.drawArc(oval, -90F, (360.0 * progress).toFloat(), true, paint)
    paint.color = Color.parseColor("#F6F6F6")
    canvas.drawCircle(width.toFloat()/2, width.toFloat()/2, width.toFloat()*0.7f/2, paint);
    return bitmap
}
/**
 * Uses the same layering with an extra full-width outer disk. The arc starts at 270 degrees with a
 * negative sweep, so it grows counter-clockwise: progress 0.25 fills from 12 o'clock to 9 o'clock.
 */
fun renderCountdownIcon(height:Int,width:Int,progress:Double):Bitmap{
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint()
    paint.isAntiAlias = true;
    paint.color = Color.parseColor("#FCE0E0");
    canvas.drawCircle(width.toFloat()/2, width.toFloat()/2, width.toFloat()/2, paint);
    paint.color = Color.parseColor("#FFF4F4");
    canvas.drawCircle(width.toFloat()/2, width.toFloat()/2, width.toFloat()*0.85f/2, paint);
    // 进度圆弧绘制
    paint.color = Color.parseColor("#EE6162")
    val oval =RectF( width.toFloat()*0.075f, width.toFloat()*0.075f,  width.toFloat()*0.925f, width.toFloat()*0.925f)
    canvas.drawArc(oval, 270F, (-360.0 * progress).toFloat(), true, paint)
    paint.color = Color.parseColor("#FFFFFF")
    canvas.drawCircle(width.toFloat()/2, width.toFloat()/2, width.toFloat()*0.7f/2, paint);
    return bitmap
}
