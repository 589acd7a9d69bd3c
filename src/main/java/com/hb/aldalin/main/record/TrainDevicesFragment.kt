/*
 * Lists every known device alongside its training totals. The fragment observes recordsLive and
 * only then calls onRefresh. Each emission is paired with DeviceManager.devices and shown through
 * a fresh DeviceAdapter. Tapping a row navigates to the trainDate destination and passes the
 * device under "device", the same key TrainDetailFragment reads.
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
import com.hb.aldalin.common.BaseFragment

class TrainDevicesFragment : BaseFragment() {

    private val binding by viewBinding(OtherFragmentLayoutBinding::class.java)

    private val viewModel by lazy {
        ViewModelProvider(this).get(TrainRecordViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.other_fragment_layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            // Back goes through the activity here, unlike the detail screen, which navigates up.
            activity?.onBackPressed()
        }
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .statusBarView(R.id.status)
            .init()
        binding.title.text = "训练记录"

        viewModel.recordsLive.observe(viewLifecycleOwner) {
            bindSummaries(it)
        }
        // Runs after the observer is registered, so the result of the refresh reaches
        // bindSummaries.
        viewModel.onRefresh()
    }

    /**
     * Pairs a device with one summary, giving one row of the list.
     */
    data class data(val device: AbstractDevice, val summarys: summarys)

    private fun bindSummaries(summaries: List<summarys>?) {
        /**
         * A null emission keeps whatever list is already shown.
         */
        summaries ?: return
        // Pairs every known device with the summaries reported for its type
        val result = DeviceManager.devices.let {
            var list = emptyList<data>()
            // Rows follow the order of DeviceManager.devices. A device with no matching summary
            // is left out, and one with several matches appears once per match.
            it.forEach { device ->
                summaries.forEach { summary ->
                    if (summary.deviceId == device.type.toString()) {
                        list = list.plus(data(device, summary))
                    }
                }
            }
            list
        }
        /**
         * A new adapter per emission replaces all rows at once.
         */
        binding.layout.adapter = DeviceAdapter(result)
    }

    private inner class DeviceAdapter(private val list: List<data>) : RecyclerView.Adapter<BindingViewHolder<RecordItemDevicesBinding>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<RecordItemDevicesBinding> {
            return BindingViewHolder(RecordItemDevicesBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: BindingViewHolder<RecordItemDevicesBinding>, position: Int) {
            val bean = list[position]
            holder.binding.firstText.text = "累计训练"
            holder.binding.secondText.text = "今日训练"
            holder.binding.thirdText.text = "训练天数"
            // A device without an icon resource gets no drawable.
            holder.binding.icon.setImageDrawable(bean.device.iconRes?.let { resources.getDrawable(it) })
            holder.binding.name.text = bean.device.name
            holder.binding.description.text = bean.device.description
            // A summary without sumTrainVO shows zero for every total.
            holder.binding.firstValue.text = Html.fromHtml(
                TimeFormatter.formatDurationHtml(bean.summarys.sumTrainVO?.sumDuration ?: 0, requireContext())
            )
            holder.binding.secondValue.text = Html.fromHtml(
                TimeFormatter.formatDurationHtml(bean.summarys.sumTrainVO?.todayDuration ?: 0, requireContext())
            )
            // The day count is drawn bold, enlarged and colored, followed by the unit string.
            holder.binding.thirdValue.text = Html.fromHtml(
                "<font color= \"#EC5F60\"><big><b>${bean.summarys.sumTrainVO?.dayCount ?: 0}</b></big></font>${resources.getString(R.string.day_unit)}"
            )
            holder.binding.root.setOnClickListener {
                val param = Bundle().apply {
                    this.putParcelable("device", bean.device)
                }
                // The device is parceled into the bundle; the target screen backs out if it cannot
                // read it.
                findNavController().navigate(R.id.trainDate, param)
            }
        }
    }
}
