/*
 * Runs one electrical stimulation stage on a connected device and keeps the screen in step with
 * it. onViewCreated checks the stage, device and project, programs each listed channel through
 * prepareSession, and then startSampling runs a SamplingTask every settings.interval ms. Each tick
 * holds the fragment's lock, posts progress to the activity-scoped StageViewModel, steps channel
 * outputs in configureChannels and redraws the phase bars. Once elapsed passes the stage length,
 * the tick marks the session finished and posts NEXT. The plus and minus buttons change amplitude
 * in 0.5 steps and halt sampling, and scheduleCountdownReset restarts it after the last press.
 */
package com.hb.aldalin.main.deviceControl.control

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.R
import com.hb.aldalin.bean.StageBean
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.databinding.ControlFragmentCurrentshowBinding
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.hb.aldalin.main.project.AbstractProject
import com.hb.aldalin.main.project.Resources
import com.hb.aldalin.main.project.StageDetail
import com.aldalin.util.DateUtils
import com.aldalin.util.viewBinding
import com.hb.aldalin.widget.ConfirmDialog3
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask
import java.util.Vector
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Channel numbers 1 and 2 are the keys into the stage's per-channel maps throughout; channel 1
 * drives the left widgets and channel 2 the right ones.
 */
class ElectricFragment : BaseFragment() {

    /**
     * Running total in milliseconds that grows by settings.interval each tick; it adds to
     * electricDuration only while it stays within the stage duration in milliseconds.
     */
    var tick = 0
    /**
     * Number of sampling ticks counted for this stage. Paused ticks are skipped, and cancelling
     * the completion dialog sets it back to 0. All position and progress math multiplies it by
     * settings.interval.
     */
    var elapsed: Long = 0
    /**
     * Holds the running sampling Timer or null. startSampling refuses to start a second timer
     * while this is set, and stopTimer clears it; both hold the fragment's monitor.
     */
    private var timer: Timer? = null
    private var stage: StageDetail? = null
    private var project: AbstractProject? = null
    private var device: AbstractDevice? = null
    private val binding: ControlFragmentCurrentshowBinding by viewBinding(ControlFragmentCurrentshowBinding::class.java)
    /**
     * ViewModelProvider keyed on the same activity and class returns one shared instance, so
     * deviceViewModel and controlViewModel are the same StageViewModel. Both are null when the
     * fragment has no activity.
     */
    private val deviceViewModel: StageViewModel? by lazy {
        activity?.let {
            ViewModelProvider(it).get(StageViewModel::class.java)
        }
    }
    private val controlViewModel: StageViewModel? by lazy {
        activity?.let {
            ViewModelProvider(it).get(StageViewModel::class.java)
        }
    }
    /**
     * Reread in onViewCreated. interval is the tick period in ms, and finished stops every later
     * tick.
     */
    private var settings = LearnSession.getInstance()
    /**
     * Amplitude shown for each side. Observers rewrite the edit text from it, so posting here is
     * how button presses and dialog cancels reach the screen.
     */
    private var leftAmplitude = MutableLiveData<Double?>(0.0)
    private var rightAmplitude = MutableLiveData<Double?>(0.0)
    /**
     * Only NEXT has an effect, through onControlAction; because it is set with postValue, a NEXT
     * posted from the sampling thread is handled on the main thread.
     */
    var stateLive = MutableLiveData(StageViewModel.ControlAction.NONE)
        private set
    /**
     * Counts onResume calls so that the first resume, which follows view creation, does nothing.
     */
    private var resumeCount = 0
    /**
     * Holds one SegmentBarRenderer per shown channel, keyed 1 or 2, built once the views have a
     * size.
     */
    private var bitmaps: MutableMap<Int, SegmentBarRenderer> = mutableMapOf()
    /**
     * Per-channel markers for the width and frequency switches in configureChannels: 0 means not
     * reached, 1 means reached and due to be sent, and 2 means sent. They are never reset, so each
     * switch fires at most once per fragment instance.
     */
    private var phaseOneCounts = mutableMapOf(1 to 0, 2 to 0)
    private var phaseTwoCounts = mutableMapOf(1 to 0, 2 to 0)
    private var phaseThreeCounts = mutableMapOf(1 to 0, 2 to 0)

    override fun getLayoutId(): Int {
        return R.layout.control_fragment_currentshow
    }

    /**
     * Clears the sampling timer before teardown so no further tick is scheduled for this fragment.
     */
    override fun onDestroy() {
        stopTimer()
        super.onDestroy()
    }

    /**
     * Cancels ticking and posts PAUSE to the shared view model before switching and pausing the
     * device.
     */
    override fun onPause() {
        super.onPause()
        timer?.cancel()
        deviceViewModel?.runState?.postValue(StageViewModel.RunState.PAUSE)
        device?.let {
            controlViewModel?.switchToElectric(it, 3)
            DeviceControlViewModel.pause(it)
        }
    }

    /**
     * Every resume after the first follows an onPause that paused the device, so
     * showCompletionDialog reprograms and restarts the channels and shows the current dialog.
     */
    override fun onResume() {
        resumeCount++
        super.onResume()
        if (resumeCount <= 1) {
            return
        }
        showCompletionDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        project = DeviceSession.project
        if (arguments != null && arguments!!.containsKey("stage")) {
            stage = arguments?.getParcelable("stage")
        }
        device = DeviceSession.device
        settings = LearnSession.getInstance()
        // The tick math divides by the stage duration, so a zero duration closes the activity,
        // just as a missing stage, device or project does.
        if (stage == null || stage!!.duration == 0 || device == null || project == null) {
            activity?.finish()
            return
        }
        // progress is this stage's starting offset. minValue is kept in tenths of a second against
        // the whole project's duration, so the new stage continues from the last posted value, or
        // from 0.0 when none exists.
        deviceViewModel?.progress = deviceViewModel?.minValue?.value ?: 0.0
        resetChannelButtons()

        leftAmplitude.observe(viewLifecycleOwner) { updateLeftText(this, it) }
        rightAmplitude.observe(viewLifecycleOwner) { updateRightText(this, it) }

        // Subscribe to the live stage values once the view has settled
        val observeTimer = Timer()
        observeTimer.schedule(object : TimerTask() {
            override fun run() {
                observeTimer.cancel()
                activity?.runOnUiThread {
                    deviceViewModel?.stageState?.observe(viewLifecycleOwner) { renderStages(it) }
                }
            }
        }, 1000)

        stateLive.observe(viewLifecycleOwner) { onControlAction(this, it) }
        binding.countdown.editText.textSize = 24F
        deviceViewModel?.minValue?.observe(viewLifecycleOwner) { updateCountdown(this, it) }
        binding.leftSet.setEditEnable(true)
        binding.leftSet.minus.setOnClickListener { decrementLeftAmplitude(this, it) }
        binding.leftSet.plus.setOnClickListener { incrementLeftAmplitude(this, it) }
        binding.leftSet.editText.textSize = 25F
        binding.rightSet.setEditEnable(true)
        binding.rightSet.minus.setOnClickListener { decrementRightAmplitude(this, it) }
        binding.rightSet.plus.setOnClickListener { incrementRightAmplitude(this, it) }
        binding.rightSet.editText.textSize = 25F
        // channels lists which of 1 and 2 the stage uses, and an unused side hides both its bar
        // and its amplitude controls. A null channel list leaves both sides visible.
        if (stage?.channels?.contains(1) == false) {
            binding.leftShow.visibility = View.GONE
            binding.leftSetLayout.visibility = View.GONE
        } else {
            binding.leftShow.visibility = View.VISIBLE
            binding.leftSetLayout.visibility = View.VISIBLE
        }
        if (stage?.channels?.contains(2) == false) {
            binding.rightShow.visibility = View.GONE
            binding.rightSetLayout.visibility = View.GONE
        } else {
            binding.rightShow.visibility = View.VISIBLE
            binding.rightSetLayout.visibility = View.VISIBLE
        }
        // Runs on every layout pass, but only builds a renderer once the container has a size and
        // the channel has none yet, because the bar needs the view's real width and height.
        binding.context.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (binding.context.height > 0 && binding.context.width > 0) {
                for (i in 1..2) {
                    if (stage?.channels?.contains(i) != true) continue
                    if (bitmaps.containsKey(i)) continue
                    // Phase lengths in order are delay, rise, work, fall and rest; a missing entry
                    // counts as 0.
                    val phaseOne = stage!!.delayTimes[i] ?: 0
                    val phaseTwo = stage!!.riseTimes[i] ?: 0
                    val phaseThree = stage!!.workTimes[i] ?: 0
                    val phaseFour = stage!!.fallTimes[i] ?: 0
                    val phaseFive = stage!!.restTimes[i] ?: 0
                    when (i) {
                        1 -> {
                            // Bar height is capped at 250, or is the view height minus 10 when the
                            // view is shorter; a 200-high view gives 190.
                            val height = if (binding.leftShow.height < 250) binding.leftShow.height - 10 else 250
                            bitmaps[i] = SegmentBarRenderer(height, binding.leftShow.width, binding.leftShow.height, phaseOne, phaseTwo, phaseThree, phaseFour, phaseFive)
                            binding.leftShow.setImageBitmap(bitmaps[1]?.bitmap)
                        }
                        2 -> {
                            val height = if (binding.rightShow.height < 250) binding.rightShow.height - 10 else 250
                            bitmaps[i] = SegmentBarRenderer(height, binding.rightShow.width, binding.rightShow.height, phaseOne, phaseTwo, phaseThree, phaseFour, phaseFive)
                            binding.rightShow.setImageBitmap(bitmaps[2]?.bitmap)
                        }
                    }
                }
            }
        }

        // A countDown of 0 marks an electrical stage. Any other stage only plays its first
        // resource.
        if (stage!!.countDown == 0L) {
            // prepareSession must come first, because it stops and reprograms the device before
            // START, posted next, reaches onRunStateChanged and schedules sampling.
            prepareSession()
            deviceViewModel?.runState?.observe(viewLifecycleOwner) { onRunStateChanged(this, it) }
            deviceViewModel?.runState?.postValue(StageViewModel.RunState.START)
            deviceViewModel?.running?.observe(viewLifecycleOwner) { onEndFlagChanged(this, it) }
            drawBitmaps()
            configureChannels()
            // The START observer also calls setSampling. Whichever call arrives second finds timer
            // already set in startSampling and returns, so only one SamplingTask runs.
            setSampling(settings.interval)
        } else {
            if (stage!!.resources.size > 0) {
                // The first resource is cast to Resources and its value passed to
                // SoundEffects.play; no sampling and no device output are started for such stages.
                SoundEffects.play((stage!!.resources[0] as Resources).value, requireContext())
            }
        }
    }

    /**
     * Called on each later resume and whenever running turns true. It stops the device, resets
     * output and sets every listed channel to its first pulse width and frequency, using 0.0 when
     * absent. It then switches each channel to electric, starts the device with the channel sum
     * and shows the dialog unless one is already resumed.
     */
    fun showCompletionDialog() {
        DeviceControlViewModel.stop(device!!)
        controlViewModel?.resetOutput(device!!, 0)
        var temp = 0
        for (i in 1..2) {
            if (stage!!.channels.contains(i)) {
                controlViewModel?.setPowerLevel(device!!, i, stage!!.pulseWidths[i]?.get(0)?.toDouble() ?: 0.0)
                controlViewModel?.setLevelWithDelay(device!!, i, stage!!.frequencies[i]?.get(0)?.toDouble() ?: 0.0)
                controlViewModel?.switchToElectric(device!!, i)
                // temp adds channel numbers, giving 1 for channel 1 alone, 2 for channel 2 alone
                // and 3 for both; the same sum becomes the start argument and the dialog's
                // widgetMode.
                temp += i
            }
        }
        device?.let { DeviceControlViewModel.start(it, temp) }
        // Stops a second dialog from being stacked when a resume and the running flag both call
        // in.
        if (ElectricCurrentSetDialog.isResumed) return
        fragmentManager?.let {
            ElectricCurrentSetDialog.show(
                object : ElectricCurrentSetDialog.SetDialogListener {
                    // Cancelling restarts the run from tick 0. START makes onRunStateChanged
                    // schedule sampling again, and the stored amplitudes for this stageId are
                    // reposted so both edit texts show them, defaulting to 0.0.
                    override fun onCancel() {
                        deviceViewModel?.runState?.postValue(StageViewModel.RunState.START)
                        elapsed = 0L
                        leftAmplitude.postValue(controlViewModel!!.electricSet.amplutide[stage!!.stageId]?.get(1) ?: 0.0)
                        rightAmplitude.postValue(controlViewModel!!.electricSet.amplutide[stage!!.stageId]?.get(2) ?: 0.0)
                        super.onCancel()
                    }

                    override fun onConfirm() {
                        super.onConfirm()
                    }
                },
                it
            )
        }?.apply {
            // These values are set on the object that show returns, which only happens when
            // fragmentManager is not null.
            isCancelable = false
            channelIndex = stage!!.id
            widgetMode = temp
            // Any ConfirmDialog3 still showing in the activity is dismissed, and the activity's
            // pausedPosition and isDropElectric are put back to -1 and false.
            val current = this@ElectricFragment.activity?.supportFragmentManager?.findFragmentByTag(ConfirmDialog3::class.java.name) as? ConfirmDialog3
            if (current != null) {
                current.dismiss()
                (this@ElectricFragment.activity as ControlActivity).pausedPosition = -1
                (this@ElectricFragment.activity as ControlActivity).isDropElectric = false
            }
        }
    }

    /**
     * Leaves the device programmed for this stage and paused if it was running. For each listed
     * channel it sends the first pulse width and frequency (default 1.0), starts the channel and
     * runs calculateOutputValue at elapsed 0. It then posts the amplitude stored in
     * electricSet.amplutide for this stageId to that side's display. The final mode is the channel
     * sum, for example 3 when both channels run.
     */
    fun prepareSession() {
        // Mode 0 is set before stop and resetOutput; the channel sum is only set at the very end.
        DeviceControlViewModel.setMode(0)
        val device = device!!
        DeviceControlViewModel.stop(device)
        controlViewModel?.resetOutput(device, 0)

        var temp = 0
        for (i in 1..2) {
            val phaseOne = stage!!.delayTimes[i] ?: 0
            val phaseTwo = stage!!.riseTimes[i] ?: 0
            val phaseThree = stage!!.workTimes[i] ?: 0
            val phaseFour = stage!!.fallTimes[i] ?: 0
            val phaseFive = stage!!.restTimes[i] ?: 0
            if (!stage!!.channels.contains(i)) continue

            with(controlViewModel) {
                this?.setPowerLevel(device, i, stage!!.pulseWidths[i]?.get(0)?.toDouble() ?: 1.0)
            }
            with(controlViewModel) {
                this?.setLevelWithDelay(device, i, stage!!.frequencies[i]?.get(0)?.toDouble() ?: 1.0)
            }
            with(DeviceControlViewModel) {
                this.start(device, i)
            }
            with(controlViewModel) {
                this?.calculateOutputValue(device, stage!!.stageId, i, stage!!.duration, phaseOne, phaseTwo, phaseThree, phaseFour, phaseFive, 0, settings.interval)
            }
            if (i == 1) {
                leftAmplitude.postValue(
                    controlViewModel!!.electricSet.amplutide[stage!!.stageId]?.get(i))
            }
            if (i == 2) {
                rightAmplitude.postValue(
                    controlViewModel!!.electricSet.amplutide[stage!!.stageId]?.get(i))
            }
        }
        updateLabels()
        if (DeviceControlViewModel.running) {
            DeviceControlViewModel.pause(device)
        }
        for (i in 1..2) {
            if (stage!!.channels.contains(i)) {
                temp += i
            }
        }
        DeviceControlViewModel.setMode(temp)
    }

    /**
     * Waits 1.2 s on a one-shot Timer that cancels itself in its own run before starting the
     * repeating timer.
     */
    private fun setSampling(c: Int) {
        val delayTimer = Timer()
        delayTimer.schedule(object : TimerTask() {
            override fun run() {
                delayTimer.cancel()
                startSampling(c)
            }
        }, 1200L)
    }

    /**
     * Shares the fragment's monitor with stopTimer and with every tick, so a start cannot overlap
     * a stop or a running tick.
     */
    @Synchronized
    private fun startSampling(a: Int) {
        if (timer != null) return
        val newTimer = Timer()
        timer = newTimer
        val samplingTask = SamplingTask(newTimer)
        try {
            timer?.schedule(samplingTask, 0L, a.toLong())
        } catch (ignored: Exception) {
        }
    }

    /**
     * Each task keeps the Timer it was scheduled on, so it can cancel that timer even after the
     * fragment's field was cleared or replaced.
     */
    inner class SamplingTask(val timer: Timer) : TimerTask() {

        override fun run() {
            // Each tick hops onto GlobalScope and then locks the fragment, so ticks run one at a
            // time and never alongside startSampling or stopTimer.
            GlobalScope.launch { synchronized(this@ElectricFragment) {
                // A released StageViewModel or a finished session cancels only this task's timer
                // and leaves the timer field as it is.
                if (StageViewModel.isReleased() || settings.finished) {
                    timer.cancel()
                    return@launch
                }
                // The identity check keeps a stale task from clearing a newer timer that a restart
                // placed in the field.
                if (isInactive()) {
                    timer.cancel()
                    if (this@ElectricFragment.timer === timer) stopTimer()
                    return@launch
                }
                // While paused, the tick returns before elapsed grows, so paused time does not
                // count toward the stage.
                if (deviceViewModel?.runState?.value == StageViewModel.RunState.PAUSE) return@launch
                // minValue and maxValue are in tenths of a second. With interval 100 and elapsed
                // 300 the stage has run 30 s, so minValue is progress + 300 and, for a 60 s stage,
                // maxValue is 600 - 300 = 300.
                deviceViewModel?.minValue?.postValue(
                    (deviceViewModel?.progress ?: 0.0) + elapsed.toInt() * settings.interval * 1.0 / 100)
                deviceViewModel?.maxValue?.postValue(
                    stage!!.duration * 10 - elapsed.toInt() * settings.interval * 1.0 / 100)
                configureChannels()
                val electrics = Vector<Double>()
                val iterator = deviceViewModel?.stageState?.value?.list!!.iterator()
                while (iterator.hasNext()) {
                    electrics.add(iterator.next().electric)
                }
                drawBitmaps()
                val elapsedTime = elapsed.toDouble()
                // limit is the stage length in ticks: a 60 s stage at interval 100 gives 60 * 10 =
                // 600, so the stage ends on the first tick that starts with elapsed above 600. abs
                // means a negative duration is measured by its size.
                val limit = abs(stage?.duration!!) * (1000.0 / settings.interval)
                // On finishing, minValue is set to progress plus the whole stage in tenths of a
                // second, so the project countdown lands on the stage end. NEXT is posted only for
                // a positive duration, and finished stops every later tick.
                if (elapsedTime > limit) {
                    deviceViewModel?.minValue?.postValue(
                        (deviceViewModel?.progress ?: 0.0) + (stage?.duration ?: 0) * 10.0)
                    if (stage?.duration!! > 0) {
                        stateLive.postValue(StageViewModel.ControlAction.NEXT)
                    }
                    stopTimer()
                    settings.finished = true
                }
                // electricDuration grows by one interval per tick while tick stays within duration
                // * 1000 ms; if electricDuration is null, it is set to 0.
                tick += settings.interval
                if (tick <= stage?.duration!! * 1000) {
                    ExperimentDataManager.getResult()?.electricDuration =
                        ExperimentDataManager.getResult()?.electricDuration?.plus(settings.interval) ?: 0
                }
                // elapsed grows last, so every value computed above uses the count from before
                // this tick.
                elapsed += 1
            } }
        }
    }

    /**
     * Cancels and clears under the same lock as startSampling, so the next setSampling can create
     * a fresh Timer.
     */
    @Synchronized
    private fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * Enables a side's plus and minus buttons only from the end of delay plus rise to the end of
     * work. elapsed is scaled by stageCount / duration onto the phase timeline and compared with
     * the phase ends times ticks per second. Example: delay 2, rise 3, work 10, fall 3, rest 2,
     * duration 40 and interval 100 give stageCount 20 and samplingInterval 10. At elapsed 100,
     * progress is 50, where the window opens; it closes at 150, that is, elapsed 300.
     */
    private fun updateChannelState(channel: Int) {
        // With no running timer, as after a pause, both sides are disabled, not just this channel.
        if (timer == null) {
            resetChannelButtons()
            return
        }
        val phaseOneCount = stage!!.delayTimes[channel] ?: 0
        val phaseTwoCount = stage!!.riseTimes[channel] ?: 0
        var phaseThreeCount = stage!!.workTimes[channel] ?: 0
        val phaseFourCount = stage!!.fallTimes[channel] ?: 0
        val phaseFiveCount = stage!!.restTimes[channel] ?: 0
        // With no phases at all, the whole duration counts as work, so startCount is 0 and the
        // buttons stay enabled until elapsed reaches duration * 1000 / interval.
        if (phaseOneCount == 0 && phaseTwoCount == 0 && phaseThreeCount == 0 && phaseFourCount == 0 && phaseFiveCount == 0) {
            phaseThreeCount = stage!!.duration
        }
        val startCount = phaseOneCount + phaseTwoCount
        val stageCount = startCount + phaseThreeCount + phaseFourCount + phaseFiveCount
        val elapsedTime = elapsed * stageCount * 1.0
        val progress = elapsedTime / stage!!.duration
        // Integer division: an interval that does not divide 1000 rounds the ticks per second
        // down, so 300 gives 3.
        val samplingInterval = 1000 / settings.interval
        val isActive = progress >= startCount * samplingInterval &&
            progress <= (phaseThreeCount + phaseTwoCount + phaseOneCount) * samplingInterval
        activity?.runOnUiThread {
            if (channel == 1) {
                binding.leftSet.setMinusEnabled(isActive)
                binding.leftSet.setPlusEnabled(isActive)
            }
            if (channel == 2) {
                binding.rightSet.setMinusEnabled(isActive)
                binding.rightSet.setPlusEnabled(isActive)
            }
        }
    }

    /**
     * Runs on each tick for every listed channel. It refreshes the button window and, when the
     * channel has any phase time, asks calculateOutputValue for the output at the current elapsed.
     * It also steps pulse width and frequency through their lists during the work phase.
     */
    private fun configureChannels() {
        for (i in 1..2) {
            if (!stage!!.channels.contains(i)) continue
            val phaseOne = stage!!.delayTimes[i] ?: 0
            val phaseTwo = stage!!.riseTimes[i] ?: 0
            val phaseThree = stage!!.workTimes[i] ?: 0
            val phaseFour = stage!!.fallTimes[i] ?: 0
            val phaseFive = stage!!.restTimes[i] ?: 0
            updateChannelState(i)
            val rampEnd = phaseOne + phaseTwo
            val workEnd = rampEnd + phaseThree
            val total = workEnd + phaseFour + phaseFive
            if (total != 0) {
                controlViewModel?.calculateOutputValue(device!!, stage!!.stageId, i, stage!!.duration, phaseOne, phaseTwo, phaseThree, phaseFour, phaseFive, elapsed.toInt(), settings.interval)
            }
            // Switch to the next width/frequency step as the work phase progresses
            if ((stage!!.pulseWidths[i]?.size ?: 0) > 1) {
                if ((stage!!.frequencies[i]?.size ?: 0) > 1) {
                    // position maps real seconds onto the phase timeline: total 20, duration 40,
                    // interval 100 and elapsed 200 give 20 s * 0.5 = 10.
                    val ratio = total * 1.0 / stage!!.duration
                    val position = elapsed.toInt() * settings.interval * 1.0 / 1000 * ratio
                    // Checks run from the latest threshold first. Past workEnd with a rest phase,
                    // entry 0 returns. Past two thirds of work, with at least three entries in
                    // both lists, entry 2 applies; past one third, entry 1 applies. With rampEnd 5
                    // and work 10 the thresholds are 15, 11.67 and 8.33, so position 10 selects
                    // entry 1.
                    if (position > workEnd && phaseThreeCounts[i] == 0 && phaseFive != 0) {
                        phaseThreeCounts[i] = 1
                    } else {
                        val third = phaseThree / 3.0
                        if (position > 2 * third + rampEnd && phaseTwoCounts[i] == 0 && (stage!!.pulseWidths[i]?.size ?: 0) > 2 && (stage!!.frequencies[i]?.size ?: 0) > 2) {
                            phaseTwoCounts[i] = 1
                        } else if (position > rampEnd + third * 1) {
                            if (phaseOneCounts[i] == 0) {
                                phaseOneCounts[i] = 1
                            }
                        }
                    }
                    // A marker of 1 is sent once and moved to 2, so each entry reaches the device
                    // a single time; a missing entry sends 1.0.
                    if (phaseOneCounts[i] == 1) {
                        phaseOneCounts[i] = 2
                        controlViewModel?.setPowerLevel(device!!, i, stage!!.pulseWidths[i]?.get(1)?.toDouble() ?: 1.0)
                        controlViewModel?.setLevelWithDelay(device!!, i, stage!!.frequencies[i]?.get(1)?.toDouble() ?: 1.0)
                    }
                    if (phaseTwoCounts[i] == 1) {
                        phaseTwoCounts[i] = 2
                        controlViewModel?.setPowerLevel(device!!, i, stage!!.pulseWidths[i]?.get(2)?.toDouble() ?: 1.0)
                        controlViewModel?.setLevelWithDelay(device!!, i, stage!!.frequencies[i]?.get(2)?.toDouble() ?: 1.0)
                    }
                    if (phaseThreeCounts[i] == 1) {
                        phaseThreeCounts[i] = 2
                        controlViewModel?.setPowerLevel(device!!, i, stage!!.pulseWidths[i]?.get(0)?.toDouble() ?: 1.0)
                        controlViewModel?.setLevelWithDelay(device!!, i, stage!!.frequencies[i]?.get(0)?.toDouble() ?: 1.0)
                    }
                }
            }
        }
    }

    /**
     * Builds the live readout from stageBean.list, where the n-th element belongs to channel n,
     * and adds only listed channels. After the trailing two spaces are cut, the result reads for
     * example "A1:50Hz  A2:80Hz". Texts are written only when the nowFrequencyWidth preference is
     * on, and the count is left alone when no channel matched.
     */
    private fun renderStages(stageBean: StageBean) {
        val channelStates = LinkedHashMap<Int, Boolean>()
        val iterator = stageBean.list.iterator()
        var content = ""
        var strStage = true
        var index = 1
        var channelCount = 0
        var contentW = ""
        while (iterator.hasNext()) {
            val channelStage = iterator.next()
            if (stage!!.channels.contains(index)) {
                content += "A${index}:${channelStage.frequency.toInt()}Hz  "
                contentW += "A${index}:${channelStage.width.toInt()}μs  "
                channelCount++
                if (channelStates[index] == false) {
                    strStage = false
                }
            }
            index++
        }
        if (strStage) updateLabels()
        if (content.length > 2 && SessionStore.getBooleanPref("nowFrequencyWidth")) {
            binding.frequency.text = content.substring(0, content.length - 2)
        }
        if (contentW.length > 2 && SessionStore.getBooleanPref("nowFrequencyWidth")) {
            binding.width.text = contentW.substring(0, contentW.length - 2)
        }
        if (channelCount <= 0) return
        if (SessionStore.getBooleanPref("nowFrequencyWidth")) {
            binding.channel.text = channelCount.toString()
        }
    }

    /**
     * Marks elapsed seconds against the stage duration on each side's bar. It runs on the UI
     * thread because ticks run off it; a side without a renderer gets a null bitmap, and any
     * drawing error is dropped.
     */
    private fun drawBitmaps() {
        activity?.runOnUiThread {
            try {
                binding.leftShow.setImageBitmap(bitmaps[1]?.drawMarker(elapsed.toInt() * settings.interval * 1.0 / 1000, stage!!.duration.toDouble()))
                binding.rightShow.setImageBitmap(bitmaps[2]?.drawMarker(elapsed.toInt() * settings.interval * 1.0 / 1000, stage!!.duration.toDouble()))
            } catch (exception: Exception) {
            }
        }
    }

    /**
     * Writes the planned settings rather than live readings. Each listed channel's frequencies are
     * joined with slashes, so [50, 80, 100] gives "A1:50/80/100Hz", one line per channel. Widths
     * are shown the same way in μs, together with the count of listed channels.
     */
    private fun updateLabels() {
        activity?.runOnUiThread {
            var frequencyLabel = ""
            var widthLabel = ""
            var activeChannels = 0
            for (index in 1..2) {
                if (stage!!.channels.contains(index)) {
                    activeChannels++
                    var line = "${frequencyLabel}A${index}:"
                    val phaseFrequencies = stage!!.frequencies[index] ?: emptyList()
                    phaseFrequencies.forEach {
                        line = "${line}${it.toDouble().toInt()}/"
                    }
                    // Cuts the slash left after the last value.
                    if (line.length > 1) {
                        line = line.substring(0, line.length - 1)
                    }
                    frequencyLabel = "${line}Hz\n"
                    var widthLine = "${widthLabel}A${index}:"
                    val phaseWidths = stage!!.pulseWidths[index] ?: emptyList()
                    phaseWidths.forEach {
                        widthLine = "${widthLine}${it.toDouble().toInt()}/"
                    }
                    if (widthLine.length > 1) {
                        widthLine = widthLine.substring(0, widthLine.length - 1)
                    }
                    widthLabel = "${widthLine}μs\n"
                }
            }
            binding.frequency.text = frequencyLabel
            binding.width.text = widthLabel
            binding.channel.text = activeChannels.toString()
        }
    }

    /**
     * PAUSE stops and clears the timer and disables all buttons. START schedules sampling after
     * the 1.2 s delay, and that start does nothing if a timer is still set.
     */
    private fun onRunStateChanged(fragment: ElectricFragment, state: StageViewModel.RunState?) {
        if (state == StageViewModel.RunState.PAUSE) {
            fragment.stopTimer()
            fragment.resetChannelButtons()
        }
        if (state == StageViewModel.RunState.START) {
            fragment.setSampling(fragment.settings.interval)
        }
    }

    private fun resetChannelButtons() {
        binding.leftSet.apply {
            setMinusEnabled(false)
            setPlusEnabled(false)
        }
        binding.rightSet.apply {
            setMinusEnabled(false)
            setPlusEnabled(false)
        }
    }

    /**
     * Reacts only to true: it shows the dialog, then posts false so the same flag does not show it
     * again.
     */
    private fun onEndFlagChanged(fragment: ElectricFragment, flag: Boolean) {
        if (flag) {
            fragment.showCompletionDialog()
        }
        if (flag) fragment.deviceViewModel?.running?.postValue(false)
    }

    /**
     * The text is leftAmplitude's current value followed by the R.string.pa suffix, so 3.5 is
     * shown as 3.5 with that suffix.
     */
    private fun updateLeftText(fragment: ElectricFragment, it1: Double?) {
        fragment.binding.leftSet.editText.setText(
            "${fragment.leftAmplitude.value}${fragment.getString(R.string.pa)}")
    }

    private fun updateRightText(fragment: ElectricFragment, it1: Double?) {
        fragment.binding.rightSet.editText.setText(
            "${fragment.rightAmplitude.value}${fragment.getString(R.string.pa)}")
    }

    /**
     * After the activity advances, LearnSession is released, and SamplingTask checks
     * StageViewModel.isReleased on its next tick.
     */
    private fun onControlAction(fragment: ElectricFragment, action: StageViewModel.ControlAction?) {
        if (action == StageViewModel.ControlAction.NEXT) {
            val activity = fragment.activity as ControlActivity
            activity.advanceToNextStage()
            LearnSession.release()
        }
    }

    /**
     * it1 is project time in tenths of a second. A 120 s project with it1 300 gives progress 25
     * and 900 tenths left, shown as 90 s through formatMinutesSeconds. Once it1 passes the end,
     * nothing is updated.
     */
    private fun updateCountdown(fragment: ElectricFragment, it1: Double) {
        val progress: Int = ((it1.toInt() * 1.0 / (DeviceSession.project.duration * 10)) * 100).toInt()
        val diff: Double = DeviceSession.project.duration * 10 - it1.toInt() * 1.0
        if (diff < 0) return
        fragment.binding.countdown.editText.setText(DateUtils.formatMinutesSeconds(diff.toInt() / 10))
        fragment.binding.countdown.setProgress(progress)
    }

    /**
     * Steps channel 1 up by 0.5, capped at the device's maxDetail.electric: 3.0 becomes 3.5, or
     * 3.2 if that is the cap. Sampling stops first and restarts through scheduleCountdownReset.
     * The new value is stored back into electricSet.amplutide, sent with setOutputValue and posted
     * for display. A missing stored amplitude throws.
     */
    private fun incrementLeftAmplitude(fragment: ElectricFragment, view: View) {
        fragment.stopTimer()
        fragment.scheduleCountdownReset()
        val amplitude =
            fragment.controlViewModel!!.electricSet.amplutide[fragment.stage!!.stageId]?.get(1)?.plus(0.5)
        val next = min(fragment.device!!.maxDetail.electric, amplitude!!)
        fragment.controlViewModel!!.electricSet.amplutide[fragment.stage!!.stageId]?.put(1, next)
        fragment.controlViewModel?.setOutputValue(fragment.device!!, 1, next)
        fragment.leftAmplitude.postValue(next)
    }

    /**
     * Channel 2 minus: it steps down 0.5 and never goes below minDetail.electric, so 1.0 becomes
     * 0.5, or the floor when that is higher.
     */
    private fun decrementRightAmplitude(fragment: ElectricFragment, view: View) {
        fragment.stopTimer()
        fragment.scheduleCountdownReset()
        val amplitude =
            fragment.controlViewModel!!.electricSet.amplutide[fragment.stage!!.stageId]?.get(2)?.minus(0.5)
        val next = max(fragment.device!!.minDetail.electric, amplitude!!)
        fragment.controlViewModel!!.electricSet.amplutide[fragment.stage!!.stageId]?.put(2, next)
        fragment.controlViewModel?.setOutputValue(fragment.device!!, 2, next)
        fragment.rightAmplitude.postValue(next)
    }

    /**
     * Channel 2 counterpart of incrementLeftAmplitude, with the same 0.5 step and
     * maxDetail.electric cap.
     */
    private fun incrementRightAmplitude(fragment: ElectricFragment, view: View) {
        fragment.stopTimer()
        fragment.scheduleCountdownReset()
        val amplitude =
            fragment.controlViewModel!!.electricSet.amplutide[fragment.stage!!.stageId]?.get(2)?.plus(0.5)
        val next = min(fragment.device!!.maxDetail.electric, amplitude!!)
        fragment.controlViewModel!!.electricSet.amplutide[fragment.stage!!.stageId]?.put(2, next)
        fragment.controlViewModel?.setOutputValue(fragment.device!!, 2, next)
        fragment.rightAmplitude.postValue(next)
    }

    /**
     * Channel 1 minus: it steps down 0.5 and never goes below the device's minDetail.electric.
     */
    private fun decrementLeftAmplitude(fragment: ElectricFragment, view: View) {
        fragment.stopTimer()
        fragment.scheduleCountdownReset()
        val amplitude =
            fragment.controlViewModel!!.electricSet.amplutide[fragment.stage!!.stageId]?.get(1)?.minus(0.5)
        val next = max(fragment.device!!.minDetail.electric, amplitude!!)
        fragment.controlViewModel!!.electricSet.amplutide[fragment.stage!!.stageId]?.put(1, next)
        fragment.controlViewModel?.setOutputValue(fragment.device!!, 1, next)
        fragment.leftAmplitude.postValue(next)
    }

    // Resumes sampling 3 s after the last amplitude change
    private fun scheduleCountdownReset() {
        // adjustCount counts presses still waiting out their 3 s. It lives on the shared view
        // model and changes only while holding that object's lock.
        if (controlViewModel == null) return
        synchronized(controlViewModel!!) {
            controlViewModel!!.apply {
                adjustCount = adjustCount + 1
            }
        }
        val resetTimer = Timer()
        resetTimer.schedule(object : TimerTask() {
            override fun run() {
                resetTimer.cancel()
                val remaining = synchronized(controlViewModel!!) {
                    controlViewModel!!.apply {
                        adjustCount = adjustCount - 1
                    }
                    controlViewModel!!.adjustCount
                }
                // Only the timer of the last press brings the count to 0. Presses at 0 s and 1 s
                // leave 1 at 3 s and 0 at 4 s. Sampling then restarts only if runState is still
                // START, after setSampling's own 1.2 s delay.
                if (remaining == 0) {
                    if (deviceViewModel?.runState?.value == StageViewModel.RunState.START) {
                        setSampling(settings.interval)
                    }
                }
            }
        }, 3000)
    }
}
