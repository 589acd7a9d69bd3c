/*
 * Draws the live chart for this grid screen and supplies normalized samples to the shared grid
 * logic. renderBackground scales pressure readings into 0..1 using the repository's overall min
 * and max, then takes one of two paths. With two or more channels it draws two series onto the
 * session bitmap. Otherwise it draws a smooth curve from the history list onto the listener's
 * bitmap. It then overlays an optional marker and stores and shows the result. pressureSamples
 * applies the same scaling to controller.valueMap.
 */
package com.hb.aldalin.main.deviceControl.control

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.core.graphics.drawable.toBitmap

class OneWindowGridFragment : GridFragment() {

    override fun renderBackground() {
        // 1. 绘制曲线到 Bitmap
        // 之前的一些绘制的线--已经有的情况下
        val backBitmap = controller.startListener?.bitmap
        var bitmap: Bitmap? = null
        // The first call seeds the session bitmap from the listener's bitmap, so the two-channel
        // branch has a canvas to draw on.
        if (controller.bitmap == null) {
            controller.bitmap = controller.startListener?.bitmap
        }
        // A null stage or channel list counts as zero channels and takes the single-curve branch.
        if ((controller.stage?.channel?.size ?: 0) >= 2) {
            // 这是两通道时候的情况
            val minValue = viewModel?.repository?.result?.getMinAll() ?: 0.0
            val maxValue = viewModel?.repository?.result?.getMaxAll() ?: 0.0
            // Only keys 1 and 2 exist, so samples stored under any other channel key are dropped
            // when oneMap[key] returns null.
            val oneMap: MutableMap<Int, MutableList<Double>> =
                mutableMapOf(1 to mutableListOf(), 2 to mutableListOf())
            controller.pressureMap.forEach {
                it.value.forEach { value ->
                    var realValue =
                        if (maxValue == minValue) 0.0 else (value - minValue) / (maxValue - minValue)
                    if (realValue > 1.0) {
                        realValue = 1.0
                    }
                    if (realValue < 0.0) {
                        realValue = 0.0
                    }
                    oneMap[it.key]?.add(realValue)
                }
            }
            // If either is missing, bitmap stays null and no marker is drawn.
            if (controller.bitmap != null && controller.startListener != null) {

                val data1 = oneMap[1]?.toList() ?: listOf()
                val data2 = oneMap[2]?.toList() ?: listOf()
                bitmap = controller.startListener?.drawMultiSeries(
                    data1, data2, android.graphics.Color.parseColor("#5470C6"),
                    android.graphics.Color.parseColor("#92CC76"), controller.bitmap!!, 0
                )
            }
        } else {
            // 单通道的情况
            if (backBitmap != null && controller.startListener != null)
                // This branch draws on backBitmap, the listener's bitmap, not on
                // controller.bitmap.
                bitmap = controller.startListener?.drawSmoothCurve(
                    controller.historyList.toList(),
                    backBitmap
                )
        }



        controller.resources?.let {
            if (bitmap != null && controller.startListener != null) {
                val drawable = resources.getDrawable(it.imageId).toBitmap()
                controller.startListener?.drawMarker(
                    bitmap!!,
                    drawable,
                    it.text,
                    it.showOffsetX
                )
            }
        }
        // This is assigned even when drawing produced nothing, so a null result clears both the
        // stored bitmap and the shown image.
        controller.bitmap = bitmap
        binding3.context.setImageBitmap(controller.bitmap)


    }

    /**
     * The returned map always holds keys 1 and 2, possibly with empty lists. Values from other
     * keys are dropped.
     */
    override fun pressureSamples(): MutableMap<Int, MutableList<Double>> {
        val series: MutableMap<Int, MutableList<Double>> =
            mutableMapOf(1 to mutableListOf(), 2 to mutableListOf())
        val minValue = viewModel?.repository?.result?.getMinAll() ?: 0.0
        val maxValue = viewModel?.repository?.result?.getMaxAll() ?: 0.0
        controller.valueMap.forEach {
            it.value.forEach { value ->
                var realValue =
                    if (maxValue == minValue) 0.0 else (value - minValue) / (maxValue - minValue)
                if (realValue > 1.0) {
                    realValue = 1.0
                }
                if (realValue < 0.0) {
                    realValue = 0.0
                }
                series[it.key]?.add(realValue)
            }
        }
        return series
    }

    /**
     * The base views are built first, then the second-count views are hidden and the tips view is
     * shown.
     */
    override fun createGifViews() {
        super.createGifViews()

        binding3.layout2.visibility = View.GONE
        binding3.second.visibility = View.GONE
        binding3.firstText.visibility = View.GONE
        binding3.tips.visibility = View.VISIBLE

    }
}
