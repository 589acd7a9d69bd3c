/*
 * Shows one device's training history: a calendar with marked days, three summary figures and the
 * list of records for the selected date. onViewCreated reads the device from the arguments and
 * wires three view-model LiveData streams to updateSummary, updateCalendarMarks and
 * updateRecordList. It then requests today's records, and onResume requests the summary and the
 * marked days. Picking a calendar day writes the date into currentDate, and that text is read back
 * as the request date, so the view also holds the selected-date state. Vertical swipes reported by
 * RecordActivity and the arrow button switch the calendar between week-only and month-plus-week
 * modes.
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
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.common.BaseFragment
import com.gyf.immersionbar.ImmersionBar
import com.haibin.calendarview.CalendarView
import com.haibin.calendarview.Calendar
import com.hb.aldalin.bean.RecordsList
import com.hb.aldalin.bean.TrainRecordDetailBean
import com.hb.aldalin.bean.sumVO
import com.hb.aldalin.bean.summarys
import com.hb.aldalin.common.TimeFormatter
import com.hb.aldalin.common.MyApp
import com.hb.aldalin.databinding.RecordFragmentDateBinding
import com.hb.aldalin.databinding.RecordItemDetailBinding
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.aldalin.util.DateUtils
import com.aldalin.util.viewBinding
import com.hb.aldalin.widget.MyMonthView
import com.hb.rct.widget.MyWeekView
import com.hb.aldalin.R
import device.DeviceManager
import com.hb.aldalin.common.BindingViewHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Vector

class TrainRecordDateFragment : BaseFragment() {
    /**
     * ViewModelProvider(this) scopes the view model to this fragment, and lazy creates it on first
     * access.
     */
    private val viewModel by lazy { ViewModelProvider(this)[TrainRecordViewModel::class.java] }
    private val binding by viewBinding(RecordFragmentDateBinding::class.java)
    /**
     * Set only from the "device" argument in onViewCreated; while it is null, onResume requests
     * nothing.
     */
    private var device : AbstractDevice? = null
    /**
     * Y position at ACTION_DOWN, compared with the ACTION_UP position to detect a swipe of more
     * than 150px.
     */
    private var touchStartY = 0f


    override fun getLayoutId(): Int {
        return R.layout.record_fragment_date
    }
    /**
     * Nothing is loaded if device was never set. Both loads refresh the device's summary and its marked
     * days.
     */
    override fun onResume() {
        // 每次 Fragment 变成用户可见状态时调用
        device?.let {
            viewModel.loadSummary(it.id)
            viewModel.getDays(it.id)
        }
        super.onResume()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (arguments?.containsKey("device") == true) {
            device = arguments?.getParcelable<AbstractDevice>("device")
        }
        // Without a device there is nothing to request, so the fragment leaves through a back
        // press and skips all further view setup.
        if (device==null){
            activity?.onBackPressed()
            return
        }
        // The summary layout is shared: the labels of the three figures are set here, and the
        // selector, top row and fourth figure are hidden.
        binding.selector.visibility = View.GONE
        binding.firstText.text="累计训练"
        binding.secondText.text="今日训练"
        binding.thirdText.text="训练天数"
        binding.dataEmpty.root.findViewById<TextView>(R.id.text).text = "暂无记录，快去训练吧！"
        binding.top.visibility = View.GONE
        binding.forth.visibility = View.GONE

        // Each dayLive value is cast to summarys and only its sumTrainVO part is shown; a null
        // sumTrainVO leaves the figures unchanged.
        viewModel.dayLive.observe(viewLifecycleOwner) { summary ->
            updateSummary((summary as summarys).sumTrainVO)
        }
        // A null date list is passed on as empty, which clears the calendar marks.
        viewModel.dateLive.observe(viewLifecycleOwner) { dates ->
            updateCalendarMarks(dates.orEmpty())
        }
        viewModel.lazyState.observe(viewLifecycleOwner) { list ->
            updateRecordList(list)
        }

        // Dark status-bar icons on white, with the R.id.status view standing in as the status-bar
        // area.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .statusBarView(R.id.status)
            .init()

        binding.container.setOnClickListener{ openTrainDetail(it)}
        binding.toolbar.setNavigationOnClickListener{onBackClick(it)}
        binding.title.text = getString(R.string.trainRecord)
        // Uses the same yyyy-MM-dd form that onCalendarSelect builds, so both paths send the view
        // model dates in one format.
        binding.currentDate.text = SimpleDateFormat("yyyy-MM-dd").format(Date())
        binding.calendar.setWeekView(MyWeekView::class.java)
        binding.calendar.setMonthView(MyMonthView::class.java)
        binding.calendar.setWeekStarWithMon()
        binding.calendar.setSelectSingleMode()
        // The first record request is for today, read back from the text just set.
        val requestStartDate = binding.currentDate.text.toString()
        viewModel.getAllRecord(date = requestStartDate)
        // The calendar starts collapsed to the week view; collapseCalendar later switches it to
        // month-plus-week mode.
        binding.calendarLayout.setModeOnlyWeekView()
        binding.calenderControl.setOnClickListener { onCalendarToggleClick(it) }
        binding.calendar.setOnWeekChangeListener{onWeekChanged(it)}
        binding.calendar.setOnMonthChangeListener{ year, month -> onMonthChanged(year, month)}
        binding.calendar.setOnCalendarSelectListener(object: CalendarView.OnCalendarSelectListener {
            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                // Month and day are zero-padded to two digits, so month 3 and day 7 become 03 and
                // 07, matching yyyy-MM-dd.
                val f = calendar.month
                val m = if (f < 10) "0$f" else f
                val d = calendar.day
                val dd = if (d < 10) "0$d" else d
                val selectDate = "${calendar.year}-$m-$dd"
                binding.currentDate.text = selectDate
                // device is non-null here because onViewCreated returns before registering this
                // listener when it is null.
                viewModel.getDays(device!!.id)
                val requestDate = binding.currentDate.text.toString()
                viewModel.getAllRecord(date = requestDate)
            }

            // Selections outside the calendar's range are ignored.
            override fun onCalendarOutOfRange(calendar: Calendar?) {
            }
        } )
        binding.backToday.setOnClickListener{onBackTodayClick(it)}
        // A three-column grid of DeviceManager.defaultDevices(). The selector's checked state
        // shows or hides it, but only if selector is a CompoundButton, because of the safe cast
        // below.
        val gl =  GridLayoutManager(activity, 3)
        binding.device.layoutManager = gl
        binding.device.adapter = DeviceAdapter(DeviceManager.defaultDevices())
        (binding.selector as? CompoundButton)?.setOnCheckedChangeListener { button, isChecked ->
            onDeviceFilterChecked(button, isChecked)
        }
        // Touch events are forwarded by RecordActivity, so swipes anywhere in that activity reach
        // this fragment.
        if (activity is RecordActivity) {
            (activity as RecordActivity).setTouchListener(
                object : RecordActivity.TouchEventListener {
                    override fun handleTouchEvent(event: MotionEvent): Boolean {
                        // A hidden fragment ignores the forwarded events.
                        if (!isVisible) return false

                        when (MotionEventCompat.getActionMasked(event)) {
                            MotionEvent.ACTION_DOWN -> if (event != null) touchStartY = event.y
                            // Example: down at y=400 and up at y=600 is 200px downward, more than
                            // 150, so collapseCalendar runs; up at y=300 is only 100px upward, so
                            // nothing happens.
                            MotionEvent.ACTION_UP -> if (event != null) {
                                // 下滑或上滑超过150px触发状态变化
                                if (event.y > touchStartY + 150) collapseCalendar()
                                else if (event.y < touchStartY - 150) expandCalendar()
                            }
                        }
                        // Returns false in every case, reporting the event as not consumed.
                        return false
                    }
                }
            )
        }
    }
    /**
     * Passes the same device under the "device" key, the key that onViewCreated reads.
     */
    private fun openTrainDetail(view: View){
        val bundle = Bundle()
        bundle.putParcelable("device", device)
        NavHostFragment.findNavController(this).navigate(R.id.trainDetail, bundle)
    }
    private fun onBackClick(view: View){
        activity?.onBackPressed()
    }

    /**
     * When the layout is expanded, expandCalendar shrinks it; otherwise collapseCalendar expands
     * it, so each click flips the mode.
     */
    private fun onCalendarToggleClick(view: View) {
        if (binding.calendarLayout.isExpand()) {
            expandCalendar()
        } else collapseCalendar()

    }
    /**
     * Null data leaves the previous figures in place. Missing durations and day counts count as 0,
     * and the formatted text is rendered as HTML.
     */
    private fun updateSummary(data: sumVO?) {
        if (data == null) return
        binding.topUnit.text = getString(R.string.min)
        binding.firstValue.text = Html.fromHtml(TimeFormatter.formatMinutes(data.sumDuration?:0 ,requireContext()) )
        // Unit views are cleared; for the day count, the unit is appended inside thirdValue's HTML
        // instead.
        binding.firstUnit.text = ""
        binding.secondValue.text = Html.fromHtml(TimeFormatter.formatMinutes(data.todayDuration ?:0,requireContext()) )
        binding.secondUnit.text = ""
        // The day count is shown bold and enlarged in the red-pink colour, followed by the
        // day_unit string.
        binding.thirdValue.text = Html.fromHtml("<font color= \"#EC5F60\"><big><b>${data.dayCount?:0}</b></big></font>" + resources.getString(R.string.day_unit) )
        binding.thirdUnit.text = ""
    }
    private fun updateCalendarMarks(dates: List<String>) {
        val scheme = Vector<String>().run {
            // Each date string is normalised with TimeFormatter.toDateOnly before being stored as a calendar
            // mark.
            dates.forEach { add(TimeFormatter.toDateOnly(it)) }
            this
        }
        // Hands the normalised dates to RecordCache, then calendar.update() redraws the calendar.
        RecordCache.load(scheme)
        binding.calendar.update()
    }
    private fun updateRecordList(list: List<RecordsList>?) {
        // A null or empty list shows dataEmpty and an adapter with no rows. Otherwise only the
        // first RecordsList element's recordTrainList is shown.
        binding.dataEmpty.root.visibility = if (list.isNullOrEmpty()) View.VISIBLE else View.GONE
        if (list.isNullOrEmpty()) {
            binding.rvContent.adapter = RecordDetailAdapter(null)
        } else {
            binding.rvContent.adapter = RecordDetailAdapter(list[0].recordTrainList)
        }
    }
    private fun onWeekChanged(weekDateList: List<Calendar>){
        if (!binding.calendarLayout.isExpand())
            // Takes the first day of the new week and throws on an empty list. Only acts when
            // calendarLayout.isExpand() is false.
            binding.calendar.scrollToCalendar(weekDateList[0].year, weekDateList[0].month, weekDateList[0].day)
    }
    private fun onMonthChanged(year: Int, month: Int) {
        if (binding.calendarLayout.isExpand())
            // Moves to day 1 of the new month, only when calendarLayout.isExpand() is true.
            binding.calendar.scrollToCalendar(year , month, 1 )
    }
    /**
     * After scrollToCurrent there is an explicit scroll to today. Date.year counts from 1900 and
     * Date.month from 0, hence +1900 and +1.
     */
    private fun onBackTodayClick(view: View){
        binding.calendar.scrollToCurrent()
        binding.calendar.scrollToCalendar(Date().year + 1900, Date().month + 1, Date().date )
    }
    private fun onDeviceFilterChecked(button: CompoundButton, isChecked: Boolean){
        binding.device.visibility = if (isChecked) View.VISIBLE else View.GONE
    }
    /**
     * Acts only when the layout is expanded: it switches to week-only mode, shrinks, redraws and
     * shows the down arrow. An upward swipe and the toggle both call it.
     */
    fun expandCalendar() {
        if (binding.calendarLayout.isExpand()) {
            binding.calendarLayout.setModeOnlyWeekView()
            binding.calendarLayout.shrink()
            binding.calendar.update()
            binding.calenderControl.setImageDrawable(resources.getDrawable(R.drawable.arrow_down_pink))
        }
    }

    /**
     * Acts only when the layout is collapsed: it enables month and week views, expands, redraws
     * and shows the up arrow. A downward swipe and the toggle both call it.
     */
    fun collapseCalendar() {
        if (!binding.calendarLayout.isExpand()) {
            binding.calendarLayout.setModeBothMonthWeekView()
            binding.calendarLayout.expand()
            binding.calendar.update()
            binding.calenderControl.setImageDrawable(resources.getDrawable(R.drawable.arrow_up_pink))
        }
    }

    /**
     * record_item_alldevice.xml设备适配器
     */
    inner class DeviceAdapter(private var devices: List<AbstractDevice>?) :
        RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder>() {
        /**
         * Each new holder's init replaces this with a listener that does nothing; item clicks call
         * it with the bound position.
         */
        private var itemClickListener: OnItemClickListener? = null
        /**
         * Counts the holders that have bound a device in init, from 0 up to itemCount; nothing
         * resets it.
         */
        private var selectedIndex = 0
        fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
            this.itemClickListener = itemClickListener
        }
        override fun onCreateViewHolder(parent: ViewGroup, type: Int): DeviceViewHolder {
            return DeviceViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.record_item_alldevice, parent, false)
            )
        }
        /**
         * When devices is null, item is null, so the image and both texts are set to null. The
         * icon is loaded through the application context and converted to a bitmap.
         */
        override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
            val item = devices?.get(position)
            holder.itemView.findViewById<ImageView?>(R.id.image)?.setImageBitmap(item?.iconRes?.let { MyApp.instance.getApplicationContext().resources.getDrawable(it).toBitmap() })
            holder.itemView.findViewById<TextView?>(R.id.title)?.setText(item?.name)
            holder.itemView.findViewById<TextView?>(R.id.description)?.setText(item?.description)

            //点击事件
            (holder.itemView.setOnClickListener {
                // The !! does not throw in practice, because the init of every holder created
                // while selectedIndex < itemCount sets a listener before any bind.
                itemClickListener!!.onItemClick(
                    position
                )
            })
        }
        override fun getItemCount(): Int {
            // A null device list counts as zero items, so no holders are created.
            return devices?.size ?: 0
        }
        inner class DeviceViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            /**
             * These views are assigned only in init, and only while selectedIndex is below
             * itemCount.
             */
            private var imageView: ImageView? = null
            private var titleView: TextView? = null
            private var descriptionView: TextView? = null
            private var layoutView: LinearLayout? = null

            /**
             * Device data is first bound here, when a holder is created, in creation order.
             * selectedIndex moves to the next device for each new holder and stops once it reaches
             * itemCount. onBindViewHolder rebinds the device at its position and sets the click listener.
             */
            init {
                // 每创建一个 ViewHolder 就绑定下一台设备的数据
                if (selectedIndex < itemCount) {
                    imageView = itemView.findViewById<ImageView?>(R.id.image)
                    titleView = itemView.findViewById<TextView?>(R.id.title)
                    descriptionView = itemView.findViewById<TextView?>(R.id.description)
                    layoutView = itemView.findViewById<LinearLayout?>(R.id.layout)
                    imageView?.setImageBitmap( devices?.get(selectedIndex )?.iconRes?.let { MyApp.instance.getApplicationContext().resources.getDrawable(it).toBitmap()})
                    titleView?.setText( devices?.get(selectedIndex )?.name)
                    descriptionView?.setText( devices?.get(selectedIndex )?.description)
                    setOnItemClickListener(object : OnItemClickListener {
                        override fun onItemClick(position: Int) {}
                    })
                    selectedIndex++
                }
            }
        }
    }
    /** 定义一个点击的接口  */
    interface OnItemClickListener {
        /**
         * position is the adapter position of the clicked device row.
         */
        fun onItemClick(position: Int)
    }

    /**
     * Lists the train records of one date; a null list gives zero rows.
     */
    private inner class RecordDetailAdapter(
        private var records: List<TrainRecordDetailBean>?
    ) : RecyclerView.Adapter<BindingViewHolder<RecordItemDetailBinding>>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            type: Int
        ): BindingViewHolder<RecordItemDetailBinding> {
            val binding = RecordItemDetailBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(
            holder: BindingViewHolder<RecordItemDetailBinding>,
            position: Int
        ) = with(holder.binding) {
            // records is non-null whenever getItemCount() is above zero, so get(position) stays
            // within the list.
            val record = records?.get(position)
            name.text = record?.schemeName
            // The duration is converted to Long and formatted by DateUtils.formatChineseDuration,
            // and the score follows it.
            description.text = "时长 ${record?.duration?.let { DateUtils.formatChineseDuration(it.toLong()) }}  分数${record?.score}"
            time.text = TimeFormatter.toTimeOnly(record?.trainTime)
            // The check view is hidden in every row.
            check.visibility = View.GONE
        }

        override fun getItemCount(): Int = records?.size ?: 0
    }
}
