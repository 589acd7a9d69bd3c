/*
 * Draws two pressure channels, each in its own chart area, and supplies their samples for the
 * grid. createGifViews registers layout listeners that build a WaveformChart per area:
 * controller.stateData for channel 1 and controller.startListener for channel 2. renderBackground
 * later draws each channel's curve onto the bitmap of that chart. Until a layout pass has created
 * the charts, those fields are null and renderBackground shows no curve. Labels follow the result
 * LiveData, and one train GIF marker is added per stage point to controller.extraList.
 */
package com.hb.aldalin.main.deviceControl.control

import android.view.View
import android.view.ViewGroup
import com.hb.aldalin.R
import com.hb.aldalin.bean.ResultBean
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

class DependWindowGridFragment:GridFragment() {

    /**
     * Scales each channel by its own min and max, so each curve fills its chart's full height. For
     * example, with min 10 and max 30, a sample of 25 gives 0.75 and a sample of 35 gives 1.25,
     * which is clamped to 1.0.
     */
    override fun renderBackground() {
        // 按通道存储归一化结果
        val rawData = mutableMapOf(1 to mutableListOf<Double>(), 2 to mutableListOf<Double>())

        // 按各通道自身的最小/最大值归一化
        controller.pressureMap.forEach { (channel, data) ->
            val minByChannel = viewModel?.repository?.result?.getMin(channel) ?: 0.0
            // With no result, both bounds fall back to 0.0, so the equal-bounds case below turns
            // every sample into 0.0.
            val maxByChannel = viewModel?.repository?.result?.getMax(channel) ?: 0.0


            data.forEach {
                // The equal-bounds check avoids dividing by zero.
                var normalized = if (maxByChannel == minByChannel) 0.0 else (it.toDouble() - minByChannel).div(maxByChannel - minByChannel)
                if (normalized > 1) {
                    normalized = 1.0
                }
                if (normalized < 0) {
                    normalized = 0.0
                }
                // Only keys 1 and 2 exist in rawData, so samples from any other channel are
                // dropped by the safe call.
                rawData[channel]?.add(normalized)
            }
        }

        rawData.forEach { (key, value) ->
            if(value.isEmpty()){
                // An empty channel is skipped and its view keeps whatever image it already had.
                return@forEach
            }
            if(key == 1){
                // If the chart or its bitmap is not built yet, null is passed to setImageBitmap.
                val bitmap =  controller.stateData?.bitmap?.let { controller.stateData?.drawSmoothCurve(value, it) }
                binding.context.setImageBitmap(bitmap)
            }else if(key == 2){
                // Channel 2's chart is held in controller.startListener, which
                // updateContext2Layout sets.
                val bitmap =  controller.startListener?.bitmap?.let { controller.startListener?.drawSmoothCurve(value, it) }
                binding.context2.setImageBitmap(bitmap)
            }
        }
    }

    /**
     * Uses one min and max across all channels, so both channels share a scale. For example, with
     * min 0 and max 50, a channel 2 sample of 20 becomes 0.4. The returned map always has keys 1
     * and 2, and either list may be empty.
     */
    override fun pressureSamples(): Map<Int, MutableList<Double>> {
        // 按通道存储归一化结果
        val rawData = mutableMapOf(1 to mutableListOf<Double>(), 2 to mutableListOf<Double>())

        // 收集所有通道的数据用于全局归一化
        val minValue = viewModel?.repository?.result?.getMinAll() ?: 0.0
        val maxValue = viewModel?.repository?.result?.getMaxAll() ?: 0.0
        controller.pressureMap.forEach { (channel, data) ->
            data.forEach {
                var normalized = if (maxValue == minValue) 0.0 else (it.toDouble() - minValue).div(maxValue - minValue)
                if (normalized > 1) {
                    normalized = 1.0
                }
                if (normalized < 0) {
                    normalized = 0.0
                }
                rawData[channel]?.add(normalized)
            }
        }
        return rawData
    }

    /**
     * Each curve area is shown only if its channel number is in the stage's channels. The charts are
     * rebuilt on every layout change, because they depend on the view size.
     */
    override fun createGifViews() {
        viewModel?.repository?.resultLiveData?.observe(this) {
            updateLabels(it as ResultBean)
        }
        if(controller.stage?.channels != null && controller.stage?.channels?.contains(1) == true){
            binding.layout1.visibility = View.VISIBLE
        }else{
            binding.layout1.visibility = View.GONE
        }
        if(controller.stage?.channels != null && controller.stage?.channels?.contains(2) == true){
            binding.layout2.visibility = View.VISIBLE
        }else{
            binding.layout2.visibility = View.GONE
        }
        binding.second.visibility = View.GONE
        binding.topText2.visibility = View.VISIBLE
        binding.topText.visibility = View.VISIBLE
        binding.firstText2.visibility = View.GONE
        binding.firstText.visibility = View.GONE
        binding.context.addOnLayoutChangeListener{ view: View,left: Int,top: Int,right: Int,bottom: Int,oldLeft: Int,oldTop: Int,oldRight: Int,oldBottom: Int ->
            updateContextLayout(view,left,top,right,bottom,oldLeft,oldTop,oldRight,oldBottom)
        }
        binding.context2.addOnLayoutChangeListener{ view: View,left: Int,top: Int,right: Int,bottom: Int,oldLeft: Int,oldTop: Int,oldRight: Int,oldBottom: Int ->
            updateContext2Layout(view,left,top,right,bottom,oldLeft,oldTop,oldRight,oldBottom)
        }
        // The stage must be set here, or the non-null assertion throws. point feeds the first
        // column and point2 the second.
        val list = listOf(controller.stage!!.point, controller.stage!!.point2)
        val layouts = listOf(binding.trainLayout, binding.trainLayout2)
        // Column 0 adds its markers to trainLayout with tag "1", and column 1 adds them to
        // trainLayout2 with tag "2". Each point gets its own view.
        listOf(0, 1).forEach { column ->
            list[column].forEach { list ->
                val gifTrainView = GifImageView(layouts[column].context)
                // 配置GifDrawable
                val gifSource = GifDrawable(resources, R.drawable.train)
                gifTrainView.setImageDrawable(gifSource)
                val width = 10
                val height = 10
                // Each marker is 10 by 10 pixels, placed at the layout's top-left corner.
                val layoutParams = ViewGroup.LayoutParams(width, height)
                gifTrainView.layoutParams = layoutParams
                gifTrainView.x = 0f
                gifTrainView.y = 0f
                gifTrainView.tag = (column+1).toString()
                layouts[column].addView(gifTrainView)
                controller.extraList.add(gifTrainView)
            }
        }
    }

    /**
     * Index 1 fills min, now and max, and index 2 fills min2, now2 and max2. Each label is the
     * bean value followed by the project unit, for example 12.5 then the unit.
     */
    private fun updateLabels(bean:ResultBean) {
        val unit = DeviceSession.project.unit
        for(index in 1..<3){
            if(index == 1){
                binding.min.text = "${bean.getMin(index)}${unit}"
                binding.now.text = "${bean.getNow(index)}${unit}"
                binding.max.text = "${bean.getMax(index)}${unit}"
            }else{
                binding.min2.text = "${bean.getMin(index)}${unit}"
                binding.now2.text = "${bean.getNow(index)}${unit}"
                binding.max2.text = "${bean.getMax(index)}${unit}"
            }
        }
    }

    /**
     * Rebuilds channel 2's chart at context2's current size, using the absolute gridTime,
     * threshold2 and tickLimit as the interval. It yields null if gridTime or threshold2 is
     * missing.
     */
    private fun updateContext2Layout(view: View,left: Int,top: Int,right: Int,bottom: Int,oldLeft: Int,oldTop: Int,oldRight: Int,oldBottom: Int){
        controller.startListener = controller.stage?.gridTime?.let { time ->
            controller.stage?.threshold2?.let { threshold ->
                WaveformChart(binding.context2.width,binding.context2.height,
                    Math.abs(time),
                    threshold,
                    interval = controller.tickLimit)
            }
        }
        if (controller.startListener != null) {
            // A null backgroundType or bitmap sets a null image.
            binding.context2.setImageBitmap(controller.stage?.backgroundType?.let { type ->
                controller.startListener?.bitmap?.let { bitmap ->
                    controller.startListener!!.render(0, 10,
                        type, false, bitmap)
                }
            })
            // A layout update is scheduled only when a chart exists.
            scheduleLayoutUpdate()
        }
        // The right padding is about 3% of the width; for example, a width of 660 gives 20.
        binding.topText2.setPadding(0,0,(binding.context2.width * 0.030303030303030304).toInt() ,0)
    }

    /**
     * Rebuilds channel 1's chart in the same way, using context and threshold, and stores it in
     * controller.stateData.
     */
    private fun updateContextLayout(view: View,left: Int,top: Int,right: Int,bottom: Int,oldLeft: Int,oldTop: Int,oldRight: Int,oldBottom: Int){
        controller.stateData = controller.stage?.gridTime?.let { time ->
            controller.stage?.threshold?.let { threshold ->
                WaveformChart(binding.context.width,binding.context.height,
                    Math.abs(time),
                    threshold,
                    interval = controller.tickLimit)
            }
        }
        if (controller.stateData != null) {
            binding.context.setImageBitmap(controller.stage?.backgroundType?.let { type ->
                controller.stateData?.bitmap?.let { bitmap ->
                    controller.stateData!!.render(0, 10,
                        type, false, bitmap)
                }
            })
            scheduleLayoutUpdate()
        }
        binding.topText.setPadding(0,0,(binding.context.width * 0.030303030303030304).toInt() ,0)
    }


}
