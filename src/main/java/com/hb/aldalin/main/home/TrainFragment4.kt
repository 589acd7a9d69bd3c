/*
 * Restyles the TrainFragment3 device screen for a pain-evaluation device, reusing its binding,
 * device and recordViewModel with one accent color, different icons and evaluation labels. Daily
 * summaries from recordViewModel.dayLive fill the totals through bindSummary. Two evaluation
 * entries open different destinations, each passing the device id, and a four-row adapter lists
 * product details.
 */
package com.hb.aldalin.main.home

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.navigation.fragment.findNavController
import com.hb.aldalin.R
import com.hb.aldalin.bean.summarys
import com.hb.aldalin.common.TimeFormatter

class TrainFragment4 : TrainFragment3() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a device, TrainFragment3 has already backed out, so nothing is set up here.
        if (device == null) return

        val currentColor = Color.parseColor("#FF8B8B")
        // The same accent is also kept as a string because bindSummary embeds it in HTML, while
        // views take the parsed int.
        val currentMainColor = "#FF8B8B"
        binding.helpState.setTextColor(currentColor)
        binding.connectState.setTextColor(currentColor)
        binding.trainTitle.setTextColor(currentColor)
        binding.accessTitle.setTextColor(currentColor)
        binding.trainAll.setTextColor(currentColor)
        binding.accessAll.setTextColor(currentColor)
        binding.helpIcon.setImageDrawable(resources.getDrawable(R.drawable.device_icon_not_binded2))
        binding.connectIcon.setImageDrawable(resources.getDrawable(R.drawable.device_icon_not_online2))

        binding.accessTitle.text = "总评估"
        binding.accessText.text = "疼痛评估"
        binding.accessDescription.text = "痛点精测，一图定位"

        // The cast throws ClassCastException if dayLive ever emits something other than summarys.
        recordViewModel.dayLive.observe(viewLifecycleOwner, { bindSummary(currentMainColor, it as summarys) })
        binding.toAccessLayout.setOnClickListener {
            val bundle = Bundle()
            // Copied into a local so the null check smart-casts. With no device, the bundle has no
            // deviceId, but navigation still happens.
            val device = device
            if (device != null) {
                bundle.putInt("deviceId", device.id)
            }
            findNavController().navigate(R.id.action_trainFragment_to_evaluateFragment, bundle)
        }
        binding.accessLayout.setOnClickListener {

            val bundle = Bundle()
            val device = device
            if (device != null) {
                bundle.putInt("deviceId", device.id)
            }
            findNavController().navigate(R.id.action_trainFragment_to_painEvaluateplanFragment, bundle)
        }
        // The scope is passed twice, as the value and as the last field.
        binding.other.adapter = DeviceDetailAdapter(
            listOf(
                OtherBean(R.drawable.product_name_icon, "产品名称", device!!.getProductName(), ""),
                OtherBean(R.drawable.product_model_icon, "产品型号", device!!.getProductModel(), ""),
                OtherBean(R.drawable.registration_number_icon, "注册证编号", device!!.getRegistrationNumber(), ""),
                OtherBean(R.drawable.applicable_icon4, "适用范围", device!!.getScope(), device!!.getScope()),
            )
        )
    }

    private fun bindSummary(currentMainColor: String, summarys: summarys) {
        // A null sumTrainVO or sumDuration yields an empty label. Otherwise TimeFormatter builds
        // HTML colored with currentMainColor.
        binding.trainAll.text =
            Html.fromHtml(summarys.sumTrainVO?.sumDuration?.let { TimeFormatter.formatDurationHtml(it.toInt(), requireContext(), currentMainColor) } ?: "")
        // A null count shows as 0. For example, 12 gives "<big><b>12</b></big>" followed by the
        // minute string.
        binding.accessAll.text = Html.fromHtml("<big><b>${summarys.sumPainAtlasEvaluation ?: 0}</b></big>${resources.getString(R.string.minute)}")
    }
}
