/*
 * Keeps one experiment session's shared state in a singleton: score, result, Bluetooth data and
 * stage type as LiveData, plus per-stage chart rows and stage records held in plain maps. Callers
 * append sample rows with addChartData and addStageRecord while a session runs. Afterwards
 * getStageRecords returns cleaned copies of the records, and buildChartBitmaps reduces each
 * stage's chart rows to max, min and average curves drawn onto one bitmap. reset and clearAll
 * empty all of it and stamp the result with the current device name and time.
 */
package com.hb.aldalin.main.deviceControl.control

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import com.hb.aldalin.bean.BleBean
import com.hb.aldalin.bean.ResultBean
import com.hb.aldalin.bean.StageTypes
import com.hb.aldalin.main.home.DeviceScanViewModel
import com.hb.aldalin.main.project.AbstractProject
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

object ExperimentDataManager {

    @JvmField var scoreLiveData = MutableLiveData(0.0)
    @JvmField var resultLiveData = MutableLiveData(ResultBean())
    @JvmField val bleLiveData = MutableLiveData<BleBean>()
    private var chartDataLiveData = MutableLiveData<MutableMap<Int, List<List<Double>>>>(LinkedHashMap())

    private var stageRecords: MutableMap<Int, MutableList<MutableList<Double>>> = LinkedHashMap()

    private var stageTypeLiveData = MutableLiveData(StageTypes.NONE)

    private var sampleRate: Int = 1

    fun getStageTypeLiveData(): MutableLiveData<StageTypes> {
        return stageTypeLiveData
    }

    fun getBleLiveData(): MutableLiveData<BleBean> {
        return bleLiveData
    }

    fun getResultLiveData(): MutableLiveData<ResultBean> {
        return resultLiveData
    }

    fun getResult(): ResultBean? {
        return resultLiveData.value
    }

    val result: ResultBean? @JvmName("result") get() = resultLiveData.value

    fun getScoreLiveData(): MutableLiveData<Double> {
        return scoreLiveData
    }

    /**
     * Changes the map held by the LiveData in place and replaces a stage's list with a longer
     * copy, so with stage 2 at [[1,2]], adding [3] stores [[1,2],[3]].
     */
    fun addChartData(stageId: Int, data: List<Double>) {
        val map = chartDataLiveData.value ?: LinkedHashMap()
        var value = listOf(data)
        if (map.containsKey(stageId)) {
            val old = map[stageId]!!
            value = old + listOf(data)
        }
        map[stageId] = value
    }

    fun getChartData(): MutableMap<Int, List<List<Double>>>? {
        return chartDataLiveData.value
    }

    fun setSampleRate(rate: Int) {
        sampleRate = rate
    }

    fun getSampleRate(): Int {
        return sampleRate
    }

    /**
     * Empty lists are dropped; others are stored as given, not copied, so later changes by the
     * caller show up in the record.
     */
    fun addStageRecord(subList: MutableList<Double>, stageId: Int = 1) {
        if (subList.isNotEmpty()) {
            if (!stageRecords.containsKey(stageId)) {
                stageRecords[stageId] = ArrayList()
            }
            stageRecords.get(stageId)?.add(subList)
        }
    }

    fun getStageRecords(stageId: Int = 1): MutableList<MutableList<Double>> {
        val df = DecimalFormat("0.##", DecimalFormatSymbols(Locale.US))
        val lines = arrayListOf<MutableList<Double>>()
        val records = stageRecords.get(stageId) ?: emptyList()
        records.forEach {
            if (it.size < minSize)
                return@forEach

            val line = ArrayList<Double>()
            it.forEach { d ->
                val newD = df.format(d).toDouble()
                line.add(newD)
            }
            lines.add(line)
        }
        return lines
    }

    fun reset() {
        // Set at once: clearAll below fills in the new result's device and date.
        resultLiveData.value = ResultBean()
        clearAll()
    }

    /**
     * Keeps the current ResultBean and zeroes only its durations, so a caller that needs a new
     * result object uses reset.
     */
    fun clearAll() {
        bleLiveData.value = BleBean()
        scoreLiveData.value = 0.0
        resultLiveData.value?.biofeedbackDuration = 0
        resultLiveData.value?.electricDuration = 0
        stageRecords.clear()
        chartDataLiveData.value = LinkedHashMap()
        stageTypeLiveData.value = StageTypes.NONE
        if (DeviceScanViewModel.deviceLive.value != null) {
            resultLiveData.value?.device = DeviceScanViewModel.deviceLive.value?.deviceName!!
        }
        // With no session address the date is a full timestamp; otherwise it is the address
        // followed by the time of day only.
        if (DeviceSession.deviceAddress == null) {
            resultLiveData.value?.date =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
        } else {
            resultLiveData.value?.date = DeviceSession.deviceAddress +
                    " " + SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())
        }
    }

    private val minSize: Int
        get() = 20

    fun buildChartBitmaps(project: AbstractProject): List<BitmapTitle> {

        val bitmapTitles = arrayListOf<BitmapTitle>()

        // Works on a copy of the map, so rows added while bitmaps are built do not affect this
        // pass.
        val map = chartDataLiveData.value?.toMap() ?: emptyMap()
        for ((stageId, data) in map) {
            if (stageId < 0)
                continue

            val mins = ArrayList<Double>()
            val maxes = ArrayList<Double>()
            val totals = ArrayList<Double>()
            val avgs = ArrayList<Double>()
            val stage = project.stages().find { it.stageId == stageId } ?: continue
            val cutSp = 1000 / LearnSession.getInstance().tickLimit
            // Rows shorter than this many samples are left out of the curves and of count.
            val cutValue = stage.gridTime * cutSp

            var count = 0
            data.forEach {
                if (it.size < cutValue)
                    return@forEach

                count++
                val record = it
                // Keeps a running max, min and total for each sample index across the accepted
                // rows, and grows the lists when a row is longer than any seen so far.
                for (i in record.indices) {
                    val v = record[i]
                    if (maxes.size > i) {
                        if (maxes[i] < v) {
                            maxes[i] = v
                        }
                    } else {
                        maxes.add(v)
                    }

                    if (mins.size > i) {
                        if (mins[i] > v) {
                            mins[i] = v
                        }
                    } else {
                        mins.add(v)
                    }

                    if (totals.size > i) {
                        totals[i] = totals[i] + v
                    } else {
                        totals.add(v)
                    }
                }
            }
            var minSize = mins.size.coerceAtMost(maxes.size)
            // The local minSize hides the property, so this.minSize is the fixed 20; stages with
            // fewer points get no bitmap.
            if (minSize < this.minSize)
                continue

            for (i in 0 until minSize) {
                avgs.add(totals[i] / (count * 1.0))
            }
            // Rounds the length down to a multiple of cutSp and adds one. With 53 points and cutSp
            // 10 this gives 51, which is used; with 50 points it gives 51, which is larger, so 50
            // is kept.
            val cutSize = minSize / cutSp.toInt() * cutSp.toInt() + 1
            if (cutSize <= minSize) {
                minSize = cutSize
            }
            if (avgs.size - minSize > 0)
                avgs.subList(minSize, avgs.size).clear()
            if (maxes.size - minSize > 0)
                maxes.subList(minSize, maxes.size).clear()
            if (mins.size - minSize > 0)
                mins.subList(minSize, mins.size).clear()

            val chart = WaveformChart(
                pointCount = stage.gridTime,
                values = stage.threshold,
                interval = LearnSession.getInstance().tickLimit,
                offset = 3f
            )

            stage.backgroundType?.let {
                chart.render(0, stage.gridTime, it, true, chart.bitmap)
            }
            // Each curve is drawn on the bitmap returned by the previous step, so the background,
            // max, min and average end up layered on one image.
            val bitmap1 = chart.drawSmoothCurve(maxes, chart.bitmap, Color.parseColor("#009dd9"))
            val bitmap2 = chart.drawSmoothCurve(mins, bitmap1, Color.parseColor("#7463de"))
            val bitmap3 = chart.drawSmoothCurve(avgs, bitmap2, Color.parseColor("#58bcbf"))
            bitmapTitles.add(BitmapTitle(stage.name, bitmap3))
        }

        return bitmapTitles
    }
}
