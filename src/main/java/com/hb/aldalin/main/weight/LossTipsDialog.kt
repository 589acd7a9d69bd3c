/*
 * Shows a centered, non-cancelable tip dialog with one button, hiding two text views and filling
 * three others with fixed text. When the dialog is destroyed, onDestroy reports onCancel to the
 * listener, whether it closed through its button or through a plain dismiss. Two cases skip the
 * report: a configuration change, and clearAndDismiss, which drops the listener first. The
 * companion's show() sets a shared flag and attaches the listener. onDestroy and clearAndDismiss
 * clear that flag.
 */
package com.hb.aldalin.main.weight

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.hb.aldalin.R
import com.hb.aldalin.common.MyApp
import com.hb.aldalin.databinding.WeightDialogLosstipsBinding
import com.aldalin.util.viewBinding
import com.hb.aldalin.widget.ConfirmDialog3

class LossTipsDialog : DialogFragment() {
    interface LossTipsListener {
        /**
         * The default body is empty, so a caller may ignore the notification.
         */
        fun onCancel() {}
    }

    /**
     * Set by show() and cleared by clearAndDismiss; onDestroy notifies whatever listener is still
     * here.
     */
    private var listener: LossTipsListener? = null
    private val binding by viewBinding(WeightDialogLosstipsBinding::class.java)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.dialog?.window?.run {
            setWindowAnimations(2132083889)
            val context = MyApp.instance.applicationContext
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val params = attributes
            // The width is 80% of the default display's width in pixels, so a 1080-pixel display
            // gives 864, and the height follows the content.
            params.width = (display.width * 0.8).toInt()
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            setBackgroundDrawable(ColorDrawable(0))
            attributes = params
            setBackgroundDrawableResource(2131100645)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.weight_dialog_losstips, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A configuration change recreates the dialog, so the flag stays set and the listener is not
        // told. The recreated copy, without a listener, closes and clears the flag.
        if (activity?.isChangingConfigurations == true) return
        shown = false
        // Reached when the button is pressed or dismiss() is called from outside, so the listener
        // hears of the close only after the fragment is destroyed.
        listener?.onCancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated by the system, the dialog has lost its listener, so it closes.
        if (listener == null) dismiss()
        // The back key and touches outside the dialog cannot close it.
        isCancelable = false
        binding.finish.setOnClickListener(::onFinishClick)
        // The layout's contents are overridden here: two views are hidden and three get fixed
        // strings set in code.
        binding.t501.visibility = View.GONE
        binding.t502.visibility = View.GONE
        binding.t1001.text = "您有一份《体重管理健康评估》报告需要填写"
        binding.t1002.text = "填写完成后，我们将根据您填写的内容生成1份评估报告，快来测一测您的健康情况吧~"
        binding.finishText.text = "立即填写"
    }

    /**
     * The single button only dismisses; the listener is told later, from onDestroy.
     */
    private fun onFinishClick(v: View?) {

        dismiss()
    }

    // Dismisses without notifying the listener
    fun clearAndDismiss() {
        // With the listener cleared first, the later onDestroy finds nobody to call onCancel on.
        listener = null
        // Clearing the flag here makes isShown() false at once, before the fragment is actually
        // destroyed.
        shown = false
        super.dismiss()
    }

    companion object {
        /**
         * One value for the whole process, shared by every instance rather than held per dialog.
         */
        private var shown = false

        fun isShown() = shown

        fun show(fm: FragmentManager, cb: LossTipsListener): LossTipsDialog {
            val dialog = LossTipsDialog()
            // The flag is set before the fragment transaction, so isShown() is true as soon as
            // show() returns.
            setShown(true)
            dialog.listener = cb
            dialog.show(fm, ConfirmDialog3::class.java.name)
            return dialog
        }

        fun setShown(shown: Boolean) {
            this@Companion.shown = shown
        }
    }
}
