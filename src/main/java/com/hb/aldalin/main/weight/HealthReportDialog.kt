/*
 * Shows a centered, non-cancelable report dialog with two buttons, each forwarding to a listener
 * the caller supplies. The companion's show() sets a flag shared across the process, attaches the
 * listener and shows the fragment; onDestroy clears the flag, so isShown() stays true from show()
 * until that dialog is destroyed. The window is sized in onActivityCreated, once the dialog's
 * window exists.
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
import com.hb.aldalin.databinding.WeightDialogHealthreportBinding
import com.aldalin.util.viewBinding
import com.hb.aldalin.widget.ConfirmDialog3

/**
 * Non-cancelable dialog whose only exits are its two buttons; each calls the listener first, then
 * dismisses. A copy that the system recreates has no listener and closes at once.
 */
class HealthReportDialog : DialogFragment() {
    /**
     * Both callbacks have empty default bodies, so a caller overrides only the ones it needs.
     */
    interface HealthReportListener {
        fun onFinish() {}
        fun next() {}
    }

    /**
     * Assigned only by show() before the fragment is shown; a copy rebuilt from saved state keeps
     * it null.
     */
    private var listener: HealthReportListener? = null
    private val binding by viewBinding(WeightDialogHealthreportBinding::class.java)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs only when both the dialog and its window exist; all window settings below apply to
        // that window.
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
            // The attributes are assigned back so the window applies the new width, height and
            // gravity.
            attributes = params
            setBackgroundDrawableResource(2131100645)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.weight_dialog_healthreport, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared flag on every destroy, including one caused by a configuration change.
        shown = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated by the system, the dialog has lost its listener, so it closes.
        if (listener == null) dismiss()
        // The back key and touches outside the dialog cannot close it.
        isCancelable = false
        binding.finish.setOnClickListener(::onFinishClick)
        binding.nextTime.setOnClickListener(::onNextTimeClick)
    }

    private fun onFinishClick(v: View?) {
        listener?.onFinish()
        dismiss()
    }

    private fun onNextTimeClick(v: View?) {
        listener?.next()
        dismiss()
    }

    companion object {
        /**
         * One value for the whole process, shared by every instance rather than held per dialog.
         */
        private var shown = false

        fun isShown() = shown

        fun show(fm: FragmentManager, cb: HealthReportListener): HealthReportDialog {
            val dialog = HealthReportDialog()
            // The flag is set before the fragment transaction, so isShown() is true as soon as
            // show() returns.
            setShown(true)
            dialog.listener = cb
            // Added under ConfirmDialog3's class name as its tag, so a lookup by tag must use that
            // name.
            dialog.show(fm, ConfirmDialog3::class.java.name)
            return dialog
        }

        /**
         * Lets callers set or clear the flag directly, outside the dialog's own lifecycle.
         */
        fun setShown(shown: Boolean) {
            this@Companion.shown = shown
        }
    }
}
