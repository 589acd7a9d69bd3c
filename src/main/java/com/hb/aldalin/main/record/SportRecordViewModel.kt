/*
 * Binds exercise history into the record fragments and fetches that history over the Retrofit
 * service, as a RecordViewModel subclass. getAllRecord, getDays and getSummary run inside
 * launchTryCatchFinally, check the response code and post results into the inherited lazyState,
 * dateLive and summaryLive LiveData. bindDate and bindDetail register observers on those values
 * with the fragment's viewLifecycleOwner, and each observer rebuilds a RecyclerView adapter.
 * lazyState is shared: getAllRecord appends pages to it, while getSummary replaces it with a
 * single RecordsList, and each screen renders whatever was posted last.
 */
package com.hb.aldalin.main.record

import com.hb.aldalin.common.ScreenAwakeManager
import android.annotation.SuppressLint
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.api.RetrofitProvider
import com.google.android.material.tabs.TabLayout
import com.hb.aldalin.R
import com.hb.aldalin.bean.ExerciseBean
import com.hb.aldalin.bean.PagesBean
import com.hb.aldalin.bean.RecordsList
import com.hb.aldalin.bean.sumVO
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.common.TimeFormatter
import com.hb.aldalin.databinding.RecordItemDayBinding
import com.hb.aldalin.databinding.RecordItemDetailBinding
import com.aldalin.util.DateUtils
import com.aldalin.util.ToastUtils
import com.aldalin.util.launchTryCatchFinally
import com.hb.aldalin.common.Logger

class SportRecordViewModel : RecordViewModel() {
    /**
     * Flat list of exercise rows; records is typed List<*>, and each item is cast to ExerciseBean?
     * when bound, so every element must be an ExerciseBean or null.
     */
    private inner class DetailAdapter(
        private var records: List<*>?,
        private var fragment: Fragment
    ) :
        RecyclerView.Adapter<BindingViewHolder<*>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val detailBinding = RecordItemDetailBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return BindingViewHolder(detailBinding)
        }

        @SuppressLint("SetTextI18n")
        private fun bindItem(holder: BindingViewHolder<*>, position: Int) {
            val binding: RecordItemDetailBinding = holder.binding as RecordItemDetailBinding
            // getItemCount returns 0 for a null list, so binding only happens while a list is
            // present.
            val exerciseBean: ExerciseBean? = records?.get(position) as ExerciseBean?
            binding.name.text = exerciseBean?.actionName
            // actualDuration is widened to Long and formatted by DateUtils; a null bean or
            // duration leaves time null.
            val time: String? =
                exerciseBean?.actualDuration?.let {
                    DateUtils.formatChineseDuration(it.toLong())
                }
            binding.description.text =
                "时长 " + time +
                        "消耗卡路里" + exerciseBean?.caloriesBurned.toString() + "千卡"
            binding.time.text = exerciseBean?.trainingTime
            val check: View = binding.check
            // The check mark in the detail layout is always hidden for sport records.
            check.visibility = View.GONE
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            bindItem(holder, position)
        }

        /**
         * Null and empty lists both give 0; otherwise the size is returned, and it is known to be
         * non-null at that point.
         */
        override fun getItemCount(): Int =
            if (records == null || records?.size == 0) {
                0
            } else {
                records?.size!!
            }

        /**
         * Replaces the list without notifying the adapter; DayAdapter calls it right after
         * attaching the adapter, before the nested list is laid out.
         */
        fun setRecords(records: List<*>?) {
            this.records = records
        }
    }

    /**
     * One row per day: each item must be a RecordsList, shown as a date header plus a nested
     * DetailAdapter holding that day's actionRecordList.
     */
    private inner class DayAdapter(private var timeList: List<*>, private var fragment: Fragment) :
        RecyclerView.Adapter<BindingViewHolder<*>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val detailBinding = RecordItemDayBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return BindingViewHolder(detailBinding)
        }

        @SuppressLint("SetTextI18n")
        private fun bindItem(holder: BindingViewHolder<*>, position: Int) {
            val binding: RecordItemDayBinding = holder.binding as RecordItemDayBinding
            val recordsList: RecordsList = timeList[position] as RecordsList
            var date: String = recordsList.recordDate
            binding.time.text = TimeFormatter.toDateOnly(date)
            if (binding.rvContent.adapter == null) {
                binding.rvContent.adapter =
                    DetailAdapter((recordsList.actionRecordList), fragment)
            }
            var detailRecordList: List<ExerciseBean?> = ArrayList()
            // A new DetailAdapter is attached on every bind and then given this day's records, so
            // a recycled row never keeps the previous day's entries.
            binding.rvContent.adapter = DetailAdapter(detailRecordList, fragment)
            (binding.rvContent.adapter as DetailAdapter).setRecords(recordsList.actionRecordList)
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            bindItem(holder, position)
        }

        /**
         * timeList is non-null by type; bindDetailList passes an empty list when the posted value
         * is null.
         */
        override fun getItemCount(): Int =
            if (timeList.isNullOrEmpty()) {
                0
            } else {
                timeList.size
            }
    }

    override fun onRefresh() {}

    override fun bindDate(fragment: RecordDateFragment) {
        fragment.binding.tab.visibility = View.VISIBLE
        // The listener is attached before the tabs are rebuilt so that selecting the first tab
        // below passes through it. A tab position maps to a training type one higher, e.g. the
        // third tab (position 2) sets type 3, and the header is then refreshed.
        fragment.binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabSelected(tab: TabLayout.Tab) {
                device?.setTrainingType(
                    fragment.binding.tab.selectedTabPosition + 1
                )
                fragment.updateHeader()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })
        fragment.binding.tab.removeAllTabs()
        // Four tabs with ids 0 to 3 in this order; this order defines the training types 1 to 4
        // sent to device.
        val names = listOf("凯格尔", "WAFF运动", "阴道哑铃", "腹式呼吸")
        names.forEachIndexed { index, name ->
            fragment.binding.tab.addTab(
                fragment.binding.tab.newTab().setText(name).setId(index)
            )
        }
        fragment.binding.tab.selectTab(fragment.binding.tab.getTabAt(0))
        // Each post to lazyState rebuilds the record list; only its first RecordsList is shown.
        lazyState.observe(
            fragment.viewLifecycleOwner,
            Observer { bindRecordList(fragment, this, it) }
        )
        summaryLive.observe(fragment.viewLifecycleOwner) {
            // Null summaries are ignored, leaving the previous values on screen.
            it?.let { s -> bindSummary(fragment, s) }
        }
        fragment.binding.title.text = "运动记录"
        fragment.binding.dataEmpty.root.findViewById<TextView>(R.id.text).text = "暂无记录，快去运动吧！"
        fragment.binding.top.visibility = View.GONE
        super.bindDate(fragment)
    }

    private fun bindRecordList(
        fragment: RecordDateFragment,
        viewModel: SportRecordViewModel,
        list: List<*>?
    ) {
        // The empty view and the adapter follow the same null-or-empty test; e.g. a list holding
        // one RecordsList hides the empty view and shows that day's actionRecordList, and elements
        // after the first are not shown.
        fragment.binding.dataEmpty.root.visibility = if (list.isNullOrEmpty()) View.VISIBLE else View.GONE
        if (list.isNullOrEmpty())
            fragment.binding.rvContent.adapter = DetailAdapter(null, fragment)
        else
            fragment.binding.rvContent.adapter =
                DetailAdapter((list[0] as RecordsList).actionRecordList, fragment)
    }

    /**
     * Each value is HTML: the number in red, large and bold, followed by the unit string from
     * resources, so the separate unit views are cleared. Null counts show as 0, e.g.
     * totalCheckInDays = null renders 0 followed by the day unit.
     */
    private fun bindSummary(fragment: RecordDateFragment, it: sumVO) {
        fragment.binding.top.visibility = View.GONE
        fragment.binding.firstText.text = "累计运动"
        fragment.binding.secondText.text = "今日运动"
        fragment.binding.thirdText.text = "运动天数"
        fragment.binding.firstValue.text =
            Html.fromHtml("<font color= \"#EC5F60\"><big><b>" + (it.todayExerciseMinutes ?: 0) + "</b></big></font>"+fragment.resources.getString(R.string.min))
        fragment.binding.firstUnit.text = ""
        fragment.binding.secondValue.text =
            Html.fromHtml("<font color= \"#EC5F60\"><big><b>" + (it.totalExerciseMinutes ?: 0) + "</b></big></font>"+fragment.resources.getString(R.string.min))
        fragment.binding.secondUnit.text = ""
        fragment.binding.thirdValue.text =
            Html.fromHtml("<font color= \"#EC5F60\"><big><b>" + (it.totalCheckInDays ?: 0) + "</b></big></font>"+fragment.resources.getString(R.string.day))
        fragment.binding.thirdUnit.text = ""

    }

    private fun bindDetailList(
        fragment: DetailFragment,
        viewModel: SportRecordViewModel,
        list: List<*>?
    ) {

        fragment.binding.dataEmpty.root.visibility = if (list.isNullOrEmpty()) View.VISIBLE else View.GONE
        // The scroll position is saved before the adapter is replaced and restored after, so
        // appending a page via getAllRecord does not jump the list back to the top.
        val scrollState = fragment.binding.layout.layoutManager?.onSaveInstanceState()
        // A null list becomes an empty one because DayAdapter takes a non-null list.
        fragment.binding.layout.adapter = DayAdapter(list ?: listOf<Nothing>(), fragment)
        scrollState?.let { s -> fragment.binding.layout.layoutManager?.onRestoreInstanceState(s) }
    }

    override fun bindDevices(fragment: DevicesFragment) {
    }

    override fun bindDetail(fragment: DetailFragment) {
        // Here lazyState is rendered as day groups, one DayAdapter row per RecordsList.
        lazyState.observe(
            fragment.viewLifecycleOwner,
            Observer { bindDetailList(fragment, this, it
            ) }
        )
        fragment.binding.dataEmpty.root.findViewById<TextView>(R.id.text).text = "暂无记录，快去运动吧！"
        super.bindDetail(fragment)
        super.bindDetail(fragment)
    }

    override fun getAllRecord(current: String?, size: String?, date: String?, type: Int?) {
        launchTryCatchFinally({
            // Paged records are only loaded when no specific date is requested
            if (date == null) {
                // current and size are the page parameters, passed through as strings; type
                // selects the training type.
                val response1 = RetrofitProvider.getService().getActionRecordsByDate(
                    type,
                    current,
                    size
                )
                // "00000" is the success code; "404" shows a server-updating toast, "A0301" ends
                // the session and notifies ScreenAwakeManager with the message, and any other code
                // shows the server's message. getDays and getSummary use the same mapping.
                when (response1.code) {
                    "00000" -> {
                        val pagesBean: PagesBean<RecordsList>? = response1.data
                        pagesBean?.also {
                            // The server's pages value is kept in pageNumber.
                            pageNumber = it.pages
                        }
                        val recordsList = pagesBean?.records
                        if (recordsList == null) {
                            // A page with no records posts an empty list, which replaces any pages
                            // gathered so far.
                            lazyState.postValue(recordsList ?: listOf())
                        } else {
                            // New pages are appended to what lazyState already holds, e.g. 10
                            // loaded rows plus a page of 10 gives 20; with no existing value the
                            // page is posted alone.
                            val oldList = lazyState.value
                            if (oldList == null) {
                                lazyState.postValue(recordsList)
                            } else {
                                lazyState.postValue(oldList + recordsList)
                            }
                        }

                    }

                    "404" -> {
                        ToastUtils.show("服务器更新中，请稍后再试！${response1.message}")
                    }

                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout(response1.message.toString())
                    }

                    else -> {
                        ToastUtils.show(response1.message)
                    }
                }
            }
        })
    }

    override fun getDays(type: Int?) {
        launchTryCatchFinally({
            val response1 = RetrofitProvider.getService().getActionRecordDates(type)
            when (response1.code) {
                "00000" -> {
                    val dateList: List<String>? = response1.data
                    dateLive.postValue(dateList)
                }

                "404" -> {
                    ToastUtils.show("服务器更新中，请稍后再试！${response1.message}")
                }

                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(response1.message.toString())
                }

                else -> {
                    ToastUtils.show(response1.message)
                }
            }
        })
    }

    override fun getSummary(type: Int?, date: String?) {
        launchTryCatchFinally({
            val response1 = RetrofitProvider.getService().getActionRecordSummary(type, date)
            when (response1.code) {
                "00000" -> {
                    // Without data the coroutine block returns early and neither LiveData is
                    // updated.
                    val sumVO: sumVO = response1.data ?: return@launchTryCatchFinally

                    summaryLive.postValue(sumVO)
                    // The summary's records are wrapped in a one-element list so that the
                    // lazyState observer in bindRecordList, which reads element 0, can show them;
                    // this replaces any paged list held in lazyState.
                    val records =
                        listOf(
                            RecordsList(
                                actionRecordList = sumVO.actionRecordList
                            )
                        )
                    lazyState.postValue(records)
                }

                "404" -> {
                    ToastUtils.show("服务器更新中，请稍后再试！${response1.message}")
                }

                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(response1.message.toString())
                }

                else -> {
                    ToastUtils.show(response1.message)
                }
            }
        })
    }
}
