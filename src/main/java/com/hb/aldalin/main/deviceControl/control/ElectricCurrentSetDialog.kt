/*
 * Shows a dialog that the user cannot cancel, asking whether to continue treatment at the current
 * already set for the active device's left and right outputs. show() builds it and raises a static
 * resumed flag. onViewCreated resets the device output through the activity-scoped StageViewModel.
 * One second later, a posted task starts observing stageState, so each StageBean fills both
 * current controls and the leftCurrent and rightCurrent fields. Confirming writes those fields
 * into the view model's amplitude map at channelIndex and then notifies the listener. A cleared
 * Bluetooth selection closes it without callbacks.
 */
package com.hb.aldalin.main.deviceControl.control

import android.bluetooth.BluetoothDevice
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.hb.aldalin.R
import com.aldalin.util.DensityUtil
import com.aldalin.util.FragmentDelegates
import com.hb.aldalin.bean.StageBean
import com.hb.aldalin.databinding.ControlFragmentCurrentsetBinding
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.hb.aldalin.main.home.DeviceScanViewModel
import java.util.Timer
import java.util.TimerTask

/**
 * 电流设置
 */
class ElectricCurrentSetDialog : DialogFragment() {

    /**
     * Receives onConfirm and onCancel, which both have empty default bodies, so a caller overrides
     * only what it needs.
     */
    var listener: SetDialogListener? = null

    private val binding by FragmentDelegates
        .createViewBinding(this, ControlFragmentCurrentsetBinding::class.java)

    /**
     * Both lazies ask the activity's ViewModelProvider for StageViewModel, so the same owner and
     * class give one shared instance; each is null if the fragment is not attached when first
     * read.
     */
    private val stageViewModel: StageViewModel? by lazy {
        createStageViewModel()
    }

    private val deviceViewModel: StageViewModel? by lazy {
        createDeviceViewModel()
    }

    /**
     * Read from DeviceSession when the dialog is constructed, so a later reassignment of
     * DeviceSession.device is not seen here.
     */
    private var device: AbstractDevice? = DeviceSession.device

    /**
     * While it stays -1, onConfirmClick skips writing amplitudes; a value of 0 or more is used as
     * the key into electricSet.amplutide.
     */
    var channelIndex = -1

    /**
     * 1 hides a2Widget and 2 hides a1Widget; any other value, such as the default 3, leaves both
     * visible. It must be set before onViewCreated reads it.
     */
    var widgetMode = 3

    /**
     * 左联电流
     */
    var leftCurrent = 0.0

    /**
     * 右联电流
     */
    var rightCurrent = 0.0

    private fun createStageViewModel(): StageViewModel? {
        return activity?.let { ViewModelProvider(it)[StageViewModel::class.java] }
    }

    private fun createDeviceViewModel(): StageViewModel? {
        return activity?.let { ViewModelProvider(it)[StageViewModel::class.java] }
    }

    companion object {

        /**
         * Kept in the companion, so one flag is shared by every instance: show() and onResume set
         * it true, and onDestroy of any instance sets it false.
         */
        private var resumed = false

        val isResumed: Boolean
            get() = resumed

        fun setResumed(resumed: Boolean) {
            this.resumed = resumed
        }

        fun show(listener: SetDialogListener?, fm: FragmentManager): ElectricCurrentSetDialog {
            val dialog = ElectricCurrentSetDialog()
            dialog.listener = listener
            // Raised before the fragment transaction runs, so isResumed already reads true before
            // onResume is reached.
            setResumed(true)
            // Back presses and outside touches do not close it, which leaves the confirm button
            // and device loss as the ways out.
            dialog.setCancelable(false)
            dialog.show(fm, ElectricCurrentSetDialog::class.java.getName())
            return dialog
        }
    }

    interface SetDialogListener {
        fun onConfirm() {}
        fun onCancel() {}
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.let { window: Window ->
            window.setWindowAnimations(2132083889)
            val windowManager: WindowManager? = dialog?.window?.windowManager
            val defaultDisplay: Display? = windowManager?.defaultDisplay
            val attributes = dialog?.window!!.attributes
            if (defaultDisplay != null) {
                // The window takes 60% of the display width and 90% of its height, so a 1920×1200
                // display gives 1152×1080 px.
                attributes.width = (defaultDisplay.width * 0.6).toInt()
                attributes.height = (defaultDisplay.height * 0.9).toInt()
                dialog?.window?.attributes = attributes
            }
            window.setBackgroundDrawableResource(2131100645)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.control_fragment_currentset, container, false)
    }

    override fun onDestroy() {
        resumed = false
        super.onDestroy()
    }

    override fun onResume() {
        resumed = true
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.llRoot.setBackground(GradientDrawable().apply {
            setColor(Color.WHITE)
            setCornerRadius(DensityUtil.dp(12))
        })
        binding.details.setVisibility(View.GONE)
        binding.progressBarLayout.setVisibility(View.GONE)
        binding.progressTips.text = "调整电流\n" +
                "由于您离开治疗有一段时间，为避免给您的身体造成不适，请确认是否按已设定的电流强度继续治疗？"
        binding.resetAll.setVisibility(View.INVISIBLE)
        binding.previous.setVisibility(View.GONE)
        binding.next.text = "继续治疗"

        // Placeholder text shown until the first StageBean arrives, about one second after setup.
        binding.leftSet.getEditText().setText("0.0mA")
        binding.rightSet.getEditText().setText("0.0mA")
        // Shrinks the plus and minus icons to 25dp; the cast assumes each icon sits in a
        // LinearLayout.
        listOf<ImageView>(
            binding.leftSet.getPlus(),
            binding.leftSet.getMinus(),
            binding.rightSet.getPlus(),
            binding.rightSet.getMinus()
        ).forEach { view ->
            val lp = view.layoutParams as LinearLayout.LayoutParams
            lp.width = DensityUtil.dp(25).toInt()
            lp.height = DensityUtil.dp(25).toInt()
            view.layoutParams = lp
        }

        when (widgetMode) {
            1 -> {
                binding.a2Widget.setVisibility(View.GONE)
            }

            2 -> {
                binding.a1Widget.setVisibility(View.GONE)
            }
        }
        // Tied to the view lifecycle, so updates stop with the view; a null selection is treated
        // as the device being gone.
        DeviceScanViewModel.selectedDeviceLive.observe(getViewLifecycleOwner()) { device: BluetoothDevice? ->
            onDeviceChanged(
                device
            )
        }

        binding.next.setOnClickListener(View.OnClickListener { view -> onConfirmClick(view) })
        binding.reset1.setOnClickListener(View.OnClickListener { view -> onReset1Click(view) })
        binding.reset2.setOnClickListener(View.OnClickListener { view -> onReset2Click(view) })

        // Direct editing is off, so the shown values come only from stage updates.
        binding.leftSet.setEditEnable(false)
        binding.leftSet.getMinus().setOnClickListener { view -> onLeftMinusClick(view) }
        binding.leftSet.getPlus().setOnClickListener { view -> onLeftPlusClick(view) }
        binding.leftSet.getEditText().setTextSize(16F)

        binding.rightSet.setEditEnable(false)
        binding.rightSet.getMinus().setOnClickListener { view -> onRightMinusClick(view) }
        binding.rightSet.getPlus().setOnClickListener { view -> onRightPlusClick(view) }
        binding.rightSet.getEditText().setTextSize(16F)

        // The task cancels its own one-shot Timer and hops to the UI thread, because LiveData
        // observers must be registered on the main thread; nothing runs if the activity is gone by
        // then.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                val activity = activity
                activity?.runOnUiThread(
                    StageProgressTask(
                        this@ElectricCurrentSetDialog
                    )
                )
            }
        }, 1000L)

        // Setup resets output with argument 3, while the reset buttons below pass 1 or 2.
        stageViewModel?.resetOutput(device!!, 3)
    }

    private fun onReset1Click(view: View?) {
        stageViewModel?.resetOutput(device!!, 1)
    }

    private fun onReset2Click(view: View?) {
        stageViewModel?.resetOutput(device!!, 2)
    }

    private fun onLeftMinusClick(view: View) {
        stageViewModel?.startChannel(1, device!!)
    }

    private fun onLeftPlusClick(view: View) {
        stageViewModel?.stopChannel(1, device!!)
    }

    private fun onRightMinusClick(view: View) {
        stageViewModel?.startChannel(2, device!!)
    }

    private fun onRightPlusClick(view: View) {
        stageViewModel?.stopChannel(2, device!!)
    }

    private fun onDeviceChanged(device: BluetoothDevice?) {
        if (device == null) {
            // Clearing the listener first means the dismiss() override finds no listener and
            // reports no onCancel for a lost device.
            this.listener = null
            dismiss()
        }
    }

    override fun dismiss() {
        // Every dismissal through this method notifies onCancel first, including the one made by
        // onConfirmClick.
        listener?.onCancel()
        super.dismiss()
    }

    private fun onConfirmClick(view: View?) {
        // Left current goes under key 1 and right current under key 2 of the map for this channel;
        // the map is skipped if it is null.
        if (channelIndex >= 0) {
            //更新电流
            stageViewModel!!.electricSet.amplutide.get(channelIndex)?.put(1, leftCurrent)
            stageViewModel!!.electricSet.amplutide.get(channelIndex)?.put(2, rightCurrent)
        }
        listener?.onConfirm()
        // After onConfirm, dismiss() also calls onCancel on the same listener.
        dismiss()
    }

    /**
     * Holds the dialog so it can attach the stageState observer once it runs on the UI thread.
     */
    private class StageProgressTask(dialog: ElectricCurrentSetDialog) : Runnable {

        private val dialog: ElectricCurrentSetDialog = dialog

        override fun run() {
            // Uses the same activity-scoped StageViewModel as stageViewModel.
            val data = dialog.deviceViewModel?.stageState
            val stageListUpdater = StageListUpdater(dialog)
            data?.observe(dialog.viewLifecycleOwner) { bean: StageBean ->
                stageListUpdater.updateStages(
                    bean
                )
            }
        }

        private class StageListUpdater(dialog: ElectricCurrentSetDialog) {
            private val dialog: ElectricCurrentSetDialog = dialog

            fun updateStages(bean: StageBean) {
                // An empty list returns early and leaves the previous values shown.
                if (bean.list.size <= 0) return
                if (!bean.list.isEmpty()) {
                    // Maps the first entry onto 0–100 between the device's min and max electric;
                    // with min 0, max 10 and electric 3 it gives ((3-0)/(10-0))*100 = 30.
                    dialog.binding.leftSet.setProgress(
                        (((bean.list.get(0).electric * 1.0 - dialog.device?.minDetail?.electric!!)
                                / (dialog.device?.maxDetail?.electric!! - dialog.device?.minDetail?.electric!!)) * 100).toInt()
                    )
                    // Kept so that onConfirmClick can write the value shown as the left amplitude.
                    dialog.leftCurrent = bean.list.get(0).electric.toDouble()
                    dialog.binding.leftSet.getEditText()
                        .setText(dialog.leftCurrent.toString() + dialog.getString(R.string.currentSetUnit))
                } else {
                    dialog.binding.leftSet.setProgress(0)
                    dialog.binding.leftSet.getEditText().setText("0.0mA")
                }

                // With fewer than two entries the right side shows 0 progress and "0.0mA", and
                // rightCurrent keeps its earlier value.
                if (bean.list.size >= 2) {
                    dialog.binding.rightSet.setProgress(
                        (((bean.list.get(1).electric * 1.0 - dialog.device?.minDetail?.electric!!)
                                / (dialog.device?.maxDetail?.electric!! - dialog.device?.minDetail?.electric!!)) * 100).toInt()
                    )
                    dialog.rightCurrent = bean.list.get(1).electric.toDouble()
                    dialog.binding.rightSet.getEditText()
                        .setText(dialog.rightCurrent.toString() + dialog.getString(R.string.currentSetUnit))

                } else {
                    dialog.binding.rightSet.setProgress(0)
                    dialog.binding.rightSet.getEditText().setText("0.0mA")
                }
            }
        }
    }
}
