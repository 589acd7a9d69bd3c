/*
 * Runs one timed training stage. A Timer fires SamplingTask every tickLimit milliseconds. Each
 * tick reads the stage's channel values from the view model, smooths them into the shared
 * LearnSession lists, rescales the first channel into historyList and asks for a redraw. The
 * redraw paints the curve on the WaveformChart bitmap, moves the indicator GIF to the newest
 * sample, and tests the newest line segment against the target GIFs and against chart pixels of
 * the primary colour. All state lives in the LearnSession singleton held as controller, so the
 * companion handlers, the layout listener and the timer task read and write the same stage, lists
 * and flags. The chart exists only after the image view's first layout; runState START starts the
 * timer; sampling skips ticks while controller.isVisible is false. At the end of a round the task
 * sets isStarted and posts CONTINUE, NEXT or RESTART, which the navigation handler passes to
 * ControlActivity.
 */
package com.hb.aldalin.main.deviceControl.control

import com.gyf.immersionbar.ImmersionBar
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AbsoluteLayout
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.ViewModelProvider
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.R
import com.hb.aldalin.bean.BleBean
import com.hb.aldalin.common.MyApp
import com.hb.aldalin.databinding.ControlFragmentGridsBinding
import com.hb.aldalin.main.deviceControl.devices.HB100Device
import com.hb.aldalin.main.home.HomeViewModel2
import com.hb.aldalin.main.project.Resources
import com.hb.aldalin.main.project.StageType
import com.aldalin.util.FragmentDelegates
import com.aldalin.util.NumberUtils
import com.aldalin.util.ToastUtils
import com.hb.aldalin.widget.ConfirmDialog3
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView
import com.hb.aldalin.main.deviceControl.control.SoundEffects

/**
 * Open so that subclasses can override renderBackground, pressureSamples and createGifViews to
 * draw more or to add channels.
 */
open class GridFragment : BaseFragment() {

    companion object {

        /**
         * Runs on every layout change of the chart image view, so the WaveformChart is rebuilt
         * from the view's current pixel size each time. A stage whose time is 0 is skipped at once
         * by posting NEXT. Otherwise a chart is built only when stage, gridTime and threshold are
         * all non-null. abs() lets a negative gridTime still give a positive time span.
         */
        private fun onContextLayoutChanged(
            instance: GridFragment,
            v: View,
            left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            val session = instance.controller
            if (session.stage!!.time == 0) {
                // 当前练习时间为0秒
                instance.controller.stateLiveData.value = StageViewModel.ControlAction.NEXT
            } else {
                val session = instance.controller
                val stage = session.stage
                val gridTime = instance.controller.stage?.gridTime
                val threshold = instance.controller.stage?.threshold
                instance.controller.startListener = if (stage != null && gridTime != null && threshold != null){
                    WaveformChart(
                        instance.binding3.context.width,
                        instance.binding3.context.height,
                        abs(gridTime),
                        threshold,
                        instance.controller.tickLimit
                    )
                }else{
                    null
                }
                if (instance.controller.startListener != null) {
                    // The background is drawn only when the stage has a backgroundType and the
                    // chart has a bitmap. Otherwise background stays null, and
                    // setImageBitmap(null) clears the view.
                    val background = instance.controller.stage?.backgroundType?.let { type ->
                        instance.controller.startListener?.bitmap?.let {
                            instance.controller.startListener!!.render(
                                0, 10, type, false, it
                            )
                        }
                    }
                    instance.binding3.context.setImageBitmap(background)
                    // Redraws the curve and targets on the new chart at once instead of waiting
                    // for the next tick. This does nothing once the stage has ended.
                    instance.scheduleLayoutUpdate()
                }
            }
        }

        /**
         * Any state other than PAUSE restarts sampling. startTimer cancels the previous Timer
         * first, so repeated START values never leave two timers running on controller.timer.
         */
        private fun onPlayStateChanged(instance: GridFragment, it: StageViewModel.RunState?) {
            if (it == StageViewModel.RunState.PAUSE) {
                instance.controller.timer?.cancel()
            } else {
                instance.startTimer(instance.controller.tickLimit)
            }
        }

        /**
         * Sampling is gated on controller.isVisible. Any SETOUTPUT message opens the gate. Other
         * message types open it only when the session device has the same deviceType() as
         * HB100Device. Nothing here ever sets it back to false.
         */
        private fun onBleMessage(instance: GridFragment, it: BleBean) {
            if (it.type != "SETOUTPUT") {
                val session = instance.controller
                if (session.device != null && session.device!!.deviceType() == HB100Device().deviceType()) {
                    instance.controller.isVisible = true
                }
            } else {
                instance.controller.isVisible = true
            }
        }

        /**
         * A true value means a resume was requested. The device start commands are re-sent and
         * runState is set to START, which starts a fresh timer through onPlayStateChanged. running
         * is then set back to false so the request is used up; that write calls this handler again
         * with false, which does nothing.
         */
        private fun onPauseChanged(instance: GridFragment, it: Boolean) {
            if (it == true) {
                // 若当前处于暂停状态，
                // 需要再启动一下
                instance.sendStartCommands()
                instance.rxViewModel?.runState?.value = StageViewModel.RunState.START
            }
            if (it == true) instance.rxViewModel?.running?.value = false
        }

        /**
         * Handles the stage outcome. Each branch casts the host activity to ControlActivity, which
         * throws for any other activity type.
         */
        private fun onNavigationCommand(instance: GridFragment, it: StageViewModel.ControlAction?) {
            if (it == StageViewModel.ControlAction.NEXT) {
                // 当前阶段完成
                if ((instance.controller.stage?.gridTime ?: 0) > 0) {
                    // Data is saved only for stages with a positive gridTime. The repository
                    // receives copies of the normalized history and of the smoothed values of
                    // channels 1 and 2; an absent channel gives an empty list, and -1 is passed
                    // when stageId is null.
                    val stageId = instance.controller.stage?.stageId ?: -1
                    instance.rxViewModel?.repository?.addChartData(stageId, instance.controller.historyList.toList())
                    instance.rxViewModel?.repository?.addStageRecord(instance.controller.valueMap[1]?.toMutableList() ?: mutableListOf())
                    instance.rxViewModel?.repository?.addStageRecord(instance.controller.valueMap[2]?.toMutableList() ?: mutableListOf(), 2)
                }
                (instance.activity as ControlActivity).advanceToNextStage()
                LearnSession.reset()
            } else if (it == StageViewModel.ControlAction.RESTART) {
                // 重复当前阶段
                (instance.activity as ControlActivity).refreshStageUi(false)
                LearnSession.reset()
            } else if (it == StageViewModel.ControlAction.CONTINUE) {
                (instance.activity as ControlActivity).applyStageTime(instance.controller.tickCount)
                LearnSession.reset()
            }
        }

        /**
         * Speaks a non-empty tip, then clears progressData. LiveData hands its latest value to
         * each new observer, so a tip left in place would be replayed when the view is recreated.
         * The null write re-enters this handler and is ignored by the empty check.
         */
        private fun onTipChanged(instance: GridFragment, it: Resources?) {
            if (!it?.value.isNullOrEmpty()) {
                instance.context?.let { ctx -> SoundEffects.speak(it?.value, ctx) }
                instance.controller.progressData.value = null
            }
        }
    }

    /**
     * Binding delegate for control_fragment_grids; binding3 and binding expose the same object to
     * subclasses.
     */
    private val style = FragmentDelegates.createViewBinding(this, ControlFragmentGridsBinding::class.java)
    protected val binding3: ControlFragmentGridsBinding by style
    protected val binding get() = binding3
    /**
     * Resolved once, on first use. If the fragment has no activity at that moment, lazy caches
     * null and every later access also yields null. The StageViewModel is activity-scoped, so the
     * host activity shares the same instance.
     */
    private val rxViewModel by lazy {
        val vmOwner = activity ?: return@lazy null
        ViewModelProvider(vmOwner).get(StageViewModel::class.java)
    }
    protected val viewModel
        get() = rxViewModel
    // 当前流程信息
    protected var controller = LearnSession.getInstance()
        private set
    /**
     * Leak threshold. Each single-channel sample below it adds one to controller.progress, except
     * in FEEDBACK and FEEDBACKPLAY stages. More than 50 such samples pause the stage with an
     * alert. onViewCreated may set it to 0 and then passes it through correctPressureForStage.
     */
    private var pressure: Double = 50.0
    /**
     * Makes the abdominal-force warning fire at most once for the life of this fragment.
     */
    private var abdominalWarned = false
    /**
     * Milliseconds of sampling counted so far. It caps the biofeedbackDuration added by this stage
     * at stage.time seconds.
     */
    private var elapsed = 0
    /**
     * Only PRESSURE2 and PRESSURESCORE2 stages pass values through NumberUtils.toFloorProduct;
     * other types return the value unchanged. Needs a non-null stage.
     */
    private fun correctPressureForStage(value: Double): Double {
        return if (controller.stage!!.type == StageType.PRESSURESCORE2 || controller.stage!!.type == StageType.PRESSURE2) {
            NumberUtils.toFloorProduct(value)
        } else {
            value
        }
    }

    /**
     * Appends one reading for a channel to the session's two parallel lists. From the second
     * reading on, the raw value is averaged with the last stored value. pressureMap gets the exact
     * mean and valueMap gets the mean rounded through the device's decimal pattern. Because that
     * last value was itself an average, each new sample carries half the weight of everything
     * before it. Example: last stored 10.0 and raw 12.0 give 11.0 in both lists.
     */
    private fun addDataPoint(channel: Int, raw: Double) {
        var smoothed = raw
        if (controller.valueMap.containsKey(channel)) {
            val current = controller.valueMap[channel]?.get(
                controller.valueMap[channel]?.size?.minus(1) ?: 0
            ) ?: smoothed
            smoothed = DecimalFormat(controller.device!!.decimalPattern(), DecimalFormatSymbols(Locale.US)).let { formatter ->
                val avg = (smoothed + current) / 2.0
                controller.pressureMap[channel]?.add(avg)
                formatter.format(avg).toDouble()
            }
            controller.valueMap[channel]?.add(smoothed)
        } else {
            // The first reading of a channel creates both lists with the raw, unsmoothed value.
            // CopyOnWriteArrayList keeps iteration over a list undisturbed by later adds.
            controller.valueMap[channel] = CopyOnWriteArrayList()
            controller.valueMap[channel]?.add(smoothed)
            controller.pressureMap[channel] = CopyOnWriteArrayList()
            controller.pressureMap[channel]?.add(smoothed)
        }
        // The result statistics receive the rounded value, not the exact mean.
        updateResult(controller.stage!!.isFlow, smoothed, channel)
    }

    // 更新点位GIF位置并检测是否被曲线命中
    fun layoutTrainGifs() {
        // 遍历每个气压列表
        pressureSamples().forEach { (channel, values) ->
            for (idx in 0 until controller.extraList.size) {
                // For each channel series, only target views whose tag matches the channel are
                // handled. By default the axis is startListener and the data comes from
                // stage.point.
                val point = controller.stage!!.point[0]
                var axis = controller.startListener
                if (controller.extraList[idx].tag != channel.toString()) {
                    continue
                }
                // Views tagged 2 use stopListener as their axis and point2 as their data. Their
                // point2 index is idx minus point.size, so they must come after all channel-1
                // views in extraList.
                val info = if (controller.extraList[idx].tag == 2.toString()) {
                    axis = controller.stopListener
                    controller.stage!!.point2[idx - controller.stage!!.point.size]
                } else {
                    controller.stage!!.point[idx]
                }
                val gif = controller.extraList[idx]
                // Hidden targets are skipped, so a target that was hit is scored only once.
                if (gif.visibility != View.VISIBLE || idx >= controller.extraList.size) {
                    continue
                }
                // The target's side length in pixels comes from the point's radius on the value
                // axis, or 62 with no axis. The view is re-laid-out only when it still sits at an
                // origin coordinate or its size changed, and it is centred on (posX, posY) mapped
                // to pixels. createGifViews makes views 10x10 at (0,0), so the first pass always
                // positions them.
                val gifSize = axis?.valueToHeight(info.radius)?.toInt() ?: 62
                if (gif.x == 0f || gif.y == 0f || gif.width != gifSize || gif.height != gifSize) {
                    val centerX = axis?.indexToX(info.posX.toDouble())?.toInt() ?: (gifSize / 2)
                    val centerY = axis?.valueToY(info.posY)?.toInt() ?: (gifSize / 2)
                    val offsetX = centerX - gifSize / 2
                    val offsetY = centerY - gifSize / 2
                    gif.layoutParams = AbsoluteLayout.LayoutParams(gifSize, gifSize, offsetX, offsetY)
                    gif.requestLayout()
                }
                // The hit test needs two samples, because the last two values form a pixel
                // segment. x is the sample index as a fraction of the stage's tick count, time *
                // (1000 / tickLimit), where 1000 / tickLimit is integer division. Time 30 s with
                // tickLimit 100 gives 300 ticks, so index 150 maps to indexToX(0.5). A tickLimit
                // of 300 gives 3 ticks per second, not 3.33.
                if (values.size > 1) {
                    val currentY = values[values.size - 1]
                    val previousY = values[values.size - 2]
                    val currentPoint = axis!!.indexToX((values.size - 1) * 1.0 / (controller.stage!!.time * (1000 / controller.tickLimit)))
                    val currentCoord = axis.valueToY(currentY)
                    val previousPoint = axis.indexToX((values.size - 2) * 1.0 / (controller.stage!!.time * (1000 / controller.tickLimit)))
                    val previousCoord = axis.valueToY(previousY)
                    val deltaX = previousPoint - currentPoint
                    // Two samples at the same x give no usable slope, so this target is skipped
                    // for this tick.
                    if (deltaX == 0.0) continue

                    // The line is y = slope * x + intercept through both points. -0.0 compares
                    // equal to 0.0, so the assignment only swaps a negative zero for a positive
                    // one.
                    val slope = (previousCoord - currentCoord) / deltaX
                    var adjustedSlope = slope
                    if (adjustedSlope == -0.0) adjustedSlope = 0.0
                    val intercept = currentCoord - adjustedSlope * currentPoint

                    val isTouching: Boolean
                    // First case, a flat segment. It touches when its y lies inside the target's
                    // vertical span widened by 2 px and either end's x lies inside the horizontal
                    // span widened by 2 px.
                    if (adjustedSlope == 0.0 &&
                        (intercept >= gif.y - 2f && intercept <= gif.y + gif.height + 2f) &&
                        ((currentPoint >= gif.x - 2f && currentPoint <= gif.x + gif.width + 2f) ||
                                previousPoint >= gif.x - 2f && previousPoint <= gif.x + gif.width + 2f)
                    ) {
                        isTouching = true
                    } else {
                        // Second case: either endpoint lies inside the target box widened by 3 px
                        // on every side.
                        val endpointNear = (currentCoord >= gif.y - 3f && currentCoord <= gif.y + gif.height + 3f &&
                                currentPoint >= gif.x - 3f && currentPoint <= gif.x + gif.width + 3f) ||
                                (previousCoord >= gif.y - 3f && previousCoord <= gif.y + gif.height + 3f &&
                                        previousPoint >= gif.x - 3f && previousPoint <= gif.x + gif.width + 3f)
                        if (endpointNear) {
                            isTouching = true
                        } else {
                            // Third case, crossing an edge. xAtLeft and xAtRight hold the line's y
                            // at the target's left and right x. yAtTop and yAtBottom hold the
                            // line's x at its top and bottom y. With a zero slope the last two
                            // divide by zero and give infinity or NaN, so their comparisons fail
                            // and only the left and right tests can match.
                            val xAtLeft = gif.x * adjustedSlope + intercept
                            val xAtRight = (gif.x + gif.width) * adjustedSlope + intercept
                            val yAtTop = (gif.y - intercept) / adjustedSlope
                            val yAtBottom = (gif.y + gif.height - intercept) / adjustedSlope

                            // The segment's bounding box, padded by 3 px. A crossing counts only
                            // when it lies on the segment itself, not on its extension.
                            val lineMaxY = maxOf(currentCoord + 3.0, previousCoord + 3.0)
                            val lineMinY = minOf(currentCoord - 3.0, previousCoord - 3.0)
                            val lineMaxX = maxOf(currentPoint + 3.0, previousPoint + 3.0)
                            val lineMinX = minOf(currentPoint - 3.0, previousPoint - 3.0)

                            if ((xAtLeft >= gif.y - 3f && xAtLeft <= gif.y + gif.height + 3f &&
                                        xAtLeft <= lineMaxY && xAtLeft >= lineMinY &&
                                        gif.x <= lineMaxX && gif.x >= lineMinX) ||
                                (xAtRight >= gif.y - 3f && xAtRight <= gif.y + gif.height + 3f &&
                                        xAtRight <= lineMaxY && xAtRight >= lineMinY &&
                                        gif.x <= lineMaxX && gif.x >= lineMinX) ||
                                (yAtTop >= gif.x - 3f && yAtTop <= gif.x + gif.width + 3f &&
                                        yAtTop <= lineMaxX && yAtTop >= lineMinX &&
                                        gif.y <= lineMaxY && gif.y >= lineMinY) ||
                                (yAtBottom >= gif.x - 3f && yAtBottom <= gif.x + gif.width + 3f &&
                                        yAtBottom <= lineMaxX && yAtBottom >= lineMinX &&
                                        gif.y <= lineMaxY && gif.y >= lineMinY)
                            ) {
                                isTouching = true
                            } else {
                                isTouching = false
                            }
                        }
                    }

                    // A hit plays the effect, adds the point's pointValue to the score (a null
                    // score stays null) and hides the target.
                    if (isTouching) {
                        SoundEffects.playEffect(requireContext())
                        viewModel?.repository?.scoreLiveData?.value = viewModel?.repository?.scoreLiveData?.let { it1 ->
                            viewModel?.repository?.scoreLiveData?.value
                                ?.plus(info.pointValue)
                        }
                        gif.visibility = View.GONE
                    }
                }
            }
        }
    }

    // 重绘内容
    open fun renderBackground() {
        // Draws the smoothed history curve onto the chart bitmap, then the marker for the current
        // image resource if SamplingTask has set one, and shows the result.
        var chart = controller.startListener?.bitmap
        // controller.bitmap is seeded with the bare chart bitmap only when it is empty; the drawn
        // chart overwrites it below.
        if (controller.bitmap == null) {
            controller.bitmap = controller.startListener?.bitmap
        }
        // The chart receives a snapshot of the normalized 0..1 history. With no chart, chart stays
        // null and the view is cleared.
        chart = chart?.let { controller.startListener?.drawSmoothCurve(controller.historyList.toList(), it) }
        if (chart != null && controller.resources != null) {
            controller.startListener?.drawMarker(
                chart,
                resources.getDrawable(controller.resources!!.imageId).toBitmap()
                , controller.resources!!.text,
                controller.resources!!.showOffsetX
            )
        }
        controller.bitmap = chart
        binding3.context.setImageBitmap(chart)
    }

    /**
     * Runs only while isStarted is false, that is, before the stage's time has run out. The work
     * is posted to the UI thread and dropped if the fragment has no activity.
     */
    fun scheduleLayoutUpdate() {
        if (!controller.isStarted) {
            activity?.runOnUiThread { refreshLayout(this) }
        }
    }

    /**
     * Redraws in order: background and curve first, then target positions and the hit tests, then
     * the moving indicator at the newest sample. Any exception in these steps is caught and
     * dropped.
     */
    private fun refreshLayout(instance: GridFragment) {
        try{
            instance.renderBackground()
            instance.layoutTrainGifs()
            instance.detectTargetHit()
            var targetCenterY: Number?
            val gifHeight = (instance.controller.startListener?.valueToHeight(0.075)?.toInt()?: 30)
            // The indicator keeps a 35:30 width-to-height ratio: a height of 30 px gives 35 px and
            // 60 gives 70. Its size is reset only when the height has changed.
            val gifWidth = (gifHeight * 1.0 / 30 * 35).toInt()
            if (instance.binding3.gif.height != gifHeight) {
                instance.binding3.gif.maxHeight = gifHeight
                instance.binding3.gif.minimumHeight = gifHeight
                instance.binding3.gif.layoutParams = AbsoluteLayout.LayoutParams(gifWidth, gifHeight, 0, 0)
            }
            // Centres the indicator horizontally on the newest sample's x, which is timeToX of the
            // history length.
            val targetCenterX = (instance.controller.startListener?.timeToX(instance.controller.historyList.size.toDouble())?.toInt() ?: gifWidth) - gifWidth / 2
            // With no samples the indicator's top sits on the zero line. Otherwise it is raised by
            // two thirds of its height. A 30 px indicator at a sample y of 200 is placed at 180,
            // so its lower third hangs below the curve.
            targetCenterY = if (instance.controller.historyList.size < 1) {
                instance.controller.startListener?.valueToY(0.0)?.toInt() ?: 0
            } else {
                (instance.controller.startListener?.valueToY(instance.controller.historyList[instance.controller.historyList.size - 1])?.toInt() ?: gifHeight) - gifHeight * 1.0 / 3 * 2
            }
            // Shown only for PRESSURESCORE, FEEDBACKPLAY and PRESSURESCORE2 stages; once visible
            // it is not changed here.
            if (instance.binding3.gif.visibility != View.VISIBLE) {
                instance.binding3.gif.visibility = if (instance.controller.stage?.type == StageType.PRESSURESCORE || instance.controller.stage?.type == StageType.FEEDBACKPLAY || instance.controller.stage?.type == StageType.PRESSURESCORE2) View.VISIBLE else View.GONE
            }
            instance.binding3.gif.x = targetCenterX.toFloat()
            instance.binding3.gif.y = targetCenterY.toFloat()
        }catch (e:Exception){

        }
    }

    // 检查是否达标
    fun detectTargetHit() {
        // Runs only when the stage's thresholdType has 6 at position 1; a missing thresholdType
        // counts as 1 and returns. It steps along the curve's last segment and ends the stage
        // early when a step lands on a pixel of exactly the chart's primaryColor.
        if ((controller.stage?.thresholdType?.get(1) ?: 1) != 6) {
            return
        }
        val firstSeries = ArrayList(controller.historyList)
        // A single sample has no segment to walk.
        if (firstSeries.size == 1) return
        val lastX = controller.startListener!!.indexToX(
            ((firstSeries.size - 1) * 1.0 / (controller.stage!!.time * (1000 / controller.tickLimit)))
        )
        val lastY = controller.startListener!!.valueToY(firstSeries[firstSeries.size - 1])
        val prevX = controller.startListener!!.indexToX(
            ((firstSeries.size - 2) * 1.0 / (controller.stage!!.time * (1000 / controller.tickLimit)))
        )
        val prevY = controller.startListener!!.valueToY(firstSeries[firstSeries.size - 2])
        // Walks ten equal steps from the previous point to the last one, and the tenth lands on
        // the last point. Previous (100, 200) and last (120, 180) give steps of (2, -2), with
        // samples at (102, 198) through (120, 180).
        val stepX = (lastX - prevX) * 1.0 / 10
        val stepY = (lastY - prevY) * 1.0 / 10
        var inc = 1
        while (true) {
            val sampleX = prevX + inc * stepX
            val sampleY = prevY + inc * stepY
            val baseColor = controller.startListener!!.primaryColor
            val actualColor = controller.startListener!!.bitmap!!.getPixel(sampleX.toInt(), sampleY.toInt())
            // Alpha, red, green and blue must all match the base colour, so only an exact ARGB
            // match counts.
            if ((baseColor shr 16 and 0xFF) == (actualColor shr 16 and 0xFF) &&
                (baseColor shr 8 and 0xFF) == (actualColor shr 8 and 0xFF) &&
                (baseColor and 0xFF) == (actualColor and 0xFF) &&
                (baseColor shr 24 and 0xFF) == (actualColor shr 24 and 0xFF)
            ) {
                // The first matching sample ends the search. The stage moves on only if
                // insertElectricStage() returns true; the timer is then stopped before NEXT is
                // posted.
                if (controller.insertElectricStage()) {
                    timer?.cancel()
                    controller.stateLiveData.value = StageViewModel.ControlAction.NEXT
                }
                return
            }
            if (inc == 10) return
            inc += 1
        }
    }

    // 获取气囊气压数据
    open fun pressureSamples(): Map<Int, List<Double>> {
        // By default, channel 1 maps to a snapshot of the normalized history. Subclasses can
        // return more channels for layoutTrainGifs to test.
        return mapOf(1 to ArrayList(controller.historyList))
    }

    // 发送指令点火
    fun sendStartCommands() {
        // Needs controller.device to be set, since the !! throws otherwise. Sends feedback value 0
        // four times through a new FeedbackViewModel, then makes the start call with argument 3.
        val device = controller.device
        val rxViewModel = FeedbackViewModel()
        repeat(4) { rxViewModel.sendFeedback(device!!, 0) }
        DeviceControlViewModel.start(device!!, 3)
    }

    /**
     * Rebuilds historyList from pressureMap[channel], scaling each value into 0..1 with the
     * repository result's min and max and clamping values outside that range. Without a result,
     * min is 0.0 and max is 1.0. When min equals max, every value becomes 0. The whole list is
     * recomputed on each call, so a new min or max rescales earlier points too. Example: min 2 and
     * max 10 turn 6 into 0.5, and 12 into 1.25, which is clamped to 1.0.
     */
    fun normalizeSeries(channel: Int) {
        val min = if (viewModel != null && viewModel?.repository?.result != null) viewModel?.repository?.result?.getMin(channel) else 0.0
        val max = if (viewModel?.repository?.result != null) viewModel?.repository?.result?.getMax(channel) else 1.0
        controller.historyList.clear()
        for (value in controller.pressureMap[channel] ?: emptyList()) {
            var adjusted = if (max == min) 0.0 else (value - min!!) / (max!! - min)
            if (adjusted > 1) adjusted = 1.0
            if (adjusted < 0) adjusted = 0.0
            controller.historyList.add(adjusted)
        }
    }

    /**
     * Converts a 0..1 fraction to the progress bar's 0..100 scale, so 0.42 gives 42. Works only
     * before the stage ends; exceptions from the bar are ignored.
     */
    fun setProgress(value: Double) {
        if (!controller.isStarted) {
            try {
                binding3.process.setProgress((value * 100).toInt())
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Places the channel's latest rounded value within the result's min..max range and shows it.
     * Nothing happens when either bound is missing.
     */
    private fun updateProgress(channel: Int) {
        val min = viewModel?.repository?.result?.getMin(channel)
        val max = viewModel?.repository?.result?.getMax(channel)
        val value = controller.valueMap[channel]?.lastOrNull() ?: 0.0
        if (max != null && min != null) {
            setProgress((value - min) / (max - min))
        }
    }

    /**
     * Feeds one sample to the shared result object and republishes it through resultLiveData.
     * Setting the same object again still notifies observers.
     */
    fun updateResult(isFlow: Boolean, value: Double, channel: Int) {
        val result = viewModel?.repository?.result
        // Flow stages pass every value to both setMax and setMin.
        if (isFlow) {
            result?.setMax(channel, value)
            result?.setMin(channel, value)
        } else {
            // For non-flow stages, the range is always taken from channel 2's max and min,
            // whatever channel is being fed. A channel-2 sample needs the result to exist, because
            // range!! is evaluated only for channel 2; for other channels the && stops before it.
            var range: Double? = null
            if (viewModel?.repository?.result != null) {
                range = viewModel?.repository?.result?.getMax(2)!! - viewModel?.repository?.result?.getMin(2)!!
            }
            // 腹压传感器，超过一定值，进行提示
            if (channel == 2 && value / range!! > 0.3 && !abdominalWarned && controller.device!!.supportsAbdominal()) {
                // Warns when channel 2 exceeds 30% of that range on a device that supports
                // abdominal sensing: range 10 and value 4 give 0.4 and trigger it. It is counted
                // once per fragment, and the toast shows only while abdominalParticipateTime is 3
                // or less.
                abdominalWarned = true
                viewModel?.repository?.result?.addParticipateTime()
                if ((viewModel?.repository?.result?.abdominalParticipateTime ?: 0) <= 3) {
                    ToastUtils.show("\u8179\u90e8\u7528\u529b\u8fc7\u5927\uff0c\u8bf7\u653e\u677e\u60a8\u7684\u8179\u90e8\uff01")
                }
            }
        }
        // setNow runs for every sample, flow or not.
        result?.setNow(channel, value)
        viewModel?.repository?.resultLiveData?.value = result
    }

    // 初始化点位图片
    open fun createGifViews() {
        // Creates one target view per stage.point, tagged 1 and sized 10x10 at the origin until
        // layoutTrainGifs sizes and places it. Each view is added both to trainLayout and to
        // controller.extraList, and layoutTrainGifs relies on that list's order to index
        // stage.point.
        binding3.layout2.visibility = View.GONE
        controller.stage!!.point.forEach { point ->
            val gifView = GifImageView(binding3.trainLayout.context)

            gifView.setImageDrawable(GifDrawable(resources, R.drawable.biofeedback_target_noise))

            gifView.layoutParams = ViewGroup.LayoutParams(10, 10)
            gifView.x = 0f
            gifView.y = 0f
            gifView.tag = "1"

            binding3.trainLayout.addView(gifView)
            controller.extraList.add(gifView)
        }
    }

    /**
     * Replaces any running timer with a new one. Its SamplingTask runs at once and then every tick
     * milliseconds on the Timer's background thread. The timer field mirrors controller.timer so
     * that onDestroy and detectTargetHit can cancel it.
     */
    private fun startTimer(tick: Int) {
        controller.timer?.cancel()
        controller.timer = Timer()
        timer = controller.timer
        controller.timer?.schedule(SamplingTask(), 0, tick.toLong())
    }

    /**
     * Guards the segment scan in SamplingTask against running twice at once.
     */
    private var removing = false
    private var timer: Timer? = null

    override fun getLayoutId() = R.layout.control_fragment_grids

    /**
     * Stops sampling when the fragment is destroyed; otherwise the Timer would keep firing.
     */
    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }

    /**
     * Sets up the stage from the arguments (stage and tick) and the shared DeviceSession device.
     */
    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        controller = LearnSession.getInstance()
        controller.device = DeviceSession.device
        if (arguments != null) {
            if (arguments!!.containsKey("stage")) {
                controller.stage = arguments?.getParcelable("stage")
            }
            if (arguments!!.containsKey("tick")) {
                controller.tickLimit = arguments?.getInt("tick")!!
            }
        }
        if (controller.stage != null && controller.stage!!.gridTime != 0 && controller.device != null) {
            createGifViews()
            val airRange = HomeViewModel2.userInfoLiveData.value?.airInflationRange ?: 0.0
            // The leak threshold drops to 0 when the user's airInflationRange (0 if unknown) is
            // below toFloorProduct(50) + 5. A reading then counts as low only when it is negative.
            if (airRange < NumberUtils.toFloorProduct(pressure) + 5) {
                pressure = 0.0
            }
            pressure = correctPressureForStage(pressure)
            controller.progress = 0
            binding3.gif.visibility = if (controller.stage!!.type == StageType.FEEDBACKPLAY) View.VISIBLE else View.GONE
            // tickCount holds the stage's whole time in seconds; each finished grid round
            // subtracts gridTime from it.
            controller.tickCount = abs(controller.stage!!.time)
            var segments= emptyList<Resources>()
            // Builds controller.segments from copies of resourcesList, clamping a negative posX to
            // 0 on the copy. An element equal to such a copy is removed from the stage's own list.
            // iterator.remove() only empties the local snapshot.
            val iterator = ArrayList(controller.stage!!.resourcesList).iterator()
            while (iterator.hasNext()) {
                val copy = iterator.next().copy()
                if (copy.posX < 0) {
                    controller.stage!!.resourcesList.remove(copy)
                    copy.posX = 0.0
                }
                segments= segments+copy
                iterator.remove()
            }
            // CopyOnWriteArrayList lets SamplingTask remove a segment while it loops over the
            // list.
            controller.segments = CopyOnWriteArrayList(segments)
            controller.stateLiveData.observe(viewLifecycleOwner) { onNavigationCommand(this, it) }
            viewModel?.progress = viewModel?.minValue?.value ?: 0.0
            controller.progressData.observe(viewLifecycleOwner) { onTipChanged(this, it) }
            ImmersionBar.with(this)
                .statusBarDarkFont(false)?.statusBarColor(R.color.spinner_divider)
                ?.titleBar(R.id.title)
                ?.init()

            // stage.channel must hold at least one id, and two when it holds more than one. Each
            // label reads A plus the channel id plus the ml string, and mode is always the first
            // channel.
            if (controller.stage?.channel != null && controller.stage?.channel?.size == 1) {
                binding3.second.visibility = View.GONE
                val firstChannel = controller.stage?.channel?.get(0)!!
                viewModel?.mode = firstChannel
                binding3.firstText.text = "A" + firstChannel + resources.getString(R.string.ml)
            } else {
                val firstChannel = controller.stage?.channel?.get(0)!!
                viewModel?.mode = firstChannel
                binding3.firstText.text = "A" + firstChannel + resources.getString(R.string.ml)
                binding3.secondText.text = "A" + controller.stage?.channel?.get(1)!! + resources.getString(R.string.ml)
            }
            // The chart is built in onContextLayoutChanged only after this view has been measured,
            // because WaveformChart needs its width and height.
            binding3.context.addOnLayoutChangeListener { v1, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                onContextLayoutChanged(this, v1, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
            }
            // maxValue counts down in tenths of a second: a tickCount of 30 s gives 300.
            viewModel?.maxValue?.value = controller.tickCount * 10.0
            // Both branches send the same start commands; any other stage type sends none.
            when (controller.stage!!.type) {
                StageType.FEEDBACK, StageType.PRESSURE -> {
                    sendStartCommands()
                }

                StageType.FEEDBACKPLAY, StageType.PRESSURESCORE, StageType.PRESSURE2,
                StageType.PRESSURESCORE2 -> {
                    sendStartCommands()
                }

                else -> {}
            }
            // With no countdown, runState drives the timer. When no samples have been taken and
            // the stage has a curve, START is posted after 500 ms on the main thread. With a
            // countdown, the first resource text is spoken instead.
            if (controller.stage?.countDown == 0L) {
                viewModel?.runState?.observe(viewLifecycleOwner) { onPlayStateChanged(this, it) }
                if (controller.startTime.toInt() <= 0 && controller.stage!!.backgroundType != CurveType.NONE) {
                    MyApp.globalScope.launch(Dispatchers.Main) {
                        delay(500)
                        viewModel?.runState?.value = StageViewModel.RunState.START
                    }
                }

            } else {
                if (controller.stage!!.resourcesList.size > 0) SoundEffects.speak(
                    controller.stage!!.resourcesList[0].value,
                    requireContext()
                )
            }
            // BLE messages open the isVisible gate, and running requests a resume after a pause.
            ExperimentDataManager.bleLiveData.observe(viewLifecycleOwner) { onBleMessage(this, it) }
            viewModel?.running?.observe(viewLifecycleOwner) { onPauseChanged(this, it) }
            return
        }
        // Reached only when the stage, a non-zero gridTime or the device is missing.
        activity?.finish()
    }

    /**
     * One tick of sampling. The Timer thread posts the body to the main thread, so it runs in turn
     * with the UI code that reads the same session lists.
     */
    inner class SamplingTask : TimerTask() {
        override fun run() {
            GlobalScope.launch(Dispatchers.Main) {
                // A paused or finished stage cancels this TimerTask, so no more ticks run until
                // startTimer schedules a new one.
                if (viewModel?.runState?.value == StageViewModel.RunState.PAUSE || controller.isStarted) {
                    this@SamplingTask.cancel()
                    return@launch
                }

                // More than 50 low readings pause the stage and show an alert that cannot be
                // cancelled. Its cancel action sets exitRequested on a ControlActivity and
                // finishes the activity. The PAUSE write cancels the timer through
                // onPlayStateChanged, but the rest of this tick still runs.
                if (this@GridFragment.controller.progress > 50) {
                    this@GridFragment.viewModel?.runState?.value = StageViewModel.RunState.PAUSE
                    this@GridFragment.fragmentManager?.let { manager ->
                        ConfirmDialog3.showWithText(
                            object : ConfirmDialog3.ConfirmDialogListener {
                                override fun onCancel() {
                                    if (this@GridFragment.activity is ControlActivity) (this@GridFragment.activity as ControlActivity).exitRequested = true
                                    this@GridFragment.activity?.finish()
                                    super.onCancel()
                                }

                                override fun onConfirm() {
                                    super.onConfirm()
                                }

                                override fun onLeftClick() {
                                    super.onLeftClick()
                                }
                            },
                            "",
                            "\u6c14\u56ca\u5145\u6c14\u5f02\u5e38\n\u8bf7\u68c0\u67e5\u6c14\u56ca\u662f\u5426\u6f0f\u6c14\uff01",
                            true, manager
                        ).setCancelable(false)
                    }
                }

                // While the isVisible gate is closed, there is no sampling and no time advance.
                if (!this@GridFragment.controller.isVisible) {
                    return@launch
                }

                // index is raised for the body of each tick and lowered again on every later exit,
                // so it differs from its old value only while a tick is being handled.
                this@GridFragment.controller.index++
                val remaining = (this@GridFragment.controller.tickCount * 10).toDouble() - this@GridFragment.controller.startTime.toInt() * this@GridFragment.controller.tickLimit * 1.0 / 100
                // remaining is in tenths of a second. tickCount 30, tickLimit 100 and startTime 50
                // give 300 - 50 = 250, which is 25 s left.
                viewModel?.maxValue?.value = remaining

                // For non-flow stages, minValue grows by the same tick length in the same units, 1
                // per tick at tickLimit 100. An isFlow of null skips this.
                if (remaining >= 0) {
                    if (controller.stage?.isFlow == false) {
                        this@GridFragment.viewModel?.minValue?.let { liveData -> liveData.value = (this@GridFragment.viewModel?.minValue?.value ?: 0.0) + this@GridFragment.controller.tickLimit * 1.0 / 100 }
                    }
                }

                // currentMs holds elapsed seconds: startTime 25 at tickLimit 200 gives 5.0.
                val currentMs = this@GridFragment.controller.startTime.toInt() * this@GridFragment.controller.tickLimit * 1.0 / 1000
                if (!removing) {
                    removing = true
                    // At most one segment is released per tick: the first whose start (posX as a
                    // fraction of gridTime) is already past. It goes to progressData to be spoken
                    // and leaves the list. posX 0.5 with gridTime 20 is released after 10 s.
                    for (info in this@GridFragment.controller.segments) {
                        if (info.posX * this@GridFragment.controller.stage!!.gridTime < currentMs) {
                            this@GridFragment.controller.progressData.value = info
                            this@GridFragment.controller.segments.remove(info)
                            break
                        }
                    }
                    removing = false
                }

                // resources ends up as the first image whose window, from posX to posX + duration
                // scaled by gridTime, contains the current time. It is null when none does.
                // renderBackground draws its marker.
                for (info in this@GridFragment.controller.stage!!.image) {
                    if (info.posX * this@GridFragment.controller.stage!!.gridTime < currentMs && currentMs < (info.posX + info.duration) * this@GridFragment.controller.stage!!.gridTime) {
                        this@GridFragment.controller.resources = info
                        break
                    } else {
                        this@GridFragment.controller.resources = null
                    }

                }

                // Single-channel stages with a curve take one reading per tick, then apply the
                // stage-type correction, smoothing, normalization and a redraw.
                if (this@GridFragment.controller.stage?.backgroundType != CurveType.NONE && this@GridFragment.controller.stage?.channel?.size == 1) {
                    val channelId = this@GridFragment.controller.stage?.channel?.get(0)
                    if (channelId != null) {
                        val value = this@GridFragment.viewModel?.getFeedback(channelId)
                        // A missing reading skips the tick without advancing startTime, so stage
                        // time elapses only while data arrives.
                        if (value == null) {
                            this@GridFragment.controller.index--
                            return@launch
                        }

                        val adjusted = this@GridFragment.correctPressureForStage(value)
                        this@GridFragment.addDataPoint(channelId, adjusted)
                        this@GridFragment.normalizeSeries(channelId)
                        this@GridFragment.scheduleLayoutUpdate()
                        // Low readings add to the leak counter, which never goes down, so the
                        // count is cumulative over the stage.
                        if (adjusted < this@GridFragment.pressure && this@GridFragment.controller.stage?.type != StageType.FEEDBACK && this@GridFragment.controller.stage?.type != StageType.FEEDBACKPLAY) {
                            this@GridFragment.controller.progress++
                        }
                    }
                } else {
                    // Other stages read every channel first and skip the whole tick if any reading
                    // is missing, so all channel lists grow together. Here values are not passed
                    // through correctPressureForStage.
                    val channels = this@GridFragment.controller.stage?.channel!!
                    val fetched = channels.map { this@GridFragment.viewModel?.getFeedback(it) }
                    if (fetched.any { it == null }) {
                        this@GridFragment.controller.index--
                        return@launch
                    }
                    for ((position, channel) in channels.withIndex()) {
                        val value = fetched[position]
                        if (value == null) {
                            this@GridFragment.controller.index--
                            return@launch
                        } else {
                            this@GridFragment.addDataPoint(channel, value)
                            // Channel 2 also drives the progress bar.
                            if (channel == 2) {
                                this@GridFragment.controller.valueMap[channel]?.let {
                                    if (it.get(this@GridFragment.controller.valueMap[channel]?.size?.minus(1) ?: 0) != null) {
                                        updateProgress(channel)
                                    }
                                }
                            }
                        }
                    }

                    // Only the first channel is normalized into historyList, so the curve and the
                    // hit tests show that channel.
                    this@GridFragment.controller.stage?.channel?.get(0)?.let { normalizeSeries(it) }

                    this@GridFragment.scheduleLayoutUpdate()
                }
                // The round ends after abs(gridTime) seconds' worth of ticks, computed with double
                // division: gridTime 20 at tickLimit 100 gives 200 ticks. Setting isStarted stops
                // redraws, the progress bar and further ticks.
                if (this@GridFragment.controller.startTime >= abs(this@GridFragment.controller.stage!!.gridTime) * (1000.0 / this@GridFragment.controller.tickLimit) && !this@GridFragment.controller.isStarted) {
                    this@GridFragment.controller.isStarted = true
                    this@GridFragment.controller.timer?.cancel()
                    // gridTime is subtracted first. If time is left and stage time is positive,
                    // CONTINUE is posted. If none is left, minValue moves on by gridTime tenths of
                    // a second and NEXT is posted. If stage time is 0 or less, RESTART is posted.
                    // Example: time 60 and gridTime 20 leave 40, so the stage continues.
                    this@GridFragment.controller.tickCount -= this@GridFragment.controller.stage!!.gridTime
                    if (this@GridFragment.controller.tickCount > 0 && this@GridFragment.controller.stage!!.time > 0) this@GridFragment.controller.stateLiveData.value = StageViewModel.ControlAction.CONTINUE
                    else if (this@GridFragment.controller.stage!!.time > 0) {
                        viewModel?.minValue?.let { liveData -> liveData.value = ((this@GridFragment.viewModel?.progress ?: 0.0) + (this@GridFragment.controller.stage?.gridTime ?: 0) * 10.0) }
                        this@GridFragment.controller.stateLiveData.value = StageViewModel.ControlAction.NEXT
                    } else this@GridFragment.controller.stateLiveData.value = StageViewModel.ControlAction.RESTART
                }
                // Except for EMPTY backgrounds, tick time is added to the result's
                // biofeedbackDuration until elapsed passes stage.time seconds: time 30 at
                // tickLimit 100 adds at most 300 ticks of 100 ms.
                if (this@GridFragment.controller.stage!!.backgroundType != CurveType.EMPTY) {
                    elapsed += this@GridFragment.controller.tickLimit
                    if (elapsed <= this@GridFragment.controller.stage!!.time * 1000) {
                        ExperimentDataManager.result?.let { bean ->
                            bean.biofeedbackDuration =
                                ExperimentDataManager.result?.let { it.biofeedbackDuration + this@GridFragment.controller.tickLimit } ?: 0
                        }
                    }
                }
                // startTime counts only the ticks that delivered data, and the elapsed-time checks
                // above read it.
                ++this@GridFragment.controller.startTime
                --this@GridFragment.controller.index
            }
        }
    }
}
