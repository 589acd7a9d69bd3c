/*
 * Shows a centred dialog with four ordered toggle sections that must be switched on in turn before
 * the confirm button works. Each toggle's listener restyles its own section and then calls
 * updateConfirmState, which decides which toggles may be clicked and whether confirm is enabled.
 * Callers open it through the companion show, which stores a Listener for onConfirm, onLeftClick
 * and onCancel; every dismissal also reports onCancel.
 */
package com.hb.aldalin.main.deviceControl.control

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.graphics.toColorInt
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.hb.aldalin.R
import com.hb.aldalin.common.MyApp
import com.hb.aldalin.databinding.ControlDialogInflationprogressBinding
import com.aldalin.util.DensityUtil
import com.aldalin.util.FragmentDelegates
import com.aldalin.util.setDebouncedClick

class InflationProgressDialog : DialogFragment() {
    /**
     * All view access in this class goes through this delegate, starting from onViewCreated and
     * the toggle listeners it installs.
     */
    private val binding by FragmentDelegates.createViewBinding(this, ControlDialogInflationprogressBinding::class.java)
    /**
     * Set only by show, and null means every callback is skipped. This field isn't saved, so a
     * dialog that the FragmentManager recreates has no listener.
     */
    private var listener:Listener? = null

    /**
     * Reports onCancel on every dismiss() call. The confirm and left-click handlers end with
     * dismiss(), so they deliver onConfirm or onLeftClick followed by onCancel.
     */
    override fun dismiss() {
        listener?.onCancel()
        super.dismiss()
    }

    /**
     * A back press or an outside touch arrives here rather than through dismiss(), so onCancel is
     * reported here as well.
     */
    override fun onCancel(dialog: DialogInterface) {
        listener?.onCancel()
        super.onCancel(dialog)
    }

    /**
     * Once the window exists, sets its width to 80% of the default display's pixel width (for
     * example, 1080 becomes 864), lets the height wrap its content, and clears the window
     * background so the rounded root drawn in onViewCreated shows its corners.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.let {
            it.setWindowAnimations(R.style.centerDialogAnimFromMiddleStyle)
            val wm =
                MyApp.instance.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val lp = it.attributes
            val width = display.width
            lp.width = (width * 0.8).toInt()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.CENTER
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.attributes = lp
            it.setBackgroundDrawableResource(R.color.transparent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.control_dialog_inflationprogress,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvCancel.setOnClickListener { dismiss() }
        // The white, 12 dp-rounded root background is drawn in code on top of the transparent
        // window set in onActivityCreated.
        binding.llRoot.background=
            GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = DensityUtil.dp(12).toFloat()
            }

        // Fires only while enabled, and updateConfirmState enables it only when all four toggles
        // are on.
        binding.tvConfirm.setDebouncedClick({
            listener?.onConfirm()

            dismiss()
        })
        binding.tvCancel.setDebouncedClick({
            listener?.onLeftClick()

            dismiss()
        })
        // Runs once before any toggle changes, so clickability and the confirm state match the
        // layout's starting checked values.
        updateConfirmState()
        // 1)
        binding.toggleOne.setOnCheckedChangeListener { btn, checked ->
            if (checked) {
                // Checked look: the open switch and checkbox icons, the highlight divider colour
                // and the default section background. The else branch restores the closed look,
                // and sections two and three repeat this pattern.
                binding.toggleOne.background=resources.getDrawable(R.drawable.switch_open_icon)
                binding.dividerOne.setBackgroundColor("#00BF68".toColorInt())
                binding.iconOne.setImageDrawable(resources.getDrawable(R.drawable.checkbox_open_icon))
                binding.sectionOne.background=resources.getDrawable(R.drawable.main_section_default_icon)

            }else {
                binding.toggleOne.background=resources.getDrawable(R.drawable.switch_close_icon)
                binding.dividerOne.setBackgroundColor("#DFDFDF".toColorInt())
                binding.iconOne.setImageDrawable(resources.getDrawable(R.drawable.checkbox_close_icon))
                binding.sectionOne.background=resources.getDrawable(R.drawable.main_section_icon)
            }
            // Recomputing after each change moves the clickable window along the sequence.
            updateConfirmState()
        }
        // 2)
        binding.toggleTwo.setOnCheckedChangeListener { btn, checked ->
            if (checked) {
                binding.toggleTwo.background=resources.getDrawable(R.drawable.switch_open_icon)
                binding.dividerTwo.setBackgroundColor("#00BF68".toColorInt())
                binding.iconTwo.setImageDrawable(resources.getDrawable(R.drawable.checkbox_open_icon))
                binding.sectionTwo.background=resources.getDrawable(R.drawable.main_section_default_icon)

            }else {
                binding.toggleTwo.background=resources.getDrawable(R.drawable.switch_close_icon)
                binding.dividerTwo.setBackgroundColor("#DFDFDF".toColorInt())
                binding.iconTwo.setImageDrawable(resources.getDrawable(R.drawable.checkbox_close_icon))
                binding.sectionTwo.background=resources.getDrawable(R.drawable.main_section_icon)

            }
            updateConfirmState()
        }
        // 3)
        binding.toggleThree.setOnCheckedChangeListener { btn, checked ->
            if (checked) {

                binding.toggleThree.background=resources.getDrawable(R.drawable.switch_open_icon)
                binding.dividerThree.setBackgroundColor("#00BF68".toColorInt())
                binding.iconThree.setImageDrawable(resources.getDrawable(R.drawable.checkbox_open_icon))
                binding.sectionThree.background=resources.getDrawable(R.drawable.main_section_default_icon)

            } else {

                binding.toggleThree.background=resources.getDrawable(R.drawable.switch_close_icon)
                binding.dividerThree.setBackgroundColor("#DFDFDF".toColorInt())
                binding.iconThree.setImageDrawable(resources.getDrawable(R.drawable.checkbox_close_icon))
                binding.sectionThree.background=resources.getDrawable(R.drawable.main_section_icon)
            }
            updateConfirmState()
        }
        // 4)
        binding.toggleFour.setOnCheckedChangeListener { btn, checked ->
            if (checked) {
                // The fourth section has no divider or icon, so only the switch and the section
                // background change.
                binding.toggleFour.background=resources.getDrawable(R.drawable.switch_open_icon)
                binding.sectionFour.background=resources.getDrawable(R.drawable.main_section_default_icon)
            }
            else {
                binding.toggleFour.background=resources.getDrawable(R.drawable.switch_close_icon)
                binding.sectionFour.background=resources.getDrawable(R.drawable.main_section_icon)
            }
            updateConfirmState()
        }
    }
    /**
     * Makes the toggles behave like a stack: only the last checked toggle can be switched off, and
     * only the first unchecked toggle can be switched on.
     */
    fun updateConfirmState() {
        val toggles = listOf(
            binding.toggleOne,
            binding.toggleTwo,
            binding.toggleThree,
            binding.toggleFour
        )
        // 计算第一个未选中的索引（全部选中时为列表长度）
        val firstOff = toggles.takeWhile { it.isChecked }.size
        // With [on, on, off, off], firstOff is 2, so lastOn is 1 and nextOff is 2, and only
        // toggleTwo and toggleThree stay clickable. With none on, lastOn is -1 and getOrNull
        // returns null, which leaves only toggleOne clickable. With all on, nextOff is 4, which
        // leaves only toggleFour clickable.
        val lastOn = firstOff - 1
        val nextOff = firstOff

        // 先全部禁用
        toggles.forEach { it.isClickable = false }

        // 放开最后一个已选中的和第一个未选中的
        toggles.getOrNull(lastOn)?.isClickable = true
        toggles.getOrNull(nextOff)?.isClickable = true

        // 按钮启用逻辑
        val all = binding.toggleOne.isChecked &&
                binding.toggleTwo.isChecked &&
                binding.toggleThree.isChecked &&
                binding.toggleFour.isChecked

        // all holds exactly when firstOff is 4. The background and isEnabled change together, so
        // the button looks inactive whenever it ignores taps.
        if (all) {
            binding.tvConfirm.setBackgroundResource(R.drawable.btn_confirm_bg_icon)
            binding.tvConfirm.isEnabled = true
        } else {
            binding.tvConfirm.setBackgroundResource(R.drawable.btn_cancel_bg_icon)
            binding.tvConfirm.isEnabled = false
        }
    }
    companion object{
        /**
         * Assigns the listener before show, so it is in place when the view handlers run, and uses
         * the class name as the fragment tag. Returns the instance so the caller can keep hold of
         * it.
         */
        fun show(listener:Listener?, fm: FragmentManager): InflationProgressDialog {
            return InflationProgressDialog().apply {
                this.listener = listener
                show(fm, this::class.java.name)
            }
        }

    }

    /**
     * Every method has an empty default body, so implementers override only the events they need.
     */
    interface Listener{
        fun onConfirm() {}
        fun onLeftClick() {}
        fun onCancel() {}
    }
}
