/*
 * Shows a centered confirmation dialog with a title, a rich-text body and one or two buttons, and
 * reports the outcome through Callback. The companion show copies its arguments onto a new
 * instance and shows it. onViewCreated then fills the views, and onActivityCreated sizes the
 * window and sets its background. Each button closes the dialog through the overridden dismiss,
 * which calls onCancel first. Callers therefore see onConfirm or onLeftClick followed by onCancel.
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
import com.aldalin.util.DensityUtil
import com.aldalin.util.FragmentDelegates
import com.aldalin.util.viewBinding
import com.aldalin.util.setDebouncedClickDefault
import com.hb.aldalin.databinding.SplashDialogConfirmBinding

open class ConfirmDialog2() : DialogFragment() {

    companion object {
        fun show(
            callback: Callback?,
            title: String,
            content: SpannableStringBuilder,
            isOnlyConfirm: Boolean,
            fm: FragmentManager,
            leftBtnText: String="",
            rightBtnText: String="",
            iconResId: Int? = null,
        ): ConfirmDialog2 {
            return ConfirmDialog2().apply {
                this.rightBtnText = rightBtnText
                this.leftBtnText = leftBtnText
                this.title = title
                this.content = content
                this.callback = callback
                this.isOnlyConfirm = isOnlyConfirm
                this.iconResId = iconResId
                this.show(fm, ConfirmDialog2::class.java.name)
            }
        }
    }

    /**
     * Builds and shows a fresh dialog through the companion instead of showing this instance, and
     * leaves iconResId at null.
     */
    fun show(
        callback: Callback?,
        title: String,
        content: SpannableStringBuilder,
        isOnlyConfirm: Boolean,
        fm: FragmentManager,
        leftBtnText: String,
        rightBtnText: String,
    ): ConfirmDialog2 {
        return ConfirmDialog2.show(
            callback,
            title,
            content,
            isOnlyConfirm,
            fm,
            leftBtnText,
            rightBtnText,

            )
    }

    private var title by FragmentDelegates.createArgumentDelegate<String>()
    private var leftBtnText by FragmentDelegates.createArgumentDelegate<String>()
    private var rightBtnText by FragmentDelegates.createArgumentDelegate<String>()
    private var content by FragmentDelegates.createArgumentDelegate<SpannableStringBuilder>()
    private var isOnlyConfirm by FragmentDelegates.createArgumentDelegate<Boolean>()
    private val binding by viewBinding(SplashDialogConfirmBinding::class.java)
    /**
     * May be null. Every call on it is null-safe, so the buttons still close the dialog when no
     * callback is given.
     */
    private var callback: ConfirmDialog2.Callback? = null
    private var iconResId: Int? = null
    /**
     * Runs onCancel before closing. It therefore fires after onConfirm or onLeftClick too, and
     * also for the confirm button in confirm-only mode.
     */
    override fun dismiss() {
        callback?.onCancel()
        super.dismiss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sets a wrap-content size centered on screen. The resource background is set last, so it
        // replaces the transparent ColorDrawable set just before it.
        dialog?.window?.also { window ->
            window.setWindowAnimations(R.style.simpleDialogAnimation2)
            val attributes: WindowManager.LayoutParams = window.attributes
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.gravity = Gravity.CENTER
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.attributes = attributes
            window.setBackgroundDrawableResource(R.color.custom_dialog_background)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.splash_dialog_confirm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Empty button texts leave whatever labels the layout defines.
        if (leftBtnText.isNotEmpty())binding.tvCancel.text = leftBtnText
        if (rightBtnText.isNotEmpty())binding.tvConfirm.text = rightBtnText
        binding.tvCancel.setOnClickListener{
            dismiss()
        }
        binding.tvTitle.text = title
        if (title.isEmpty()) binding.tvTitle.visibility = View.GONE
        binding.tvContent.text = content
        // LinkMovementMethod lets clickable spans inside content respond to taps.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        // Uses a white background with 12dp rounded corners, converted to pixels by
        // DensityUtil.dp.
        binding.llRoot.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = DensityUtil.dp(12)
        }
        // Confirm-only mode hides the left button, and confirm just closes the dialog without
        // calling onConfirm. Two-button mode reports which button was pressed before closing.
        if (isOnlyConfirm) {
            binding.tvCancel.visibility = View.GONE
            binding.tvConfirm.setDebouncedClickDefault{
                dismiss()
            }
        } else {
            binding.tvConfirm.setDebouncedClickDefault{
                callback?.onConfirm()
                dismiss()
            }
            binding.tvCancel.setDebouncedClickDefault{
                callback?.onLeftClick()
                dismiss()
            }
        }

    }




    /**
     * onCancel has an empty default, so implementers must supply only onConfirm and onLeftClick.
     */
    interface Callback {
        //弹窗关闭
        fun onCancel() {}

        //确定
        fun onConfirm()

        //取消
        fun onLeftClick()
    }

}
