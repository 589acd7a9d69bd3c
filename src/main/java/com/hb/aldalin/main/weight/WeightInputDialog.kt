/*
 * Dialog that collects height, weight, a job category and a loss target, computes BMI and uploads
 * the result. Height and weight come from pickers, and each pick recomputes BMI into the bmi
 * field. onFinishClick checks all five values, uploads them through HomeViewModel2 and asks it to
 * reload. The weightLiveData observer then refills the fields, and when hasSubmitted is set it
 * dismisses the dialog and refreshes the two activity-scoped view models. If no weight info exists
 * when the view is created, the dialog cannot be cancelled and has no close button.
 */
package com.hb.aldalin.main.weight

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.hb.aldalin.bean.WeightInfoBean
import com.hb.aldalin.common.MyApp
import com.hb.aldalin.databinding.WeightDialogInputBinding
import com.hb.aldalin.main.home.HomeViewModel2
import com.aldalin.util.FragmentDelegates
import com.hb.aldalin.widget.PickerHelper
import com.hb.aldalin.widget.ConfirmDialog3

import java.text.DecimalFormat

class WeightInputDialog : DialogFragment() {
    private val binding: WeightDialogInputBinding by FragmentDelegates.createViewBinding(this, WeightDialogInputBinding::class.java)
    /**
     * Both view models are scoped to the activity, so they outlive this dialog, and
     * completeAndDismiss refreshes them for the screens that read them.
     */
    private val sharedViewModel: WeightViewModel by lazy {
        ViewModelProvider(requireActivity()).get(WeightViewModel::class.java)
    }
    private val weightViewModel: WeightViewModel2 by lazy {
        ViewModelProvider(requireActivity()).get(WeightViewModel2::class.java)
    }
    /**
     * The stored job value is a position in this 16-entry list, so reordering it changes the
     * meaning of saved data; the observer indexes into it directly.
     */
    private val jobOptions = listOf(
        "文职类：办公室职员、行政人员、会计、打字员、客服人员",
        "技术类：实验室仪器操作员、电子设备装配工（轻量级零件）、缝纫工",
        "服务类：售货员、餐厅服务员、前台接待员、图书馆管理员",
        "教师（非体育类）",
        "保安（固定岗）",
        "轻度清洁工（擦拭、吸尘）",
        "运输类：司机（卡车、出租车）、叉车操作员、快递员（短途配送）",
        "技术类：电工（布线、维修）、机械维修工、空调安装工（室内）",
        "医疗类：外科医生（长时间站立手术）、护士（病房常规护理）",
        "体育活动者（业余健身）",
        "建筑与搬运类：建筑工人（砌砖、混凝土浇筑）、搬运工（建材、家具）、矿工（井下作业）",
        "农业类：农民（手工收割、挑担）、伐木工、果园工人（搬运水果箱）",
        "工业类：锻造工、铸造工、钢铁厂轧钢工",
        "舞蹈演员（高强度训练/表演）",
        "消防员（救援作业）",
        "码头装卸工",
    )
    /**
     * The stored target is index 0 or 1 of this list.
     */
    private val targetOptions = listOf("5%", "10%")
    /**
     * Both stay null until the user picks a value or the observer loads one, and onFinishClick
     * refuses to upload while either is null.
     */
    private var jobIndex: Int? = null
    private var targetIndex: Int? = null

    // When set, the dialog closes as soon as weight info is delivered
    private var hasSubmitted = false

    private fun onWeightClick(v: View) {
        // The picker is only shown while the fragment is attached to an activity.
        activity?.let { activity ->
            PickerHelper.showRangePicker(
                a = activity,
                textField = binding.weight,
                initialValue = binding.weight.text.toString(),
                fullScreen = true,
            ) {
                onWeightPicked(it)
            }
        }
    }

    /**
     * The picked value is ignored, and BMI is recomputed from whatever the height and weight
     * fields hold.
     */
    private fun onWeightPicked(value: String) {
        calculateBmi()
    }

    private fun onJobClick(v: View) {
        PickerHelper.showOptionDialog(
            OptionsPickerBuilder(
                activity
            ) { i, i1, i2, v ->
                onJobSelected(i, i1, i2, v)
            },
            true
        )?.apply {
            // There is a single picker column, and it always opens on the first option, whatever
            // jobIndex currently holds.
            setPicker(jobOptions, null, null)
            setSelectOptions(0)
            show()
        }
    }

    /**
     * Only i, the first-column index, is used, because the picker has one level.
     */
    private fun onJobSelected(i: Int, i1: Int, i2: Int, v: View) {
        binding.job.setText(jobOptions[i])
        jobIndex = i
    }

    private fun onTargetClick(v: View) {
        PickerHelper.showOptionDialog(
            OptionsPickerBuilder(
                activity
            ) { i, i1, i2, v ->
                onTargetSelected(i, i1, i2, v)
            },
            true
        )?.apply {
            setPicker(targetOptions, null, null)
            setSelectOptions(0)
            show()
        }
    }

    private fun onTargetSelected(i: Int, i1: Int, i2: Int, v: View) {
        binding.target.setText(targetOptions[i])
        targetIndex = i
    }

    /**
     * The checks run in order, each showing the same toast and returning; an empty bmi field means
     * calculateBmi never produced a value from the current height and weight.
     */
    private fun onFinishClick(v: View) {
        val height = binding.height.text
        if (height.isNullOrEmpty()) {
            com.aldalin.util.ToastUtils.show("请完成填写")
            return
        }
        val weight = binding.weight.text
        if (weight.isNullOrEmpty()) {
            com.aldalin.util.ToastUtils.show("请完成填写")
            return
        }
        val bmi = binding.bmi.text
        if (bmi.isNullOrEmpty()) {
            com.aldalin.util.ToastUtils.show("请完成填写")
            return
        }
        val t = targetIndex
        if (jobIndex == null || t == null) {
            com.aldalin.util.ToastUtils.show("请完成填写")
            return
        }
        // The upload is followed by a reload; the dialog closes only when the observer later
        // receives non-null info with hasSubmitted set.
        HomeViewModel2.uploadWeight(
            WeightInfoBean(
                height = binding.height.text.toString().toDouble(),
                initialWeight = binding.weight.text.toString().toDouble(),
                bmi = binding.bmi.text.toString().toDouble(),
                job = jobIndex ?: 0,
                target = t ?: 0,
            )
        )
        HomeViewModel2.loadWeight()
        hasSubmitted = true
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun onHeightClick(v: View) {
        activity?.let { activity ->
            PickerHelper.showValueDecimalPicker(
                a = activity,
                textField = binding.height,
                initialValue = binding.height.text.toString(),
                single = true,
            ) {
                onHeightPicked(it)
            }
        }
    }

    private fun onHeightPicked(value: String) {
        calculateBmi()
    }

    /**
     * Height is divided by 100, so it is treated as centimeters. Height 170 and weight 65 give 65
     * / 1.7 / 1.7 ≈ 22.491, which is shown as "22.49", and "0.##" also drops trailing zeros, so
     * 22.0 shows as "22". A zero height, or text that fails to parse, leaves the previous BMI
     * unchanged.
     */
    fun calculateBmi() {
        try {
            val height = binding.height.text.toString().toDouble()
            val weight = binding.weight.text.toString().toDouble()
            if (height == 0.0) {
                return
            }
            val df = DecimalFormat("0.##")
            binding.bmi.text = df.format(weight / (height / 100) / (height / 100))
        } catch (e: Exception) {
            return
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window: Window? = getDialog()?.getWindow()
        if (window != null) {// 设置window背景
            window.setWindowAnimations(2132083889)
            val display: Display =
                (MyApp.instance.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).getDefaultDisplay()
            val lp: WindowManager.LayoutParams = window.getAttributes()
            // The dialog takes 80% of the display width, so 1080 px gives 864.
            lp.width = (display.getWidth() * 0.8).toInt()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.CENTER
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setAttributes(lp)
            window.setBackgroundDrawableResource(2131100645)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(2131558813, container, false)
        return view
    }

    /**
     * The dialog reloads on every resume, so the observer rewrites the fields with the latest
     * saved info, replacing any unsaved edits.
     */
    override fun onResume() {
        HomeViewModel2.loadWeight()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The value is checked once, at view creation. For first-time entry, hasSubmitted is set
        // early, so the first non-null delivery after the upload closes the dialog.
        if (HomeViewModel2.weightLiveData.value == null) {
            setCancelable(false)
            binding.close.setVisibility(View.GONE)
            hasSubmitted = true
        }
        // The observer is tied to the view lifecycle, so it stops when the dialog's view is
        // destroyed; null deliveries are ignored.
        HomeViewModel2.weightLiveData.observe(
            this.viewLifecycleOwner
        ) { iWeightInfo: WeightInfoBean? ->
            if (iWeightInfo != null) {
                binding.weight.text = iWeightInfo.initialWeight.toString()
                binding.height.text = iWeightInfo.height.toString()
                // Double.toString formats this differently from calculateBmi, so 22.0 shows as
                // "22.0" here but as "22" after a pick.
                binding.bmi.text = iWeightInfo.bmi.toString()
                jobIndex = iWeightInfo.job
                targetIndex = iWeightInfo.target
                // These lookups require a stored job from 0 to 15 and a target of 0 or 1.
                binding.job.text = jobOptions[iWeightInfo.job]
                binding.target.text = targetOptions[iWeightInfo.target]
                if (hasSubmitted) {
                    completeAndDismiss()
                }
            }
        }
        binding.finish.setOnClickListener { v ->
            onFinishClick(v)
        }
        binding.close.setOnClickListener { v ->
            onCloseClick(v)
        }
        binding.height.setOnClickListener { v ->
            onHeightClick(v)
        }
        binding.weight.setOnClickListener { v ->
            onWeightClick(v)
        }
        binding.job.setOnClickListener { v ->
            onJobClick(v)
        }
        binding.target.setOnClickListener { v ->
            onTargetClick(v)
        }
    }

    fun completeAndDismiss() {
        dismiss()
        // The refreshes run after dismiss() is called.
        sharedViewModel.loadWeightInfo()
        weightViewModel.loadTodaySummary()
    }

    companion object {
        fun show(fm: FragmentManager): WeightInputDialog {
            val inputDialog = WeightInputDialog()
            // The tag is the ConfirmDialog3 class name, the same tag WeightLossTipsDialog uses, so
            // a findFragmentByTag lookup with it can return either dialog.
            inputDialog.show(fm, ConfirmDialog3::class.java.name)
            return inputDialog
        }
    }
}
