/*
 * Shows a centered confirmation dialog configured through the companion show(). show() builds the
 * fragment, raises the showing flag and attaches the dialog to the given FragmentManager. The two
 * action buttons report onExit or onContinue with the radio's checked state. Every close path ends
 * in dismiss(), which sends onCancel and drops the listener. The companion keeps the latest dialog
 * whose view was created, and that reference is shared by all ConfirmDialog objects.
 */
package com.hb.aldalin.widget

import com.aldalin.util.setDebouncedClick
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
import com.aldalin.util.DensityUtil
import com.aldalin.util.FragmentDelegates

open class ConfirmDialog : DialogFragment() {
    /**
     * Title, labels, content and mode go through FragmentDelegates argument delegates, while
     * listener, iconRes and onlyConfirmFlag below are plain fields that only show() sets.
     */
    private var title: String by FragmentDelegates.createArgumentDelegate()
    private var rightBtnText: String by FragmentDelegates.createArgumentDelegate()
    private var leftBtnText: String by FragmentDelegates.createArgumentDelegate()
    private var content: SpannableStringBuilder by FragmentDelegates.createArgumentDelegate()
    private var isOnlyConfirm: Boolean by FragmentDelegates.createArgumentDelegate()
    var listener: Listener? = null
    private var iconRes: Int? = null
    private var onlyConfirmFlag = false
    open val binding: OtherDialogConfirm2Binding by FragmentDelegates.createViewBinding(this, OtherDialogConfirm2Binding::class.java)

    companion object {
        // Set at the end of onViewCreated and cleared in onDestroy, so getInstance() returns null
        // before the first view exists. onDestroy clears it even when a newer dialog has since
        // replaced it.
        private var instance: ConfirmDialog? = null
        // Raised by show() and onResume, lowered in onDestroy.
        private var isShowing = false

        fun getInstance(): ConfirmDialog? = instance
        // leftBtnText and rightBtnText default to empty, which keeps the layout's labels, but
        // onViewCreated later sets fixed labels on both buttons anyway.
        fun show(listener: Listener?, title: String, content: String, onlyConfirm: Boolean,
                 fm: FragmentManager,
                 leftBtnText: String = "",
                 rightBtnText: String = "",
                 onlyConfirmFlag: Boolean,
                 iconRes: Int? = null): ConfirmDialog {
            val dialog = ConfirmDialog()
            dialog.rightBtnText = rightBtnText
            dialog.leftBtnText = leftBtnText
            dialog.title = title
            dialog.content = SpannableStringBuilder(content)
            dialog.listener = listener
            dialog.isOnlyConfirm = onlyConfirm
            dialog.iconRes = iconRes
            dialog.onlyConfirmFlag = onlyConfirmFlag
            setShowing(true)
            dialog.show(fm, ConfirmDialog::class.java.name)
            return dialog
        }

        fun setShowing(isShowing: Boolean) {
            this.isShowing = isShowing
        }
    }

    interface Listener {
        fun onContinue(onlyConfirmFlag: Boolean) {}
        fun onExit(onlyConfirmFlag: Boolean) {}
        fun onCancel() {}
    }

    /**
     * Every close path calls this, including both buttons. onCancel also runs in onDestroy when
     * the dialog closes without this call. Listeners receive onCancel after onContinue or onExit.
     */
    override fun dismiss() {
        listener?.onCancel()
        // Clearing the listener here stops onDestroy from sending a second onCancel.
        listener = null
        super.dismiss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.apply {
            setWindowAnimations(R.style.dialog_animation)
            val layoutParams = attributes
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            // The dragLayout_bg resource set at the end of this block replaces this transparent
            // background, so that resource is the background the window keeps.
            setBackgroundDrawable(ColorDrawable(0))
            attributes = layoutParams
            setBackgroundDrawableResource(R.color.dragLayout_bg)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.other_dialog_confirm2, container, false)
    }

    override fun onDestroy() {
        listener?.onCancel()
        isShowing = false
        super.onDestroy()
        instance = null
    }

    override fun onResume() {
        isShowing = true
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (leftBtnText.isNotEmpty()) {
            binding.tvCancel.text = leftBtnText
        }
        if (rightBtnText.isNotEmpty()) {
            binding.tvConfirm.text = rightBtnText
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        binding.tvTitle.text = title
        if (title.isEmpty()) {
            binding.tvTitle.visibility = View.GONE
        }
        // A null iconRes hides the image view and clears its drawable; otherwise the drawable is
        // loaded from that resource id.
        if (iconRes == null) {
            binding.image.visibility = View.GONE
        }
        binding.image.setImageDrawable(if (iconRes != null) resources.getDrawable(iconRes!!) else null)
        binding.tvContent.text = content
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        binding.llRoot.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = DensityUtil.dp(12)
        }

        // Only-confirm mode hides tvCancel and makes tvConfirm simply close, so the listener
        // receives only onCancel.
        if (isOnlyConfirm) {
            binding.tvCancel.visibility = View.GONE
            binding.tvConfirm.setDebouncedClick({
                dismiss()
            })

        } else {
            // tvConfirm reports onExit and tvCancel reports onContinue, each with the radio state.
            // For example, radio checked and tvCancel tapped gives onContinue(true), then
            // onCancel() from dismiss().
            binding.tvConfirm.setDebouncedClick({
                listener?.onExit(binding.radio.isChecked)
                dismiss()
            })
            binding.tvCancel.setDebouncedClick({
                listener?.onContinue(binding.radio.isChecked)
                dismiss()
            })
        }

        // The radio is always shown and starts from onlyConfirmFlag, and the fixed labels below
        // overwrite any leftBtnText or rightBtnText applied earlier.
        binding.radio.visibility = View.VISIBLE
        binding.radio.text = "不再提示"
        binding.radio.isChecked = onlyConfirmFlag
        binding.tvCancel.text = "继续运行"
        binding.tvConfirm.text = "退出方案"
        instance = this
    }
}
