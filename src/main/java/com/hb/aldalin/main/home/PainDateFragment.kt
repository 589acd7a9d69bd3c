/*
 * Shows pain assessment records on a calendar: days with records are marked, and a list below
 * shows the records of the selected day. The fragment asks PainRecordHomeViewModel to load data
 * and observes two LiveData streams. One carries date strings that become calendar marks through
 * RecordCache, and the other carries a map of records that feeds DayRecordAdapter. Date selection,
 * back-to-today, week and month changes and vertical swipes steer the calendar, and onResume
 * reloads both data sets for the date shown in currentDate.
 */
package com.hb.aldalin.main.home

import com.gyf.immersionbar.ImmersionBar
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.view.MotionEventCompat
import androidx.navigation.fragment.findNavController
import com.hb.aldalin.common.BaseFragment
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.hb.aldalin.R
import com.hb.aldalin.common.TimeFormatter
import com.hb.aldalin.databinding.RecordFragmentDateBinding
import com.hb.aldalin.main.record.RecordCache
import com.aldalin.util.viewBinding
import com.hb.aldalin.widget.MyMonthView
import com.hb.rct.widget.MyWeekView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Vector
import com.hb.aldalin.bean.PainRecordBean

class PainDateFragment: BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.record_fragment_date
    }

    private var swipeStartY = 0f

    val binding by viewBinding(RecordFragmentDateBinding::class.java)
    private val viewModel = PainRecordHomeViewModel()


    /**
     * Only when the layout is shrunk, this switches to month-and-week mode, opens the month view,
     * redraws and swaps the toggle icon. When the layout is already expanded it does nothing.
     */
    fun collapseCalendar() {
        if (!binding.calendarLayout.isExpand()) {
            binding.calendarLayout.setModeBothMonthWeekView()
            binding.calendarLayout.expand()
            binding.calendar.update()
            binding.calenderControl.setImageDrawable(resources.getDrawable(R.drawable.record_icon_pack_up))
        }
    }


    private fun onToMoreClick(it: View?) {
        val bundle = Bundle().apply {
            putInt("deviceId", viewModel.getDeviceTypeId())
        }

        findNavController().navigate(R.id.action_recordHomeFragment_to_recordDeviceFragment, bundle)
    }

    /**
     * Counterpart of collapseCalendar. When the layout is expanded it returns to week-only mode
     * and shrinks, so the two together toggle between one week row and a full month.
     */
    fun expandCalendar() {
        if (binding.calendarLayout.isExpand()) {
            binding.calendarLayout.setModeOnlyWeekView()
            binding.calendarLayout.shrink()
            binding.calendar.update()
            binding.calenderControl.setImageDrawable(resources.getDrawable(R.drawable.record_icon_expend_control))
        }
    }

    /**
     * Each string is cut to its date part by TimeFormatter.toDateOnly before loading into
     * RecordCache, and a null list loads an empty vector. update() then makes the calendar redraw
     * with the new data.
     */
    private fun applyMarks(list: List<String?>?) {
        val vector = Vector<String>()
        for (value in list ?: emptyList()) {
            val dateObject = TimeFormatter.toDateOnly(value)
            vector.add(dateObject)
        }

        RecordCache.load(vector)
        binding.calendar.update()
    }

    /**
     * Reloads the device's regions and the records for the date shown in currentDate. That text is
     * set in yyyy-MM-dd form at start-up and on each selection.
     */
    fun refreshData() {
        viewModel.loadRegionsForDevice()
        viewModel.loadRecordsByDate(binding.currentDate.text.toString())
    }

    override fun onResume() {
        refreshData()
        super.onResume()
    }

    private fun onBackClick(it: View?) {
        activity?.onBackPressed()
    }

    private fun onCalendarToggleClick(it: View?) {
        if (binding.calendarLayout.isExpand()) {
            expandCalendar()
        } else {
            collapseCalendar()
        }
    }

    /**
     * Moves the selection to the first listed day of the new week.
     */
    private fun onWeekChanged(list: List<Calendar>) {
        if (!binding.calendarLayout.isExpand()) {
            binding.calendar.scrollToCalendar(list[0].year, list[0].month, list[0].day)
        }
    }

    /**
     * This and onWeekChanged check opposite results of calendarLayout.isExpand(), so only one of them
     * moves the calendar for a given state.
     */
    private fun onMonthChanged(year: Int, month: Int) {
        if (binding.calendarLayout.isExpand()) {
            binding.calendar.scrollToCalendar(year, month, 1)
        }
    }

    /**
     * The adapter is replaced on every emission, and a null map is shown as an empty list
     * alongside the empty-state view.
     */
    private fun showRecords(map: LinkedHashMap<String, List<PainRecordBean>>?) {
        if (map == null || map.isEmpty()) {
            binding.dataEmpty.root.visibility = View.VISIBLE
        } else {
            binding.dataEmpty.root.visibility = View.GONE
        }
        binding.rvContent.adapter = DayRecordAdapter(map ?: LinkedHashMap(), this)
    }

    private fun onBackToTodayClick(it: View?) {
        binding.calendar.scrollToCurrent()
        // Date.year counts from 1900 and Date.month from 0, so these offsets give the calendar its
        // full year and one-based month.
        binding.calendar.scrollToCalendar(Date().year+1900, Date().month+1, Date().date)
    }

    /**
     * Compares the release point with the press point. A drag more than 150 px downward calls
     * collapseCalendar, and one more than 150 px upward calls expandCalendar. For example,
     * pressing at y=400 and releasing at y=600 opens a shrunk calendar, while releasing at y=300
     * changes nothing. It returns false so the touch still reaches other handlers.
     */
    private fun onCalendarTouch(view: View?, event: MotionEvent?): Boolean{
        if (!isVisible) {
            return false
        }

        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (event != null) {
                    swipeStartY = event.y
                }
            }

            MotionEvent.ACTION_UP -> {
                if (event != null) {
                    if (event.y > (swipeStartY + 150)) {
                        collapseCalendar()
                    } else if (event.y < (swipeStartY - 150)) {
                        expandCalendar()
                    }
                }
            }
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            if (it.containsKey("deviceId")) {
                viewModel.setDeviceTypeId(it.getInt("deviceId"))
            }
        }

        val barConfig = ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.black)
            .titleBar(2131363445)
        barConfig.init()

        // Page size is set before any load, and the first load runs from onResume after this
        // method.
        viewModel.setPageSize(20)

        binding.container.visibility = View.GONE
        binding.selector.visibility = View.GONE
        binding.toMore.visibility = View.VISIBLE
        binding.title.text = "疼痛评估记录"

        // Clears marks left in RecordCache before the new mark list arrives.
        RecordCache.load(emptyList())
        viewModel.getPainListLiveData().observe(viewLifecycleOwner) {
            applyMarks(it)
        }

        binding.toMore.setOnClickListener(::onToMoreClick)
        binding.toolbar.setNavigationOnClickListener(::onBackClick)
        binding.currentDate.text = SimpleDateFormat("yyyy-MM-dd").format(Date())
        binding.calendar.setWeekView(MyWeekView::class.java)
        binding.calendar.setMonthView(MyMonthView::class.java)
        binding.calendar.setWeekStarWithMon()
        binding.calendar.setSelectSingleMode()
        binding.calendarLayout.setModeOnlyWeekView()
        binding.calenderControl.setOnClickListener(::onCalendarToggleClick)
        binding.calendar.setOnWeekChangeListener(::onWeekChanged)
        binding.calendar.setOnMonthChangeListener(::onMonthChanged)
        viewModel.getRecordsLiveData().observe(viewLifecycleOwner) { showRecords(it as LinkedHashMap<String, List<PainRecordBean>>?) }
        binding.calendar.setOnCalendarSelectListener(object: CalendarView.OnCalendarSelectListener {
            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                val y = calendar.year
                // Month and day are zero-padded so the date matches the yyyy-MM-dd text set at
                // start-up; month 3 and day 7 become 03 and 07.
                val m = calendar.month.toString().run { if (this.length < 2) "0$this" else this }
                val d = calendar.day.toString().run { if (this.length < 2) "0$this" else this }
                val date = "$y-$m-$d"

                binding.currentDate.text = date
                viewModel.loadRecordsByDate(date)
            }

            override fun onCalendarOutOfRange(cal: Calendar?) {
            }
        })

        binding.backToday.setOnClickListener(::onBackToTodayClick)

        binding.root.setOnTouchListener(::onCalendarTouch)
    }
}
