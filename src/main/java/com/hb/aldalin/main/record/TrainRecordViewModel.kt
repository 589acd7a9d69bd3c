/*
 * Loads one training or check record with its scheme, turns them into per-stage waveform bitmaps,
 * and also binds the device, day and record list screens from server data. For a single record,
 * fetchRecord picks an endpoint from the loading flag. The handler stores recordDetail and calls
 * fetchNetInfo, which runs applyNetInfo (page layout) before applyRecord (curve scaling), because
 * the scaling depends on the display style the scheme sets. refresh then draws the current page
 * and repetition into bitmap1State and bitmap2State, either as one combined chart or as one chart
 * per channel. Stage, repetition, size and channel changes call refresh, but the threshold setters
 * do not. The list screens observe inherited LiveData that the get* calls and onRefresh fill from
 * the network.
 */
package com.hb.aldalin.main.record

import com.hb.aldalin.common.ScreenAwakeManager
import android.graphics.Bitmap
import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.RetrofitProvider
import com.hb.aldalin.bean.BaseResponseBean
import com.hb.aldalin.bean.BiofeedbackWave
import com.hb.aldalin.bean.CheckBean
import com.hb.aldalin.bean.NetInfoBean
import com.hb.aldalin.bean.TrainRecordDetailBean
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.main.deviceControl.control.CurveType
import com.hb.aldalin.main.deviceControl.control.WaveformChart
import com.aldalin.util.GsonUtils
import com.aldalin.util.ToastUtils
import com.aldalin.util.launchTryCatchFinally
import device.DeviceManager
import kotlin.math.floor
import kotlin.math.max
import com.hb.aldalin.common.Logger
import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.R
import com.hb.aldalin.bean.RecordsList
import com.hb.aldalin.bean.sumVO
import com.hb.aldalin.bean.summarys
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.common.TimeFormatter
import com.hb.aldalin.databinding.RecordItemDayBinding
import com.hb.aldalin.databinding.RecordItemDetailBinding
import com.hb.aldalin.databinding.RecordItemDevicesBinding
import com.aldalin.util.DateUtils
import com.hb.aldalin.widget.ConfirmDialog

class TrainRecordViewModel : RecordViewModel() {
    // Live data observed by the UI
    private val recordState = MutableLiveData<TrainRecordDetailBean?>(null)
    /**
     * Holds the combined chart, or the channel 1 chart when channels are drawn separately; set to
     * null when channel 1 is hidden on the current page.
     */
    private val bitmap1State by lazy { MutableLiveData<Bitmap?>(null) }
    /**
     * Channel 2 chart; only drawSeparateChannelsFull writes it.
     */
    private val bitmap2State by lazy { MutableLiveData<Bitmap?>(null) }

    /**
     * Chooses the endpoint in fetchRecord: false loads a training record, true loads a check
     * record.
     */
    private var loading: Boolean = false
    /**
     * Chart x position set from outside; when non-null it replaces the record's stored tooltip
     * with one for the sample under that position.
     */
    private var threshold1: Double? = null
    private var threshold2: Double? = null

    /**
     * Chart size passed to WaveformChart; refresh draws nothing until both are positive.
     */
    private var width = 0; private var height = 0
    /**
     * Set from the scheme in applyNetInfo; style 2 also makes applyRecord scale each channel with
     * its own min and max.
     */
    private var displayStyle = 1 // 1 合并，2分开

    /**
     * One entry per page, meaning each stage that uses at least one channel: 1 is channel 1 only,
     * 2 is channel 2 only, 3 is both. Indexed by currentStage - 1.
     */
    private var channelTypes: MutableList<Int> = mutableListOf() // 1,2,3
    /**
     * Number of pages built by applyNetInfo; stays 0 until a scheme with usable stages arrives.
     */
    private var pageCountValue = 0

    /**
     * Page index mapped to (repetition index mapped to row in channel1Points); every repetition of
     * a stage has its own recorded row, numbered in play order.
     */
    private var channel1StageIndex: MutableMap<Int, MutableMap<Int, Int>> = mutableMapOf()
    private var channel2StageIndex: MutableMap<Int, MutableMap<Int, Int>> = mutableMapOf()
    /**
     * Page index mapped to (channel mapped to background wave samples), filled on the first
     * repetition only, because later repetitions reuse the same pages.
     */
    private var channelWaveMap: MutableMap<Int, MutableMap<Int, List<Double>>> = mutableMapOf()
    /**
     * Per-page duration from the scheme; it is also the x range handed to WaveformChart.
     */
    private var stageDurations: MutableList<Int> = mutableListOf()

    /**
     * 1-based page and repetition being shown; applyRecord starts them at the record's 0-based
     * chartStage and chartTimes plus one.
     */
    private var currentStage = 1
    private var currentTimes = 1

    /**
     * Toggled by setChannelEnabled; a disabled channel gets no curve or tooltip, and in separate
     * view its bitmap is null.
     */
    private var channel1Enabled = true
    private var channel2Enabled = true

    /**
     * Recorded curves, one row per played stage for that channel, scaled in place to 0..1 by
     * applyRecord.
     */
    private var channel1Points: MutableList<MutableList<Double>> = mutableListOf()
    private var channel2Points: MutableList<MutableList<Double>> = mutableListOf()

    /**
     * Parsed with Color.parseColor for curves and passed as strings to drawTooltip.
     */
    private var color1 = "#5470C6"
    private var color2 = "#92CC76"

    /**
     * Per-page label taken from the first channel entry's biofeedback wave name, empty when
     * absent.
     */
    private var stageNames: MutableList<String> = mutableListOf()
    /**
     * Per-page repeat count of the sequence for each channel, 0 where the page lacks that channel;
     * repeatMaxValue takes the larger one.
     */
    private var repeatCounts1: MutableList<Int> = mutableListOf()
    private var repeatCounts2: MutableList<Int> = mutableListOf()

    /**
     * Record loaded by fetchRecord and handed to applyRecord once the scheme arrives; it starts as
     * an empty bean.
     */
    var recordDetail: TrainRecordDetailBean = TrainRecordDetailBean()

    /**
     * Applies a [TrainRecordDetailBean] and normalizes its points to the 0..1 range.
     */
    fun applyRecord(bean: TrainRecordDetailBean?) {
        // A null bean is ignored, which leaves the previous record and curves in place.
        if (bean == null) return
        recordState.value = bean
        // The inner lists are read as Double later, so quotes around numbers are removed first. An
        // empty field (a channel that the record lacks) parses as an empty list.
        channel1Points = GsonUtils.fromJson(
            bean.pointArr.replace("\"", "").ifEmpty { "[]" },
            ArrayList::class.java
        ) as MutableList<MutableList<Double>>
        channel2Points = GsonUtils.fromJson(
            bean.pointArr2.replace("\"", "").ifEmpty { "[]" },
            ArrayList::class.java
        ) as MutableList<MutableList<Double>>

        // Index 0 is channel 1 and index 1 is channel 2; each row is rewritten in place.
        listOf(channel1Points, channel2Points).forEachIndexed { index, points ->
            for (line in points) {
                // Both channels share the record's overall bounds unless the style is 2, in which
                // case each channel uses its own bounds, falling back to 0.0. Example: min 10, max
                // 30, sample 25 gives (25 - 10) / 20 = 0.75.
                var max = bean.max.toDouble()
                var min = bean.min.toDouble()
                if (displayStyle == 2) {
                    when (index + 1) {
                        1 -> {
                            max = bean.max1Pressure?.toDouble() ?: 0.0
                            min = bean.min1Pressure?.toDouble() ?: 0.0
                        }
                        2 -> {
                            max = bean.max2Pressure?.toDouble() ?: 0.0
                            min = bean.min2Pressure?.toDouble() ?: 0.0
                        }
                    }
                }
                for (i in line.indices) {
                    // Equal bounds give a zero range, so the sample is set to 0.0 instead of being
                    // divided by zero.
                    if (max == min) line[i] = 0.0 else line[i] =
                        (line[i] - min) / (max - min)
                }
            }
        }
        // The server counts stage and repetition from 0 and this class counts from 1; a missing
        // value starts at the first page or repetition.
        currentStage = (bean.chartStage ?: 0) + 1
        currentTimes = (bean.chartTimes ?: 0) + 1
        // channelSum 1 enables channel 1, 2 enables channel 2 and 3 enables both; any other value
        // disables both. Each call also runs refresh, which draws only if the scheme is already
        // applied.
        setChannelEnabled(1, bean.channelSum == 1 || bean.channelSum == 3)
        setChannelEnabled(2, bean.channelSum == 2 || bean.channelSum == 3)
    }

    /**
     * Parses a [NetInfoBean] and builds the channel/stage maps.
     */
    fun applyNetInfo(bean: NetInfoBean) {
        // Stored first because applyRecord, which runs after this method, reads it to choose the
        // scaling bounds.
        displayStyle = bean.channelDisplayStyle
        // All per-page state is rebuilt from scratch, so applying a second scheme does not append
        // to the first.
        channelTypes.clear(); repeatCounts1.clear(); repeatCounts2.clear(); stageDurations.clear(); stageNames.clear()
        channelWaveMap.clear(); channel1StageIndex.clear(); channel2StageIndex.clear(); pageCountValue = 0
        // index is the first page of the current sequence. index1 and index2 count curve rows per
        // channel across the whole scheme, in the order the stages were played.
        var index = 0; var index1 = 0; var index2 = 0
        bean.project?.sequences.orEmpty().forEach { seqs ->
            var hasData = true
            var pageIndex = index
            // A null repeatNumber counts as one pass; times is 0-based, which matches the
            // currentTimes - 1 keys used when drawing.
            repeat(seqs.repeatNumber ?: 1) { times ->
                // Every repetition walks the same pages again, starting at the sequence's first page
                var stageIndex = index
                seqs.stageList.forEach { stage ->
                    var channel1 = false
                    var channel2 = false
                    // Only channels with a bChannel count, and their order picks the slot; a
                    // missing channel list counts as no channels.
                    stage.channels.orEmpty().forEach { ch ->
                        if (ch.bChannel != null) {
                            if (ch.order == 1) {
                                if (hasData) {
                                    // A missing biofeedback wave stores an empty list, so the page
                                    // still has an entry for that channel.
                                    channelWaveMap.getOrPut(stageIndex) { mutableMapOf() }[1] =
                                        ch.biofeedbackWave?.let { getBackground(it).toList() } ?: emptyList()
                                }
                                channel1 = true
                            } else if (ch.order == 2) {
                                if (hasData) {
                                    channelWaveMap.getOrPut(stageIndex) { mutableMapOf() }[2] =
                                        ch.biofeedbackWave?.let { getBackground(it).toList() } ?: emptyList()
                                }
                                channel2 = true
                            }
                        }
                    }
                    // The third branch is reached only when both channels are present.
                    val type = when {
                        channel1 && !channel2 -> 1
                        !channel1 && channel2 -> 2
                        channel1 -> 3
                        else -> 0
                    }
                    // Stages with no counted channel are skipped entirely and get no page number.
                    if (type != 0) {
                        if (hasData) {
                            // Maps are created only on the first pass; later passes add repetition
                            // keys to these same maps.
                            channel1StageIndex[stageIndex] = mutableMapOf()
                            channel2StageIndex[stageIndex] = mutableMapOf()
                        }
                        // Example: one sequence repeated twice, with stage A on channel 1 and
                        // stage B on both. Pass 0 gives A [0][0]=0, and B [1][0]=1 plus channel 2
                        // [1][0]=0. Pass 1 gives A [0][1]=2, and B [1][1]=3 plus channel 2
                        // [1][1]=1. The result is 2 pages, 4 channel 1 rows and 2 channel 2 rows.
                        if (type == 1 || type == 3) {
                            channel1StageIndex[stageIndex]?.put(times, index1)
                            index1++
                        }
                        if (type == 2 || type == 3) {
                            channel2StageIndex[stageIndex]?.put(times, index2)
                            index2++
                        }
                        // Advances only for counted stages, so it stays in step with the pages
                        // created on the first pass.
                        stageIndex++
                        if (hasData) {
                            channelTypes.add(type)
                            when (type) {
                                1 -> {
                                    repeatCounts1.add(seqs.repeatNumber ?: 1)
                                    repeatCounts2.add(0)
                                }
                                2 -> {
                                    repeatCounts1.add(0)
                                    repeatCounts2.add(seqs.repeatNumber ?: 1)
                                }
                                3 -> {
                                    repeatCounts1.add(seqs.repeatNumber ?: 1)
                                    repeatCounts2.add(seqs.repeatNumber ?: 1)
                                }
                            }
                            // A missing duration becomes 1.
                            stageDurations.add(stage.duration ?: 1)
                            // The channel list is non-empty here because a nonzero type needs at
                            // least one channel; its first entry supplies the name.
                            stageNames.add(stage.channels?.get(0)?.biofeedbackWave?.name ?: "")
                            pageIndex++
                        }
                    }
                }
                hasData = false
            }
            // The next sequence starts right after the pages this one created.
            index = pageIndex
        }
        // If no page was found, pageCountValue stays 0.
        if (index > 0) pageCountValue = index
    }

    /**
     * Draws the current page and repetition as one chart per channel. For each channel it renders
     * the background wave and overlays the recorded row for this repetition, then drops the chart
     * if the page lacks the channel or the channel is disabled. It then adds one tooltip: at the
     * threshold if one is set, otherwise at the record's stored time when this page and repetition
     * are the ones saved with the record.
     */
    fun drawSeparateChannelsFull() {
        // Runs for channel 1 and channel 2.
        for (channel in 1 until 3) {
            // A page with no background for this channel draws an empty background.
            val wave = channelWaveMap[currentStage - 1]?.get(channel) ?: emptyList()
            val points = if (channel == 1) channel1Points else channel2Points
            // && binds tighter than ||, so this is true exactly when the loop's own channel is
            // switched on.
            val enabled = channel1Enabled && channel == 1 || channel2Enabled && channel == 2
            val time = if (channel == 1) recordState.value?.time else recordState.value?.time2
            val color = if (channel == 1) color1 else color2
            // Channel 1 tooltips use a thicker line than channel 2 tooltips.
            val lineWidth = if (channel == 1) 3.0 else 1.0
            val label = if (channel == 1) {
                "A1通道：" + (recordState.value?.value1 ?: 0.0) + (recordState.value?.units ?: "μV")
            } else {
                "A2通道：" + (recordState.value?.value2 ?: 0.0) + (recordState.value?.units ?: "μV")
            }
            val threshold = if (channel == 1) threshold1 else threshold2
            // Sample interval of the recorded curve; 50 when the record has none.
            val tick = recordState.value?.tick ?: 50
            val chart = WaveformChart(width, height, stageDurations[currentStage - 1], wave, tick, true)
            // The background is rendered first, so the curve and tooltip are drawn over it.
            var bitmap: Bitmap? = chart.bitmap.let { chart.render(0, 10, CurveType.CUSTOM, false, it) }
            // -1 when the page or repetition has no row for this channel, which skips the curve
            // and the threshold tooltip.
            val pointIndex = (if (channel == 1) channel1StageIndex else channel2StageIndex)[currentStage - 1]
                ?.get(currentTimes - 1) ?: -1
            if (pointIndex >= 0 && pointIndex < points.size) {
                bitmap = bitmap?.let { chart.drawSmoothCurve(points[pointIndex], it, Color.parseColor(color)) }
            }
            // The chart is dropped when the page does not include this channel or the channel is
            // switched off; both tooltip branches below need a non-null bitmap, so none is drawn
            // then.
            if (channelTypes[currentStage - 1] != channel && channelTypes[currentStage - 1] != 3 || !enabled) {
                bitmap = null
            }
            // A set threshold takes precedence over the record's stored tooltip.
            if (threshold != null) {
                // Convert the selected x position into a sample index of the curve
                val x = (threshold - chart.getMarginLeft()) /
                        (chart.getXStep() * stageDurations[currentStage - 1].toFloat()) *
                        stageDurations[currentStage - 1].toDouble()
                // Example: tick 50 gives step 0.05; x = 1.23 gives pos = floor(24.6) = 24, and
                // markTime = 1.2.
                val step = tick / 1000.0
                val pos = floor(x / step).toInt()
                // This view always turns samples back into values with the per-channel bounds, the
                // same bounds applyRecord used to scale them in this style.
                val min = if (channel == 1) {
                    recordState.value?.min1Pressure?.toDouble() ?: 0.0
                } else {
                    recordState.value?.min2Pressure?.toDouble() ?: 0.0
                }
                val max = if (channel == 1) {
                    recordState.value?.max1Pressure?.toDouble() ?: 0.0
                } else {
                    recordState.value?.max2Pressure?.toDouble() ?: 0.0
                }
                if (pointIndex >= 0 && pointIndex < points.size && pos >= 0 && pos < points[pointIndex].size) {
                    // Multiplying by 100 and truncating keeps two decimals, rounding toward zero.
                    val markTime = (pos * step * 100).toInt() / 100.0
                    // Example: sample 0.5 with min 10 and max 30 shows 20.0.
                    val value = ((points[pointIndex][pos] * (max - min) + min) * 100).toInt() / 100.0
                    val text = "A" + channel + "通道：" + value + (recordState.value?.units ?: "μV")
                    if (bitmap != null) chart.drawTooltip(color, markTime, text, lineWidth, bitmap)
                }
            } else if (recordState.value?.chartStage == currentStage - 1 &&
                recordState.value?.chartTimes == currentTimes - 1 && enabled && time != null && bitmap != null
            ) {
                // Without a threshold, the stored time and value appear only on the page and
                // repetition recorded in chartStage and chartTimes.
                chart.drawTooltip(color, time, label, lineWidth, bitmap)
            }
            if (channel == 1) bitmap1State.value = bitmap else bitmap2State.value = bitmap
        }
    }

    /**
     * Draws both channels on one chart in bitmap1State and uses the record's overall bounds for
     * both, which are the bounds applyRecord scaled them with when the style is not 2. Channel 1's
     * curve and tooltip are drawn first, then channel 2's.
     */
    fun drawCombined() {
        val min = recordState.value?.min?.toDouble() ?: 0.0
        val max = recordState.value?.max?.toDouble() ?: 0.0
        val tick = recordState.value?.tick ?: 50
        // The background comes from channel 1 when the page has one, otherwise from channel 2.
        val wave = if (channelWaveMap[currentStage - 1]?.containsKey(1) == true) {
            channelWaveMap[currentStage - 1]?.get(1) ?: emptyList()
        } else {
            channelWaveMap[currentStage - 1]?.get(2) ?: emptyList()
        }
        val chart = WaveformChart(width, height, stageDurations[currentStage - 1], wave, tick, true)
        var bitmap = chart.render(0, 10, CurveType.CUSTOM, false, chart.bitmap)

        // -1 when this page or repetition has no channel 1 row; the curve also needs the page type
        // to include channel 1.
        val pointIndex1 = channel1StageIndex[currentStage - 1]?.get(currentTimes - 1) ?: -1
        if (pointIndex1 >= 0 && pointIndex1 < channel1Points.size &&
            (channelTypes[currentStage - 1] == 1 || channelTypes[currentStage - 1] == 3) && channel1Enabled
        ) {
            bitmap = chart.drawSmoothCurve(channel1Points[pointIndex1], bitmap, Color.parseColor(color1))
        }
        // threshold1 drives the tooltips of both channels in this view; threshold2 is not read
        // here.
        val threshold = threshold1
        if (threshold != null) {
            val x = (threshold - chart.getMarginLeft()) /
                    (chart.getXStep() * stageDurations[currentStage - 1].toFloat()) *
                    stageDurations[currentStage - 1].toDouble()
            val step = tick / 1000.0
            val pos = floor(x / step).toInt()
            val markTime = (pos * step * 100).toInt() / 100.0
            if (pointIndex1 >= 0 && pointIndex1 < channel1Points.size && pos >= 0 &&
                pos < channel1Points[pointIndex1].size && channel1Enabled
            ) {
                val value = ((channel1Points[pointIndex1][pos] * (max - min) + min) * 100).toInt() / 100.0
                chart.drawTooltip(color1, markTime, "A1通道：" + value + (recordState.value?.units ?: "μV"), 3.0, bitmap)
            }
        } else if (recordState.value?.chartStage == currentStage - 1 &&
            recordState.value?.chartTimes == currentTimes - 1 && channel1Enabled &&
            recordState.value?.time != null
        ) {
            // Shown only on the page and repetition saved with the record, and only if the record
            // has a channel 1 time.
            chart.drawTooltip(
                color1, recordState.value?.time ?: 0.0,
                "A1通道：" + (recordState.value?.value1 ?: 0.0) + (recordState.value?.units ?: "μV"), 3.0, bitmap
            )
        }

        // Channel 2's curve is drawn after channel 1's curve and tooltip.
        val pointIndex2 = channel2StageIndex[currentStage - 1]?.get(currentTimes - 1) ?: -1
        if (pointIndex2 >= 0 && pointIndex2 < channel2Points.size &&
            (channelTypes[currentStage - 1] == 2 || channelTypes[currentStage - 1] == 3) && channel2Enabled
        ) {
            bitmap = chart.drawSmoothCurve(channel2Points[pointIndex2], bitmap, Color.parseColor(color2))
        }
        if (threshold != null) {
            val x = (threshold - chart.getMarginLeft()) /
                    (chart.getXStep() * stageDurations[currentStage - 1].toFloat()) *
                    stageDurations[currentStage - 1].toDouble()
            val step = tick / 1000.0
            val pos = floor(x / step).toInt()
            val markTime = (pos * step * 100).toInt() / 100.0
            if (pointIndex2 >= 0 && pointIndex2 < channel2Points.size && pos >= 0 &&
                pos < channel2Points[pointIndex2].size && channel2Enabled
            ) {
                val value = ((channel2Points[pointIndex2][pos] * (max - min) + min) * 100).toInt() / 100.0
                chart.drawTooltip(color2, markTime, "A2通道：" + value + (recordState.value?.units ?: "μV"), 1.0, bitmap)
            }
        } else if (recordState.value?.chartStage == currentStage - 1 &&
            recordState.value?.chartTimes == currentTimes - 1 && channel2Enabled &&
            recordState.value?.time2 != null
        ) {
            chart.drawTooltip(
                color2, recordState.value?.time2 ?: 0.0,
                "A2通道：" + (recordState.value?.value2 ?: 0.0) + (recordState.value?.units ?: "μV"), 1.0, bitmap
            )
        }
        // bitmap2State is left unchanged; the combined view writes only the first bitmap.
        bitmap1State.value = bitmap
    }

    /**
     * Background samples of a stage's biofeedback wave; applyNetInfo copies them into a list per
     * page.
     */
    fun getBackground(wave: BiofeedbackWave): DoubleArray = wave.backgroundArray

    val isChannel1Enabled: Boolean get() = channel1Enabled
    val isChannel2Enabled: Boolean get() = channel2Enabled

    /**
     * Past the last page, including when there are no pages, these return -1 and an empty name
     * instead of indexing the lists.
     */
    fun getChannelType(): Int = if (currentStage > pageCountValue) -1 else channelTypes[currentStage - 1]
    fun getStageName(): String = if (currentStage > pageCountValue) "" else stageNames[currentStage - 1]

    /**
     * Loads the scheme, then applies it before the stored record, so scaling sees the right
     * display style and refresh has pages to draw. A success without data clears the first bitmap
     * and shows a warning. A0301 logs the session out and passes the server message on; 404 and
     * other codes show the message in a toast.
     */
    fun fetchNetInfo(id: Int) {
        launchTryCatchFinally {
            val api = RetrofitProvider.getService()
            api.getScheme(id).apply {
                when (this.code) {
                    "00000" -> {
                        this.data?.let { applyNetInfo(it); applyRecord(recordDetail) }
                            ?: run { bitmap1State.value = null; ToastUtils.showWarning("方案已失效，请返回") }
                    }
                    "404" -> ToastUtils.showToast("服务器更新中，请稍后再试！" + message)
                    "A0301" -> { SessionStore.logout(); ScreenAwakeManager.notifyLogout(this.message.toString()) }
                    else -> ToastUtils.showToast(message)
                }
            }
        }
    }

    /**
     * The loading flag picks both the endpoint and the handler; both handlers end by calling
     * fetchNetInfo with the record's scheme id.
     */
    fun fetchRecord(recordId: Int) {
        launchTryCatchFinally {
            val service = RetrofitProvider.getService()
            if (!loading) {
                val response = service.getTrainRecord(recordId)
                handleRecordResponse(response)
            } else {
                val response = service.getCheckRecord(recordId)
                handleCheckResponse(response)
            }
        }
    }

    /**
     * On success it stores the record as received; drawing waits until fetchNetInfo has applied
     * the scheme.
     */
    private fun handleRecordResponse(bean: BaseResponseBean<TrainRecordDetailBean>) {
        when (bean.code) {
            "00000" -> {
                bean.data?.let { recordDetail = it; fetchNetInfo(it.schemeId) }
            }
            "404" -> ToastUtils.showToast("服务器更新中，请稍后再试！" + bean.message)
            "A0301" -> { SessionStore.logout(); ScreenAwakeManager.notifyLogout(bean.message.toString()) }
            else -> ToastUtils.showToast(bean.message)
        }
    }

    /**
     * Builds a TrainRecordDetailBean from a check result, so check records go through the same
     * drawing path as training records.
     */
    private fun handleCheckResponse(bean: BaseResponseBean<CheckBean>) {
        when (bean.code) {
            "00000" -> {
                bean.data?.run {
                    // Empty strings become null, so time and time2 stay null instead of parsing an
                    // empty string.
                    if (startUpDuration == "") startUpDuration = null
                    if (startUpDuration2 == "") startUpDuration2 = null
                    val record = TrainRecordDetailBean(
                        deviceId = deviceId,
                        pointArr = pointArr,
                        pointArr2 = pointArr2,
                        schemeId = schemeId,
                        max = sumMax.toString(),
                        min = sumMin.toString(),
                        time = startUpDuration?.toDouble(),
                        time2 = startUpDuration2?.toDouble(),
                        units = if (units == "") DeviceManager.getDeviceByCode(deviceId).defaultUnit else units,
                        chartStage = chartStage,
                        chartTimes = chartTimes,
                        value1 = instant,
                        value2 = instant2,
                        channelSum = channelSum,
                        tick = tick
                    )
                    // Per-channel bounds used by the separate view; a missing value becomes "0.0",
                    // and if both bounds of a channel are missing they are equal, so applyRecord
                    // sets every sample of that channel to 0.
                    record.max1Pressure = (max1Myoelectricity ?: 0.0).toString()
                    record.max2Pressure = (max2Myoelectricity ?: 0.0).toString()
                    record.min1Pressure = (min1Myoelectricity ?: 0.0).toString()
                    record.min2Pressure = (min2Myoelectricity ?: 0.0).toString()
                    // Stored before fetchNetInfo, whose success path applies recordDetail.
                    recordDetail = record
                    fetchNetInfo(record.schemeId)
                }
            }
            "404" -> ToastUtils.showToast("服务器更新中，请稍后再试！" + bean.message)
            "A0301" -> { SessionStore.logout(); ScreenAwakeManager.notifyLogout(bean.message.toString()) }
            else -> ToastUtils.showToast(bean.message)
        }
    }

    /**
     * On a page with both channels the two lists hold the same count, so the value is the
     * sequence's repeatNumber; past the last page it is 1.
     */
    val repeatMaxValue: Int get() = if (currentStage > pageCountValue) 1 else max(repeatCounts1[currentStage - 1], repeatCounts2[currentStage - 1])
    val pageCount: Int get() = pageCountValue

    /**
     * Wraps from the last page to 1, for example 3 to 1 with three pages. With zero or one page
     * the stage stays 1 and nothing is redrawn; a real change resets to the first repetition.
     */
    fun nextStage() {
        var oldStage = currentStage
        currentStage = if (++currentStage > pageCountValue) 1 else currentStage
        if (oldStage == currentStage) return
        currentTimes = 1
        refresh()
    }

    /**
     * Wraps from page 1 to the last page, for example 1 to 3 with three pages; a real change
     * resets to the first repetition and redraws.
     */
    fun previousStage() {
        var oldStage = currentStage
        currentStage = if (--currentStage <= 0) pageCountValue else currentStage
        if (oldStage == currentStage) return
        currentTimes = 1
        refresh()
    }

    /**
     * times is 1-based; the same value does nothing. No range check is made, and a repetition with
     * no row draws no curve.
     */
    fun setCurrentTimes(times: Int) {
        if (times == currentTimes) return
        currentTimes = times
        refresh()
    }

    fun getCurrentTimes(): Int = currentTimes

    fun setLoadingState(bLoading: Boolean) {
        loading = bLoading
    }

    fun isLoading(): Boolean = loading

    /**
     * Channel numbers other than 1 and 2 change nothing but still trigger a redraw.
     */
    fun setChannelEnabled(channel: Int, enabled: Boolean) {
        when (channel) {
            1 -> channel1Enabled = enabled
            2 -> channel2Enabled = enabled
        }
        refresh()
    }

    /**
     * Repeats the load with the current loading flag, so the same endpoint is used again.
     */
    fun reloadRecord(i: Int) {
        fetchRecord(i)
    }

    /**
     * Does not redraw; refresh must run before the new position shows.
     */
    fun setThreshold1(threshold1: Double?) {
        this.threshold1 = threshold1
    }

    fun setThreshold2(threshold2: Double?) {
        this.threshold2 = threshold2
    }

    /**
     * Redraws only when the size actually changes.
     */
    fun setSize(width: Int, height: Int) {
        if (this.height == height && this.width == width) return
        this.height = height; this.width = width
        refresh()
    }

    /**
     * Draws only when the size is known, the per-page lists agree in length and currentStage is an
     * existing page; calls made before applyNetInfo has produced pages draw nothing. Style 2 draws
     * per-channel charts, and any other style draws the combined chart.
     */
    fun refresh() {
        if (this.width > 0 && this.height > 0 &&
            channelTypes.size == stageDurations.size && stageDurations.size == channelWaveMap.size
        ) {
            if (currentStage in 1..pageCountValue) {
                if (displayStyle == 2) drawSeparateChannelsFull() else drawCombined()
            }
        }
    }

    /**
     * Observed by the UI for the drawn charts; a null value means that chart should be hidden.
     */
    fun getBitmap1(): MutableLiveData<Bitmap?> = bitmap1State
    fun getBitmap2(): MutableLiveData<Bitmap?> = bitmap2State
    fun getRecordState(): MutableLiveData<TrainRecordDetailBean?> = recordState
    fun getDisplayStyle(): Int = displayStyle
    fun getCurrentStage(): Int = currentStage


    /**
     * One row per device summary on the devices screen; a tap stores the device on this view model
     * and opens the detail screen.
     */
    private inner class DeviceAdapter(
        private val list: List<DeviceSummaryRecord>,
        private val fragment: Fragment
    ) : RecyclerView.Adapter<BindingViewHolder<*>>() {

        fun onDeviceClick(
            items: DeviceSummaryRecord,
            timeFormatAdapter: TrainRecordViewModel.DeviceAdapter,
            v: View
        ) {
            // Stored before navigating, so it is already set when the detail screen opens.
            device = items.device
            timeFormatAdapter.fragment.findNavController().navigate(R.id.detailFragment)
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) = bindItem(holder, position)


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val binding = RecordItemDevicesBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return BindingViewHolder(binding)
        }

        fun bindItem(holder: BindingViewHolder<*>, position: Int) {
            val item = list[position]
            val binding = holder.binding as RecordItemDevicesBinding
            // Devices without an icon resource show no image.
            binding.icon.setImageDrawable(item.device.iconRes?.let { fragment.resources.getDrawable(it) })
            binding.name.text = item.device.name
            binding.description.text = item.device.description
            binding.firstText.text = "累计训练"
            binding.secondText.text = "今日训练"
            // sumVO holds the training totals that onRefresh copies from sumTrainVO; missing
            // totals show 0.
            binding.firstValue.text = Html.fromHtml(
                TimeFormatter.formatDurationHtml(
                    item.summarys.sumVO?.sumDuration ?: 0, fragment.requireContext()
                )
            )
            binding.secondValue.text = Html.fromHtml(
                TimeFormatter.formatDurationHtml(
                    item.summarys.sumVO?.todayDuration ?: 0, fragment.requireContext()
                )
            )
            // The day count is shown in bold red, followed by the day unit string.
            binding.thirdValue.text = Html.fromHtml(
                "<font color= \"#EC5F60\"><big><b>${item.summarys.sumVO?.dayCount ?: 0}</b></big></font>${
                    fragment.resources.getString(
                        R.string.day
                    )
                }"
            )
            binding.root.setOnClickListener { onDeviceClick(item, this, it) }
        }

        override fun getItemCount(): Int = list.size
    }

    /**
     * One row per training day on the detail screen, each with a nested list of that day's
     * records.
     */
    private inner class DayAdapter(private val timeList: List<RecordsList?>, private val fragment: Fragment) :
        RecyclerView.Adapter<BindingViewHolder<*>>() {
        override fun onCreateViewHolder(p0: ViewGroup, p1: Int): BindingViewHolder<*> {
            val b = RecordItemDayBinding.inflate(LayoutInflater.from(p0.context), p0, false)
            return BindingViewHolder(b)
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            bindDay(holder, position)
        }

        fun bindDay(holder: BindingViewHolder<*>, position: Int) {
            val day = timeList[position]
            val binding = holder.binding as RecordItemDayBinding
            // Shows only the date part of trainDate.
            binding.time.text = TimeFormatter.toDateOnly(day?.trainDate)
            if (binding.rvContent.adapter == null) {
                binding.rvContent.adapter = InnerAdapter(day?.recordTrainList, fragment)
            }
            // Each bind ends with a new InnerAdapter on the nested list, which then receives this
            // day's records through setRecords.
            binding.rvContent.adapter = InnerAdapter(mutableListOf<TrainRecordDetailBean>(), fragment)
            (binding.rvContent.adapter as InnerAdapter).setRecords(day?.recordTrainList)
        }

        override fun getItemCount(): Int = timeList.size
    }

    /**
     * Lists individual training records; a null list shows no rows.
     */
    private inner class InnerAdapter(
        private var records: List<TrainRecordDetailBean?>?,
        private val fragment: Fragment
    ) : RecyclerView.Adapter<BindingViewHolder<*>>() {
        override fun onCreateViewHolder(parent: ViewGroup, vt: Int): BindingViewHolder<*> {
            val b = RecordItemDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(b)
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            bindRecord(holder, position)
        }

        override fun getItemCount(): Int = records?.size ?: 0

        /**
         * Replaces the list without calling any notify method.
         */
        fun setRecords(newRecords: List<TrainRecordDetailBean?>?) {
            records = newRecords
        }

        fun bindRecord(holder: BindingViewHolder<*>, position: Int) {
            var record: TrainRecordDetailBean? = null
            if (records != null) record = records!![position]
            val binding = holder.binding as RecordItemDetailBinding
            binding.name.text = record?.schemeName
            val time = record?.let { DateUtils.formatChineseDuration(it.duration.toLong()) }
            var description = "时长：" + time
            // The score appears only for records with biofeedback time, and a missing score shows
            // as 0.00.
            if ((record?.biofeedbackDuration ?: 0) > 0) {
                val score = record?.score ?: "0.00"
                description += "  分数：${score}"
            }
            // Abdominal participation 0 reads as normal and any other value as high; null leaves
            // it out.
            if ((record?.abdominalParticipate ?: null) != null) {
                val joint = if (record!!.abdominalParticipate == 0) "正常"
                else "高"
                description += "  腹部参与度：" + joint
            }
            binding.description.text = description
            binding.time.text = TimeFormatter.toTimeOnly(record?.trainTime)
            // The check marker is hidden for every record in this list; playback is offered only
            // for treatType 2 or 3.
            binding.check.visibility = View.GONE
            binding.playback.visibility =
                if (record != null && (record!!.treatType == 2 || record!!.treatType == 3)) View.VISIBLE
                else View.GONE
            binding.root.setOnClickListener { v ->
                onRecordClick(record, this, v)
            }
        }

        /**
         * Acts only for treatType 2 or 3. A photoAddress that is null, empty or an empty JSON
         * array means there is nothing to replay, so a notice dialog is shown; otherwise the
         * device's playback activity opens with the record id and the record itself. Other types
         * and null records do nothing.
         */
        fun onRecordClick(
            record: TrainRecordDetailBean?,
            recordDetailAdapter: TrainRecordViewModel.InnerAdapter,
            v: View
        ) {
            if (record != null) {
                if (record.treatType == 2 || record.treatType == 3) {
                    if (record.photoAddress == null || record.photoAddress == "" || record.photoAddress == "[]") {
                        // No dialog appears when the fragment has no fragment manager.
                        recordDetailAdapter.fragment.fragmentManager?.let {
                            ConfirmDialog.Companion.show(
                                null,
                                "",
                                "您的生物反馈训练时长过短，无法生成回放记录！",
                                true,
                                it,
                                rightBtnText = "知道了", onlyConfirmFlag = false
                            )
                        }
                    } else {
                        val fragment = recordDetailAdapter.fragment
                        val intent = Intent(
                            fragment.requireActivity(),
                            DeviceManager.getDevice(record.deviceId ?: 0).playbackActivity
                        )
                        intent.putExtra("id", record.id)
                        intent.putExtra("bean", record)
                        fragment.startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * Sets up the date screen. It hides the top summary row until bindSummary decides, and
     * observes the record and summary data with the fragment's view lifecycle, so the observers
     * stop when the view is destroyed.
     */
    override fun bindDate(fragment: RecordDateFragment) {
        fragment.binding.title.setText(fragment.getString(R.string.train_record))
        val emptyTextView =
            fragment.binding.dataEmpty.getRoot().findViewById<TextView>(R.id.text)
        emptyTextView.setText("暂无记录，快去训练吧！")
        fragment.binding.top.visibility = View.GONE
        lazyState.observe(fragment.viewLifecycleOwner, { data -> bindDayRecords(fragment, this, data) })
        summaryLive.observe(fragment.viewLifecycleOwner, { data -> bindSummary(this, fragment, data) })
        emptyTextView.setText("暂无记录，快去训练吧！")
        super.bindDate(fragment)
    }

    /**
     * The date screen shows only the first day's records; a null or empty list shows the empty
     * view and an adapter with no rows.
     */
    private fun bindDayRecords(
        fragment: RecordDateFragment,
        viewModel: TrainRecordViewModel,
        list: List<RecordsList?>?
    ) {
        fragment.binding.dataEmpty.getRoot().visibility =
            if (list.isNullOrEmpty()) View.VISIBLE else View.GONE;
        if (!list.isNullOrEmpty()) {
            fragment.binding.rvContent.adapter =
                viewModel.InnerAdapter(list[0]?.recordTrainList, fragment)
        } else {
            fragment.binding.rvContent.adapter =
                viewModel.InnerAdapter(null, fragment)
        }
    }

    /**
     * Fills the summary cards from sumVO according to the device type. Types 2..9 use the
     * treatment layout, and within that type 6 hides the top row and rearranges the three cards.
     * All other types use the training layout with today's duration.
     */
    private fun bindSummary(
        viewModel: TrainRecordViewModel,
        fragment: RecordDateFragment,
        summary: sumVO?
    ) {

        // Device types 2..9 show the treatment summary; type 6 hides the top row
        if (viewModel.device?.deviceType() in 2..9){
            fragment.binding.top.visibility = View.VISIBLE
            fragment.binding.topLeftText.text = "累计治疗"
            fragment.binding.firstText.text = "电刺激"
            fragment.binding.secondText.text = "生物反馈"
            fragment.binding.thirdText.text = "完成次数"
            fragment.binding.topRightText.text = "累计天数"
            fragment.binding.topLeftValue.text = Html.fromHtml(
                TimeFormatter.formatDurationHtml(
                    summary?.sumDuration ?: 0, fragment.requireContext()
                ))
            fragment.binding.topLeftUnit.text = ""
            fragment.binding.firstValue.text = Html.fromHtml(
                TimeFormatter.formatDurationHtml(
                    summary?.sumElectricDuration ?: 0, fragment.requireContext()
                ))
            fragment.binding.firstUnit.text = ""
            fragment.binding.secondValue.text = Html.fromHtml(
                TimeFormatter.formatDurationHtml(
                    summary?.sumBiofeedbackDuration ?: 0, fragment.requireContext()
                ))
            fragment.binding.secondUnit.text = ""
            fragment.binding.thirdValue.text = Html.fromHtml(
                "<font color= \"#EC5F60\"><big><b>" +
                        "${summary?.timesCount ?: 0}" +
                        "</b></big></font>"+ fragment.resources.getString(R.string.limb_count))
            fragment.binding.thirdUnit.text = ""
            fragment.binding.topRightValue.text = Html.fromHtml(
                "<font color= \"#EC5F60\"><big><b>" +
                        (summary?.dayCount ?: 0) +
                        "</b></big></font>" + fragment.resources.getString(R.string.day))
            fragment.binding.topRightUnit.text = ""
            if (viewModel.device?.deviceType() == 6){
                fragment.binding.top.visibility = View.GONE
                fragment.binding.firstText.text = "累计治疗"
                fragment.binding.secondText.text = "累计天数"
                fragment.binding.thirdText.text = "完成次数"
                fragment.binding.firstValue.text = Html.fromHtml(
                    TimeFormatter.formatDurationHtml(
                        summary?.sumDuration ?: 0, fragment.requireContext()
                    ))
                fragment.binding.firstUnit.text = ""
                fragment.binding.secondValue.text =Html.fromHtml(
                    "<font color= \"#EC5F60\"><big><b>" +
                            "${summary?.dayCount ?: 0}" +
                            "</b></big></font>"+ fragment.resources.getString(R.string.day))
                fragment.binding.secondUnit.text = ""
                fragment.binding.thirdValue.text = Html.fromHtml(
                    "<font color= \"#EC5F60\"><big><b>" +
                            "${summary?.timesCount ?: 0}" +
                            "</b></big></font>" + fragment.resources.getString(R.string.limb_count))
                fragment.binding.thirdUnit.text = ""
            }else{
                fragment.binding.top.visibility = View.VISIBLE
            }
        } else {
            fragment.binding.top.visibility = View.GONE
            fragment.binding.firstText.text = "累计训练"
            fragment.binding.secondText.text = "今日训练"
            fragment.binding.thirdText.text = "训练天数"
            fragment.binding.firstValue.text = Html.fromHtml(
                TimeFormatter.formatDurationHtml(
                    summary?.sumDuration ?: 0, fragment.requireContext()
                ))
            fragment.binding.firstUnit.text = ""
            fragment.binding.secondValue.text = Html.fromHtml(
                TimeFormatter.formatDurationHtml(
                    summary?.todayDuration ?: 0, fragment.requireContext()
                ))
            fragment.binding.secondUnit.text = ""
            fragment.binding.thirdValue.text = Html.fromHtml(
                "<font color= \"#EC5F60\"><big><b>" +
                        "${summary?.dayCount ?: 0}" +
                        "</b></big></font>" + fragment.resources.getString(R.string.day))
            fragment.binding.thirdUnit.text =  ""
        }

    }

    /**
     * Observes the paged day list and shows it through DayAdapter.
     */
    override fun bindDetail(fragment: DetailFragment) {
        val emptyTextView =
            fragment.binding.dataEmpty.getRoot().findViewById<TextView>(R.id.text)
        emptyTextView.setText("暂无记录，快去训练吧！")
        lazyState.observe(fragment.viewLifecycleOwner, { data -> bindDetailRecords(fragment, this, data) })
        super.bindDetail(fragment)
        super.bindDetail(fragment)
    }

    private fun bindDetailRecords(
        fragment: DetailFragment, viewModel: TrainRecordViewModel,
        it: List<RecordsList?>?
    ) {
        fragment.binding.dataEmpty.getRoot().visibility =
            if (!it.isNullOrEmpty()) View.GONE else View.VISIBLE;
        // The scroll position is saved before the adapter is replaced and restored afterwards, so
        // appending a page does not jump back to the top.
        val scrollState = fragment.binding.layout.layoutManager?.onSaveInstanceState()
        fragment.binding.layout.adapter = DayAdapter(it.orEmpty(), fragment)
        scrollState?.let { s -> fragment.binding.layout.layoutManager?.onRestoreInstanceState(s) }
    }

    /**
     * Observes the per-device summaries that onRefresh posts.
     */
    override fun bindDevices(fragment: DevicesFragment) {
        fragment.binding.title.setText(fragment.getString( R.string.train_record))
        recordsLive.observe(
            fragment.viewLifecycleOwner,
            { data -> bindDeviceSummaries(fragment, this, data) }
        )
    }

    /**
     * Rows follow DeviceManager's device order. Summaries whose deviceId matches no device are
     * dropped, and several summaries for one device each give a row. A null list leaves the screen
     * unchanged.
     */
    private fun bindDeviceSummaries(
        fragment: DevicesFragment,
        viewModel: TrainRecordViewModel,
        list: List<summarys>?
    ) {
        if (list == null) return
        val bindList = DeviceManager.getDevices().flatMap { device ->
            list.filter {
                // deviceId is a string, so the device id is compared through toString.
                it.deviceId == device.id.toString()
            }.map {
                DeviceSummaryRecord(device, it)
            }
        }
        // The card and the empty view swap visibility depending on whether any row matched.
        if (!bindList.isNullOrEmpty()) {
            fragment.binding.dataEmpty.getRoot().visibility = View.GONE
            fragment.binding.card.visibility = View.VISIBLE
        } else {
            fragment.binding.dataEmpty.getRoot().visibility = View.VISIBLE
            fragment.binding.card.visibility = View.GONE
        }
        fragment.binding.layout.adapter = DeviceAdapter(bindList, fragment)
    }

    /**
     * Posts the summary for the current device; a success without data posts nothing, so the
     * previous summary stays on screen.
     */
    override fun getSummary(type: Int?, date: String?) {
        launchTryCatchFinally {
            val response = RetrofitProvider.getService().getTrainSummary(
                type,
                date,
                deviceId
            )
            when (response.code) {
                "00000" -> {
                    val respData = response.data ?: return@launchTryCatchFinally
                    // postValue hands the value to the main thread, where the observers in
                    // bindDate run.
                    summaryLive.postValue(respData)
                }
                "A0301" ->{
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(response.message.toString())
                }
                "404" -> {
                    ToastUtils.showToast( "服务器更新中，请稍后再试！${response.message}")
                }
                else -> {
                    ToastUtils.showToast(response.message)
                }
            }
        }
    }

    /**
     * Loads one page of day records for the current device. Without a date filter the new page is
     * appended to what lazyState holds; with a date it replaces it. pageNumber takes the server's
     * page count.
     */
    override fun getAllRecord(current: String?, size: String?, date: String?, type: Int?) {
        launchTryCatchFinally {
            val response = RetrofitProvider.getService().getAllTrainRecord(
                current, size, date, type, deviceId
            )
            when (response.code) {
                "00000" -> {
                    val respData = response.data
                    if (respData != null) {
                        pageNumber = respData.pages
                    }
                    if (respData?.records != null) {
                        val currentData = lazyState.value
                        // Example: with 2 days already loaded and 3 returned, an unfiltered load
                        // posts 5 days and a dated load posts 3.
                        if (date.isNullOrEmpty() && currentData != null) {
                            lazyState.postValue(currentData + respData.records!!)
                        } else {
                            lazyState.postValue(respData.records!!)
                        }
                    } else lazyState.postValue(emptyList())
                }
                "A0301" ->{
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(response.message.toString())
                }
                "404" -> {
                    ToastUtils.showToast("服务器更新中，请稍后再试！${response.message}")
                }
                else -> {
                    ToastUtils.showToast( response.message)
                }
            }
        }
    }

    /**
     * Posts the server's schedule for the current device to dateLive, including a null payload.
     */
    override fun getDays(type: Int?) {
        launchTryCatchFinally {
            val response = RetrofitProvider.getService().getTrainSchedule(
                type,
                deviceId
            )
            when (response.code) {
                "00000" -> {
                    dateLive.postValue(response.data)
                }
                "A0301" ->{
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(response.message.toString())
                }
                "404" -> {
                    ToastUtils.showToast("服务器更新中，请稍后再试！${response.message}")
                }
                else -> {
                    ToastUtils.showToast( response.message)
                }
            }
        }
    }

    /**
     * Loads per-device summaries for the devices screen.
     */
    override fun onRefresh() {
        launchTryCatchFinally {
            val response = RetrofitProvider.getService().getDeviceSummary()
            when (response.code) {
                "00000" -> {
                    val respData = response.data
                    for (device in respData.orEmpty()) {
                        // Copies the training totals into sumVO, the field that DeviceAdapter
                        // reads.
                        device.sumVO = device.sumTrainVO
                    }
                    // Observed in bindDevices, which rebuilds the device list from these
                    // summaries.
                    recordsLive.postValue(respData)
                }
                "A0301" ->{
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(response.message.toString())
                }
                "404" -> {
                    ToastUtils.showToast( "服务器更新中，请稍后再试！${response.message}")
                }
                else -> {
                    ToastUtils.showToast(response.message)
                }
            }
        }
    }
}
