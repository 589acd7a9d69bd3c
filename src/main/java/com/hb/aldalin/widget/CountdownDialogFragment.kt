/*
 * Shows a non-cancelable modal dialog whose title counts down once per second and which closes
 * itself, calling a listener, when the count reaches zero. The companion show method sets the
 * title, content, listener and duration before showing. onViewCreated then starts a Timer whose
 * background task lowers the remaining time and posts title updates to the UI thread. Title and
 * remaining time are written to the saved state bundle and read back in onCreate, so a recreated
 * dialog continues the countdown. A flag in the companion, shared by all instances, records
 * whether a dialog is up.
 */
package com.hb.aldalin.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.hb.aldalin.R
import com.hb.aldalin.databinding.OtherDialogConfirm2Binding
import com.aldalin.util.FragmentDelegates
import com.aldalin.util.DensityUtil
import java.util.Timer
import java.util.TimerTask

class CountdownDialogFragment : DialogFragment() {
    private val binding by FragmentDelegates.createViewBinding(this, OtherDialogConfirm2Binding::class.java)
    private var title: String = ""
    private var content: SpannableStringBuilder by FragmentDelegates.createArgumentDelegate()
    private var imageRes: Int? = null

    /**
     * Remaining countdown in milliseconds, shown as whole seconds by integer division, so 1500
     * shows as 1s.
     */
    private var remainingMillis = -1
    private var cancelListener: CancelListener? = null
    private var timer: Timer? = null

    interface CancelListener {
        fun onCancel() {}
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.run {
            setWindowAnimations(R.style.Dialog_Scaling)
            val layoutParams = this.attributes.apply {
                width = WindowManager.LayoutParams.WRAP_CONTENT
                height =  WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes = layoutParams
            setBackgroundDrawableResource(R.drawable.mr_button_shape_white_12dp)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.other_dialog_confirm2, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bundle is only present after recreation; missing keys fall back to the current field
        // values.
        savedInstanceState?.let {
            title = it.getString("title", title)
            remainingMillis = it.getInt("remainingMillis", remainingMillis)
        }
    }

    override fun onDestroy() {
        CountdownDialogFragment.setResumedFlag(false)
        super.onDestroy()
    }

    /**
     * Cancelling here stops the ticks before the view and binding go away, and a fresh Timer is
     * made each time the view is created.
     */
    override fun onDestroyView() {
        timer?.cancel()
        timer = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("title", title)
        outState.putInt("remainingMillis", remainingMillis)
    }

    override fun onResume() {
        CountdownDialogFragment.setResumedFlag(true)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvCancel.setOnClickListener {
            onCancelClicked(it)
        }
        if (title.isEmpty()) {
            binding.tvTitle.visibility = View.GONE
        }
        if (this.imageRes == null) {
            binding.image.visibility = View.GONE
        }
        binding.image.setImageDrawable(this@CountdownDialogFragment.imageRes?.let { this@CountdownDialogFragment.resources.getDrawable(it) })
        binding.tvContent.text = this.content
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()

        binding.llRoot.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = DensityUtil.dp(12)
        }

        // With both buttons hidden, the dialog closes only when the countdown ends or when dismiss
        // is called from code.
        binding.tvCancel.visibility = View.GONE
        binding.tvConfirm.visibility = View.GONE

        // Kept in the field so that onDestroyView can cancel it.
        val timer = Timer().also { this.timer = it }
        // The task runs at once and then every 1000 ms, so the first tick lowers the time before
        // it is drawn. With 5000 the title shows 4s, 3s, 2s, 1s, and the dialog closes at 0, about
        // four seconds in. With 2500 it goes 1500, 500, -500, showing 1s, 0s, 0s.
        timer.schedule(object : TimerTask() {
            override fun run() {
                this@CountdownDialogFragment.remainingMillis -= 1000
                refreshTitle()
                if (this@CountdownDialogFragment.remainingMillis <= 0) {
                    // stop ticking so the dialog is dismissed only once
                    cancel()
                    // Views are touched only on the UI thread. The isAdded check skips the
                    // listener and the dismissal once the fragment has been removed, and
                    // dismissAllowingStateLoss lets the close go ahead even if a tick lands after
                    // state was saved.
                    this@CountdownDialogFragment.activity?.runOnUiThread {
                        if (isAdded) { cancelListener?.onCancel(); dismissAllowingStateLoss() }
                    }
                }
            }
        }, 0, 1000)

        refreshTitle()
    }

    fun setCancelListener(cancelListener: CancelListener?) {
        this.cancelListener = cancelListener
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    /**
     * The listener runs before the dialog is closed.
     */
    override fun dismiss() {
        this.cancelListener?.onCancel()
        super.dismiss()
    }

    /**
     * Appends the whole seconds in a coloured span; for example, title Wait with 3000 ms renders
     * as Wait (3s).
     */
    private fun updateTitleText() {
        binding.tvTitle.text =
            Html.fromHtml(this.title + " (<font color=\"#EC5F60\">" + (this.remainingMillis / 1000).toString() + "s</font>)")
    }

    /**
     * This can be called from the timer thread because the update is posted to the UI thread. It
     * does nothing once the fragment has no activity.
     */
    fun refreshTitle() {
        this.activity?.runOnUiThread {
            updateTitleText()
        }
    }

    companion object {
        /**
         * This flag is one value for the whole process, not one per dialog.
         */
        private var resumed = false

        fun show(
            cancelListener: CancelListener?,
            title: String,
            content: String,
            fragmentManager: FragmentManager,
            durationMillis: Int
        ): CountdownDialogFragment {
            val builder = CountdownDialogFragment()
            builder.title = title
            builder.content = SpannableStringBuilder(content)
            builder.setCancelListener(cancelListener)
            builder.remainingMillis = durationMillis
            CountdownDialogFragment.setResumedFlag(true)
            // Back presses and outside touches do not close the dialog.
            builder.isCancelable = false
            builder.show(fragmentManager, CountdownDialogFragment::class.java.name)
            return builder
        }


        fun setResumedFlag(flag: Boolean) {
            CountdownDialogFragment.resumed = flag
        }

        /**
         * True from show or onResume until an instance is destroyed.
         */
        val isDialogResumed: Boolean
            get() = CountdownDialogFragment.resumed
    }
}
