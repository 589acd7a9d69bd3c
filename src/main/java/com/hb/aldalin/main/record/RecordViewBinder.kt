/*
 * Drives three record screens from LiveData held by the parent view model: a device list built
 * from per-device summaries, a day-grouped evaluation history, and a date view with summary
 * totals. Each bind override sets fixed texts, then observes a LiveData with the fragment's view
 * lifecycle owner, so the screens redraw whenever the network methods at the bottom post new
 * values. getAllRecord feeds lazyState, getSummary feeds summaryLive, getDays feeds dateLive and
 * onRefresh feeds recordsLive. Three inner adapters render the lists, with DayAdapter nesting a
 * DetailAdapter in each day row. Clicks on device rows store the device on this class, and clicks
 * on detail rows read deviceId from it, before both navigate with a Bundle.
 */
package com.hb.aldalin.main.record

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.api.RetrofitProvider
import com.hb.aldalin.R
import com.hb.aldalin.bean.AccessRecordDetailBean
import com.hb.aldalin.bean.RecordsList
import com.hb.aldalin.bean.sumVO
import com.hb.aldalin.bean.summarys
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.common.TimeFormatter
import com.hb.aldalin.databinding.RecordItemDayBinding
import com.hb.aldalin.databinding.RecordItemDetailBinding
import com.hb.aldalin.databinding.RecordItemDevicesBinding
import com.aldalin.util.DateUtils
import com.aldalin.util.launchTryCatchFinally
import com.aldalin.util.setDebouncedClick
import device.DeviceManager

class RecordViewBinder : RecordViewModel() {

    /**
     * Replaces the whole adapter on each emission of lazyState, so every newly loaded page
     * rebuilds the list from the full accumulated records.
     */
    private fun bindDetailRecords(
        fragment: DetailFragment,
        viewModel: RecordViewBinder,
        records: List<RecordsList>?
    ) {
        fragment.binding.dataEmpty.root.visibility = if (records.isNullOrEmpty()) View.VISIBLE else View.GONE
        // The layout manager's scroll state is saved before the adapter swap and restored after
        // it, so appending a page does not send the user back to the top.
        val scrollState = fragment.binding.layout.layoutManager?.onSaveInstanceState()
        fragment.binding.layout.adapter = DayAdapter(records.orEmpty(), fragment)
        scrollState?.let { s -> fragment.binding.layout.layoutManager?.onRestoreInstanceState(s) }
    }

    override fun bindDetail(fragment: DetailFragment) {
        fragment.binding.dataEmpty.root.findViewById<TextView>(R.id.text).text = "暂无记录，快去评估吧！"
        // The observer is tied to the fragment's view lifecycle, so it stops when the view is
        // destroyed and a fresh one is added on the next bindDetail call.
        lazyState.observe(fragment.viewLifecycleOwner) { records ->
            bindDetailRecords(fragment, this, records)
        }
        super.bindDetail(fragment)
    }

    private fun bindDevices(
        fragment: DevicesFragment,
        viewModel: RecordViewBinder,
        summaries: List<summarys>?
    ) {
        // A null summary list leaves the current views unchanged, while an empty list goes on and
        // shows the empty state.
        if (summaries == null) return

        val devices = DeviceManager.devices
        // Pairs each known device with each summary whose deviceId equals the device id as a
        // string, in DeviceManager order. Devices without a summary are dropped and a device
        // matching two summaries appears twice. For example, device id 7 matches only a summary
        // with deviceId "7".
        val items = buildList {
            devices.forEach { device ->
                summaries.forEach { summary ->
                    if (summary.deviceId == device.id.toString()) {
                        add(DeviceSummaryRecord(device, summary))
                    }
                }
            }
        }

        // The card and the empty view are always toggled together, so exactly one of them is
        // visible.
        if (items.isNotEmpty()) {
            fragment.binding.dataEmpty.root.visibility = View.GONE
            fragment.binding.card.visibility = View.VISIBLE
        } else {
            fragment.binding.dataEmpty.root.visibility = View.VISIBLE
            fragment.binding.card.visibility = View.GONE
        }

        fragment.binding.layout.adapter = DeviceAdapter(items, fragment)
    }

    override fun bindDevices(fragment: DevicesFragment) {
        fragment.binding.title.text = fragment.getString(R.string.text_record)
        // Only subscribes: recordsLive is filled by onRefresh, so no device appears until that has
        // run.
        recordsLive.observe(fragment.viewLifecycleOwner) { summaries ->
            bindDevices(fragment, this, summaries)
        }
    }

    private fun bindRecordDates(
        fragment: RecordDateFragment,
        viewModel: RecordViewBinder,
        records: List<RecordsList>?
    ) {
        // Only the first RecordsList entry is shown, its recordEvaluationList filling the list,
        // and later days are ignored. Null or empty records give a DetailAdapter with null items,
        // whose count is 0.
        fragment.binding.dataEmpty.root.visibility = if (records.isNullOrEmpty()) View.VISIBLE else View.GONE
        if (records.isNullOrEmpty()) {
            fragment.binding.rvContent.adapter = DetailAdapter(null, fragment)
        } else {
            fragment.binding.rvContent.adapter =
                DetailAdapter(records[0].recordEvaluationList, fragment)
        }
    }

    /**
     * Null totals fall back to 0. The separate unit views are blanked, so any unit text appears
     * only through the formatted HTML value.
     */
    private fun bindSummaryValues(fragment: RecordDateFragment, statis: sumVO) {
        fragment.binding.firstValue.text = Html.fromHtml(
            TimeFormatter.formatDurationHtml(statis.sumDuration ?: 0, fragment.requireContext())
        )
        fragment.binding.firstUnit.text = ""

        fragment.binding.secondValue.text = Html.fromHtml(
            TimeFormatter.formatDurationHtml(statis.todayDuration ?: 0, fragment.requireContext())
        )
        fragment.binding.secondUnit.text = ""

        fragment.binding.thirdValue.text = Html.fromHtml(
            "<font color= \"#EC5F60\"><big><b>${statis.dayCount ?: 0}</b></big></font>${fragment.resources.getString(R.string.text_htd)}"
        )
        fragment.binding.thirdUnit.text = ""
    }

    override fun bindDate(fragment: RecordDateFragment) {
        fragment.binding.title.text = fragment.getString(R.string.text_record)
        fragment.binding.dataEmpty.root.findViewById<TextView>(R.id.text).text = "暂无记录，快去评估吧！"
        fragment.binding.top.visibility = View.GONE

        // Two independent observers: the list follows lazyState and the totals follow summaryLive,
        // so either can update without the other.
        lazyState.observe(fragment.viewLifecycleOwner) { records ->
            bindRecordDates(fragment, this, records)
        }
        summaryLive.observe(fragment.viewLifecycleOwner) { statis ->
            statis?.let { bindSummaryValues(fragment, it) }
        }
        fragment.binding.dataEmpty.root.findViewById<TextView>(R.id.text).text = "暂无记录，快去评估吧！"
        super.bindDate(fragment)
    }

    /**
     * One card per device-summary pair, with the same totals layout as bindSummaryValues but read
     * from the pair's sumVO.
     */
    private inner class DeviceAdapter(
        private val items: List<DeviceSummaryRecord>,
        private val fragment: Fragment
    ) : RecyclerView.Adapter<BindingViewHolder<*>>() {

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            val item = items[position]
            val binding = holder.binding as RecordItemDevicesBinding
            // The device with this id has no detail section in its card
            if (item.device.typeId == 2131363620) {
                binding.horLine.visibility = View.GONE
                binding.detail.visibility = View.GONE
            } else {
                binding.horLine.visibility = View.VISIBLE
                binding.detail.visibility = View.VISIBLE
            }

            // iconRes is turned into an Int resource id; when iconRes is null, null is passed and
            // the image is cleared.
            binding.icon.setImageDrawable(item.device.iconRes?.toInt()?.let(fragment.resources::getDrawable))
            binding.name.text = item.device.name
            binding.description.text = item.device.description

            binding.firstText.text = "累计评估"
            binding.secondText.text = "今日评估"

            binding.firstValue.text = Html.fromHtml(
                TimeFormatter.formatDurationHtml(item.summarys.sumVO?.sumDuration ?: 0, fragment.requireContext())
            )
            binding.secondValue.text = Html.fromHtml(
                TimeFormatter.formatDurationHtml(item.summarys.sumVO?.todayDuration ?: 0, fragment.requireContext())
            )
            binding.thirdValue.text = Html.fromHtml(
                "<font color= \"#EC5F60\"><big><b>${item.summarys.sumVO?.dayCount ?: 0}</b></big></font>${fragment.resources.getString(R.string.text_htd)}"
            )

            // The listener is set on every bind, replacing the one left by the previous item in a
            // recycled holder.
            binding.root.setOnClickListener {
                // Storing the device on the outer class is what gives DetailAdapter its unit
                // fallback after navigation.
                device = item.device
                val bundle = Bundle().apply {
                    device?.let { putInt("deviceId", it.id) }
                }
                // Each device carries its own navigation action, and its id travels in the bundle
                // as "deviceId".
                fragment.findNavController().navigate(item.device.recordActionId, bundle)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val binding = RecordItemDevicesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        override fun getItemCount(): Int = items.size
    }

    /**
     * One row per day, each holding a nested list of that day's evaluations.
     */
    private inner class DayAdapter(
        private var items: List<RecordsList>,
        private val fragment: Fragment
    ) : RecyclerView.Adapter<BindingViewHolder<*>>() {

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            val item = items[position]
            val binding = holder.binding as RecordItemDayBinding
            binding.time.text = TimeFormatter.toDateOnly(item.evaluateDate)
            // The nested adapter is created once per view holder and reused when the holder is
            // recycled for another day, only its items being swapped.
            if (binding.rvContent.adapter == null) {
                binding.rvContent.adapter = DetailAdapter(item.recordEvaluationList, fragment)
            }
            val adapter = binding.rvContent.adapter as DetailAdapter
            adapter.setItems(item.recordEvaluationList)
            // Setting the adapter again makes the nested list redraw with the new items
            binding.rvContent.adapter = adapter
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val binding = RecordItemDayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        override fun getItemCount(): Int = items.size
    }

    /**
     * Items may be null, which the code treats as an empty list through getItemCount.
     */
    private inner class DetailAdapter(
        private var items: List<AccessRecordDetailBean>?,
        private val fragment: Fragment
    ) : RecyclerView.Adapter<BindingViewHolder<*>>() {

        fun setItems(newItems: List<AccessRecordDetailBean>?) {
            items = newItems
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            val item = items?.get(position)
            val binding = holder.binding as RecordItemDetailBinding
            // A record's own units take precedence; when they are null or empty, the unit of the
            // device last chosen in DeviceAdapter is used. For example, units "" and device unit
            // "mV" give "mV".
            val unit = if (item?.units.isNullOrEmpty()) device?.unit else item?.units

            binding.name.text = item?.name
            binding.length.text = "时长 ${item?.evaluateDuration?.toLong()?.let(DateUtils::formatChineseDuration)}"
            // Four scores, each followed by 分, then a second line with max and min muscle
            // potential, each followed by the resolved unit.
            binding.description.text =
                "${item?.endurance}分、${item?.explosivePower}分、${item?.supportForce_2}分、${item?.fatigue_2}分\n${item?.maxMusclePotential}$unit、${item?.minMusclePotential}$unit"
            binding.time.text = TimeFormatter.toTimeOnly(item?.evaluateTime)

            binding.root.setDebouncedClick({ view ->
                item?.projectId = deviceId
                val bundle = Bundle().apply {
                    putParcelable("result", item)
                }
                fragment.findNavController().navigate(R.id.action_recordDetailFragment_to_dateFragment, bundle)
            })
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val binding = RecordItemDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        override fun getItemCount(): Int = items?.size ?: 0
    }

    /**
     * pageNumber takes the server's page count. With a startTime the result replaces lazyState,
     * since a date filter starts a fresh list; without one the page is appended to what is loaded,
     * e.g. 10 old plus 10 new gives 20. A null records list posts an empty list, which clears the
     * screen.
     */
    override fun getAllRecord(current: String?, size: String?, startTime: String?, evaluationType: Int?) {
        launchTryCatchFinally(
            tryBlock = {
                processBean(RetrofitProvider.getService().getEvaluationRecordPage(current, size, startTime, evaluationType, deviceId), {
                    val data = it.data
                    if (data != null) {
                        pageNumber = data.pages
                    }
                    if (data?.records != null) {
                        val oldList = lazyState.value
                        if (!startTime.isNullOrEmpty()) {
                            lazyState.postValue(data.records)
                        } else {
                            if (oldList == null) {
                                lazyState.postValue(data.records)
                            } else {
                                lazyState.postValue(oldList + data.records!!)
                            }
                        }
                    } else {
                        lazyState.postValue(emptyList())
                    }
                })
            }
        )
    }

    /**
     * Only non-null data is posted, so a response without data keeps the previous totals.
     */
    override fun getSummary(evaluationType: Int?, startTime: String?) {
        launchTryCatchFinally(
            tryBlock = {
                processBean(RetrofitProvider.getService().getEvaluationSummary(evaluationType, startTime, deviceId), {
                    it.data?.let(summaryLive::postValue)
                })
            }
        )
    }

    /**
     * Unlike getSummary, null data is posted as-is to dateLive.
     */
    override fun getDays(evaluationType: Int?) {
        launchTryCatchFinally(
            tryBlock = {
                processBean(RetrofitProvider.getService().getEvaluationSchedule(evaluationType, deviceId), {
                    dateLive.postValue(it.data)
                })
            }
        )
    }

    /**
     * Loads every device summary for the device list screen.
     */
    override fun onRefresh() {
        launchTryCatchFinally(
            tryBlock = {
                processBean(RetrofitProvider.getService().checkSchemeUsable(), {
                    // sumEvaluationVO is copied into sumVO on each record before posting, because
                    // DeviceAdapter reads its totals from sumVO.
                    it.data?.onEach { record ->
                        record.sumVO = record.sumEvaluationVO
                    }
                    recordsLive.postValue(it.data)
                })
            }
        )
    }
}
