/*
 * Runs one current-intensity adjustment stage of a treatment plan. On view creation it reads the
 * project, stage and device from DeviceSession, sets up and starts the stage's channels, and shows
 * the planned frequency and width. One second later it starts observing the shared stage state.
 * Each update stores per-channel open flags in channelStates and pushes reported currents into
 * a1Electric and a2Electric, whose observers run the 40 mA warning and the stage progress display.
 * channelStates gates applyChannelSettings, while onPause stores the currents and pauses the
 * device for the continue-treatment dialog that each later onResume shows.
 */
package com.hb.aldalin.main.deviceControl.control

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.R
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.databinding.ControlFragmentCurrentsetBinding
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.hb.aldalin.main.project.AbstractProject
import com.hb.aldalin.main.project.StageDetail
import com.hb.aldalin.main.project.StageType
import com.aldalin.util.viewBinding
import com.hb.aldalin.widget.ConfirmDialog3
import com.hb.aldalin.widget.CountdownDialogFragment
import com.hb.aldalin.main.deviceControl.control.SoundEffects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask

class ElectricSetFragment : BaseFragment() {
    private var project: AbstractProject? = null
    private var stageDetail: StageDetail? = null
    private var device: AbstractDevice? = null
    private var stageIndex = 0
    /**
     * Holds the currents captured in onPause. The left button of the resume dialog sends them back
     * to channels 1 and 2.
     */
    private var savedA1Electric = 0.0
    private var savedA2Electric = 0.0
    /**
     * Counts onResume calls, so the first resume after onViewCreated skips the continue-treatment
     * dialog.
     */
    private var resumeCount = 0
    private var allChannelsSet = false
    private var stageCount = 0
    /**
     * Latch for the over-current dialog. It is cleared when the dialog is requested and set again
     * only when both currents are below 40.
     */
    private var warningEnabled = true
    /**
     * Keyed by 1-based position in the stage state list, where true means that channel is reported
     * open. A missing key is neither true nor false, so applyChannelSettings does nothing for it.
     */
    private val channelStates = mutableMapOf<Int, Boolean>()
    /**
     * Both lazies ask the activity's ViewModelProvider for StageViewModel, so they give the same
     * activity-scoped instance. They give null if no activity is attached when first read.
     */
    private val stageViewModel by lazy<StageViewModel?> { activity?.let{ViewModelProvider(it).get(StageViewModel::class.java) }}
    private val controlViewModel by lazy<StageViewModel?>  {activity?.let{ViewModelProvider(it).get(StageViewModel::class.java)}}
    /**
     * Current per channel in mA. Each change runs the threshold check and the progress update
     * through the observers registered in onViewCreated.
     */
    private val a1Electric = MutableLiveData(0.0)
    private val a2Electric = MutableLiveData(0.0)
    private val binding by viewBinding(ControlFragmentCurrentsetBinding::class.java)

    override fun getLayoutId(): Int = R.layout.control_fragment_currentset

    override fun onResume() {
        resumeCount++
        super.onResume()
        // Resends settings only for channels that channelStates marks false. Before the first
        // stage state arrives the map is empty, so these calls do nothing.
        applyChannelSettings(1)
        applyChannelSettings(2)

        // 第一次onResume时不提示
        if (resumeCount <= 1) {
            return
        }
        // The dialog cannot be cancelled, so the user must choose. Both buttons restart the
        // device, but only the left one also resends the currents saved in onPause.
        fragmentManager?.let {
            ConfirmDialog3.showWithText(object :ConfirmDialog3.ConfirmDialogListener{
                override fun onLeftClick() {
                    DeviceControlViewModel.start(device!!)
                    controlViewModel?.setOutputValue(device!!,1, savedA1Electric)
                    controlViewModel?.setOutputValue(device!!,2, savedA2Electric)
                    super.onLeftClick()
                }

                override fun onConfirm() {
                    DeviceControlViewModel.start(device!!)
                    super.onConfirm()
                }
            },"","由于您离开治疗有一段时间，为避免给您的身体造成不适，请确认是否按已设定的电流强度继续治疗？", false,it, "继续输出", "重置电流").setCancelable(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val session = DeviceSession
        project = session.project
        if (arguments?.containsKey("stage") == true) {
            stageDetail = arguments?.getParcelable("stage")
        }
        device = session.device
        // All three are required; if any is missing the host activity is finished and no device
        // command is sent.
        if (stageDetail != null && project != null && device != null) {
            refreshChannelTexts()
            // One-shot timer that cancels itself on its first run and moves to the UI thread,
            // because LiveData.observe must be called on the main thread. The stage state observer
            // is therefore attached one second after the view is created.
            val observeTimer = Timer()
            observeTimer.schedule(object : TimerTask() {
                override fun run() {
                    observeTimer.cancel()
                    activity?.runOnUiThread {
                        stageViewModel?.stageState?.observe(viewLifecycleOwner, Observer {
                            if (it.list.size > 0) {
                                binding.channel.text = stageDetail!!.channel.size.toString()
                                var text = ""
                                var widthText = ""
                                var _allChannelSet = true
                                var index = 1
                                // index follows list position starting at 1. Every position's open
                                // flag is stored, but only positions listed in stageDetail.channel
                                // add text or can make the all-set check false.
                                it.list.forEach {
                                    channelStates[index] = it.isOpen
                                    if (stageDetail!!.channel.contains(index)) {
                                        text += "A$index:${it.frequency.toInt()}Hz  "
                                        widthText += "A$index:${it.width.toInt()}μs  "
                                        if (channelStates[index] == false) {
                                            _allChannelSet = false
                                        }
                                    }
                                    index++
                                }
                                if (_allChannelSet) {
                                    hideTip()
                                }
                                allChannelsSet = _allChannelSet
                                // Drops the trailing two spaces, so "A1:50Hz  A2:80Hz  " becomes
                                // "A1:50Hz  A2:80Hz". Reported values replace the planned texts
                                // only while the nowFrequencyWidth preference is true.
                                if (text.length > 2 && SessionStore.getBooleanPref("nowFrequencyWidth")) {
                                    binding.frequency.text = text.substring(0, text.length - 2)
                                }
                                if (widthText.length > 2 && SessionStore.getBooleanPref("nowFrequencyWidth")) {
                                    binding.width.text = widthText.substring(0, widthText.length - 2)
                                }
                                if (it.list.isNotEmpty()) {
                                    // Maps the current linearly from the device's min..max stage
                                    // current onto 0..100. For example, min 1.0, max 81.0 and
                                    // current 41.0 give (41 - 1) / 80 * 100 = 50.
                                    binding.leftSet.setProgress(
                                        (
                                            (
                                                it.list[0].electric *
                                                    1.0 -
                                                    device?.minStage?.electric!!
                                            ) / (
                                                device?.maxStage?.electric!! -
                                                    device?.minStage?.electric!!
                                            ) *
                                                100.0
                                            ).toInt()
                                    )
                                    binding.leftSet.getEditText().setText(it.list[0].electric.toString() + getString(R.string.ma))
                                    // Setting the LiveData fires onA1ElectricChanged, so the
                                    // warning and progress follow the reported value.
                                    a1Electric.value = it.list[0].electric
                                } else {
                                    binding.leftSet.setProgress(0)
                                    binding.leftSet.editText.setText(0.0.toString())
                                    a1Electric.value = it.list[0].electric
                                }
                                if (it.list.size >= 2) {
                                    binding.rightSet.setProgress(
                                        (
                                            (it.list[1].electric * 1.0 - device?.minStage?.electric!!) /
                                                (device?.maxStage?.electric!! - device?.minStage?.electric!!) * 100.0
                                            ).toInt()
                                    )
                                    binding.rightSet.getEditText()
                                        .setText(it.list[1].electric.toString() + getString(R.string.ma))
                                    a2Electric.value = it.list[1].electric
                                } else {
                                    binding.rightSet.setProgress(0)
                                    binding.rightSet.editText.setText(0.0.toString())
                                    a2Electric.value = 0.0
                                }
                            }
                        })
                    }
                }
            }, 1000)
            binding.leftSet.editText.isEnabled = false
            binding.rightSet.editText.isEnabled = false
            // stageIndex takes the number of ELECTRICSET stages before the current one, because
            // the id check runs before the increment. Types [ELECTRICSET, other, ELECTRICSET
            // current, ELECTRICSET] give stageIndex 1 and stageCount 3, so the display shows 1/3
            // and 33 percent.
            project?.detail!!.forEach {
                if (it.id == stageDetail!!.id) {
                    stageIndex = stageCount
                }
                if (it.type == StageType.ELECTRICSET) {
                    stageCount++
                }
            }
            binding.progressTips.text = "该方案中有" + stageCount +
                "个阶段需进行电流强度调节，已设置" + stageIndex + "个阶段"
            binding.progressText.text = "$stageIndex/$stageCount"
            binding.progressBar.progress = (stageIndex * 1.0 / stageCount * 100.0).toInt()
            // The first adjustment stage hides the previous button, and the last one relabels next
            // with the start-all text.
            binding.previous.visibility = if (stageIndex != 0) View.VISIBLE else View.GONE
            if (stageIndex == stageCount - 1) {
                binding.next.text = getString(R.string.startAllStage)
            }

            a1Electric.observe(viewLifecycleOwner) { value ->
                onA1ElectricChanged(value)
            }

            a2Electric.observe(viewLifecycleOwner) { value ->
                onA2ElectricChanged(value)
            }

            binding.next.setOnClickListener { view ->
                onNextClick(view)
            }

            binding.reset1.setOnClickListener { view ->
                onReset1Click(view)
            }

            binding.reset2.setOnClickListener { view ->
                onReset2Click(view)
            }

            binding.resetAll.setOnClickListener { view ->
                onResetAllClick(view)
            }

            // 初始化
            DeviceControlViewModel.setMode(0)
            // Stops the device in mode 0. Each channel of the stage then gets its first listed
            // width and frequency, and output is reset on both channels 1 and 2 whether or not the
            // stage uses them.
            DeviceControlViewModel.stop(device!!)
            controlViewModel?.switchToElectric(device!!, 0)
            for (channel in 1..2) {
                if (stageDetail!!.channel.contains(channel)) {
                    controlViewModel?.setPowerLevel(
                        device!!,
                        channel,
                        stageDetail!!.width[channel]?.get(0)?.toDouble() ?: 0.0
                    )
                    controlViewModel?.setLevelWithDelay(
                        device!!,
                        channel,
                        stageDetail!!.frequency[channel]?.get(0) ?: 0.0
                    )
                }
                controlViewModel?.resetOutput(device!!, channel)
            }
            if (DeviceControlViewModel.running) {
                DeviceControlViewModel.pause(device!!)
            }
            // mode adds up the numbers of the started channels: channel 1 alone gives 1, channel 2
            // alone gives 2, and both give 3.
            var mode = 0
            for (i in 1..2) {
                if (stageDetail!!.channel.contains(i)) {
                    DeviceControlViewModel.start(device!!, i)
                    mode += i
                }
            }
            DeviceControlViewModel.setMode(mode)

            // Only widgets for the stage's channels stay visible. updateProgress reads this
            // visibility to decide which currents must be above zero.
            binding.a1Widget.visibility = View.GONE
            binding.a2Widget.visibility = View.GONE
            if (stageDetail!!.channel.contains(1)) {
                binding.a1Widget.visibility = View.VISIBLE
            }
            if (stageDetail!!.channel.contains(2)) {
                binding.a2Widget.visibility = View.VISIBLE
            }
            binding.previous.setOnClickListener { view -> onPreviousClick(view) }
            binding.leftSet?.setEditEnable(false)
            binding.leftSet?.minus?.setOnClickListener { view -> onLeftMinusClick(view) }
            binding.leftSet?.plus?.setOnClickListener { view -> onLeftPlusClick(view) }
            // 设定初始值
            a1Electric.value = device?.minStage?.electric!!
            // Shows the raw number without the mA suffix; the observer adds the suffix once
            // reported values arrive.
            binding.leftSet.editText.setText(a1Electric.value.toString())
            binding.leftSet.editText.textSize = 20.0f
            binding.rightSet?.setEditEnable(false)
            binding.rightSet?.minus?.setOnClickListener { view -> onRightMinusClick(view) }
            binding.rightSet?.plus?.setOnClickListener { view -> onRightPlusClick(view) }
            // 设定初始值
            a2Electric.value = device?.minStage?.electric!!
            binding.rightSet.editText.setText(a2Electric.value.toString())
            binding.rightSet.editText.textSize = 20.0f

            stageViewModel?.let {
                // A true value on running makes every channel be resent; see onChannelSetChanged.
                it.running?.observe(viewLifecycleOwner, Observer { value -> onChannelSetChanged(value) })
            }
            // The tip stays until a stage state reports every stage channel open, at which point
            // the observer calls hideTip.
            showTip("请等待设置完成")
            // Plays the value of the stage's first resource, if it has any.
            if (stageDetail!!.resources.size > 0) {
                SoundEffects.play(
                    stageDetail!!.resources[0].value,
                    requireContext()
                )
            }
        } else {
            activity?.finish()
        }
    }

    /**
     * When running turns true, every known channel is marked unset so the delayed re-send below
     * reapplies its settings. running is then put back to false so the next true is a new
     * signal.
     */
    private fun onChannelSetChanged(value: Boolean) {
        if (value) {
            // 初始化
            for (channel in 1..channelStates.size) {
                channelStates[channel] = false
            }
            // 延迟1秒后重新下发通道设置
            GlobalScope.launch(Dispatchers.Main) {
                delay(1000)
                applyChannelSettings(1)
                applyChannelSettings(2)
            }
            stageViewModel?.runState?.value = StageViewModel.RunState.START
        }
        if (value) stageViewModel?.running?.value = false
    }

    private fun onA1ElectricChanged(value: Double?) {
        checkCurrentThreshold()
        updateProgress()
    }

    private fun onA2ElectricChanged(value: Double?) {
        checkCurrentThreshold()
        updateProgress()
    }

    /**
     * Saves both currents, keyed by channel number, under the stage id before the host moves on.
     * The cast requires the host activity to be a ControlActivity.
     */
    private fun onNextClick(view: View) {
        val savedValues = mapOf(
            1 to (a1Electric.value ?: 0.0),
            2 to (a2Electric.value ?: 0.0)
        )
        // A missing value is stored as 0.0.
        controlViewModel?.setAmplitudes(stageDetail!!.stageId, savedValues)
        (activity as ControlActivity).advanceToNextStage()
    }

    private fun onResetAllClick(view: View) {
        // Resets with channel argument 0; the single-channel resets below pass 1 or 2.
        controlViewModel?.resetOutput(device!!, 0)
    }

    private fun onPreviousClick(view: View) {
        (activity as ControlActivity).goToPreviousStage()
    }

    /**
     * Each step button first resends the channel's settings if it is marked closed. Then it calls
     * startChannel for minus and stopChannel for plus on that channel.
     */
    private fun onLeftMinusClick(view: View) {
        applyChannelSettings(1)
        controlViewModel?.startChannel(1, device!!)
    }

    private fun onLeftPlusClick(view: View) {
        applyChannelSettings(1)
        controlViewModel?.stopChannel(1, device!!)
    }

    private fun onRightMinusClick(view: View) {
        applyChannelSettings(2)
        controlViewModel?.startChannel(2, device!!)
    }

    private fun onRightPlusClick(view: View) {
        applyChannelSettings(2)
        controlViewModel?.stopChannel(2, device!!)
    }

    private fun onReset1Click(view: View) {
        controlViewModel?.resetOutput(device!!, 1)
    }

    private fun onReset2Click(view: View) {
        controlViewModel?.resetOutput(device!!, 2)
    }

    private fun refreshChannelTexts() {
        // Posts to the UI thread because it writes view text.
        activity?.runOnUiThread { updateFrequencyWidthTexts() }
    }

    /**
     * Builds planned texts such as "A1:50/100Hz" from all listed frequencies per stage channel and
     * removes the trailing slash; widths use μs the same way. The channel count is how many of
     * channels 1 and 2 the stage uses.
     */
    private fun updateFrequencyWidthTexts() {
        var content = ""
        var widthContent = ""
        var channelCount = 0
        for (channel in 1..2) {
            if (stageDetail!!.channel.contains(channel)) {
                channelCount++
                content += "A$channel:"
                for (frequency in stageDetail!!.frequency[channel]
                    ?: emptyList()) {
                    content += "${frequency.toInt()}/"
                }
                if (content.length > 1) {
                    content = content.substring(0, content.length - 1)
                }
                content += "Hz\n"
                widthContent += "A$channel:"
                for (width in stageDetail!!.width[channel]
                    ?: emptyList()) {
                    widthContent += "${width.toInt()}/"
                }
                if (widthContent.length > 1) {
                    widthContent = widthContent.substring(0, widthContent.length - 1)
                }
                widthContent += "μs\n"
            }
        }
        binding.frequency.text = content
        binding.width.text = widthContent
        binding.channel.text = channelCount.toString()
    }

    // 在startChannel之前调用
    fun applyChannelSettings(channel: Int) {
        // Acts only when the channel is explicitly reported closed. It switches that channel to
        // electric output, sends its first width and frequency, resets its output and starts it,
        // all in the same order used in onViewCreated.
        if (channelStates[channel] == false) {
            controlViewModel?.switchToElectric(device!!, channel)
            controlViewModel?.setPowerLevel(
                device!!,
                channel,
                stageDetail!!.width[channel]?.get(0)?.toDouble() ?: 0.0
            )
            controlViewModel?.setLevelWithDelay(
                device!!,
                channel,
                stageDetail!!.frequency[channel]?.get(0) ?: 0.0
            )
            controlViewModel?.resetOutput(device!!, channel)
            device?.let { DeviceControlViewModel.start(it, channel) }
        }
    }


    // 是否触发电流警告
    fun checkCurrentThreshold() {
        // The threshold is 40 on either channel. A path of 39, 40, 41, 39 shows the dialog at 40,
        // stays silent at 41, and re-arms at 39.
        if (
            (a1Electric.value ?: 0.0) >= 40 ||
            (a2Electric.value ?: 0.0) >= 40
        ) {
            if (!warningEnabled) {
                return
            }
            showOverCurrentDialog()
        } else {
            warningEnabled = true
        }
    }

    // 所有显示的通道电流大于0时，当前阶段计为已设置
    fun updateProgress() {
        // Only visible channels count. With stageIndex 1 of 3 and both channels shown, currents 2
        // and 0 keep 1/3 (33), and raising the second to 1 gives 2/3 (66).
        if ((a1Electric.value!! <= 0.0 && binding.a1Widget.visibility != View.GONE)
            || (a2Electric.value!! <= 0.0 && binding.a2Widget.visibility != View.GONE)
        ) {
            // Not all shown channels are above zero yet, so progress shows only the earlier stages
            // as set.
            binding.progressBar.progress = (stageIndex * 1.0 / stageCount * 100.0).toInt()
            binding.progressText.text = stageIndex.toString() + "/" + stageCount
            binding.progressTips.text = "该方案中有" +
                stageCount +
                "个阶段需进行电流强度调节，已设置$stageIndex" +
                "个阶段"
            return
        }
        // Counts the current stage as set by adding one to stageIndex.
        binding.progressBar.progress = ((stageIndex + 1) * 1.0 / stageCount * 100.0).toInt()
        binding.progressText.text = (stageIndex + 1).toString() + "/" + stageCount
        binding.progressTips.text = "该方案中有" +
            stageCount +
            "个阶段需进行电流强度调节，已设置" + (stageIndex + 1) +
            "个阶段"
    }

    fun showOverCurrentDialog() {
        // The latch is cleared before the resumed check. So when the fragment is not resumed, or a
        // countdown dialog is already showing, this warning is dropped until both currents fall
        // below 40.
        warningEnabled = false
        if (CountdownDialogFragment.isDialogResumed || !isResumed) {
            return
        }
        fragmentManager?.let {
            CountdownDialogFragment.show(object : CountdownDialogFragment.CancelListener {
                override fun onCancel() {
                    super.onCancel()
                }
            }, "电流强度达到40mA", "如强度已达到40mA，依旧出现电流感受较弱甚至没有电流感受情况，请及时咨询医生。", it, 4000)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stores the currents for the resume dialog before output is reset and the device paused.
        savedA1Electric = a1Electric.value ?: 0.0
        savedA2Electric = a2Electric.value ?: 0.0
        // Resets with channel argument 3, then pauses the device; onResume's dialog later restarts
        // it.
        controlViewModel?.resetOutput(device!!, 3)
        DeviceControlViewModel.pause(device!!)
    }
}
