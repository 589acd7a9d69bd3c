/*
 * Shows the evaluation records of one device, passed in the fragment arguments, as a calendar with
 * marked dates, a summary panel and the list of records for the chosen day. Three ViewModel
 * LiveData streams drive the screen: the summary fills the three value fields, the marked dates go
 * into RecordCache and the calendar is redrawn, and the record list fills the RecyclerView.
 * Picking a calendar day writes it into currentDate and requests days and records for it, and
 * onResume requests the summary, days and records again using that same text. The calendar
 * switches between week-only and month-plus-week mode through the control button, vertical swipes
 * passed on by RecordActivity, and the week or month change listeners, each of which checks
 * isExpand().
 */
package com.hb.aldalin.main.record

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.MotionEventCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.hb.aldalin.bean.AccessRecordDetailBean
import com.hb.aldalin.bean.RecordsList
import com.hb.aldalin.bean.sumVO
import com.hb.aldalin.bean.summarys
import com.hb.aldalin.common.TimeFormatter
import com.hb.aldalin.common.MyApp
import com.hb.aldalin.databinding.RecordFragmentDateBinding
import com.hb.aldalin.databinding.RecordItemDetailBinding
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.aldalin.util.setDebouncedClick
import com.aldalin.util.DateUtils
import com.aldalin.util.viewBinding
import com.hb.aldalin.widget.MyMonthView
import com.hb.rct.widget.MyWeekView
import com.hb.aldalin.R
import device.DeviceManager
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.common.BaseFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Vector

class AccessRecordDateFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.record_fragment_date
    private val binding: RecordFragmentDateBinding by viewBinding(RecordFragmentDateBinding::class.java)
    /**
     * Y position of the last ACTION_DOWN, compared against the ACTION_UP position to detect a
     * vertical swipe.
     */
    private var touchStartY = 0f
    /**
     * Set only from the "device" argument in onViewCreated, and null until then; most later code
     * reads it with !! because the fragment leaves the screen when it stays null.
     */
    private var device: AbstractDevice? = null
    /**
     * Created on first use and scoped to this fragment, so every observer and every load call
     * shares one instance.
     */
    private val viewModel: RecordViewModel by lazy {
        ViewModelProvider(this).get(RecordViewBinder::class.java)
    }

    override fun onResume() {
        // onResume can run without a device, for example after the argument check has already sent
        // the user back, so loading is skipped in that case.
        if (device == null) {
            super.onResume()
            return
        }

        viewModel.loadSummary(device!!.typeId())
        viewModel.getDays(device!!.typeId())

        // currentDate is set to today in onViewCreated and replaced on each calendar selection, so
        // a resume reloads the day the user last looked at.
        var queryTime = binding.currentDate.text.toString();
        viewModel.getAllRecord(day = queryTime, deviceId = device!!.typeId());

        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments?.containsKey("device") == true) {
            device = arguments?.getParcelable<AbstractDevice>("device")
        }
        // Every later step depends on the device, so without it the screen closes and no observers
        // or listeners are attached.
        if (device == null) {
            activity?.onBackPressed()
            return
        }

        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white)
            .statusBarView(R.id.status).init()

        binding.selector.visibility = View.GONE
        binding.dataEmpty.root.findViewById<TextView>(R.id.text).text = "暂无记录，快去评估吧！"

        // The value is cast to summarys, and when sumEvaluationVO is null the summary fields keep
        // whatever they showed before.
        viewModel.dayLive.observe(viewLifecycleOwner) {
            (it as summarys).sumEvaluationVO?.let(::showSummary)
        }

        viewModel.dateLive.observe(viewLifecycleOwner) {
            // A null list is treated as empty, which clears the marked dates in RecordCache.
            updateMarkedDates(it.orEmpty())
        }

        viewModel.lazyState.observe(viewLifecycleOwner) {
            updateRecordList(it)
        }

        binding.container.setOnClickListener {
            openAccessDetail(it)
        }

        binding.toolbar.setNavigationOnClickListener {
            onBackClicked(it)
        }

        binding.title.text = getString(R.string.access_report)

        // The yyyy-MM-dd pattern matches the string built in onCalendarSelect, so both give the
        // same query format.
        binding.currentDate.text = SimpleDateFormat("yyyy-MM-dd").format(Date())
        binding.calendar.setWeekView(MyWeekView::class.java);
        binding.calendar.setMonthView(MyMonthView::class.java)
        binding.calendar.setWeekStarWithMon()
        binding.calendar.setSelectSingleMode()

        // The calendar starts collapsed to one week, consistent with the isExpand() checks in the
        // listeners below.
        binding.calendarLayout.setModeOnlyWeekView()

        binding.calenderControl.setOnClickListener {
            onCalendarControlClicked(it)
        }

        binding.calendar.setOnWeekChangeListener {
            onWeekChanged(it)
        }

        binding.calendar.setOnMonthChangeListener { year, month ->
            onMonthChanged(year, month)
        }

        binding.calendar.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarSelect(
                calendar: Calendar,
                isClick: Boolean
            ) {
                val month = calendar.month
                // Month and day are zero-padded to two digits, for example month 3 and day 12
                // become "03" and "12", giving the same yyyy-MM-dd shape as the initial date; y
                // and d are typed Any because they hold either a String or an Int.
                val y: Any = if (month < 10) "0$month" else month
                val day = calendar.day
                val d: Any = if (day < 10) "0$day" else day
                var queryTime = "${calendar.year}-$y-$d"
                binding.currentDate.text = queryTime

                // device is non-null here because onViewCreated returns before registering this
                // listener when it is null.
                device!!.let { vr ->
                    viewModel.getDays(vr.typeId())
                    viewModel.getAllRecord(day = queryTime, deviceId = vr.typeId())
                }
            }

            override fun onCalendarOutOfRange(calendar: Calendar?) {
            }
        })
        binding.backToday.setOnClickListener {
            onBackToTodayClicked(it)
        }

        binding.top.visibility = View.GONE
        binding.forth.visibility = View.GONE

        val layoutManager = GridLayoutManager(activity, 3)
        binding.device.layoutManager = layoutManager
        // Fills the device grid with every device from DeviceManager, three per row; the grid is
        // shown only while the selector is checked.
        val adapter = DeviceAdapter(DeviceManager.getDevices())
        binding.device.adapter = adapter
        (binding.selector as? CompoundButton)?.setOnCheckedChangeListener { button, checked ->
            onDeviceSelectorChecked(
                button,
                checked
            )
        }

        if (activity is RecordActivity) {
            // Swiping down by more than 150px expands the calendar, swiping up collapses it
            (activity as RecordActivity).setTouchListener { event ->
                if (!isVisible) {
                    return@setTouchListener false;
                }
                when (MotionEventCompat.getActionMasked(event)) {
                    // ACTION_DOWN only records the start position; ACTION_UP decides the
                    // direction.
                    MotionEvent.ACTION_DOWN -> if (event != null) touchStartY = event.y
                    MotionEvent.ACTION_UP -> {
                        if (event != null) {
                            // A finger that ends more than 150 px lower than it started expands
                            // the calendar, and one more than 150 px higher collapses it; smaller
                            // moves change nothing.
                            if (event.y > touchStartY + 150) {
                                expandCalendar()
                            } else if (event.y < touchStartY - 150) {
                                collapseCalendar()
                            }
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the activity still handles it
                // normally.
                false
            }
        }
    }

    private fun updateMarkedDates(list: List<String>) {
        val markedDates = Vector<String>()
        // Each date is passed through TimeFormatter.toDateOnly before being stored for
        // RecordCache.
        list.forEach {
            markedDates.add(TimeFormatter.toDateOnly(it))
        }
        // The calendar is redrawn after RecordCache is loaded so the new marks appear.
        RecordCache.load(markedDates)
        binding.calendar.update()
    }

    private fun updateRecordList(list: List<RecordsList>?) {
        // The empty view shows when the list is null or empty, exactly the cases where the adapter
        // below gets no items.
        binding.dataEmpty.root.visibility = if (list?.isEmpty() != false) View.VISIBLE else View.GONE

        if (list == null || list.isEmpty()) {
            binding.rvContent.adapter = DetailAdapter(null)
        } else {
            // Only the first RecordsList entry is shown, using its recordEvaluationList.
            binding.rvContent.adapter = DetailAdapter(list[0].recordEvaluationList)
        }
    }

    private fun openAccessDetail(it: View) {
        val bundle = Bundle()
        bundle.putParcelable("device", device)
        // The same device is passed on so the detail screen works on the same device.
        findNavController().navigate(R.id.accessDetail, bundle)
    }

    private fun onBackClicked(v: View) {
        activity?.onBackPressed()
    }

    private fun onCalendarControlClicked(v: View) {
        if (binding.calendarLayout.isExpand()) {
            collapseCalendar()
        } else {
            expandCalendar()
        }
    }

    private fun onWeekChanged(week: MutableList<Calendar>) {
        // This acts only when isExpand() is false and onMonthChanged only when it is true, the same check
        // collapseCalendar and expandCalendar rely on.
        if (!binding.calendarLayout.isExpand()) {
            binding.calendar.scrollToCalendar(week[0].year, week[0].month, week[0].day)
        }
    }

    private fun onMonthChanged(year: Int, month: Int) {
        if (binding.calendarLayout.isExpand()) {
            // In month mode a month swipe selects the first day of the new month.
            binding.calendar.scrollToCalendar(year, month, 1)
        }
    }

    private fun onBackToTodayClicked(v: View) {
        binding.calendar.scrollToCurrent()
        // Date.year counts from 1900 and Date.month starts at 0, so both are shifted to the
        // 1-based calendar values used by scrollToCalendar; Date.date is the day of the month.
        binding.calendar.scrollToCalendar(Date().year + 1900, Date().month + 1, Date().date)
    }

    private fun onDeviceSelectorChecked(
        v: CompoundButton,
        checked: Boolean
    ) {
        binding.device.visibility = if (checked) View.VISIBLE else View.GONE
    }

    private fun showSummary(vo: sumVO) {
        // A null duration is shown as 0, and each unit field is cleared because the unit is
        // already part of the HTML text.
        binding.firstValue.text =
            Html.fromHtml(TimeFormatter.formatDurationHtml(vo.sumDuration ?: 0, requireContext()))
        binding.firstUnit.text = ""
        binding.secondValue.text =
            Html.fromHtml(TimeFormatter.formatDurationHtml(vo.todayDuration ?: 0, requireContext()))
        binding.secondUnit.text = ""
        binding.thirdValue.text =
            Html.fromHtml("<font color= \"#EC5F60\"><big><b>${vo.dayCount ?: 0}</b></big></font>" + resources.getString(
                R.string.day_unit
            ))
        binding.thirdUnit.text = ""
    }

    fun collapseCalendar() {
        // The isExpand() guard makes repeated calls, such as several swipes in the same direction, do
        // nothing after the first.
        if (binding.calendarLayout.isExpand()) {
            binding.calendarLayout.setModeOnlyWeekView()
            binding.calendarLayout.shrink()
            binding.calendar.update()
            binding.calenderControl.setImageDrawable(resources.getDrawable(R.drawable.arrow_down_pink))
        }
    }

    /**
     * The guard makes repeated expand requests do nothing while the calendar is already open.
     */
    fun expandCalendar() {
        if (!binding.calendarLayout.isExpand()) {
            binding.calendarLayout.setModeBothMonthWeekView()
            binding.calendarLayout.expand()
            binding.calendar.update()
            binding.calenderControl.setImageDrawable(resources.getDrawable(R.drawable.arrow_up_pink))
        }
    }

    /**
     * Binds one evaluation record per row, and a null list gives an empty list.
     */
    inner class DetailAdapter(private var items: List<AccessRecordDetailBean>?) :
        RecyclerView.Adapter<BindingViewHolder<RecordItemDetailBinding>>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<RecordItemDetailBinding> {
            val binding = RecordItemDetailBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return BindingViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return items?.size ?: 0
        }

        override fun onBindViewHolder(holder: BindingViewHolder<RecordItemDetailBinding>, position: Int) {
            val item = items?.get(position)
            val binding = holder.binding
            binding.name.text = item?.name
            // The duration is formatted from its value as a Long, and "时长 " is placed in front of
            // it.
            binding.length.text = "时长 " + item?.evaluateDuration?.let { DateUtils.formatChineseDuration(
                it.toLong()
            ) }
            // Builds two lines: the two muscle levels, each followed by "级", then the maximum and
            // minimum potential, each followed by the device's potentialUnit().
            binding.description.text =
                item?.muscle1Level.toString() + "级、" + item?.muscle2Level.toString() + "级\n" +
                        item?.maxMusclePotential.toString() + (device?.potentialUnit()) + "、" +
                        item?.minMusclePotential.toString() + (device?.potentialUnit())
            binding.time.text = TimeFormatter.toTimeOnly(item?.evaluateTime)

            // Tapping a row opens the result screen with the bound record under the "result" key,
            // through a debounced click.
            holder.binding.root.setDebouncedClick(
                {
                    val bundle = Bundle()
                    bundle.putParcelable("result", item)
                    this@AccessRecordDateFragment.findNavController().navigate(R.id.result, bundle)
                }
            )
        }
    }

    inner class DeviceAdapter(private var devices: List<AbstractDevice>?) :
        RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder>() {

        /**
         * Counts how many holders have been created; each new holder takes the device at this
         * index in its init block.
         */
        private var selectedIndex = 0
        private var itemClickListener: OnItemClickListener? = null

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): DeviceViewHolder {
            return DeviceViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.record_item_alldevice, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return devices?.size ?: 0
        }

        fun setItemClickListener(itemClickListener: OnItemClickListener) {
            this.itemClickListener = itemClickListener
        }

        private fun onItemClicked(position: Int, v: View) {
            // The listener is reached with !!, and the only listener set in this class is the
            // empty one from DeviceViewHolder's init.
            itemClickListener!!.onItemClick(position)
        }

        override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
            val item = devices?.get(position)
            // iconRes() is read as a drawable resource id, loaded through the application context
            // and turned into a bitmap; onBindViewHolder sets these views again by position,
            // replacing what the holder init filled in.
            holder.itemView.findViewById<ImageView?>(R.id.image)?.setImageBitmap(item?.iconRes()?.toInt()?.let { MyApp.instance.applicationContext.resources.getDrawable(it).toBitmap() })
            holder.itemView.findViewById<TextView?>(R.id.title)?.text = item?.displayName()
            holder.itemView.findViewById<TextView?>(R.id.description)?.text = item?.description
            // Each bind replaces the click listener so it reports the current position.
            holder.itemView.setOnClickListener {
                onItemClicked(position, it)
            }
        }

        inner class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private var imageView: ImageView? = null
            private var titleView: TextView? = null
            private var descriptionView: TextView? = null
            private var layout: LinearLayout? = null

            init {
                // Each newly created holder is filled with the next device in the list
                if (selectedIndex < getItemCount()) {
                    imageView = itemView.findViewById(R.id.image)
                    titleView = itemView.findViewById(R.id.title)
                    descriptionView = itemView.findViewById(R.id.description)
                    layout = itemView.findViewById(R.id.layout)
                    imageView?.setImageBitmap(
                        devices?.get(selectedIndex)?.iconRes()?.toInt()?.let { id ->
                            MyApp.instance.applicationContext.resources.getDrawable(id).toBitmap()
                        }
                    )
                    titleView?.text = devices?.get(selectedIndex)?.displayName()
                    descriptionView?.text = devices?.get(selectedIndex)?.description
                    // Each new holder replaces the adapter's click listener with one that does
                    // nothing.
                    setItemClickListener(object : OnItemClickListener {
                        override fun onItemClick(position: Int) {
                        }
                    })
                    selectedIndex++
                }
            }
        }
    }

    /**
     * A fun interface, so a lambda can be passed wherever an OnItemClickListener is needed.
     */
    fun interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
