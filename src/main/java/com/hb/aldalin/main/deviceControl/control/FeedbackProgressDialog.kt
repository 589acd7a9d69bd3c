/*
 * Shows a three-step confirmation dialog in which the user must tick three toggles in order before
 * the confirm button becomes active. Each toggle's change listener restyles its own row and then
 * calls updateConfirmState, which recomputes which toggles can be tapped and whether confirm is
 * enabled. The heading text depends on the current DeviceSession project type. Confirm, left and
 * cancel actions report to the ConfirmDialogListener held in callback, and every dismissal also
 * reports onCancel.
 */
package com.hb.aldalin.main.deviceControl.control

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import androidx.fragment.app.FragmentManager
import com.hb.aldalin.R
import com.hb.aldalin.common.MyApp
import com.hb.aldalin.databinding.ControlDialogFeedbackprogressBinding
import com.hb.aldalin.main.project.ProjectType
import com.aldalin.util.viewBinding
import com.aldalin.util.DensityUtil
import com.aldalin.util.setDebouncedClick
import com.hb.aldalin.widget.ConfirmDialog3
import com.hb.aldalin.widget.ConfirmDialog3.ConfirmDialogListener

/**
 * 训练确认弹框
 *
 */
class FeedbackProgressDialog : ConfirmDialog3() {
    override var callback: ConfirmDialogListener? = null
    private val binding by viewBinding(ControlDialogFeedbackprogressBinding::class.java)

    /**
     * Counts checked toggles from the first one up to the first unchecked one. It then leaves only
     * the last checked toggle and the next unchecked toggle clickable, so toggles are ticked
     * forward in order and only the latest one can be unticked. Example: with one and two checked,
     * selectedIndex is 2, so toggleTwo and toggleThree stay clickable.
     */
    fun updateConfirmState() {
        // 获取所有的 ToggleButton
        val listOf = listOf(
            binding.toggleOne,
            binding.toggleTwo,
            binding.toggleThree
        )

        // 找到当前已选中的按钮索引
        var selectedIndex = 0
        // Stops at the first gap, so a checked toggle that follows an unchecked one is not
        // counted.
        for (button in listOf) {
            if (button.isChecked == true) {
                selectedIndex++
            } else {
                break
            }
        }

        // 设置所有按钮的 clickable 状态
        listOf.forEach { it.isClickable = false }

        // With selectedIndex 0 nothing is checked and this branch is skipped, so only toggleOne is
        // left clickable.
        if (selectedIndex - 1 >= 0 && selectedIndex - 1 < listOf.size ) {
            listOf[selectedIndex - 1].isClickable = true
        }
        // With all three checked, selectedIndex is 3, which is out of range, so only toggleThree
        // stays clickable for unticking.
        if (selectedIndex >= 0 && selectedIndex < listOf.size ) {
            listOf[selectedIndex].isClickable = true
        }


        // 设置确认按钮的 UI 状态（通常只有三个都选中才激活）
        if (binding.toggleOne.isChecked && binding.toggleTwo.isChecked && binding.toggleThree.isChecked) {
            binding.tvConfirm.setBackgroundResource(R.drawable.button_blue)
            binding.tvConfirm.isEnabled = true
        } else {
            binding.tvConfirm.setBackgroundResource(R.drawable.button_gray)
            binding.tvConfirm.isEnabled = false
        }
    }


    /**
     * Builds and shows a fresh instance rather than this one, tagged with the class name. It
     * returns that new instance, so the caller holds the dialog that is actually displayed.
     */
    override fun showWithCallback(dialogCallback: ConfirmDialogListener?, fragmentManager: FragmentManager): FeedbackProgressDialog {
        return FeedbackProgressDialog().apply {
            callback = dialogCallback
            show(fragmentManager, FeedbackProgressDialog::class.java.name)
        }
    }

    /**
     * Runs on every close path, so onCancel is reported after onConfirm and after onLeftClick, as
     * well as on a plain cancel.
     */
    override fun dismiss() {
        callback?.onCancel()
        super.dismiss()
    }

    private fun onCancelClicked(v: View?) {
        dismiss()
    }

    private fun onConfirmClicked(v: View?) {
        // The callback runs before dismiss, so onConfirm reaches the listener ahead of the
        // onCancel that dismiss sends.
        callback?.onConfirm()
        dismiss()
    }

    private fun onLeftClicked(v: View?) {
        callback?.onLeftClick()
        dismiss()
    }

    /**
     * A checked row gets the selected frame, a green divider, the check icon and the dyn_content
     * section. An unchecked row reverts to the grey styling. updateConfirmState follows, so
     * clickability and the confirm button track the change.
     */
    private fun onFirstChecked(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            binding.toggleOne.background = resources.getDrawable(R.drawable.frame_selected)
            binding.dividerOne.setBackgroundColor(Color.parseColor("#00BF68"))
            binding.iconOne.setImageDrawable(resources.getDrawable(R.drawable.ic_check))
            binding.sectionOne.background = resources.getDrawable(R.drawable.dyn_content)
        } else {
            binding.toggleOne.background = resources.getDrawable(R.drawable.frame_unselected)
            binding.dividerOne.setBackgroundColor(Color.parseColor("#DFDFDF"))
            binding.iconOne.setImageDrawable(resources.getDrawable(R.drawable.ic_uncheck))
            binding.sectionOne.background = resources.getDrawable(R.drawable.bg_content)
        }
        updateConfirmState()
    }

    private fun onSecondChecked(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            binding.toggleTwo.background = resources.getDrawable(R.drawable.frame_selected)
            binding.dividerTwo.setBackgroundColor(Color.parseColor("#00BF68"))
            binding.iconTwo.setImageDrawable(resources.getDrawable(R.drawable.ic_check))
            binding.sectionTwo.background = resources.getDrawable(R.drawable.dyn_content)

        } else {
            binding.toggleTwo.background = resources.getDrawable(R.drawable.frame_unselected)
            binding.dividerTwo.setBackgroundColor(Color.parseColor("#DFDFDF"))
            binding.iconTwo.setImageDrawable(resources.getDrawable(R.drawable.ic_uncheck))
            binding.sectionTwo.background = resources.getDrawable(R.drawable.bg_content)

        }
        updateConfirmState()
    }

    /**
     * The third row has no divider or icon, so only its frame and section background change.
     */
    private fun onThirdChecked(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            binding.toggleThree.background = resources.getDrawable(R.drawable.frame_selected)
            binding.sectionThree.background = resources.getDrawable(R.drawable.dyn_content)

        } else {
            binding.toggleThree.background = resources.getDrawable(R.drawable.frame_unselected)
            binding.sectionThree.background = resources.getDrawable(R.drawable.bg_content)

        }
        updateConfirmState()
    }

    /**
     * Sizes the window once the activity exists. The width is 80% of the default display width (a
     * 1080 px display gives 864), the height wraps the content, and the window is centred.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = dialog
        dialog?.window?.let { window ->
            window.setWindowAnimations(R.style.scale_dialog)
            val wm = MyApp.instance.applicationContext
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val params = window.attributes
            //设置宽高
            params.width = (display.width * .8).toInt()
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            //设置背景透明
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.attributes = params
            // Runs after the attributes are applied, so the window background ends up as the
            // white_80 colour resource.
            window.setBackgroundDrawableResource(R.color.white_80)
        }
    }

    /**
     * 设置内容布局
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.control_dialog_feedbackprogress, container, false)
    }

    /**
     * 获取控件对象
     *
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base dialog fields are cleared and confirm-only mode is set before
        // superOnViewCreated runs, so the base setup works from these values.
        title = ""
        leftBtnText = ""
        rightBtnText = ""
        content = SpannableStringBuilder("")
        isOnlyConfirm = true
        superOnViewCreated(view, savedInstanceState)
        binding.tvCancel.setOnClickListener { view: View -> onCancelClicked(view) }
        val deviceSession: DeviceSession = DeviceSession
        // PRESSURECAL and FEEDBACKCAL share the evaluation heading, FEEDBACKCHECK gets the check
        // heading, and any other type gets the training heading.
        if (deviceSession.project.type == ProjectType.PRESSURECAL || deviceSession.project.type == ProjectType.FEEDBACKCAL) {
            binding.text.text = "评估准备"
        } else if (deviceSession.project.type == ProjectType.FEEDBACKCHECK) {
            binding.text.text = "检测准备"
        } else {
            binding.text.text = "训练准备"
        }
        // 设置根布局背景
        val rootLayout = binding.llRoot
        // Draws a white background with 12dp rounded corners in code for the root layout.
        val background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = DensityUtil.dp(12) // 12dp圆角
        }
        rootLayout.background = background

        binding.tvConfirm.setDebouncedClick({ onConfirmClicked(it) })
        binding.tvCancel.setDebouncedClick({ onLeftClicked(it) })
        // 初始化按钮状态
        updateConfirmState()
        // The initial state is computed before these listeners are attached, so toggles already
        // checked in the layout do not trigger the row restyling handlers. From here on, each
        // change restyles its row and recomputes the state.
        binding.toggleOne.setOnCheckedChangeListener { buttonView, isChecked ->
            onFirstChecked(buttonView, isChecked)
        }
        binding.toggleTwo.setOnCheckedChangeListener { buttonView, isChecked ->
            onSecondChecked(buttonView, isChecked)
        }
        binding.toggleThree.setOnCheckedChangeListener { buttonView, isChecked ->
            onThirdChecked(buttonView, isChecked)
        }
    }
}
