/*
 * A full-screen sheet that picks one of eleven pain levels, 0 to 10, for a labelled body part.
 * show() supplies the label, any existing level and the listener. An existing level is preselected
 * and enables delete. Save reports the chosen index through onSave. A confirmed delete, or closing
 * a new record unsaved, reports onDismiss. A companion flag marks the dialog as showing from
 * show() until onDestroy.
 */
package com.hb.aldalin.main.home

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.hb.aldalin.R
import com.aldalin.util.FragmentDelegates
import com.aldalin.util.ToastUtils
import com.aldalin.util.DensityUtil
import com.hb.aldalin.databinding.HomeDialogPainpointBinding
import com.hb.aldalin.widget.ConfirmDialog3

/**
 * 选择疼痛程度（部位数据）
 */
class PainPointDialog : DialogFragment() {
    private val binding by FragmentDelegates.createViewBinding(this, HomeDialogPainpointBinding::class.java)
    private var label: String = ""
    var listener: Listener? = null
    private var initialIndex: Int? = null  // 已有的疼痛等级
    /**
     * Null until a level is tapped or preselected; save refuses to proceed while it is null.
     */
    private var selectedIndex: Int? = null
    /**
     * Set just before onSave so that onDestroy skips the onDismiss meant for unsaved new records.
     */
    private var saved = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.home_dialog_painpoint, container, false)
    }

    override fun onDestroy() {
        // This shared flag is cleared only here and set in show() and onResume, so it stays true
        // while the dialog is paused behind another one.
        PainPointDialog.isResumed = false
        // 未保存的新增记录关闭时回调
        if (!saved && initialIndex == null) listener?.onDismiss()
        super.onDestroy()
    }

    override fun onResume() {
        PainPointDialog.isResumed = true
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 全屏
        dialog!!.window!!.let { w ->
            w.decorView.setPadding(0, 0, 0, 0)
            w.attributes = w.attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            w.setGravity(Gravity.BOTTOM)
            w.setBackgroundDrawable(null)
            w.attributes.windowAnimations = R.style.MyActionDialogAnimationStyle2
        }

        binding.title.text = "记录${label}部位数据"

        // Only a non-negative existing level preselects and keeps the delete button. For example,
        // initialIndex 3 highlights image3 and lets save report 3 without a tap, while null or -1
        // hides delete.
        if(initialIndex != null && initialIndex!! >= 0) selectLevel(initialIndex!!)
        else binding.delete.visibility = View.GONE

        // Returns early before the first measure; the two layout-change listeners redo it once
        // layout0 and layout10 have heights.
        updateLinePadding()
        binding.top.setOnClickListener {dismiss()}
        binding.layout0.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateLinePadding() }
        binding.layout10.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateLinePadding() }
        binding.back.setOnClickListener {dismiss()}
        binding.save.setOnClickListener {
            if(selectedIndex == null){
                ToastUtils.show("请选择一个疼痛程度")
                return@setOnClickListener
            }
            saved = true
            listener?.onSave(selectedIndex!!)
            dismiss()
        }
        binding.delete.setOnClickListener {
            // Confirmation goes through DeleteConfirmListener, which reports onDismiss and closes
            // this dialog.
            fragmentManager?.let {
                ConfirmDialog3.showWithText((DeleteConfirmListener(this)),"","确定删除该疼痛部位数据吗？",false,it,"取消","确认")
            }
        }

        // The position in this list is the level number passed to selectLevel, so reordering the
        // list changes the reported levels.
        arrayListOf(binding.layout0, binding.layout1, binding.layout2, binding.layout3, binding.layout4, binding.layout5, binding.layout6, binding.layout7, binding.layout8, binding.layout9, binding.layout10).forEachIndexed { index, viewGroup ->
            viewGroup.setOnClickListener { selectLevel(index) }
        }
    }

    /**
     * Highlights only the image at index and resets the rest. An index above 10 still sets
     * selectedIndex but leaves every image plain.
     */
    fun selectLevel(index: Int){
        selectedIndex = index
        arrayListOf(binding.image0, binding.image1, binding.image2, binding.image3, binding.image4, binding.image5, binding.image6, binding.image7, binding.image8, binding.image9, binding.image10).forEachIndexed { imageIndex, imageView ->
            if(imageIndex == index) imageView.setImageDrawable(resources.getDrawable(R.drawable.home_bg_painpoint5))
            else imageView.setImageDrawable(resources.getDrawable(R.drawable.home_bg_painpoint))
        }
    }

    /**
     * 让竖线上下两端对齐首尾两项的中心
     */
    fun updateLinePadding(){
        // Top and bottom padding are half the first and last rows' heights, less 2dp. For example,
        // a 120px row with 2dp at 6px gives 54px.
        if(binding.layout0.measuredHeight == 0 || binding.layout10.measuredHeight == 0) return

        binding.lineLayout.setPadding(DensityUtil.dpToPx(requireContext(), 34),binding.layout0.measuredHeight / 2 - DensityUtil.dpToPx(requireContext(), 2),0,binding.layout10.measuredHeight / 2 - DensityUtil.dpToPx(requireContext(), 2))
    }

    interface Listener{
        fun onSave(index: Int) {}
        fun onDismiss() {}
    }

    companion object {
        /**
         * A null label becomes empty text in the title. isResumed is set true at once, before the
         * dialog actually resumes.
         */
        fun show(label: String?, initialIndex: Int?, listener: Listener?, fm: FragmentManager): PainPointDialog {
            val r = PainPointDialog()
            r.label = label ?: ""
            r.listener = listener
            r.initialIndex = initialIndex
            isResumed = true
            r.show(fm, PainPointDialog::class.java.name)
            return r
        }

        /**
         * 判断本对话框是否当前处于resumed状态
         */
        var isResumed = false
    }

}
