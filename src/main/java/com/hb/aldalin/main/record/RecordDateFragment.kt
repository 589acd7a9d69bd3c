/*
 * Shows a calendar that marks the days that have records, and loads the summary and records for
 * the day the user picks. It gets its RecordViewModel from the hosting RecordActivity. The model's
 * dateLive list feeds RecordCache, and then the calendar is redrawn. The currentDate text holds
 * the selected day as yyyy-MM-dd: selection writes it, and updateHeader reads it back for its
 * queries. The calendar starts in week-only mode, and the control button and vertical swipes
 * switch between week and month modes.
 */
package com.hb.aldalin.main.record

import com.gyf.immersionbar.ImmersionBar
import com.hb.aldalin.common.BaseFragment
import device.DeviceManager
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.view.MotionEventCompat
import androidx.navigation.fragment.findNavController
import com.hb.aldalin.R
import com.aldalin.util.FragmentDelegates
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.hb.aldalin.common.TimeFormatter
import com.hb.aldalin.databinding.RecordFragmentDateBinding
import com.hb.aldalin.widget.MyMonthView
import com.hb.rct.widget.MyWeekView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Vector

class RecordDateFragment : BaseFragment() {

    private val bindingDelegate = FragmentDelegates.createViewBinding(this,
        RecordFragmentDateBinding::class.java)
    val binding by bindingDelegate


    /**
     * Returns the activity's shared model when hosted by RecordActivity. Under any other host it
     * builds a new RecordViewModel on every call.
     */
    private fun getRecordViewModel(): RecordViewModel {
        var model = requireActivity().run {
            if(this is RecordActivity) {
                this.viewModel
            } else {
                RecordViewModel()
            }
        }
        return model
    }

    /**
     * Opens the device selection dialog, and does nothing when the fragment has no fragment
     * manager.
     */
    private fun showDatePickerDialog(view: View) {
        val supportFragmentManager = fragmentManager
        if (supportFragmentManager != null) {
            DeviceSelectDialog.show(supportFragmentManager, object : DeviceSelectDialog.OnDeviceSelectedListener {
                override fun onDeviceSelected(deviceId: Int) {
                    // Builds the device from the chosen id and stores it in the model, so the
                    // following updateHeader reloads data and shows the new device name.
                    this@RecordDateFragment.getRecordViewModel().device = DeviceManager.createDevice(deviceId)

                    updateHeader()
                    super.onDeviceSelected(deviceId)
                }

                override fun dismiss() {
                    super.dismiss()
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hides the device selector and label when the model already has a positive deviceId or
        // hasMore is false. A null deviceId counts as 0.
        if ((getRecordViewModel().deviceId ?: 0) > 0 || !getRecordViewModel().hasMore) {
            this@RecordDateFragment.binding.selector?.visibility = View.GONE
            this@RecordDateFragment.binding.deviceText?.visibility = View.GONE
        }
        getRecordViewModel().bindDate(this)
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.EF).titleBar(R.id.appBar).init()
        binding.selector.setOnClickListener(::showDatePickerDialog)

        // Starts the cache empty. Each dateLive emission then replaces it with the date-only
        // strings of its days, and a null list leaves it empty.
        RecordCache.load(emptyList())
        getRecordViewModel().dateLive.observe(viewLifecycleOwner) {
            val dates = Vector<String>()
            for (day in it.orEmpty()) {
                dates.add(TimeFormatter.toDateOnly(day))
            }
            RecordCache.load(dates)
            binding.calendar.update()
        }

        binding.container.setOnClickListener {
            findNavController().navigate(R.id.nav_record_result)
        }

        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        // Today's date in the same yyyy-MM-dd form that onCalendarSelect builds, because
        // updateHeader passes this text as the day to query.
        binding.currentDate.text = SimpleDateFormat("yyyy-MM-dd").format(Date())
        binding.calendar.setWeekView(MyWeekView::class.java)
        binding.calendar.setMonthView(MyMonthView::class.java)
        binding.calendar.setWeekStarWithMon()
        binding.calendar.setSelectSingleMode()

        // Week-only mode is the starting state that the toggle and swipe handlers switch away
        // from.
        binding.calendarLayout.setModeOnlyWeekView()

        binding.calenderControl.setOnClickListener {
            // When the layout is expanded, expandCalendar returns it to week-only mode. Otherwise
            // collapseCalendar opens the month view.
            if (binding.calendarLayout.isExpand()) {
                expandCalendar()
            } else {
                collapseCalendar()
            }
        }

        binding.calendar.setOnWeekChangeListener(object : CalendarView.OnWeekChangeListener {
            override fun onWeekChange(weekCalendars: MutableList<Calendar>) {
                // These two listeners act on opposite results of calendarLayout.isExpand(), so only one
                // of them reacts in a given layout state.
                if (!binding.calendarLayout.isExpand()) {
                    // In week-only mode, scrolling to another week selects that week's first day.
                    binding.calendar.scrollToCalendar(
                        weekCalendars[0].year,
                        weekCalendars[0].month,
                        weekCalendars[0].day
                    )
                }
            }

        })
        binding.calendar.setOnMonthChangeListener(object : CalendarView.OnMonthChangeListener {
            override fun onMonthChange(year: Int, month: Int) {
                // In month mode, scrolling to another month selects its first day.
                if (binding.calendarLayout.isExpand()) {
                    binding.calendar.scrollToCalendar(year, month, 1)
                }
            }
        })

        binding.calendar.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {
            }

            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                // Zero-pads the month and day, so month 3 and day 7 become "03" and "07", giving
                // the yyyy-MM-dd text the queries use.
                val m = calendar.month
                var month = if (m < 10) "0$m" else "$m"
                val d = calendar.day
                val day = if (d < 10) "0$d" else "$d"
                val currentDate = "${calendar.year}-$month-$day"
                binding.currentDate.text = currentDate

                getRecordViewModel()?.getSummary(day = currentDate)
                getRecordViewModel()?.getAllRecord(day = currentDate)
            }
        })

        binding.backToday.setOnClickListener{
            binding.calendar.scrollToCurrent()
            // java.util.Date counts years from 1900 and months from 0, hence the +1900 and +1 for
            // the calendar's values.
            binding.calendar.scrollToCalendar(Date().year+1900, Date().month+1, Date().date)
        }

        // vertical swipes of more than 150px switch the calendar layout
        (activity as? RecordActivity)?.setTouchListener(object : RecordActivity.TouchEventListener {
            override fun handleTouchEvent(event: MotionEvent): Boolean {

                // Ignores touches while the fragment is hidden. The handler returns false in every
                // case, so it never reports the event as consumed.
                if(!this@RecordDateFragment.isVisible) return false

                when (MotionEventCompat.getActionMasked(event)) {
                    MotionEvent.ACTION_DOWN -> {
                        if (event != null) {
                            // A swipe is measured from the last ACTION_DOWN. For example, a start
                            // at y=400 and an up at y=600 moves down 200px and collapses, while an
                            // up at y=200 expands.
                            touchStartY = event.y
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        if (event != null) {
                            if (event.y > touchStartY + 150) {
                                this@RecordDateFragment.collapseCalendar()
                            } else if (event.y < touchStartY - 150) {
                                this@RecordDateFragment.expandCalendar()
                            }
                        }
                    }
                }

                return false
            }
        })
    }

    /**
     * Written on ACTION_DOWN and read on ACTION_UP. It starts at 0 until the first touch.
     */
    private var touchStartY: Float = 0.0f

    /**
     * Acts only when the layout is not expanded. It enables both month and week views, expands,
     * redraws and shows the up icon.
     */
    fun collapseCalendar() {
        if (!binding.calendarLayout.isExpand()) {
            binding.calendarLayout.setModeBothMonthWeekView()
            binding.calendarLayout.expand()
            binding.calendar.update()
            binding.calenderControl.setImageDrawable(resources.getDrawable(R.drawable.ic_two_up))
        }
    }

    /**
     * Acts only when the layout is expanded. It returns to week-only mode, shrinks, redraws and
     * shows the down icon.
     */
    fun expandCalendar() {
        if (binding.calendarLayout.isExpand()) {
            binding.calendarLayout.setModeOnlyWeekView()
            binding.calendarLayout.shrink()
            binding.calendar.update()
            binding.calenderControl.setImageDrawable(resources.getDrawable(R.drawable.ic_two_down))
        }
    }

    /**
     * Reloads the header data on every resume, so a returning user sees current records for the
     * shown day.
     */
    override fun onResume() {
        this@RecordDateFragment?.updateHeader()
        super.onResume()
    }

    /**
     * Reloads the summary, then queries the summary and records for the day in currentDate, and
     * shows the device name, or an empty text when there is no device.
     */
    fun updateHeader() {
        getRecordViewModel()?.loadSummary()
        getRecordViewModel()?.getSummary(day = binding.currentDate.text.toString())
        getRecordViewModel()?.getAllRecord(day = binding.currentDate.text.toString())
        this@RecordDateFragment.binding.deviceText?.text = getRecordViewModel().device?.name ?: ""
    }

    /**
     * Layout resource for this fragment's view.
     */
    override fun getLayoutId() = R.layout.record_fragment_date
}
