/*
 * Shows a centered confirmation DialogFragment. Its texts and flags travel through fragment
 * arguments via delegates, while the image and the listener live only in plain fields. The
 * companion factories set these values on a new instance and show it. onActivityCreated styles the
 * window, and onViewCreated fills the layout and wires the buttons, each of which reports to the
 * listener before calling dismiss(). A static flag shared by every instance is raised in onResume
 * (and early in showWithText) and cleared in onDestroy, so callers can test whether a dialog is
 * up.
 */
package com.hb.aldalin.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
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
import com.hb.aldalin.main.deviceControl.control.FeedbackProgressDialog
import com.aldalin.util.FragmentDelegates.createArgumentDelegate
import com.aldalin.util.viewBinding
import com.aldalin.util.DensityUtil
import com.aldalin.util.setDebouncedClick

/**
 * Confirmation dialog with a title, an optional image, content and up to two buttons. Each close
 * calls onCancel once: through dismiss(), or through onDestroy when the dialog went another way.
 */
open class ConfirmDialog3 : DialogFragment() {

    /**
     * Every method has an empty default, so callers override only the events they need; a confirm
     * or left tap is always followed by onCancel from dismiss().
     */
    interface ConfirmDialogListener {
        fun onConfirm() {}
        fun onCancel() {}
        fun onLeftClick() {}
    }

    private val binding by viewBinding(OtherDialogConfirm2Binding::class.java)
    /**
     * A plain field, not an argument, so an instance rebuilt by the system through the no-arg
     * constructor starts with null here and hides the image.
     */
    protected var imageRes: Int? = null
    protected var title by createArgumentDelegate<String>()
    protected var leftBtnText by createArgumentDelegate<String>()
    protected var rightBtnText by createArgumentDelegate<String>()
    protected var content by createArgumentDelegate<SpannableStringBuilder>()
    protected var isOnlyConfirm by createArgumentDelegate<Boolean>()
    /**
     * Like imageRes, this is not kept across recreation; dismiss() sets it to null once it has
     * reported onCancel.
     */
    open var callback: ConfirmDialogListener? = null

    open fun isCancelableOnTouch(): Boolean = true

    /**
     * Builds and shows a new dialog through showWithSpannable: the instance this is called on is
     * not the one shown, and the returned one is.
     */
    fun show(
        callback: ConfirmDialogListener?,
        title: String,
        content: SpannableStringBuilder,
        isOnlyConfirm: Boolean,
        fm: FragmentManager,
        leftBtnText: String,
        rightBtnText: String,
    ): ConfirmDialog3 {
        return showWithSpannable(callback, title, content, isOnlyConfirm, fm, leftBtnText, rightBtnText)
    }

    companion object {

        /**
         * One value for the whole process, not one per dialog: whichever instance last resumes or
         * is destroyed decides it.
         */
        private var isShowing = false

        fun isShowing(): Boolean {
            return isShowing
        }

        fun setShowing(isShow: Boolean) {
            isShowing = isShow
        }


        fun showWithSpannable(
            callback: ConfirmDialogListener?,
            title: String,
            content: SpannableStringBuilder,
            isOnlyConfirm: Boolean,
            fm: FragmentManager,
            leftBtnText: String = "",
            rightBtnText: String = "",
            imageRes: Int? = null
        ): ConfirmDialog3 {
            val confirmDialog = ConfirmDialog3()
            confirmDialog.rightBtnText = rightBtnText
            confirmDialog.leftBtnText = leftBtnText
            confirmDialog.title = title
            confirmDialog.content = content
            confirmDialog.callback = callback
            confirmDialog.isOnlyConfirm = isOnlyConfirm
            confirmDialog.imageRes = imageRes
            confirmDialog.show(fm, ConfirmDialog3::class.java.name)
            return confirmDialog
        }

        fun showWithText(
            callback: ConfirmDialogListener?,
            title: String,
            content: String,
            isOnlyConfirm: Boolean,
            fm: FragmentManager,
            leftBtnText: String = "",
            rightBtnText: String = "",
            imageRes: Int? = null
        ): ConfirmDialog3 {
            val confirmDialog = ConfirmDialog3()
            confirmDialog.rightBtnText = rightBtnText
            confirmDialog.leftBtnText = leftBtnText
            confirmDialog.title = title
            confirmDialog.content = SpannableStringBuilder(content)
            confirmDialog.callback = callback
            confirmDialog.isOnlyConfirm = isOnlyConfirm
            confirmDialog.imageRes = imageRes
            // Only this factory raises the flag before show(); showWithSpannable relies on
            // onResume to raise it.
            setShowing(true)
            confirmDialog.show(fm, ConfirmDialog3::class.java.name)
            return confirmDialog
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window is null when the fragment has no dialog, and then no styling is applied.
        dialog?.window?.let { window ->
            window.setWindowAnimations(R.style.Dialog_NoAnim)
            val wl: WindowManager.LayoutParams = window.attributes
            wl.width = ViewGroup.LayoutParams.WRAP_CONTENT
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT
            wl.gravity = Gravity.CENTER
            // The transparent drawable is replaced by the bg_dialog_style resource set after the
            // attributes are applied.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.attributes = wl
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_style)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.other_dialog_confirm2, container, false)

    /**
     * Runs on every destroy. After a button close, dismiss() has already called onCancel and let
     * the listener go, so it is not called again.
     */
    override fun onDestroy() {
        callback?.onCancel()
        isShowing = false
        super.onDestroy()
    }

    override fun onResume() {
        isShowing = true
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Empty button text leaves whatever text the layout gives the button.
        if (leftBtnText.count() > 0) binding.tvCancel.text = leftBtnText
        if (rightBtnText.count() > 0) binding.tvConfirm.text = rightBtnText
        // In single-button mode this view is hidden; in two-button mode the branch below also sets
        // a debounced handler on it.
        binding.tvCancel.setOnClickListener { onCloseClick(it) }
        binding.tvTitle.text = title
        // compareTo(0) == 0 holds only for an empty title, so "" hides the title view.
        if (title.count().compareTo(0) == 0) binding.tvTitle.visibility = View.GONE
        if (imageRes == null) binding.image.visibility = View.GONE
        // With no image, the drawable is set to null as well as hidden.
        binding.image.setImageDrawable(
            imageRes?.let {
            resources.getDrawable(it)
        }
        )
        binding.tvContent.text = content
        // Lets clickable spans inside the content respond to taps.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        binding.llRoot.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = DensityUtil.dp(12)
        }
        // Single-button mode: confirm only closes, so onConfirm is never called, only onCancel
        // through dismiss().
        if (isOnlyConfirm) {
            binding.tvCancel.visibility = View.GONE
            binding.tvConfirm.setDebouncedClick({
                onSingleButtonClick(it)
            })
        } else {
            // Tapping confirm calls onConfirm(), then dismiss() calls onCancel and clears the
            // listener, so onDestroy later has nothing to call.
            binding.tvConfirm.setDebouncedClick({
                onConfirmClick(it)
            })
            binding.tvCancel.setDebouncedClick({
                onLeftButtonClick(it)
            })
        }
    }

    // Runs only the base fragment's view setup, without this dialog's own.
    fun superOnViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun onSingleButtonClick(view: View) {
        dismiss()
    }

    /**
     * Every button path ends here, so confirm and left taps also produce onCancel, always after
     * their own event.
     */
    override fun dismiss() {
        callback?.onCancel()
        callback = null
        super.dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onLeftButtonClick(view: View) {
        callback?.onLeftClick()
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        callback?.onConfirm()
        dismiss()
    }


    /**
     * Shows this instance itself with the given listener, using whatever arguments were set on it
     * before; the tag is FeedbackProgressDialog's class name, not this class's.
     */
    open fun showWithCallback(callback: ConfirmDialogListener?, fm: FragmentManager): DialogFragment {
        val dialog = this
        this.callback = callback
        dialog.show(fm, FeedbackProgressDialog::class.java.name)
        return dialog
    }


}
