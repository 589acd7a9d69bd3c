/*
 * Builds a screen where the user composes a custom project for the device passed in the fragment
 * arguments, then saves it as a DiyProjectBean through HomeViewModel4.addProject. onViewCreated
 * takes the device from the arguments and reads seven numeric bounds from its min and max stage
 * details. It wires each plus/minus input to step its value by a fixed offset, clamped to those
 * bounds, and each input starts at its minimum. A long press starts a Timer that keeps stepping
 * every 100 ms until a touch up or cancel stops it; the touch handlers and onDestroy share the
 * timer field. On save, validateInputs checks every field, the channel and the name before the
 * bean is built; a successful save closes the screen.
 */
package com.hb.aldalin.main.home

import com.gyf.immersionbar.ImmersionBar
import com.hb.aldalin.common.BaseFragment
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.hb.aldalin.R
import com.hb.aldalin.bean.DiyProjectBean
import com.hb.aldalin.common.StringUtil
import com.hb.aldalin.databinding.HomeFragmentDiyBinding
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.aldalin.util.ToastUtils
import com.aldalin.util.viewBinding
import com.hb.aldalin.widget.PlusMinusView
import java.util.Timer
import java.util.TimerTask

/**
 * Leaves the screen at once when no device is supplied, so every handler below can rely on device
 * having been set.
 */
class DiyFragment : BaseFragment() {
    override fun getLayoutId(): Int =
        R.layout.home_fragment_diy

    private val binding by viewBinding(HomeFragmentDiyBinding::class.java)
    /**
     * Supplies the stage details that give each input its bounds; both onViewCreated and
     * validateInputs read them.
     */
    private var device: AbstractDevice? = null
    private var project: DiyProjectBean? = null
    /**
     * Holds the auto-repeat timer from the latest long press; the touch handlers and onDestroy
     * cancel it.
     */
    private var timer: Timer? = null

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    // Repeats a plus/minus step while the button is held down
    inner class AutoRepeatTask(
        private val editText: EditText,
        private val direction: Int,
        private val offset: Int,
        private val min: Int,
        private val max: Int
    ) : TimerTask() {
        /**
         * Runs on the Timer's background thread, so it hands the step to adjustValueOnUiThread,
         * which posts it to the main thread.
         */
        override fun run() {
            adjustValueOnUiThread(editText, direction, offset, min, max)
        }
    }

    // direction 1 adds the offset, any other value subtracts it; the result is clamped to [min, max]
    fun adjustValueOnUiThread(editText: EditText, direction: Int, offset: Int, min: Int, max: Int) {
        // Nothing happens once the fragment has no activity; the EditText is only changed on the
        // UI thread.
        activity?.runOnUiThread {
            // Empty or non-numeric text leaves the field untouched instead of resetting it.
            val value = editText.text.toString().toIntOrNull() ?: return@runOnUiThread
            var newValue = if (direction == 1) value + offset else value - offset
            // Example: value 95 and offset 10 with max 100 gives 105, which is clamped to 100.
            if (newValue < min) newValue = min
            if (newValue > max) newValue = max
            editText.setText("$newValue")
        }
    }

    private fun onMinusClick(view: PlusMinusView, min: Int, max: Int, offset: Int) {
        // Direction 2 subtracts the offset.
        adjustValueOnUiThread(view.editText, 2, offset, min, max)
    }

    private fun onMinusLongClick(view: PlusMinusView, min: Int, max: Int, offset: Int): Boolean {
        // Replaces the timer field, so a later touch up cancels the timer made here.
        timer = Timer()
        // Delay 0 and period 100 make the first step happen at once, then every 100 ms while held;
        // returning true consumes the long press.
        timer?.schedule(AutoRepeatTask(view.editText, 2, offset, min, max), 0, 100)
        return true
    }

    private fun onMinusTouch(view: View, event: MotionEvent): Boolean {
        // Action 1 is MotionEvent.ACTION_UP, which ends the auto-repeat, as does ACTION_CANCEL.
        // Returning false leaves the event unconsumed so the click and long-click listeners still fire.
        if (event.action == 1 || event.action == MotionEvent.ACTION_CANCEL) timer?.cancel()
        return false
    }

    private fun onPlusClick(view: PlusMinusView, min: Int, max: Int, offset: Int) {
        adjustValueOnUiThread(view.editText, 1, offset, min, max)
    }

    private fun onPlusLongClick(view: PlusMinusView, min: Int, max: Int, offset: Int): Boolean {
        timer = Timer()
        timer?.schedule(AutoRepeatTask(view.editText, 1, offset, min, max), 0, 100)
        return true
    }

    private fun onPlusTouch(view: View, event: MotionEvent): Boolean {
        // Same rule as onMinusTouch: up or cancel stops the repeat, and false keeps the event
        // flowing.
        if (event.action == 1 || event.action == MotionEvent.ACTION_CANCEL) timer?.cancel()
        return false
    }

    private fun onSaveClick(view: View) {
        // The toInt calls below only run after validateInputs has parsed each numeric field.
        if (validateInputs()) {
            // Channel code: 1 is channel 1 only, 2 is channel 2 only, 3 is both; validation
            // rejects the case where neither is checked.
            var channel = 0
            if (binding.channel1.isChecked) channel = 1
            if (binding.channel2.isChecked) channel = 2
            if (binding.channel2.isChecked && binding.channel1.isChecked) channel = 3
            // The provider is scoped to this fragment, and addProject reports the outcome through
            // the trailing lambda.
            ViewModelProvider(this)[HomeViewModel4::class.java].addProject(
                DiyProjectBean(
                    frequency = binding.frequencyInput.editText.text.toString().toInt(),
                    channel = channel,
                    name = binding.nameInput.text.toString(),
                    pulseWidth = binding.widthInput.editText.text.toString().toInt(),
                    treatmentDuration = binding.timeInput.text.toString().toInt() * 60,
                    treatType = 1,
                    delayTime = binding.delayTimeInput.editText.text.toString().toInt(),
                    upTime = binding.upTimeInput.editText.text.toString().toInt(),
                    platTime = binding.platTimeInput.editText.text.toString().toInt(),
                    downTime = binding.downTimeInput.editText.text.toString().toInt(),
                    relaxTime = binding.relaxTimeInput.editText.text.toString().toInt()
                )
            ) { success: Boolean ->
                onSaveResult(success)
            }
        }
    }

    /**
     * A failed save shows nothing and keeps the screen open.
     */
    private fun onSaveResult(success: Boolean) {
        if (success) {
            // On success it shows a toast and goes back.
            ToastUtils.showShort("个性化方案新增成功")
            activity?.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Stops a running auto-repeat so no more steps are posted after the fragment is destroyed.
        timer?.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The device comes from the "device" argument; without it the screen goes back and skips
        // all wiring.
        if (arguments?.containsKey("device") == true) {
            device = arguments?.getParcelable("device")
        }
        if (device == null) {
            activity?.onBackPressed()
            return
        }
        if (arguments?.containsKey("context") == true) {
            // A "context" argument, if present, is stored in project.
            project = arguments?.getParcelable("context")
        }
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.common_bg_privacy_agreement).titleBar(2131363445).init()
        // The toolbar's navigation icon acts like the back button.
        binding.toolbar.setNavigationOnClickListener { onBackClick(it) }

        // This order must match the max and min lists and the names in validateInputs, because all
        // are read by the same index.
        val inputs = listOf(
            binding.frequencyInput,
            binding.widthInput,
            binding.delayTimeInput,
            binding.upTimeInput,
            binding.platTimeInput,
            binding.downTimeInput,
            binding.relaxTimeInput
        )
        // Upper and lower bounds of each input, taken from the device's stage details for key 1
        val max = listOf(
            device?.maxStageDetail()?.frequency?.get(1)?.get(0)?.toInt() ?: 0,
            device?.maxStageDetail()?.pulseWidth?.get(1)?.get(0)?.toInt() ?: 0,
            device?.maxStageDetail()?.delayTime?.get(1) ?: 0,
            device?.maxStageDetail()?.upTime?.get(1) ?: 0,
            device?.maxStageDetail()?.platformTime?.get(1) ?: 0,
            device?.maxStageDetail()?.downTime?.get(1) ?: 0,
            device?.maxStageDetail()?.relaxTime?.get(1) ?: 0
        )
        // A missing detail gives 0, so if both bounds are missing the input is held at 0.
        val min = listOf(
            device?.minStageDetail()?.frequency?.get(1)?.get(0)?.toInt() ?: 0,
            device?.minStageDetail()?.pulseWidth?.get(1)?.get(0)?.toInt() ?: 0,
            device?.minStageDetail()?.delayTime?.get(1) ?: 0,
            device?.minStageDetail()?.upTime?.get(1) ?: 0,
            device?.minStageDetail()?.platformTime?.get(1) ?: 0,
            device?.minStageDetail()?.downTime?.get(1) ?: 0,
            device?.minStageDetail()?.relaxTime?.get(1) ?: 0
        )

        for (i in inputs.indices) {
            // Only the pulse width input (index 1) steps by 10; every other input steps by 1.
            val offset = if (i == 1) 10 else 1
            val inputView = inputs[i]
            // Each listener captures its own bounds and offset for this input.
            val minParam = min[i]
            val maxParam = max[i]
            inputView.minus.setOnClickListener { view1 -> onMinusClick(inputView, minParam, maxParam, offset) }
            inputView.minus.setOnLongClickListener { view12 -> onMinusLongClick(inputView, minParam, maxParam, offset) }
            inputView.minus.setOnTouchListener { view13, motionEvent -> onMinusTouch(view13, motionEvent) }
            inputView.plus.setOnClickListener { view14 -> onPlusClick(inputView, minParam, maxParam, offset) }
            inputView.plus.setOnLongClickListener { view15 -> onPlusLongClick(inputView, minParam, maxParam, offset) }
            inputView.plus.setOnTouchListener { view16, motionEvent ->
                onPlusTouch(
                    view16,
                    motionEvent
                )
            }
            // Each input starts at its lower bound.
            inputView.editText.setText(min[i].toString())
        }

        binding.saveButton.setOnClickListener { view17 -> onSaveClick(view17) }
    }

    /**
     * Recomputes the same bounds and checks the inputs in order, stopping at the first failure. An
     * out-of-range value is reset to the bound it broke, and a toast names the field and that
     * limit.
     */
    private fun validateInputs(): Boolean {
        val inputList = listOf(
            binding.frequencyInput,
            binding.widthInput,
            binding.delayTimeInput,
            binding.upTimeInput,
            binding.platTimeInput,
            binding.downTimeInput,
            binding.relaxTimeInput
        )
        // Field names used in the range toasts, in the same order as inputList.
        val nameList = listOf("频率", "脉宽", "延迟时间", "上升时间", "平台时间", "下降时间", "休息时间")
        val max = listOf(
            device?.maxStageDetail()?.frequency?.get(1)?.get(0)?.toInt() ?: 0,
            device?.maxStageDetail()?.pulseWidth?.get(1)?.get(0)?.toInt() ?: 0,
            device?.maxStageDetail()?.delayTime?.get(1) ?: 0,
            device?.maxStageDetail()?.upTime?.get(1) ?: 0,
            device?.maxStageDetail()?.platformTime?.get(1) ?: 0,
            device?.maxStageDetail()?.downTime?.get(1) ?: 0,
            device?.maxStageDetail()?.relaxTime?.get(1) ?: 0
        )
        val min = listOf(
            device?.minStageDetail()?.frequency?.get(1)?.get(0)?.toInt() ?: 0,
            device?.minStageDetail()?.pulseWidth?.get(1)?.get(0)?.toInt() ?: 0,
            device?.minStageDetail()?.delayTime?.get(1) ?: 0,
            device?.minStageDetail()?.upTime?.get(1) ?: 0,
            device?.minStageDetail()?.platformTime?.get(1) ?: 0,
            device?.minStageDetail()?.downTime?.get(1) ?: 0,
            device?.minStageDetail()?.relaxTime?.get(1) ?: 0
        )

        for (i in inputList.indices) {
            // Text that cannot be parsed fails validation with no message; for example, with min 1
            // and max 100, an entry of 0 is reset to 1.
            val value = inputList[i].editText.text.toString().toIntOrNull() ?: return false
            if (value < min[i]) {
                inputList[i].editText.setText(min[i].toString())
                ToastUtils.showLong(nameList[i] + "最小值为" + min[i])
                return false
            } else if (value > max[i]) {
                inputList[i].editText.setText(max[i].toString() + "")
                ToastUtils.showLong(nameList[i] + "最大值为" + max[i])
                return false
            }
        }
        // At least one output channel must be checked, so the channel code built in onSaveClick is
        // never 0.
        if (!binding.channel1.isChecked && !binding.channel2.isChecked) {
            ToastUtils.showLong("请选择一个输出通道")
            return false
        } else if (binding.nameInput.text.toString().length <= 0) {
            return false
        } else return if (!StringUtil.isDigits(binding.timeInput.text.toString())
            || !StringUtil.isDigits(binding.frequencyInput.editText.text.toString())
            || !StringUtil.isDigits(binding.widthInput.editText.text.toString())
        ) {
            false
        } else true
    }
}
