package com.hb.aldalin.main.record

import com.hb.aldalin.common.ScreenAwakeManager
import android.content.Intent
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
import com.hb.aldalin.bean.RecordsList
import com.hb.aldalin.bean.TrainRecordDetailBean
import com.hb.aldalin.bean.sumVO
import com.hb.aldalin.bean.summarys
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.common.TimeFormatter
import com.hb.aldalin.databinding.RecordItemDayBinding
import com.hb.aldalin.databinding.RecordItemDetailBinding
import com.hb.aldalin.databinding.RecordItemDevicesBinding
import com.aldalin.util.DateUtils
import com.aldalin.util.ToastUtils
import com.aldalin.util.launchTryCatchFinally
import com.hb.aldalin.widget.ConfirmDialog
import com.hb.aldalin.common.Logger
import device.DeviceManager

class TrainRecordViewModel : RecordViewModel() {

    private inner class DeviceAdapter(
        private val list: List<DeviceSummaryRecord>,
        private val fragment: Fragment
    ) : RecyclerView.Adapter<BindingViewHolder<*>>() {

        fun onDeviceClick(
            items: DeviceSummaryRecord,
            timeFormatAdapter: TrainRecordViewModel.DeviceAdapter,
            v: View
        ) {
            // The device is stored before navigating, so it is already set when detailFragment
            // binds.
            device = items.device
            timeFormatAdapter.fragment.findNavController().navigate(R.id.detailFragment)
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) = bindItem(holder, position)


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val binding = RecordItemDevicesBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return BindingViewHolder(binding)
        }

        fun bindItem(holder: BindingViewHolder<*>, position: Int) {
            val item = list[position]
            val binding = holder.binding as RecordItemDevicesBinding
            // A null iconRes leaves the icon without a drawable.
            binding.icon.setImageDrawable(item.device.iconRes?.let { fragment.resources.getDrawable(it) })
            binding.name.text = item.device.name
            binding.description.text = item.device.description
            binding.firstText.text = "累计训练"
            binding.secondText.text = "今日训练"
            binding.firstValue.text = Html.fromHtml(
                TimeFormatter.formatDurationHtml(
                    item.summarys.sumVO?.sumDuration ?: 0, fragment.requireContext()
                )
            )
            binding.secondValue.text = Html.fromHtml(
                TimeFormatter.formatDurationHtml(
                    item.summarys.sumVO?.todayDuration ?: 0, fragment.requireContext()
                )
            )
            // The day count is drawn in red and larger, followed by the day unit string.
            binding.thirdValue.text = Html.fromHtml(
                "<font color= \"#EC5F60\"><big><b>${item.summarys.sumVO?.dayCount ?: 0}</b></big></font>${
                    fragment.resources.getString(
                        R.string.day
                    )
                }"
            )
            binding.root.setOnClickListener { onDeviceClick(item, this, it) }
        }

        override fun getItemCount(): Int = list.size
    }

    private inner class DayAdapter(private val timeList: List<RecordsList?>, private val fragment: Fragment) :
        RecyclerView.Adapter<BindingViewHolder<*>>() {
        override fun onCreateViewHolder(p0: ViewGroup, p1: Int): BindingViewHolder<*> {
            val b = RecordItemDayBinding.inflate(LayoutInflater.from(p0.context), p0, false)
            return BindingViewHolder(b)
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            bindDay(holder, position)
        }

        fun bindDay(holder: BindingViewHolder<*>, position: Int) {
            val day = timeList[position]
            val binding = holder.binding as RecordItemDayBinding
            // A null day gives toDateOnly a null date.
            binding.time.text = TimeFormatter.toDateOnly(day?.trainDate)
            if (binding.rvContent.adapter == null) {
                binding.rvContent.adapter = InnerAdapter(day?.recordTrainList, fragment)
            }
            binding.rvContent.adapter = InnerAdapter(mutableListOf<TrainRecordDetailBean>(), fragment)
            (binding.rvContent.adapter as InnerAdapter).setRecords(day?.recordTrainList)
        }

        override fun getItemCount(): Int = timeList.size
    }

    private inner class InnerAdapter(
        private var records: List<TrainRecordDetailBean?>?,
        private val fragment: Fragment
    ) : RecyclerView.Adapter<BindingViewHolder<*>>() {
        override fun onCreateViewHolder(parent: ViewGroup, vt: Int): BindingViewHolder<*> {
            val b = RecordItemDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(b)
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            bindRecord(holder, position)
        }

        /**
         * A null record list reports zero items, so bindRecord is never reached with null records.
         */
        override fun getItemCount(): Int = records?.size ?: 0

        /**
         * This only swaps the list and does not notify the adapter. The caller sets it before the
         * RecyclerView lays out rows.
         */
        fun setRecords(newRecords: List<TrainRecordDetailBean?>?) {
            records = newRecords
        }

        fun bindRecord(holder: BindingViewHolder<*>, position: Int) {
            var record: TrainRecordDetailBean? = null
            if (records != null) record = records!![position]
            val binding = holder.binding as RecordItemDetailBinding
            binding.name.text = record?.schemeName
            val time = record?.let { DateUtils.formatChineseDuration(it.duration.toLong()) }
            var description = "时长：" + time
            // The score is shown only when biofeedback time is positive. A missing score then
            // reads "0.00".
            if ((record?.biofeedbackDuration ?: 0) > 0) {
                val score = record?.score ?: "0.00"
                description += "  分数：${score}"
            }
            if ((record?.abdominalParticipate ?: null) != null) {
                // Zero maps to "正常" and any other non-null value to "高".
                val joint = if (record!!.abdominalParticipate == 0) "正常"
                else "高"
                description += "  腹部参与度：" + joint
            }
            binding.description.text = description
            binding.time.text = TimeFormatter.toTimeOnly(record?.trainTime)
            binding.check.visibility = View.GONE
            // The playback button shows for treatType 2 or 3, the same types onRecordClick
            // handles.
            binding.playback.visibility =
                if (record != null && (record!!.treatType == 2 || record!!.treatType == 3)) View.VISIBLE
                else View.GONE
            binding.root.setOnClickListener { v ->
                onRecordClick(record, this, v)
            }
        }

        fun onRecordClick(
            record: TrainRecordDetailBean?,
            recordDetailAdapter: TrainRecordViewModel.InnerAdapter,
            v: View
        ) {
            if (record != null) {
                if (record.treatType == 2 || record.treatType == 3) {
                    // Null, an empty string or "[]" all mean there is no playback material, so a
                    // dialog is shown instead of opening playback.
                    if (record.photoAddress == null || record.photoAddress == "" || record.photoAddress == "[]") {
                        // If fragmentManager is null, the dialog is skipped and the tap does
                        // nothing.
                        recordDetailAdapter.fragment.fragmentManager?.let {
                            ConfirmDialog.Companion.show(
                                null,
                                "",
                                "您的生物反馈训练时长过短，无法生成回放记录！",
                                true,
                                it,
                                btnNoMessage = "知道了"
                            )
                        }
                    } else {
                        val fragment = recordDetailAdapter.fragment
                        val intent = Intent(
                            fragment.requireActivity(),
                            DeviceManager.getDevice(record.deviceId ?: 0).playbackActivity
                        )
                        // The record goes both as its id and as the whole bean.
                        intent.putExtra("id", record.id)
                        intent.putExtra("bean", record)
                        fragment.startActivity(intent)
                    }
                }
            }
        }
    }

    override fun bindDate(fragment: RecordDateFragment) {
        fragment.binding.title.setText(fragment.getString(R.string.train_record))
        val emptyTextView =
            fragment.binding.dataEmpty.getRoot().findViewById<TextView>(R.id.empty_tip)
        emptyTextView.setText("暂无记录，快去训练吧！")
        // The top row starts hidden; bindSummary decides whether to show it once a summary
        // arrives.
        fragment.binding.top.visibility = View.GONE
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // are added again on rebinding.
        lazyState.observe(fragment.viewLifecycleOwner, { data -> bindDayRecords(fragment, this, data) })
        summaryLive.observe(fragment.viewLifecycleOwner, { data -> bindSummary(this, fragment, data) })
        emptyTextView.setText("暂无记录，快去训练吧！")
        super.bindDate(fragment)
    }

    private fun bindDayRecords(
        fragment: RecordDateFragment,
        viewModel: TrainRecordViewModel,
        list: List<RecordsList?>?
    ) {
        // Both null and empty lists count as no records.
        fragment.binding.dataEmpty.getRoot().visibility =
            if (list.isNullOrEmpty()) View.VISIBLE else View.GONE;
        // Only the first day's records are listed on the date screen.
        if (!list.isNullOrEmpty()) {
            fragment.binding.rvContent.adapter =
                viewModel.InnerAdapter(list[0]?.recordTrainList, fragment)
        } else {
            // A null record list gives an adapter with zero items, which clears rows left from an
            // earlier result.
            fragment.binding.rvContent.adapter =
                viewModel.InnerAdapter(null, fragment)
        }
    }

    private fun bindSummary(
        viewModel: TrainRecordViewModel,
        fragment: RecordDateFragment,
        summary: sumVO?
    ) {

        // Device types 2..9 show the treatment summary; type 6 hides the top row
        if (viewModel.device?.deviceType in 2..9){
            fragment.binding.top.visibility = View.VISIBLE
            fragment.binding.topLeftText.text = "累计治疗"
            fragment.binding.firstText.text = "电刺激"
            fragment.binding.secondText.text = "生物反馈"
            fragment.binding.thirdText.text = "完成次数"
            fragment.binding.topRightText.text = "累计天数"
            fragment.binding.topLeftValue.text = Html.fromHtml(
                TimeFormatter.formatDurationHtml(
                    summary?.sumDuration ?: 0, fragment.requireContext()
                ))
            fragment.binding.topLeftUnit.text = ""
            fragment.binding.firstValue.text = Html.fromHtml(
                TimeFormatter.formatDurationHtml(
                    summary?.sumElectricDuration ?: 0, fragment.requireContext()
                ))
            fragment.binding.firstUnit.text = ""
            fragment.binding.secondValue.text = Html.fromHtml(
                TimeFormatter.formatDurationHtml(
                    summary?.sumBiofeedbackDuration ?: 0, fragment.requireContext()
                ))
            fragment.binding.secondUnit.text = ""
            fragment.binding.thirdValue.text = Html.fromHtml(
                "<font color= \"#EC5F60\"><big><b>" +
                        "${summary?.timesCount ?: 0}" +
                        "</b></big></font>"+ fragment.resources.getString(R.string.limb_count))
            fragment.binding.thirdUnit.text = ""
            fragment.binding.topRightValue.text = Html.fromHtml(
                "<font color= \"#EC5F60\"><big><b>" +
                        (summary?.dayCount ?: 0) +
                        "</b></big></font>" + fragment.resources.getString(R.string.day))
            fragment.binding.topRightUnit.text = ""
            // Type 6 falls inside 2..9, so the fields set above are written first and then
            // overwritten. The first three cells are relabelled here instead.
            if (viewModel.device?.deviceType == 6){
                fragment.binding.top.visibility = View.GONE
                fragment.binding.firstText.text = "累计治疗"
                fragment.binding.secondText.text = "累计天数"
                fragment.binding.thirdText.text = "完成次数"
                fragment.binding.firstValue.text = Html.fromHtml(
                    TimeFormatter.formatDurationHtml(
                        summary?.sumDuration ?: 0, fragment.requireContext()
                    ))
                fragment.binding.firstUnit.text = ""
                fragment.binding.secondValue.text =Html.fromHtml(
                    "<font color= \"#EC5F60\"><big><b>" +
                            "${summary?.dayCount ?: 0}" +
                            "</b></big></font>"+ fragment.resources.getString(R.string.day))
                fragment.binding.secondUnit.text = ""
                fragment.binding.thirdValue.text = Html.fromHtml(
                    "<font color= \"#EC5F60\"><big><b>" +
                            "${summary?.timesCount ?: 0}" +
                            "</b></big></font>" + fragment.resources.getString(R.string.limb_count))
                fragment.binding.thirdUnit.text = ""
            }else{
                // All types in 2..9 except 6 keep the top row shown.
                fragment.binding.top.visibility = View.VISIBLE
            }
        } else {
            // Other or missing device types show training time and day count, not the treatment
            // split.
            fragment.binding.top.visibility = View.GONE
            fragment.binding.firstText.text = "累计训练"
            fragment.binding.secondText.text = "今日训练"
            fragment.binding.thirdText.text = "训练天数"
            fragment.binding.firstValue.text = Html.fromHtml(
                TimeFormatter.formatDurationHtml(
                    summary?.sumDuration ?: 0, fragment.requireContext()
                ))
            fragment.binding.firstUnit.text = ""
            fragment.binding.secondValue.text = Html.fromHtml(
                TimeFormatter.formatDurationHtml(
                    summary?.todayDuration ?: 0, fragment.requireContext()
                ))
            fragment.binding.secondUnit.text = ""
            fragment.binding.thirdValue.text = Html.fromHtml(
                "<font color= \"#EC5F60\"><big><b>" +
                        "${summary?.dayCount ?: 0}" +
                        "</b></big></font>" + fragment.resources.getString(R.string.day))
            fragment.binding.thirdUnit.text =  ""
        }

    }

    override fun bindDetail(fragment: DetailFragment) {
        val emptyTextView =
            fragment.binding.dataEmpty.getRoot().findViewById<TextView>(R.id.empty_tip)
        emptyTextView.setText("暂无记录，快去训练吧！")
        lazyState.observe(fragment.viewLifecycleOwner, { data -> bindDetailRecords(fragment, this, data) })
        super.bindDetail(fragment)
        super.bindDetail(fragment)
    }

    private fun bindDetailRecords(
        fragment: DetailFragment, viewModel: TrainRecordViewModel,
        it: List<RecordsList?>?
    ) {
        // Null and empty lists both show the empty tip; the adapter then gets an empty list
        // instead of null.
        fragment.binding.dataEmpty.getRoot().visibility =
            if (!it.isNullOrEmpty()) View.GONE else View.VISIBLE;
        fragment.binding.layout.adapter = com.hb.aldalin.main.record.DayAdapter(it.orEmpty(), fragment)
    }

    override fun bindDevices(fragment: DevicesFragment) {
        fragment.binding.title.setText(fragment.getString( R.string.train_record))
        recordsLive.observe(
            fragment.viewLifecycleOwner,
            { data -> bindDeviceSummaries(fragment, this, data) }
        )
    }

    private fun bindDeviceSummaries(
        fragment: DevicesFragment,
        viewModel: TrainRecordViewModel,
        list: List<summarys>?
    ) {
        // A null list returns early, so the empty tip and card keep their last visibility.
        if (list == null) return
        // Rows follow the order of DeviceManager.getDevices(). Summaries whose deviceId matches no
        // device are dropped. A device with several matching summaries gets one row per summary.
        // Ids are compared as strings.
        val bindList = DeviceManager.getDevices().flatMap { device ->
            list.filter {
                it.deviceId == device.deviceId.toString()
            }.map {
                DeviceSummaryRecord(device, it)
            }
        }
        if (!bindList.isNullOrEmpty()) {
            fragment.binding.dataEmpty.getRoot().visibility = View.GONE
            fragment.binding.card.visibility = View.VISIBLE
        } else {
            fragment.binding.dataEmpty.getRoot().visibility = View.VISIBLE
            fragment.binding.card.visibility = View.GONE
        }
        fragment.binding.layout.adapter = com.hb.aldalin.main.record.DeviceAdapter(bindList, fragment)
    }

    /**
     * Only code "00000" updates the summary; every other code leaves it unchanged.
     */
    override fun getSummary(type: Int?, date: String?) {
        // The request runs in this view model's scope through launchTryCatchFinally.
        launchTryCatchFinally(this) {
            val response = RetrofitProvider.getService().getTrainSummary(
                type,
                date,
                selectedDeviceId
            )
            when (response.code) {
                "00000" -> {
                    // Null data leaves summaryLive untouched, so the previous summary stays on
                    // screen.
                    val respData = response.data ?: return@launchTryCatchFinally
                    summaryLive.postValue(respData)
                }
                "A0301" ->{
                    // This code ends the session through SessionStore, and no toast is shown for
                    // it.
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(response.message.toString())
                }
                "404" -> {
                    // Code "404" in the response body gets its own message with the server text
                    // appended.
                    ToastUtils.showToast( "服务器更新中，请稍后再试！${response.message}")
                }
                else -> {
                    ToastUtils.showToast(response.message)
                }
            }
        }
    }

    /**
     * current and size are passed through as strings for the paged request.
     */
    override fun getAllRecord(current: String?, size: String?, date: String?, type: Int?) {
        launchTryCatchFinally(this) {
            val response = RetrofitProvider.getService().getAllTrainRecord(
                current, size, date, type, selectedDeviceId
            )
            when (response.code) {
                "00000" -> {
                    val respData = response.data
                    if (respData != null) {
                        // The page count is stored whenever data is present, even if records is
                        // null, so paging knows when to stop.
                        setPageNumber(respData.pages)
                    }
                    if (respData?.records != null) {
                        val currentData = lazyState.value
                        // With no date filter, each response is treated as the next page and
                        // appended. For example, 3 days already shown plus 2 in this page gives 5.
                        // With a date, the list is replaced.
                        if (date.isNullOrEmpty() && currentData != null) {
                            lazyState.postValue(currentData + respData.records!!)
                        } else {
                            lazyState.postValue(respData.records!!)
                        }
                    } else lazyState.postValue(emptyList())
                }
                "A0301" ->{
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(response.message.toString())
                }
                "404" -> {
                    ToastUtils.showToast("服务器更新中，请稍后再试！${response.message}")
                }
                else -> {
                    ToastUtils.showToast( response.message)
                }
            }
        }
    }

    override fun getDays(type: Int?) {
        launchTryCatchFinally(this) {
            val response = RetrofitProvider.getService().getTrainSchedule(
                type,
                selectedDeviceId
            )
            when (response.code) {
                "00000" -> {
                    // Unlike the other calls, data is published here even when null.
                    dateLive.postValue(response.data)
                }
                "A0301" ->{
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(response.message.toString())
                }
                "404" -> {
                    ToastUtils.showToast("服务器更新中，请稍后再试！${response.message}")
                }
                else -> {
                    ToastUtils.showToast( response.message)
                }
            }
        }
    }

    override fun onRefresh() {
        launchTryCatchFinally(this) {
            val response = RetrofitProvider.getService().getDeviceSummary()
            when (response.code) {
                "00000" -> {
                    val respData = response.data
                    for (device in respData.orEmpty()) {
                        // The device list reads its totals from sumVO, so each entry's training
                        // totals are copied there before publishing. Without this, every card
                        // would show zero.
                        device.sumVO = device.sumTrainVO
                    }
                    recordsLive.postValue(respData)
                }
                "A0301" ->{
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(response.message.toString())
                }
                "404" -> {
                    ToastUtils.showToast( "服务器更新中，请稍后再试！${response.message}")
                }
                else -> {
                    ToastUtils.showToast(response.message)
                }
            }
        }
    }

}
