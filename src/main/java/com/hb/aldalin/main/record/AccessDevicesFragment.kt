/*
 * Lists each known device that has an evaluation summary, showing total duration, today's duration
 * and day count. onViewCreated observes recordsLive and pairs every summary with the DeviceManager
 * device whose type matches its deviceId. It replaces the adapter with those pairs, and onRefresh
 * then asks the view model for the summaries. Tapping a row navigates to accessDate with the
 * device under the same "device" key that AccessDetailFragment reads.
 */
package com.hb.aldalin.main.record

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.hb.aldalin.common.BaseFragment
import device.DeviceManager

import com.gyf.immersionbar.ImmersionBar
import com.hb.aldalin.bean.summarys
import com.hb.aldalin.common.TimeFormatter
import com.hb.aldalin.databinding.OtherFragmentLayoutBinding
import com.hb.aldalin.databinding.RecordItemDevicesBinding
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.aldalin.util.viewBinding
import com.hb.aldalin.R
import com.hb.aldalin.common.BindingViewHolder

class AccessDevicesFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.other_fragment_layout
    private val binding by viewBinding(OtherFragmentLayoutBinding::class.java)
    private val viewModel by lazy {
        // Scoped to this fragment, so this screen's RecordViewBinder is separate from the one used
        // by the detail screen.
        ViewModelProvider(this).get(RecordViewBinder::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back here goes through the activity, unlike the detail screen, which calls navigateUp.
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        ImmersionBar.with(this).statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .statusBarView(R.id.status).init()
        binding.title.text = getString(R.string.access_report)

        viewModel.recordsLive.observe(viewLifecycleOwner) {
            // A null value is ignored, leaving the previous list on screen.
            it ?: return@observe
            // The list is rebuilt from scratch on each emission; plus returns a new list each
            // time.
            var result = listOf<data>()
            // Rows follow the DeviceManager.allDevices() order, not the server order. Summaries
            // matching no known device are dropped. A device matched by two summaries appears
            // twice.
            for (device in DeviceManager.allDevices()) {
                for (summary in it) {
                    // deviceId is a String, so the device type is compared by its toString()
                    // form.
                    if (summary.deviceId == device.type.toString()) {
                        result = result.plus(data(device, summary))
                    }
                }
            }
            // A new adapter is set for each emission instead of updating the existing one.
            binding.layout.setAdapter(DeviceListAdapter(result))
        }
        viewModel.onRefresh()
    }

    /**
     * Pairs a device with its matching summary so each row can show both.
     */
    data class data(
        val device: AbstractDevice,
        val summarys: summarys
    )

    private inner class DeviceListAdapter(
        private var list: List<data>
    ) : RecyclerView.Adapter<BindingViewHolder<RecordItemDevicesBinding>>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<RecordItemDevicesBinding> {
            return BindingViewHolder(
                RecordItemDevicesBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: BindingViewHolder<RecordItemDevicesBinding>, position: Int) {
            val item = list[position]
            with(holder.binding) {
                // When getIcon() returns null, the drawable is set to null and the icon stays
                // empty.
                icon.setImageDrawable(
                    item.device.getIcon()
                        ?.let { resources.getDrawable(it) })
                name.text = item.device.displayName()
                description.text = item.device.description
                // A missing sumEvaluationVO shows a duration of 0, as does the today value below.
                firstValue.text = Html.fromHtml(
                    TimeFormatter.formatDurationHtml(
                        item.summarys.sumEvaluationVO?.sumDuration ?: 0,
                        requireContext()
                    )
                )
                secondValue.text = Html.fromHtml(
                    TimeFormatter.formatDurationHtml(
                        item.summarys.sumEvaluationVO?.todayDuration ?: 0,
                        requireContext()
                    )
                )
                // The day count is shown as big, bold red text followed by the day unit string.
                // For example, a dayCount of 3 shows a red "3" and then the unit.
                thirdValue.text = Html.fromHtml(
                    ("<font color= \"#EC5F60\"><big><b>" +
                            "${item.summarys.sumEvaluationVO?.dayCount ?: 0}" +
                            "</b></big></font>" +
                            resources.getString(R.string.day_unit))
                )
            }

            // Opens accessDate with this row's device as the "device" argument.
            holder.binding.root.setOnClickListener {
                val bundle = Bundle().apply {
                    putParcelable("device", item.device)
                }
                findNavController().navigate(R.id.accessDate, bundle)
            }
        }
    }
}
