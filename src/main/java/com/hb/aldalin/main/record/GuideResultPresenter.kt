/*
 * Fills a stored evaluation result screen from one record and wires its click handlers. The setup
 * method stores the binding, record, fragment manager and resources, then calls refresh, which
 * sets labels, units, metrics, device, date and images and attaches every listener. The later
 * click handlers read those same stored fields, so they show whatever record was passed most
 * recently. Dialogs and the image viewer open only when a fragment manager is present. The unit
 * and defaultUnit fields are state shared between refresh, which resets both, and toggleUnit,
 * which flips unit and compares it with defaultUnit.
 */
package com.hb.aldalin.main.record

import android.content.res.Resources
import android.view.View
import androidx.fragment.app.FragmentManager
import com.hb.aldalin.R
import com.hb.aldalin.bean.AccessRecordDetailBean
import com.hb.aldalin.databinding.GuideFragmentResultBinding
import com.aldalin.util.NumberUtils
import com.aldalin.util.loadImage
import com.aldalin.util.setDebouncedClick
import com.hb.aldalin.widget.ConfirmDialog3
import com.hb.aldalin.widget.ImageViewerDialog
import device.DeviceManager

class GuideResultPresenter {

    private var binding: GuideFragmentResultBinding? = null
    private var record: AccessRecordDetailBean? = null
    private var fragmentManager: FragmentManager? = null
    private var resources: Resources? = null
    /**
     * Unit currently shown for the max and min values; toggleUnit changes it.
     */
    private var unit: String = ""
    /**
     * Unit chosen by refresh; toggleUnit shows the record's raw values whenever unit returns to
     * it.
     */
    private var defaultUnit: String = ""

    /**
     * Every field is read null-safely, so a null binding leaves the views untouched. Calling setup
     * again rebinds everything and resets the unit state through refresh.
     */
    fun setup(binding: GuideFragmentResultBinding?, record: AccessRecordDetailBean?, fragmentManager: FragmentManager?, resources: Resources?) {
        this.binding = binding
        this.record = record
        this.fragmentManager = fragmentManager
        this.resources = resources
        refresh()
    }

    /**
     * Both warning dialogs use the no_used string for their button, or an empty string when no
     * resources were given.
     */
    private fun showCurveWarning() {
        fragmentManager?.let {
            ConfirmDialog3.showWithText(
                MmHgWarningListener(),
                "",
                "三角警示标：\n必须满足6秒内曲线达到过40%后，在持续保持40%过程中，当某点曲线低于40%时，则进行提醒。\n\n警示线：\n当≥40%并保持收缩过程中，任意点＜40%，则将＜40%以下的曲线进行标红显示。",
                true, it, resources?.getString(R.string.no_used) ?: ""
            )
        }
    }

    private fun showPressureWarning() {
        fragmentManager?.let {
            ConfirmDialog3.showWithText(
                PressureWarningListener(),
                "",
                "三角警示标：\n当第一个波峰压力曲线未达到70%，则进行提醒。\n\n警示线：\n每个波峰两秒区间内的曲线任意点＜70%时，则进行标红显示。",
                true, it, resources?.getString(R.string.no_used) ?: ""
            )
        }
    }

    private fun onQuestion1Click(view: View) {
        showCurveWarning()
    }

    private fun onQuestion2Click(view: View) {
        showPressureWarning()
    }

    fun showAbnormalCurveDialog() {
        fragmentManager?.let {
            ConfirmDialog3.showWithText(
                AbnormalCurveListener(),
                "",
                "实际收缩曲线异常，无法进行疲劳度自动计算。如多次出现该情况，请及时到医院就诊。",
                true,
                it,
                "知道了"
            )
        }
    }

    fun showAbdominalForceDialog() {
        fragmentManager?.let {
            ConfirmDialog3.showWithText(
                AbdominalForceListener(),
                "",
                "可能存在腹部用力情况。",
                true,
                it,
                "知道了"
            )
        }
    }

    /**
     * The flag is checked first, so a flag of 1 opens the abdominal force dialog even when
     * supportForce is null. With no record, the null check holds and the abnormal curve dialog
     * opens. This matches the tip visibility set in refresh, so a visible tip always opens exactly
     * one dialog.
     */
    private fun onSupportForceTipClick(view: View) {
        when {
            record?.supportForceFlag == 1 -> showAbdominalForceDialog()
            record?.supportForce == null -> showAbnormalCurveDialog()
        }
    }

    private fun onFatigueTipClick(view: View) {
        when {
            record?.fatigueFlag == 1 -> showAbdominalForceDialog()
            record?.fatigue == null -> showAbnormalCurveDialog()
        }
    }

    /**
     * Only non-null photos are listed, so with just muscle2Photo present, index 0 opens that
     * photo.
     */
    private fun previewPhotosFromFirst(view: View) {
        val urls = arrayListOf<String>().apply {
            record?.muscle1Photo?.let { add(it) }
            record?.muscle2Photo?.let { add(it) }
        }
        if (urls.isNotEmpty()) {
            fragmentManager?.let {
                ImageViewerDialog.showUrls(it, urls, 0)
            }
        }
    }

    /**
     * Starts at the last listed photo: the second when both exist, otherwise the single one.
     */
    private fun previewPhotosFromSecond(view: View) {
        val urls = arrayListOf<String>().apply {
            record?.muscle1Photo?.let { add(it) }
            record?.muscle2Photo?.let { add(it) }
        }
        if (urls.isNotEmpty()) {
            fragmentManager?.let {
                ImageViewerDialog.showUrls(it, urls, urls.size - 1)
            }
        }
    }

    /**
     * Only mmHg and cmH₂O switch. Any other unit is left alone, equals defaultUnit, and is
     * rewritten with the raw values. When a switch lands back on defaultUnit, the converted text
     * is replaced with the record's raw values, so repeated toggling never compounds the floor
     * rounding.
     */
    private fun toggleUnit(view: View) {
        if (unit == "mmHg") {
            unit = "cmH₂O"
            binding?.max?.text = "${NumberUtils.toFloorProduct(record?.maxMusclePotential?.toDouble() ?: 0.0)}$unit"
            binding?.min?.text = "${NumberUtils.toFloorProduct(record?.minMusclePotential?.toDouble() ?: 0.0)}$unit"
        } else if (unit == "cmH₂O") {
            unit = "mmHg"
            binding?.max?.text = "${NumberUtils.toFloorQuotient(record?.maxMusclePotential?.toDouble() ?: 0.0)}$unit"
            binding?.min?.text = "${NumberUtils.toFloorQuotient(record?.minMusclePotential?.toDouble() ?: 0.0)}$unit"
        }
        if (unit == defaultUnit) {
            binding?.change?.setImageResource(R.mipmap.icon_exchange)
            binding?.max?.text = "${record?.maxMusclePotential}$unit"
            binding?.min?.text = "${record?.minMusclePotential}$unit"
        } else {
            binding?.change?.setImageResource(R.mipmap.icon_exchange_)
        }
    }

    fun refresh() {
        // Units other than these three leave the label text as it was.
        if (record?.units == "μV") {
            binding?.minText?.setText("静息肌电值")
        } else if (record?.units == "mmHg" || record?.units == "cmH₂O") {
            binding?.minText?.setText("静息压力值")
        }

        binding?.question1?.visibility = View.VISIBLE
        binding?.question2?.visibility = View.VISIBLE
        binding?.question1?.setOnClickListener { v -> onQuestion1Click(v) }
        binding?.question2?.setOnClickListener { v -> onQuestion2Click(v) }

        // An empty unit falls back to the unit of the record's device
        unit = if (record?.units == "") {
            // A null deviceId is looked up as device 1. A null units value skips this branch and
            // gives an empty unit.
            DeviceManager.deviceType(record?.deviceId ?: 1).unitName()
        } else {
            record?.units ?: ""
        }
        defaultUnit = unit
        // The unit has just been set equal to defaultUnit, so the switch button shows for either
        // pressure unit.
        binding?.change?.visibility = if (defaultUnit == "mmHg" || unit == "cmH₂O") View.VISIBLE else View.GONE
        binding?.change?.setOnClickListener { v -> toggleUnit(v) }
        // These defaults are overwritten below when the record has a projectId.
        binding?.area1?.text = record?.endurance.toString()
        binding?.area2?.text = record?.explosivePower.toString()
        if (record?.projectId != null) {
            binding?.area1?.text = record?.muscle1Level
            binding?.area2?.text = record?.muscle2Level
            binding?.area1Text?.text = "级"
            binding?.area2Text?.text = "级"
            binding?.area1Title?.text = "Ⅰ类肌等级"
            binding?.area2Title?.text = "Ⅱ类肌等级"
            binding?.photo1?.text = "Ⅰ类肌曲线图"
            binding?.photo2?.text = "Ⅱ类肌曲线图"
            binding?.card2?.visibility = View.GONE
        }
        binding?.tired1?.text = record?.supportForce_2
        binding?.tired2?.text = record?.fatigue_2
        // A tip appears when the value is missing or its flag is 1; the tip click handlers pick
        // the dialog.
        binding?.tired1TextTips?.visibility = if (record?.supportForce == null || record?.supportForceFlag == 1) View.VISIBLE else View.GONE
        binding?.tired2TextTips?.visibility = if (record?.fatigue == null || record?.fatigueFlag == 1) View.VISIBLE else View.GONE

        // Here both null and empty units take the device fallback, through deviceTypeOf with the
        // id as a string.
        val unitStr = if ((record?.units ?: "") == "") DeviceManager.deviceTypeOf(record?.deviceId.toString()).unitName() else record?.units ?: ""
        binding?.max?.text = "${record?.maxMusclePotential}$unitStr"
        binding?.min?.text = "${record?.minMusclePotential}$unitStr"
        binding?.date?.text = "${resources?.getString(R.string.evaluate_time)}：${record?.evaluateTime}"
        binding?.device?.text = DeviceManager.deviceName(record?.deviceId ?: 0)

        binding?.image1?.loadImage(record?.muscle1Photo)
        binding?.image2?.loadImage(record?.muscle2Photo)

        // Each listener is set again on every refresh, replacing the earlier one.
        binding?.tired1TextTips?.setOnClickListener { v -> onSupportForceTipClick(v) }
        binding?.tired2TextTips?.setOnClickListener { v -> onFatigueTipClick(v) }
        // Each image opens the viewer over both photos: image1 starts at the first, image2 at the
        // last.
        binding?.image1?.setDebouncedClick({ view ->
            previewPhotosFromFirst(view)
        })
        binding?.image2?.setDebouncedClick({ view ->
            previewPhotosFromSecond(view)
        })
    }
}
