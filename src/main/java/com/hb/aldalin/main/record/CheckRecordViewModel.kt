/*
 * Drives the check-record screens: a per-device summary list, a per-date view of one device's
 * checks, and a day-grouped detail list, all fed by LiveData fields inherited from
 * RecordViewModel. onRefresh posts device summaries to recordsLive, and the bindDevices observer
 * filters them against DeviceManager's list. A device click stores the device and opens the dates
 * screen, where getAllRecord pages fill lazyState and getSummary fills summaryLive. A check row
 * click loads the full check and either shows a dialog or opens playback. Every network call
 * branches on the same response codes: one success code, one that logs out, and a toast for the
 * rest.
 */
package com.hb.aldalin.main.record

import com.hb.aldalin.common.ScreenAwakeManager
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
import com.hb.aldalin.bean.CheckBean
import com.hb.aldalin.bean.PagesBean
import com.hb.aldalin.bean.RecordsList
import com.hb.aldalin.bean.sumVO
import com.hb.aldalin.bean.summarys
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.common.TimeFormatter
import com.hb.aldalin.databinding.RecordItemDayBinding
import com.hb.aldalin.databinding.RecordItemDetailBinding
import com.hb.aldalin.databinding.RecordItemDevicesBinding
import com.aldalin.util.DateUtils
import com.aldalin.util.GsonUtils
import com.aldalin.util.ToastUtils
import com.aldalin.util.launchTryCatchFinally
import com.hb.aldalin.widget.ConfirmDialog3
import device.DeviceManager
import com.hb.aldalin.common.Logger

/**
 * One view model serves the devices, dates and detail fragments, so state set on one screen, such
 * as device, is read by the next.
 */
class CheckRecordViewModel : RecordViewModel() {

    override fun bindDevices(fragment: DevicesFragment) {
        fragment.binding.title.text = fragment.getString(R.string.tab_check);
        // The observer is bound to viewLifecycleOwner, so it is dropped with the fragment's view;
        // each emission rebuilds the whole device list.
        recordsLive.observe(fragment.viewLifecycleOwner, FunctionObserver { result ->
            bindDevices(fragment,this, result as List<summarys>?)
        })
    }

    /**
     * Inner so that a click handler can reach the enclosing view model and write its device field.
     */
    private inner class DeviceAdapter(private val items: List<DeviceSummaryRecord>, private val fragment: Fragment) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return items.size;
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindDevice(holder as BindingViewHolder<*>, position)
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            return BindingViewHolder(
                RecordItemDevicesBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }


        private fun onDeviceClick(vm: CheckRecordViewModel, device: DeviceSummaryRecord, adapter: DeviceAdapter, view: View) {
            // The device must be set before navigating, because bindDate builds the title from it
            // on the next screen.
            vm.device = device.device;
            adapter.fragment.findNavController().navigate(R.id.action_devices_fragment_to_dates_fragment)
        }


        private fun bindDevice(holder: BindingViewHolder<*>, position: Int) {
            val f0 = items[position];

            val binding = holder.binding as RecordItemDevicesBinding
            // A null iconRes passes null to setImageDrawable, which clears the icon a recycled
            // holder may still show.
            binding.icon.setImageDrawable(f0.device.iconRes?.let { fragment.resources.getDrawable(it) });
            binding.name.text = f0.device.name;
            binding.description.text = f0.device.description;
            binding.firstText.text="累计检查";
            binding.secondText.text="今日检查";
            // A missing sumVO or duration falls back to 0, so a row always shows a formatted
            // value.
            binding.firstValue.text = Html.fromHtml(TimeFormatter.formatDurationHtml(f0.summarys.sumVO?.sumDuration?:0,fragment.requireContext()))
            binding.secondValue.text = Html.fromHtml(TimeFormatter.formatDurationHtml(f0.summarys.sumVO?.todayDuration?:0,fragment.requireContext()))
            // The day count is wrapped in fixed HTML markup, and the check_day_word string is
            // appended after it; a null count renders as 0.
            binding.thirdValue.text =Html.fromHtml("<font color= \"#EC5F60\"><big><b>"+(f0.summarys.sumVO?.dayCount?:0)+"</b></big></font>"+fragment.resources.getString(R.string.check_day_word))
            // The listener is replaced on every bind, so a recycled holder always reports the item
            // it currently shows.
            holder.binding.root.setOnClickListener { view ->
                onDeviceClick(this@CheckRecordViewModel,f0, this, view)
            }
        }

    }


    override fun bindDate(fragment: RecordDateFragment) {
        // Check records hide the selector, device label and top area that other record types use
        // on this screen.
        fragment.binding.selector.visibility = View.GONE;
        fragment.binding.deviceText.visibility = View.GONE;
        fragment.binding.firstText.text = "累计检测";
        fragment.binding.secondText.text = "今日检测";
        fragment.binding.thirdText.text = "累计天数";
        // With a null device, Kotlin string concatenation renders each missing part as the text
        // null.
        fragment.binding.title.text = device?.name + "(" + device?.description + ")"
        fragment.binding.dataEmpty.root.findViewById<TextView>(R.id.text).text = "暂无记录，快去检测吧！";
        fragment.binding.top.visibility=View.GONE;
        // Each lazyState emission replaces the list adapter with the checks of the first day
        // entry.
        lazyState.observe(fragment.viewLifecycleOwner, FunctionObserver {
            bindRecordDays(fragment,this,it as List<RecordsList>?)
        });
        summaryLive.observe(fragment.viewLifecycleOwner, FunctionObserver {
            // The non-null cast relies on getSummary, which only posts non-null results to
            // summaryLive.
            bindSummary(fragment, it as sumVO)
        })
        fragment.binding.dataEmpty.root.findViewById<TextView>(R.id.text).text = "暂无记录，快去检测吧！";
        super.bindDate(fragment);
    }

    /**
     * Writes the three summary figures and blanks each unit label, so the HTML value text stands
     * alone.
     */
    private fun bindSummary(fragment: RecordDateFragment, recordBean: sumVO) {
        fragment.binding.firstValue.text = Html.fromHtml(TimeFormatter.formatDurationHtml(recordBean.sumDuration?:0,fragment.requireContext()))
        fragment.binding.firstUnit.text = ""
        fragment.binding.secondValue.text = Html.fromHtml(TimeFormatter.formatDurationHtml(recordBean.todayDuration?:0,fragment.requireContext()))
        fragment.binding.secondUnit.text = ""
        fragment.binding.thirdValue.text = Html.fromHtml("<font color= \"#EC5F60\"><big><b>"+(recordBean.dayCount?:0)+"</b></big></font>"+fragment.resources.getString(R.string.check_day_word))
        fragment.binding.thirdUnit.text = ""
    }

    private fun bindRecordDays(
        fragment: RecordDateFragment,
        vm:CheckRecordViewModel,
        recordBeans: List<RecordsList>?
    ) {
        // A null list and an empty list are treated alike: the empty view shows and the list is
        // hidden.
        fragment.binding.dataEmpty.root.visibility=
            if(recordBeans.isNullOrEmpty()) View.VISIBLE else View.GONE
        if(!recordBeans.isNullOrEmpty()) {
            // Only index 0 is shown; with entries for two days, the second day's checks are not
            // listed here.
            fragment.binding.rvContent.adapter = DetailAdapter(recordBeans[0].recordCheckList, fragment);
        }else{
            // A null item list makes getItemCount return 0, which clears the rows.
            fragment.binding.rvContent.adapter = DetailAdapter(null, fragment);
        }

    }

    private fun bindDevices(
        fragment: DevicesFragment,
        vm: CheckRecordViewModel,
        result: List<summarys>?
    ) {
        // A null result returns early, leaving the previous adapter and visibility as they were.
        if(result==null)
            return;
        val devices = DeviceManager.getDeviceList();
        var currentResult =  listOf<DeviceSummaryRecord>()
        // Output order follows DeviceManager's list, not the response. A summary matches when its
        // deviceId equals the device id as text: device id 3 matches deviceId "3". Summaries with
        // a null or zero sumDuration are skipped, and two summaries for one device give two rows.
        devices.forEach { device ->
            for (summarys in result) {
                if(summarys.deviceId == "${device.id}") {
                    if ((summarys.sumVO?.sumDuration ?: 0) > 0) {
                        // A new list is built on each match instead of mutating the previous one.
                        currentResult =
                            currentResult + listOf(DeviceSummaryRecord(device, summarys));
                    }
                }

            }
        }

        // Either the empty view or the card is visible, never both.
        if(currentResult.isEmpty()){
            fragment.binding.dataEmpty.root.visibility=View.VISIBLE
            fragment.binding.card.visibility=View.GONE;
        }else {
            fragment.binding.dataEmpty.root.visibility=View.GONE
            fragment.binding.card.visibility=View.VISIBLE;
        }
        // The adapter is set even for an empty list, which removes rows from an earlier result.
        fragment.binding.layout.adapter = DeviceAdapter(currentResult, fragment)
    }


    /**
     * Fetches one check by id, posts it to totalLive on success, and calls callback once in each
     * response branch, with null in every branch except success.
     */
    fun loadCheckDetail(recordId:Int,callback: (CheckBean?) -> Unit){
        launchTryCatchFinally {
            val response = RetrofitProvider.getService()
                .getCheckRecord(recordId)
            when (response.code) {
                "404" -> {
                    ToastUtils.showToast("服务器更新中，请稍后再试！${response.message}")
                    callback(null)
                }
                "00000" -> {
                    val result: CheckBean? = response.data;
                    totalLive.setValue(result)
                    callback(result)
                }
                "A0301" -> {
                    SessionStore.logout();
                    ScreenAwakeManager.notifyLogout("${response.message}")
                    callback(null)
                }
                else -> {
                    ToastUtils.showToast(response.message);
                    callback(null)
                }
            }
        }
    }


    override fun getAllRecord(
        current: String?,
        pageSize: String?,
        date: String?,
        type: Int?
    ) {
        launchTryCatchFinally {
            // deviceId limits the page to the selected device.
            val response = RetrofitProvider.getService().getCheckRecordPage(current, pageSize, date, type,deviceId);
            when (response.code) {
                "404" -> ToastUtils.showToast("服务器更新中，请稍后再试！${response.message}")
                "00000" -> {
                    val result: PagesBean<RecordsList>? = response.data;
                    // pageNumber takes the server's page count whenever a page body arrives.
                    result?.let { pageNumber = it.pages }
                    if(result?.records!=null) {
                        // With a date, the page replaces the list. Without a date, the first page
                        // sets the list and later pages are appended. For example, 2 stored days
                        // plus a 3-day page give 5. A missing records field posts an empty list.
                        val list = lazyState.value
                        if (!date.isNullOrEmpty())
                            lazyState.setValue(result.records!!)
                        else if (list == null)
                            lazyState.setValue(result.records!!)
                        else
                            lazyState.setValue(list + result.records!!);
                    }else
                        lazyState.setValue(listOf())
                }
                "A0301" -> {
                    SessionStore.logout();
                    ScreenAwakeManager.notifyLogout("${response.message}")
                }
                else -> ToastUtils.showToast(response.message)
            }
        }
    }

    /**
     * Does the same fetch as loadCheckDetail, but only posts the result to totalLive and takes no
     * callback.
     */
    override fun onPageChanged(recordId: Int) {
        launchTryCatchFinally {
            val response = RetrofitProvider.getService()
                .getCheckRecord(recordId)
            when (response.code) {
                "404" -> ToastUtils.showToast("服务器更新中，请稍后再试！${response.message}")
                "00000" -> {
                    val result: CheckBean? = response.data;
                    totalLive.setValue(result)
                }
                "A0301" -> {
                    SessionStore.logout();
                    ScreenAwakeManager.notifyLogout("${response.message}")
                }
                else -> ToastUtils.showToast(response.message)
            }
        }
    }

    override fun getDays(type: Int?) {
        launchTryCatchFinally {
            val response =
                RetrofitProvider.getService().getCheckSchedule(type,deviceId)
            when (response.code) {
                "404" -> ToastUtils.showToast("服务器更新中，请稍后再试！${response.message}")
                "00000" -> {
                    val result: List<String>? = response.data;
                    dateLive.setValue(result);
                }
                "A0301" -> {
                    SessionStore.logout();
                    ScreenAwakeManager.notifyLogout("${response.message}")
                }
                else -> ToastUtils.showToast(response.message)
            }
        }
    }

    override fun getSummary(scene: Int?, time: String?) {
        launchTryCatchFinally {
            val response =
                RetrofitProvider.getService().getCheckSummary(scene, time,deviceId)
            when (response.code) {
                "404" -> ToastUtils.showToast("服务器更新中，请稍后再试！${response.message}")
                "00000" -> {
                    val result: sumVO? = response.data;
                    // A null body is not posted, which keeps the non-null cast in bindDate's
                    // observer valid.
                    if(result!=null)
                    summaryLive.setValue(result)
                }
                "A0301" -> {
                    SessionStore.logout();
                    ScreenAwakeManager.notifyLogout("${response.message}")
                }
                else -> ToastUtils.showToast(response.message)
            }
        }
    }

    /**
     * Items may be null and can be swapped with setItems; holders are RecordItemDetailBinding
     * rows.
     */
    private inner class DetailAdapter(private var items: List<CheckBean>?, private val fragment: Fragment) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {


        override fun getItemCount(): Int {
            return items?.size ?: 0;
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindCheck(holder as BindingViewHolder<*>, position);
        }
        fun setItems(items: List<CheckBean>?){
            this.items = items
        }

        private fun onCheckClick(vm:CheckRecordViewModel, bean: CheckBean?,adapter:DetailAdapter,view: View){
            // A null row id is requested as 0. The callback receives the loaded detail alongside
            // the row bean.
            vm.loadCheckDetail(bean?.id?:0, {
                openPlayback(adapter, bean, it)
            })
        }

        /**
         * base is the tapped row and bean is the detail just loaded; a null detail means the load
         * failed, so nothing opens.
         */
        private fun openPlayback(
            adapter: DetailAdapter,
            base: CheckBean?,
            bean: CheckBean?
        ) {
            if(bean==null)
                return;
            // Every double quote is stripped before parsing, so a quoted array such as "[1,2]"
            // with quotes becomes [1,2]; an empty result parses as an empty array.
            var pointArr =
                GsonUtils.fromJson(bean.pointArr.replace("\"","").ifEmpty { "[]" },
                    ArrayList::class.java);
            val point2Arr = GsonUtils.fromJson(bean.pointArr2.replace("\"","").ifEmpty { "[]" },
                ArrayList::class.java);
            // Playback opens when either point series has data. When both are empty, the dialog is
            // shown instead.
            if((pointArr as List<*>).isEmpty()&& (point2Arr as List<*>).isEmpty()){
                // The fragment manager can be null when the fragment is not attached; then no
                // dialog is shown.
                val fragmentManager = adapter.fragment.getFragmentManager();
                if(fragmentManager!=null){
                    ConfirmDialog3.showWithText(null,"","您的生物反馈训练时长过短，无法生成回放记录！",true,fragmentManager,rightBtnText = "知道了")
                }
            }else {
                adapter.fragment.findNavController().navigate(R.id.action_check_detail_to_playback,
                    Bundle().apply {
                        // The playback screen receives the tapped row's id, with 0 if it is
                        // missing.
                        putInt("checkId", base?.id?:0)
                    }
                )
            }
        }

        private fun bindCheck(holder: BindingViewHolder<*>, position: Int) {
            val bean = items?.get(position);
            val binding = holder.binding as RecordItemDetailBinding
            binding.name.text = bean?.schemeName
            binding.length.text = "检测时长:" + bean?.let { DateUtils.formatChineseDuration(it.duration.toLong()) }
            // The channel maximum and minimum are shown only when reportTime is present; otherwise
            // the text is cleared, so recycled rows keep no stale figures.
            if(bean?.reportTime!=null) {
                binding.description.text = "A1通道：" + "${bean.max}${bean.units}、" +"${bean.min}${bean.units}" +"\nA2通道：" + "${bean.max2}${bean.units}、" +"${bean.min2}${bean.units}"
            } else {
                binding.description.text = ""
            }
            binding.time.text = TimeFormatter.toTimeOnly(bean?.checkTime)
            // This screen always offers playback and never the check button.
            binding.check.visibility=View.GONE
            binding.playback.visibility=View.VISIBLE

            holder.binding.root.setOnClickListener { view ->
                onCheckClick(this@CheckRecordViewModel,bean,this,view)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<*> {
            val binding = RecordItemDetailBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return BindingViewHolder(binding)
        }

    }


    override fun bindDetail(fragment: DetailFragment) {
        fragment.binding.dataEmpty.root.findViewById<TextView>(R.id.text).text = "暂无记录，快去检测吧！";
        // Each lazyState emission rebuilds the day list from the accumulated pages.
        lazyState.observe(fragment.viewLifecycleOwner, FunctionObserver {
            bindChecks(fragment,this,it as List<RecordsList>?)
        });
        super.bindDetail(fragment)
        super.bindDetail(fragment)
    }

    private fun bindChecks(
        fragment: DetailFragment,
        vm:CheckRecordViewModel,
        result: List<RecordsList>?
    ) {
        fragment.binding.dataEmpty.root.visibility=
            if(result.isNullOrEmpty()) View.VISIBLE else View.GONE
        // The scroll position is saved before the adapter is swapped and restored after, so
        // appending a page keeps the user's place.
        val scrollState = fragment.binding.layout.layoutManager?.onSaveInstanceState()
        fragment.binding.layout.adapter = DayAdapter(result?: listOf(), fragment)
        scrollState?.let { s -> fragment.binding.layout.layoutManager?.onRestoreInstanceState(s) }
    }

    /**
     * One row per day, each with its own nested list of that day's checks.
     */
    private inner class DayAdapter(private val items: List<RecordsList>, private val fragment: Fragment) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindDay(holder as BindingViewHolder<*>, position);
        }

        private fun bindDay(holder: BindingViewHolder<*>, position: Int) {
            val bean = items[position];
            val binding = holder.binding as RecordItemDayBinding
            // Shows only the date part of checkDate in the day header.
            binding.time.text=TimeFormatter.toDateOnly(bean.checkDate)
            if(binding.rvContent.adapter==null)
                binding.rvContent.adapter = DetailAdapter(bean.recordCheckList, fragment);
            binding.rvContent.adapter = DetailAdapter(arrayListOf(), fragment);
            val detailAdapter = binding.rvContent.adapter as DetailAdapter
            detailAdapter.setItems(bean.recordCheckList);
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<*> {
            val binding = RecordItemDayBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return BindingViewHolder(binding)
        }

    }

    override fun onRefresh() {
        launchTryCatchFinally {
            // Device summaries come from a single call with no paging and no device filter.
            val response = RetrofitProvider.getService()
                .getDeviceSummary()
            when (response.code) {
                "404" -> ToastUtils.showToast("服务器更新中，请稍后再试！${response.message}")
                "00000" -> {
                    val result: List<summarys>? = response.data;
                    // the device list shows the check figures through the shared summary field
                    (result?:listOf<summarys>())
                        .forEach { it.sumVO = it.sumCheckVO }
                    // A null body is posted as null, and bindDevices ignores it.
                    recordsLive.setValue(result)
                }
                "A0301" -> {
                    SessionStore.logout();
                    ScreenAwakeManager.notifyLogout("${response.message}")
                }
                else -> ToastUtils.showToast(response.message)
            }
        }
    }
}
