/*
 * Runs the countdown for one stage and decides what happens when it ends, using LearnSession as
 * shared state. onViewCreated copies the stage and tick interval from the arguments into the
 * session and closes the activity if the stage or device is missing. It then observes control
 * actions and run state and posts START. Any state other than PAUSE starts a Timer, and each
 * TickTask advances startTime and posts the remaining time and progress. When the stage time has
 * elapsed it posts NEXT or CONTINUE, which onNavigateAction passes to the activity before
 * resetting the session.
 */
package com.hb.aldalin.main.deviceControl.control

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.R
import com.hb.aldalin.databinding.HomeFragmentSecondBinding
import com.aldalin.util.FragmentDelegates
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 *  秒数显示
 */

class SecondFragment : BaseFragment() {
    /**
     * Keeps a handle on the session timer so onDestroy can cancel it.
     */
    private var timer: Timer? = null
    override fun getLayoutId(): Int = R.layout.home_fragment_second

    /**
     * This is scoped to the activity, so it is shared with sibling fragments. It is null when the
     * fragment is detached.
     */
    private val viewModel by lazy {
        activity?.let { ViewModelProvider(it).get(StageViewModel::class.java) }
    }
    private val binding: HomeFragmentSecondBinding by FragmentDelegates.createViewBinding(
        this,
        HomeFragmentSecondBinding::class.java
    )
    private var controller = LearnSession.getInstance()

    // 计数 timer
    var count = 0


    /**
     * 根据控制动作处理下一步步骤
     */
    private fun onNavigateAction(api: StageViewModel.ControlAction) {
        // Each handled action ends with LearnSession.reset(). NEXT saves history only when
        // gridTime is positive, using stage id -1 if the stage is null.
        when {
            api == StageViewModel.ControlAction.NEXT -> {
                // 保存数据
                if ((controller.stage?.gridTime ?: 0) > 0) {

                    viewModel?.repository?.addChartData(
                        controller.stage?.stageId ?: -1,
                        controller.historyList.toList()
                    )

                }
                (activity as ControlActivity).advanceToNextStage()
                LearnSession.reset()
            }
            api == StageViewModel.ControlAction.RESTART -> {
                (activity as ControlActivity).refreshStageUi(false)
                LearnSession.reset()
            }
            api == StageViewModel.ControlAction.CONTINUE -> {
                (activity as ControlActivity).applyStageTime(controller.tickCount)
                LearnSession.reset()
            }
        }
    }


    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }

    /**
     * 更新时间
     */
    private fun onPlayStateChange(state: StageViewModel.RunState) {
        // Any state other than PAUSE replaces the timer. startTime is not reset, so the countdown
        // resumes where it stopped.
        if (state == StageViewModel.RunState.PAUSE) {
            controller.timer?.cancel()
        } else {
            startTicking(controller.tickLimit)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.setBackgroundColor(Color.parseColor("#fafafa"))
        // 获取管理器
        controller = LearnSession.getInstance()
        controller.device = DeviceSession.instance.device
        arguments?.let { arguments ->
            if (arguments.containsKey("stage")) {
                controller.stage = arguments.getParcelable("stage")
            }
            if (arguments.containsKey("tick")) {
                controller.tickLimit = arguments.getInt("tick")
            }

        }
        // Both values are required. Returning here means no observers are registered and no timer
        // starts.
        if (controller.stage == null || controller.device == null) {
            activity?.finish()
            return
        }
        // tickCount starts as the stage time in seconds. The tick math multiplies it by 10 to get
        // tenths.
        controller.tickCount = controller.stage?.time ?: 0
        viewModel?.progress = viewModel?.minValue?.value ?: 0.0
        controller.stateLiveData.observe(viewLifecycleOwner, Observer {
            // Null actions are ignored.
            onNavigateAction(it ?: return@Observer)
        })
        viewModel?.runState?.observe(viewLifecycleOwner, Observer {
            onPlayStateChange(it)
        })
        // Because postValue delivers later on the main thread, the first timer starts through
        // onPlayStateChange after this method returns.
        viewModel?.runState?.postValue(StageViewModel.RunState.START)
    }

    /**
     * 更新秒数
     */
    private fun updateSecondsText(second: Double) {
        try {
            // second is in tenths of a second, so 57.3 shows "5". Failures, such as a binding used
            // after the view is gone, are ignored.
            binding.second.text = (second / 10).toInt().toString()

        } catch (e: Exception) {

        }
    }

    /**
     * 重新创建计时器，按 tick 间隔执行
     */
    private fun startTicking(tick: Int) {
        // The previous timer is cancelled first so two timers never tick the same session.
        controller.timer?.cancel()
        controller.timer = Timer()
        timer = controller.timer
        // This runs immediately, then every tick milliseconds. Timer.schedule throws for a period
        // of zero or less.
        controller.timer?.schedule(TickTask(), 0, tick.toLong())
    }


    /**
     * Every run launches a GlobalScope coroutine, so the body runs off the main thread and UI work
     * must be posted.
     */
    inner class TickTask : TimerTask() {
        override fun run() {
            GlobalScope.launch {
                // Ticks stop doing work once the stage is paused or already marked finished.
                if (viewModel?.runState?.value == StageViewModel.RunState.PAUSE || controller.started) {
                    cancel()
                    return@launch
                }
                controller.startTime++
                val second =
                    controller.tickCount * 10 - (controller.startTime.toInt() * controller.tickLimit * 1.0) / 100.0
                viewModel?.maxValue?.postValue(second)
                // 当时间 >= 0 时
                if (second >= 0) {
                    // While time remains, progress grows by tickLimit/100 tenths per tick.
                    viewModel?.minValue?.postValue((viewModel?.minValue?.value ?: 0.0) + controller.tickLimit * 1.0 / 100)
                }
                showProgress(second)
                // 如果时间到了，并且未处理过，则执行完成逻辑。
                val currentTime = controller.startTime * 1.0
                // onTime counts the ticks in the stage. A 30 s stage at 100 ms per tick gives 300,
                // and abs tolerates a negative stage time.
                val onTime = abs(controller.stage!!.time) * (1000.0 / controller.tickLimit)
                if (currentTime >= onTime && !controller.started) {
                    // The flag is set before posting, so later ticks exit at the check above.
                    controller.started = true
                    controller.timer?.cancel()
                    // For example, tickCount 60 with stage time 30 leaves 30, which posts
                    // CONTINUE. Zero left, or a non-positive stage time, ends the stage, but only
                    // a positive time posts progress and NEXT.
                    controller.tickCount -= controller.stage!!.time
                    if (controller.tickCount <= 0 || controller.stage!!.time <= 0) {
                        if (controller.stage!!.time > 0) {
                            viewModel?.minValue?.postValue(
                                (viewModel?.progress ?: 0.0) + (controller.stage?.time ?: 0) * 10.0
                            )
                            controller.stateLiveData.postValue(StageViewModel.ControlAction.NEXT)
                        }

                    } else {
                        controller.stateLiveData.postValue(StageViewModel.ControlAction.CONTINUE)
                    }
                }
                count += controller.tickLimit
                // count collects elapsed milliseconds, and duration grows only within the stage
                // time. A null result duration becomes 0.
                if (count <= controller.stage!!.time * 1000) {
                    ExperimentDataManager.result?.durationDuration =
                        ExperimentDataManager.result?.durationDuration?.plus(controller.tickLimit)
                            ?: 0
                }
            }
        }

    }

    /**
     * 显示进度
     */
    fun showProgress(t: Double) {
        // This is switched to the UI thread because it is called from the tick coroutine. Nothing
        // happens when the fragment is detached.
        activity?.runOnUiThread {
            updateSecondsText(t)
        }
    }


}
