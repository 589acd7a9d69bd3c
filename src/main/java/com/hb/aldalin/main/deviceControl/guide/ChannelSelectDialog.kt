/*
 * Shows a centered dialog with two channel checkboxes and reports the user's choice through
 * ChannelSelectListener. showDialog sets the listener before show(), so the click handlers built
 * in onViewCreated can reach it. Confirm collects the checked channels as the numbers 1 and 2. It
 * refuses an empty selection with a toast, otherwise calls onChannelsSelected and dismisses.
 * dismiss() and onDestroy() both call onCancel, so onCancel also follows the confirm, cancel and
 * close clicks.
 */
package com.hb.aldalin.main.deviceControl.guide

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.hb.aldalin.R
import com.hb.aldalin.common.MyApp
import com.hb.aldalin.databinding.GuideDialogChannelselectBinding
import com.aldalin.util.ToastUtils
import com.aldalin.util.viewBinding

class ChannelSelectDialog : DialogFragment() {

    private val binding: GuideDialogChannelselectBinding by viewBinding(GuideDialogChannelselectBinding::class.java)
    private var listener: ChannelSelectListener? = null

    companion object {
        /**
         * The fragment tag is the class name; the returned instance lets the caller dismiss the
         * dialog later.
         */
        fun showDialog(callback: ChannelSelectListener?, fm: FragmentManager): ChannelSelectDialog {
            val dialog = ChannelSelectDialog()
            dialog.setListener(callback)
            dialog.show(fm, ChannelSelectDialog::class.java.name)
            return dialog
        }
    }


    /**
     * Window settings are applied here because the dialog's window exists by this point. Width is
     * 80% of the default display width: a 1080-pixel display gives 864. Height wraps the content.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.let {
            val window : Window? = it.window
            if (window != null) {
                //设置动画
                window.setWindowAnimations(R.style.bottomDialogWindowAnim)
                val wm = MyApp.instance.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = wm.defaultDisplay
                val attributes = window.attributes
                attributes.width = (display.width * 0.8).toInt()
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
                attributes.gravity = Gravity.CENTER
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.attributes = attributes
                // This replaces the transparent background set above, so guide_dialog_bg is the
                // background that shows.
                window.setBackgroundDrawableResource(R.drawable.guide_dialog_bg)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.guide_dialog_channelselect, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both channels start checked, so confirming without changes reports [1, 2].
        binding.channel1.isChecked = true
        binding.channel2.isChecked = true

        // The cancel button reports onLeftClick, and then dismiss() also reports onCancel.
        binding.tvCancel.setOnClickListener {
            listener?.onLeftClick()
            dismiss()
        }
        // Closing reports no onLeftClick, but dismiss() still sends onCancel.
        binding.closeImage.setOnClickListener {
            dismiss()
        }
        binding.tvConfirm.setOnClickListener {
            // The list is filled in channel order: with only channel2 checked it is [2].
            val selectedChannels = mutableListOf<Int>()
            if (binding.channel1.isChecked) selectedChannels.add(1)
            if (binding.channel2.isChecked) selectedChannels.add(2)

            // With nothing checked, the dialog stays open and no callback runs.
            if (selectedChannels.isEmpty()) {
                ToastUtils.showToast("请至少选择一个通道")
                return@setOnClickListener
            }

            listener?.onChannelsSelected(selectedChannels)
            dismiss()
        }
    }

    /**
     * onCancel runs here as well, even when dismiss() has already sent it.
     */
    override fun onDestroy() {
        listener?.onCancel()
        super.onDestroy()
    }

    override fun dismiss() {
        listener?.onCancel()
        super.dismiss()
    }

    fun setListener(listener: ChannelSelectListener?) {
        this.listener = listener
    }

    /**
     * Every method has an empty default body, so implementers override only the callbacks they
     * need.
     */
    interface ChannelSelectListener {
        fun onLeftClick() {}
        fun onChannelsSelected(channels: List<Int>) {}
        fun onCancel() {}
    }
}
