/*
 * Runs the inflation step of a device-control stage. It builds an acceptable pressure window, then
 * watches pressure readings and decides whether to restart, warn or move on. Readings come from
 * StageViewModel's stage-state LiveData into handleStageData, which updates the display and tracks
 * the inflating and inflate-finished device states. Once inflation finishes, it compares the
 * pressure with the window. An in-range result calls advanceAfterDelay, whose NEXT action reaches
 * handleNavigation through stageState. A Timer reminder and ConfirmDialog3 callbacks call
 * DeviceControlViewModel.start when inflation stalls or lands below the window; they share the
 * inflateStarted, inflating and reminderScheduled flags with handleStageData.
 */
package com.hb.aldalin.main.deviceControl.control

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.R
import com.hb.aldalin.bean.StageBean
import com.hb.aldalin.common.MyApp
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.databinding.ControlFragmentInflationBinding
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.hb.aldalin.main.deviceControl.devices.HB100Device
import com.hb.aldalin.main.home.HomeViewModel2
import com.hb.aldalin.main.project.StageDetail
import com.hb.aldalin.main.project.StageType
import com.aldalin.util.FragmentDelegates
import com.aldalin.util.NumberUtils
import com.aldalin.util.ToastUtils
import com.hb.aldalin.widget.ConfirmDialog3
import com.hb.aldalin.common.ScreenAwakeManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.hb.aldalin.main.deviceControl.control.SoundEffects
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class InflationFragment : BaseFragment() {

    private val bindingDelegate =
        FragmentDelegates.createViewBinding(this, ControlFragmentInflationBinding::class.java)
    private val binding by bindingDelegate

    /**
     * Starts at NONE so the observer registered in onViewCreated does nothing on its first
     * delivery; only NEXT navigates.
     */
    private val stageState =
        MutableLiveData<StageViewModel.ControlAction>(StageViewModel.ControlAction.NONE)

    private var device: AbstractDevice? = null
    private var stage: StageDetail? = null
    private var inflateStarted = false
    /**
     * Raw defaults; onViewCreated may drop one limit and then passes both through convertPressure,
     * matching the converted readings.
     */
    private var minPressure = 50.0
    private var maxPressure = 60.0
    private var unit = ""
    /**
     * Set once the 10-second reminder is armed so repeated inflating readings do not re-arm it;
     * cleared when inflation finishes or PressureAlertCallback restarts the device.
     */
    private var reminderScheduled = false
    private var timer = Timer()
    private var dialog: ConfirmDialog3? = null
    /**
     * Lets warnIfPressureHigh look only at the first reading it receives.
     */
    private var firstCheck = true
    /**
     * Keeps the inflate-finished branch from running twice for repeated finished readings; reset
     * in the out-of-range branches so a new attempt is judged, left true after an in-range result.
     */
    private var inflating = false

    /**
     * Built lazily from the activity; null if the fragment is not attached when first read.
     */
    private val viewModel by lazy { createViewModel(this@InflationFragment) }

    override fun getLayoutId(): Int = R.layout.control_fragment_inflation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.device = DeviceSession.device
        arguments?.let {
            if (it.containsKey("stage")) {
                stage = it.getParcelable("stage")
            }
        }
        // Without both the device and the stage nothing is observed; convertPressure below
        // dereferences stage with !!, so this return must come first.
        if (device == null || stage == null) {
            return
        }

        // A user inflation range close to a limit disables the check against that limit
        val airInflationRange = HomeViewModel2.userInfoLiveData.value?.airInflationRange ?: 0.0
        // Only one limit can be dropped. A missing user range reads as 0.0, and the comparison
        // uses NumberUtils.toFloorProduct whatever the stage type.
        if (airInflationRange < NumberUtils.toFloorProduct(minPressure) + 5) {
            minPressure = 0.0
        } else if ((HomeViewModel2.userInfoLiveData.value?.airInflationRange ?: 0.0) >
            NumberUtils.toFloorProduct(maxPressure) - 5
        ) {
            maxPressure = 100000.0
        }
        minPressure = minPressure.convertPressure()
        maxPressure = maxPressure.convertPressure()

        binding.state.setText(R.string.inflating)
        unit = DeviceSession.project.unit
        binding.unit.setText(unit)
        binding.circle.setImageBitmap(renderCountdownIcon(180, 180, 0.0))

        stageState.observe(viewLifecycleOwner) { action ->
            handleNavigation(action)
        }
        viewModel?.runState?.observe(viewLifecycleOwner) {
            handleStateChange(it)
        }

        // A missing user id becomes 0, so the learn flag key then ends in 0.
        val userId = HomeViewModel2.userInfoLiveData.value?.id.let {
            (it ?: 0)
        }
        // The intro dialog appears each time the view is created until its left button stores the
        // flag; confirming only calls DeviceControlViewModel.start with the device and 0.
        if (!SessionStore.getBooleanPref("hb100_inflation_learn_$userId")) {
            fragmentManager?.let {
                InflationProgressDialog.show(object : InflationProgressDialog.Listener {
                    override fun onConfirm() {
                        DeviceControlViewModel.start(device!!, 0)
                        super.onConfirm()
                    }

                    override fun onLeftClick() {
                        val userId = HomeViewModel2.userInfoLiveData.value?.id.let {
                            (it ?: 0)
                        }
                        SessionStore.saveBoolean("hb100_inflation_learn_$userId", true)
                        super.onLeftClick()
                    }

                }, it).setCancelable(false)
            }
        }

        // Readings are observed only for stages whose countDown is 0.
        if (stage?.countDown == 0L) {
            viewModel?.getStageState()?.observe(viewLifecycleOwner) {
                handleStageData(it)
            }
        }
    }

    override fun onResume() {
        // Makes handleStateChange reset the label to the inflating text on every return to the
        // screen.
        viewModel?.runState?.postValue(StageViewModel.RunState.START_INFLATE)
        super.onResume()
    }

    override fun onDestroy() {
        ScreenAwakeManager.setKeepAwake(false)
        // Stops a pending reminder so it cannot try to show a dialog after the fragment is gone.
        timer.cancel()
        // The stored dialog's callback can be a PressureAlertCallback pointing back at this
        // fragment, so it is detached before dismissing.
        dialog?.callback = null
        dialog?.dismiss()
        super.onDestroy()
    }

    private fun handleStageData(it: StageBean) {
        if (it.list.size > 0) {
            // Only the first list entry is used; a missing pressure counts as 0.0 before
            // conversion.
            val now = (it.list[0].pressure ?: 0.0).convertPressure()
            warnIfPressureHigh(now.toInt())
            binding.countdown.setText(now.toInt().toString())
            val result = viewModel?.repository?.result
            result?.setNow(0, now)
            viewModel?.repository?.resultLiveData?.postValue(result)
            // The ring fraction is the reading over the span between the device's max and min
            // feedBack; e.g. a reading of 40 with feedBack values 90 and 10 gives 40 / 80 = 0.5.
            val stageTime = device!!.maxDetail.feedBack - device!!.minDetail.feedBack
            currentPressure = now
            binding.circle.setImageBitmap(
                renderCountdownIcon(
                    180,
                    180,
                    1.0 * now / stageTime
                )
            )
            // An inflating state arms the stall reminder and records that inflation began, which
            // the finished check below requires.
            if (it.list[0].now == HB100Device.States.inflating().code()) {
                scheduleReminder()
                binding.state.setText(R.string.inflate_started)
                inflateStarted = true
            }
            // A finished state counts only after an inflating state, so a finished reading seen on
            // entry is ignored.
            if (inflateStarted && it.list[0].now == HB100Device.States.inflateFinished().code()) {
                if (inflating) {
                    return
                }
                inflating = true
                reminderScheduled = false
                timer.cancel()
                activity?.runOnUiThread {
                    // Below the window, the flags are reset so the next inflating and finished
                    // cycle is judged again; cancelling the dialog calls
                    // DeviceControlViewModel.start.
                    if (now < minPressure) {
                        inflating = false
                        inflateStarted = false
                        viewModel?.runState?.postValue(StageViewModel.RunState.START_INFLATE)
                        // isShowing() keeps repeated results from stacking dialogs.
                        if (!ConfirmDialog3.isShowing()) {
                            fragmentManager?.let { fm ->
                                ConfirmDialog3.showWithText(
                                    InflateWarningCallback(this@InflationFragment),
                                    "",
                                    "气囊充气过低\n正常范围${minPressure.toInt()}~${maxPressure.toInt()}${unit} \n请退出当前界面，检查是否存在气囊漏气、与主机连接的气囊接头松动等情况后重新进入！",
                                    true,
                                    fm,
                                    rightBtnText = getString(R.string.delay)
                                )?.setCancelable(false)
                            }
                        }
                    } else if (now > maxPressure) {
                        // Above the window, the dialog gets no callback, so nothing restarts the
                        // device from here.
                        inflateStarted = false
                        inflating = false
                        if (!ConfirmDialog3.isShowing()) {
                            fragmentManager?.let { fm ->
                                ConfirmDialog3.showWithText(
                                    null,
                                    "",
                                    "气囊充气过高\n" + "正常范围" + minPressure.toInt() + "~" + maxPressure.toInt() + "${unit}\n请退出当前界面，拔掉与主机连接的气囊接头，按压气囊排气，重新插好气囊接头后再进入！",
                                    true,
                                    fm,
                                    rightBtnText = "知道了"
                                )?.setCancelable(false)
                            }
                        }
                        viewModel?.runState?.postValue(StageViewModel.RunState.START_INFLATE)
                    } else {
                        // The window is inclusive: with limits 50 and 60 a reading of 60 advances.
                        advanceAfterDelay()
                    }
                }
            }
        }
    }

    private var currentPressure = 0.0

    // Shows a retry dialog if inflation is still running after 10 seconds
    fun scheduleReminder() {
        if (reminderScheduled) {
            return
        }

        // A cancelled java.util.Timer accepts no new tasks, so a fresh one replaces it.
        timer.cancel()
        timer = Timer()
        timer.schedule(object : TimerTask() {
            // Runs on the timer's thread, hence runOnUiThread for the dialog; if inflateStarted
            // was cleared meanwhile, nothing is shown.
            override fun run() {
                if (!inflateStarted) {
                    return
                }

                activity?.runOnUiThread { fragmentManager?.let {
                    // Kept in dialog so onDestroy can detach its callback and dismiss it.
                    dialog = ConfirmDialog3.showWithText(
                        PressureAlertCallback(this@InflationFragment),
                        "充气异常",
                        "请点击【开始充气】按钮，重新进行充气，若依旧显示\"充气中\"，请退出治疗界面，重新进入！",
                        true,
                        it,
                        "",
                        "开始充气"
                    )
                    dialog?.setCancelable(false)
                } }
            }
        }, Date(System.currentTimeMillis() + 10 * 1000))
        // Together with the early return, at most one reminder is pending per inflation attempt.
        reminderScheduled = true
    }

    class InflateWarningCallback(val fragment: InflationFragment) :
        ConfirmDialog3.ConfirmDialogListener {
        override fun onCancel() {
            DeviceControlViewModel.start(fragment.device!!)
            super.onCancel()
        }
    }

    /**
     * Cancel calls DeviceControlViewModel.start, allows a new reminder on the next inflating
     * reading and forgets the stored dialog.
     */
    class PressureAlertCallback(val fragment: InflationFragment) :
        ConfirmDialog3.ConfirmDialogListener {
        override fun onCancel() {
            DeviceControlViewModel.start(fragment.device!!)
            fragment.reminderScheduled = false
            super.onCancel()
            fragment.dialog = null
        }
    }

    /**
     * inflating stays true so finished readings during the 3-second wait do not re-run the checks.
     */
    fun advanceAfterDelay() {
        inflating = true
        binding.state.setText(R.string.inflate_completed)
        context?.let {
            SoundEffects.play(SoundEffects.completionSound(), it)
        }
        // postValue is needed because this runs on an IO thread; the NEXT value reaches
        // handleNavigation on the main thread.
        MyApp.globalScope.launch(Dispatchers.IO) {
            delay(3000)
            stageState.postValue(StageViewModel.ControlAction.NEXT)
        }
    }

    private fun handleStateChange(it: StageViewModel.RunState?) {
        when (it) {
            StageViewModel.RunState.START_INFLATE -> {
                binding.state.setText(R.string.inflating)
            }
            else -> {
                ///do nothing
            }
        }
    }

    private fun handleNavigation(action: StageViewModel.ControlAction) {
        // The cast requires the hosting activity to be a ControlActivity.
        if (action == StageViewModel.ControlAction.NEXT) {
            (activity as ControlActivity).advanceToNextStage()
        } else if (action == StageViewModel.ControlAction.NONE) {

        }
    }

    private fun createViewModel(fragment: Fragment): StageViewModel? {
        // Activity-scoped, so fragments in the same activity share one StageViewModel and its
        // repository.
        return fragment.activity?.let { ViewModelProvider(it).get(StageViewModel::class.java) }
    }

    fun warnIfPressureHigh(
        pressure: Int
    ) {
        if (!firstCheck) {
            return
        }
        // A first reading of 31 shows the toast; later readings are never checked, whatever their
        // value.
        if (pressure > 30) {
            ToastUtils.show("球囊压力过大 充气可能异常")
        }
        firstCheck = false
    }

    private fun Double.convertPressure(): Double {
        // Only PRESSURESCORE2 and PRESSURE2 stages go through NumberUtils.toFloorProduct; other
        // types keep the value.
        return if (stage!!.type == StageType.PRESSURESCORE2 || stage!!.type == StageType.PRESSURE2) {
            NumberUtils.toFloorProduct(this)
        } else {
            this
        }
    }
}
