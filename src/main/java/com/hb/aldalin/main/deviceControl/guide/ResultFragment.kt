/*
 * Builds the guide's result screen from the finished experiment. onViewCreated copies the result
 * held by ExperimentDataManager and the values in DeviceSession into an AccessRecordDetailBean. It
 * hands the bean to GuideResultPresenter to fill the layout, then saves it with RecordFileWriter.
 * A warning dialog appears when the result is flagged tooHigh. Both result pictures fill the image
 * views, and a tap opens a viewer over them.
 */
package com.hb.aldalin.main.deviceControl.guide

import com.gyf.immersionbar.ImmersionBar
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.common.DisplayHelper
import com.google.gson.Gson
import com.hb.aldalin.R
import com.hb.aldalin.bean.AccessRecordDetailBean
import com.hb.aldalin.databinding.GuideFragmentResultBinding
import com.hb.aldalin.main.deviceControl.control.DeviceSession
import com.hb.aldalin.main.deviceControl.control.ExperimentDataManager
import com.hb.aldalin.main.home.HomeViewModel2
import com.hb.aldalin.main.record.GuideResultPresenter
import com.hb.aldalin.main.record.RecordFileWriter
import com.aldalin.util.viewBinding
import com.aldalin.util.setDebouncedClick
import com.hb.aldalin.widget.ConfirmDialog3
import com.hb.aldalin.widget.ImageViewerDialog
import kotlin.math.absoluteValue

/**
 * 结果页面
 */
class ResultFragment : BaseFragment() {
    private val binding by viewBinding(GuideFragmentResultBinding::class.java)
    private val renderer: GuideResultPresenter = GuideResultPresenter()

    override fun getLayoutId(): Int {
        return R.layout.guide_fragment_result
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bottom button and the toolbar's navigation icon both leave through the activity's
        // back handling.
        binding.button.text = "返回"
        binding.button.setOnClickListener { activity?.onBackPressed() }
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor("#F6D5D5")
            .titleBar(R.id.resultTitleBar)
            .init()
        var detailBean = AccessRecordDetailBean()
        // Kotlin's toString on a null receiver returns "null", so without a result these text
        // fields hold "null".
        detailBean.muscle1Level = ExperimentDataManager.getResult()?.level1.toString()
        detailBean.muscle2Level = ExperimentDataManager.getResult()?.level2.toString()
        // The areas fall back to 0 when no result exists.
        detailBean.endurance = ExperimentDataManager.getResult()?.area1 ?: 0
        detailBean.explosivePower = ExperimentDataManager.getResult()?.area2 ?: 0
        // Only the magnitudes are stored here; the sign is recorded separately in supportForceFlag
        // and fatigueFlag below.
        detailBean.supportForce = ExperimentDataManager.getResult()?.tired1?.absoluteValue
        detailBean.fatigue = ExperimentDataManager.getResult()?.tired2?.absoluteValue
        detailBean.mus1Bmp = ExperimentDataManager.getResult()?.picture1
        detailBean.mus2Bmp = ExperimentDataManager.getResult()?.picture2
        detailBean.name = DeviceSession.project.name
        detailBean.maxMusclePotential =
            ExperimentDataManager.getResult()?.getMax(1).toString()
        detailBean.minMusclePotential =
            ExperimentDataManager.getResult()?.getMin(1).toString()


        detailBean.evaluateTime = ExperimentDataManager.getResult()?.date.toString()
        detailBean.deviceName = ExperimentDataManager.getResult()?.device.toString()
        // The !! makes a result a precondition: without one this line throws NullPointerException.
        detailBean.deviceId = ExperimentDataManager.getResult()?.deviceId!!
        detailBean.projectId = DeviceSession.firstStage
        detailBean.taskId = DeviceSession.secondStage
        detailBean.id = DeviceSession.mode
        detailBean.units = DeviceSession.project.unit
        detailBean.evaluateSchemeId = ExperimentDataManager.getSampleRate()
        detailBean.evaluateDuration = ExperimentDataManager.getResult()?.length.toString()
        val gson = Gson()
        // The stage records for the default channel and for channel 2 are stored as Gson JSON
        // strings.
        detailBean.pointArr = gson.toJson(ExperimentDataManager.getStageRecords())
        detailBean.pointArr2 = gson.toJson(ExperimentDataManager.getStageRecords(2))
        // A flag is set only when the raw value is negative. For example, tired1 = -3 stores
        // supportForce 3 with supportForceFlag 1.
        if(ExperimentDataManager.getResult()?.tired1 != null && ExperimentDataManager.getResult()?.tired1!!.toInt() < 0){
            detailBean.supportForceFlag = 1
        }
        if(ExperimentDataManager.getResult()?.tired2 != null && ExperimentDataManager.getResult()?.tired2!!.toInt() < 0){
            detailBean.fatigueFlag = 1
        }
        // userId falls back to 0 when no user info has been loaded.
        detailBean.userId = HomeViewModel2.userInfoLiveData.value?.id ?: 0

        // The presenter fills the layout before the record is saved. Both use the same bean.
        renderer.setup(binding, detailBean, fragmentManager, resources)
        context?.apply {
            // The record is written only while the fragment has a context.
            RecordFileWriter(this).saveAccessRecord(detailBean)
        }
        context?.let {
            DisplayHelper.show(DisplayHelper.getDisplayType(), it)
        }

        ExperimentDataManager.getResult()?.let {
            // The warning uses fixed text, and none of its callbacks do anything, so it only
            // informs.
            if (it.tooHigh) {
                fragmentManager?.let { fm ->
                    ConfirmDialog3.showWithText(
                        object : ConfirmDialog3.ConfirmDialogListener {
                            override fun onConfirm() {}
                            override fun onCancel() {}
                            override fun onLeftClick() {
                                super.onLeftClick()
                            }
                        },
                        "",
                        "您的一类肌肌肉收缩曲线达到60%以上，可能存在盆底肌肉高张力或盆腹部协调等问题，请结合临床检查判定！",
                        true,
                        fm,
                        getString(R.string.registered_details)
                    )
                }
            }
        }

        binding.image1.setImageBitmap(ExperimentDataManager.getResult()?.picture1)
        binding.image2.setImageBitmap(ExperimentDataManager.getResult()?.picture2)
        // The clicks are debounced, so a quick double tap does not open two viewers.
        binding.image1.setDebouncedClick({ previewPicturesFromFirst(it) })
        binding.image2.setDebouncedClick({ previewPicturesFromSecond(it) })
    }

    /**
     * The list holds the pictures that exist, in the order picture1 then picture2. The viewer
     * opens at index 0, which is picture2 when picture1 is missing.
     */
    private fun previewPicturesFromFirst(view: View) {
        val bitmaps = ArrayList<Bitmap>()
        ExperimentDataManager.getResult()?.let {
            val bitmap1 = it.picture1
            if (bitmap1 != null) {
                bitmaps.add(bitmap1)
            }
        }
        ExperimentDataManager.getResult()?.let {
            val bitmap2 = it.picture2
            if (bitmap2 != null) {
                bitmaps.add(bitmap2)
            }
        }
        if (!bitmaps.isEmpty()) {
            ImageViewerDialog.showBitmaps(childFragmentManager, bitmaps, 0)
        }
    }

    /**
     * The viewer opens at the last index. With both pictures present the list has size 2, so it
     * opens at index 1, picture2. With only one picture present, that picture is shown.
     */
    private fun previewPicturesFromSecond(view: View) {
        val bitmaps = ArrayList<Bitmap>()
        ExperimentDataManager.getResult()?.let {
            val bitmap1 = it.picture1
            if (bitmap1 != null) {
                bitmaps.add(bitmap1)
            }
        }
        ExperimentDataManager.getResult()?.let {
            val bitmap2 = it.picture2
            if (bitmap2 != null) {
                bitmaps.add(bitmap2)
            }
        }
        if (!bitmaps.isEmpty()) {
            ImageViewerDialog.showBitmaps(childFragmentManager, bitmaps, bitmaps.size - 1)
        }
    }
}
