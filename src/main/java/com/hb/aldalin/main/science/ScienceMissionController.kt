/*
 * Drives a science-mission screen on behalf of a hosting fragment: the device status row, training
 * and evaluation totals, a week/month calendar and the task list for the selected day. The caller
 * must assign binding, viewModel and fragment before calling bindObservers, because all three are
 * lateinit and read there. Picking a day writes the yyyy-MM-dd text into currentDate and calls
 * viewModel.loadTasks. tasksLive then rebuilds MissionAdapter, whose rows compare dates against
 * summaryLive's now. A row tap fills DeviceSession and opens the video, guide or device-search
 * screen. The currentDate text and summaryLive's now are the state that the observers and the
 * adapter share.
 */
package com.hb.aldalin.main.science

import com.aldalin.util.loadImage
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.hb.aldalin.R
import com.hb.aldalin.bean.ScienceSummaryBean
import com.hb.aldalin.bean.ScienceTaskBean
import com.hb.aldalin.bean.ScienceTaskType
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.common.MyApp
import com.hb.aldalin.common.TimeFormatter
import com.hb.aldalin.databinding.HomeFragmentScienceMissionBinding
import com.hb.aldalin.databinding.HomeItemMymissionBinding
import com.hb.aldalin.main.deviceControl.control.DeviceSession
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.hb.aldalin.main.deviceControl.guide.GuideActivity
import com.hb.aldalin.main.home.DeviceScanViewModel
import com.hb.aldalin.main.project.AbstractProject
import com.hb.aldalin.main.project.ProjectType
import com.hb.aldalin.main.record.RecordActivity
import com.hb.aldalin.main.record.RecordCache
import com.aldalin.util.DateUtils
import com.aldalin.util.DensityUtil
import com.hb.aldalin.videoTrain.VideoTrainActivity
import com.hb.aldalin.widget.BlueMonthView
import com.hb.aldalin.widget.BlueWeekView
import com.hb.aldalin.widget.ConfirmDialog3
import com.hb.aldalin.common.BaseFragment
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Vector

/**
 * Holds no Android lifecycle of its own; every observer is tied to fragment.viewLifecycleOwner, so
 * they stop when the fragment's view is destroyed.
 */
class ScienceMissionController {

    lateinit var binding: HomeFragmentScienceMissionBinding

    /**
     * Registers click handlers and LiveData observers, then sets up the calendar; it should run
     * once per view, since each call adds another set of observers.
     */
    fun bindObservers() {
        binding.connectState.text = fragment.resources.getString(R.string.home_device_not_connect)
        binding.searchText.setOnClickListener {
            val bundle = Bundle();
            // A null device value passes through the nullable cast, so the destination gets a null
            // "device" entry.
            bundle.putParcelable("device", viewModel.deviceLive.value as Parcelable?);
            fragment.findNavController().navigate(R.id.Search_fragment, bundle)
        }

        DeviceScanViewModel.deviceLive.observe(fragment.viewLifecycleOwner) {
            // The label is only updated when this check passes; otherwise it keeps the
            // not-connected text set at the top of this method.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || ContextCompat.checkSelfPermission(
                    MyApp.instance,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // A non-empty name is shown with the current device's namePrefix stripped, so a
                // name made of the prefix plus a suffix shows only the suffix.
                if (!it?.name.isNullOrEmpty()) {
                    binding.connectState.text =
                        it?.name?.replace((viewModel.deviceLive.value!! as AbstractDevice).namePrefix, "")
                } else {
                    binding.connectState.text =
                        fragment.resources.getString(R.string.home_device_not_connect)
                }
            }
        }

        // The three record shortcuts open RecordActivity with toDate and the current projectId2;
        // the two train layouts also add isTrain.
        binding.toAccessLayout.setOnClickListener {
            val intent = Intent(fragment.activity, RecordActivity::class.java)
            intent.putExtra("toDate", true)
            intent.putExtra("projectId", viewModel.projectId2)
            fragment.activity?.startActivity(intent)
        }
        binding.toTrainLayout2.setOnClickListener {
            val intent = Intent(fragment.activity, RecordActivity::class.java)
            intent.putExtra("toDate", true)
            intent.putExtra("projectId", viewModel.projectId2)
            intent.putExtra("isTrain", true)
            fragment.activity?.startActivity(intent)
        }
        binding.toTrainLayout3.setOnClickListener{
            val intent = Intent(fragment.activity, RecordActivity::class.java)
            intent.putExtra("toDate", true)
            intent.putExtra("projectId", viewModel.projectId2)
            intent.putExtra("isTrain", true)
            fragment.activity?.startActivity(intent)
        }

        binding.helpText.setOnClickListener {
            val bundle = Bundle();
            bundle.putParcelable("device", viewModel.deviceLive.value as Parcelable?);
            fragment.findNavController().navigate(R.id.BindDevice_fragment,bundle)
        }

        // Clears the mark cache before the first question list arrives, so marks from an earlier
        // view are not drawn.
        RecordCache.load(emptyList())
        // Each entry is cut to its date part and loaded as a calendar mark; update() redraws the
        // calendar so the new marks appear. A null entry throws at the !!.
        viewModel.questionListLive.observe(fragment.viewLifecycleOwner) {
            val markDates = Vector<String>()
            for (s in it)
                markDates.add(TimeFormatter.toDateOnly(s!!))
            RecordCache.load(markDates)

            binding.calendar.update()
        }

        viewModel.hasDeviceLive.observe(fragment.viewLifecycleOwner) {
            // A null value throws here; the picture is cleared when there is no device or it has
            // no pictureRes.
            binding.deviceLayout.visibility = if (it!!) View.VISIBLE else View.GONE
            val device = viewModel.deviceLive.value
            binding.devicePicture.setImageDrawable(
                if (device != null &&
                    device.pictureRes != null
                ) {
                    fragment.resources.getDrawable(device.pictureRes!!.toInt())
                } else {
                    null
                }
            )
        }

        viewModel.summaryLive.observe(fragment.viewLifecycleOwner) {
            // A null summary leaves every label as it was.
            it ?: return@observe

            binding.trainAll.text = Html.fromHtml(
                TimeFormatter.formatDurationHtml(
                    it.sumTrainDuration, fragment.requireContext(), "#6D9FFF"
                )
            )
            binding.accessAll.text = Html.fromHtml(
                TimeFormatter.formatDurationHtml(
                    it.sumEvaluationDuration, fragment.requireContext(), "#6D9FFF"
                )
            )
            binding.trainToday.text = Html.fromHtml(
                TimeFormatter.formatDurationHtml(
                    it.sumTrainTodayDuration, fragment.requireContext(), "#6D9FFF"
                )
            )
            // The training-day count is drawn large, bold and in the same blue as the durations,
            // followed by the localized suffix.
            binding.trainDay.text = Html.fromHtml(
                "<font color= \"#6D9FFF\"><big><b>" +
                        it.countTrainDay +
                        "</b></big></font>" +
                        fragment.resources.getString(R.string.home_train_days)
            )
            // Without a booked time the review line is blanked rather than hidden.
            if (it.currentBookTime == null) {
                binding.reviewText.text = ""
            } else {
                binding.reviewText.text = "复诊日期：" + it.currentBookTime
            }
            // Tasks that arrived before the server's "now" are shown again, now that it is known.
            viewModel.tasksLive.value?.let { tasks -> viewModel.tasksLive.value = tasks }
        }

        // Rebuilds the whole adapter on every emission; a null value shows an empty list.
        viewModel.tasksLive.observe(fragment.viewLifecycleOwner) {
            if (it == null) {
                binding.mission.adapter = MissionAdapter(emptyList())
            } else {
                // Train and evaluate tasks start as WAITING on each emission, because the adapter
                // changes type while binding and the same bean objects can come back.
                val tasks = ArrayList<ScienceTaskBean>()
                // 将所有的任务都加入列表
                for (task in it.trainTasks) {
                    task.type = ScienceTaskType.WAITING
                    tasks.add(task)
                }
                for (task in it.evaluateTasks) {
                    task.type = ScienceTaskType.WAITING
                    task.isEvaluate = true
                    tasks.add(task)
                }
                // 任务未开启并且不为当天时显示未开放
                val date = SimpleDateFormat(
                    "yyyy-MM-dd"
                ).parse(binding.currentDate.text.toString())
                val summaryData: ScienceSummaryBean? = viewModel.summaryLive.value
                var toDay: Date? = null
                if (summaryData != null && summaryData.now != null) {
                    toDay = SimpleDateFormat(
                        "yyyy-MM-dd"
                    ).parse(summaryData.now)
                }
                // When either date is missing, the adapter is not replaced at all; the summary
                // observer re-posts the tasks once now arrives.
                if (date != null && toDay != null) {
                    // Only a selected day strictly after the server's now marks train and evaluate
                    // tasks as TOSTART; today and earlier days keep WAITING.
                    if (date.compareTo(toDay) > 0) {
                        for (s in tasks) {
                            s.type = ScienceTaskType.TOSTART
                        }
                    }
                    // Book tasks are appended after that loop, so they never get TOSTART here; the
                    // adapter sets their type itself.
                    for (task in it.bookTasks) {
                        task.isBook = true
                        tasks.add(task)
                    }
                    binding.mission.adapter = MissionAdapter(tasks)
                    // The access tips open only from a ScienceFragment that agrees, and only when
                    // accessLive is exactly false, not null.
                    if (fragment.let { it is ScienceFragment && it.shouldShowAccessTips() } && viewModel.accessLive.value == false) {
                        (fragment as ScienceFragment).showAccessTips();
                    }
                }
            }
        }

        initCalendar()
    }

    lateinit var viewModel: ScienceViewModel

    lateinit var fragment: BaseFragment

    /**
     * Starts in week-only, single-selection mode with Monday first, and shows today's date before
     * any selection happens.
     */
    private fun initCalendar() {
        binding.currentDate.text =
            SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).format(Date())
        binding.calendar.setWeekView(BlueWeekView::class.java)
        binding.calendar.setMonthView(BlueMonthView::class.java)
        binding.calendar.setWeekStarWithMon()
        binding.calendar.setSelectSingleMode()

        binding.calendarLayout.setModeOnlyWeekView()

        // Toggles on the layout's current state, so one button both opens and closes the month
        // view.
        binding.calenderControl.setOnClickListener {
            if (binding.calendarLayout.isExpand()) {
                collapseCalendar()
            } else {
                expandCalendar()
            }
        }

        // 在收起状态(周模式下)滑动,自动更新日期(年/月)
        binding.calendar.setOnWeekChangeListener { calendars: List<Calendar> ->
            if (!binding.calendarLayout.isExpand())
                // Scrolls to the first day that the new week reports.
                binding.calendar.scrollToCalendar(
                    calendars[0].year,
                    calendars[0].month,
                    calendars[0].day
                )
        }

        // 在月模式下滑动，自动更新到当前月
        binding.calendar.setOnMonthChangeListener { year: Int, month: Int ->
            if (binding.calendarLayout.isExpand())
                // Scrolls to day 1 of the month that was swiped to.
                binding.calendar.scrollToCalendar(year, month, 1)
        }

        // 点击某一天显示当天的有数据日期
        binding.calendar.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            // Dates outside the calendar's range are ignored.
            override fun onCalendarOutOfRange(calendar: Calendar?) {

            }

            // Pads single digits so the text matches the yyyy-MM-dd pattern the task observer
            // parses; month 3 and day 7 become "03" and "07".
            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                val day: String = if (calendar.day < 10) {
                    "0" + calendar.day
                } else {
                    calendar.day
                }.toString()
                val month: String = if (calendar.month < 10) {
                    "0" + calendar.month
                } else {
                    calendar.month
                }.toString()

                val date: String = calendar.year.toString() +
                        "-" + month +
                        "-" + day
                // The text is set before loadTasks, because the tasks observer reads currentDate
                // to decide whether a day is in the future.
                binding.currentDate.text = date
                viewModel.loadTasks(date)
            }
        })

        // 返回今天
        binding.backToday.setOnClickListener {
            // java.util.Date's year counts from 1900 and its month from 0, hence the +1900 and +1
            // to reach the calendar library's values.
            binding.calendar.scrollToCurrent()
            binding.calendar.scrollToCalendar(
                Date().year + 1900,
                Date().month + 1,
                Date().date
            )
        }

        // 时刻关注日历控件大小变化，变化时同步外部整体布局视图的大小
        binding.calendar.viewTreeObserver.addOnGlobalLayoutListener(changeCalendarLayoutListener)
    }

    private val changeCalendarLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener {
            // The outer height is the control, the top layout, 50dp, and the month or week pager
            // depending on calendarLayout.isExpand(). For example, 40 + 60 + 50dp + 300 gives 400 +
            // dpToPx(50).
            val outsideHeight =
                (binding.calenderControl.measuredHeight
                        + binding.calendarTopLayout.measuredHeight
                        + DensityUtil.dpToPx(50)
                        + if (binding.calendarLayout.isExpand())
                    binding.calendar.monthViewPager.measuredHeight else binding.calendar.weekViewPager.measuredHeight).toInt()
            // Returning when the height already matches matters: assigning layoutParams requests
            // another layout pass, which would fire this listener again.
            if (outsideHeight == binding.calendarOutSideLayout.measuredHeight) return@OnGlobalLayoutListener
            val layoutParams = binding.calendarOutSideLayout.layoutParams
            layoutParams.height = outsideHeight
            binding.calendarOutSideLayout.layoutParams = layoutParams
        }

    /**
     * Returns the very instance registered in initCalendar; ViewTreeObserver matches listeners by
     * instance, so only this reference identifies that registration.
     */
    fun getLayoutListener(): ViewTreeObserver.OnGlobalLayoutListener  = changeCalendarLayoutListener

    private fun expandCalendar() {
        // This runs only while calendarLayout.isExpand() is false. collapseCalendar is the mirror case.
        if (!binding.calendarLayout.isExpand()) {
            // Month view is enabled before expand() so there is a month pager to expand into;
            // collapseCalendar returns to week-only before shrinking.
            binding.calendarLayout.setModeBothMonthWeekView()
            binding.calendarLayout.expand()
            binding.calendar.update()
            // The arrow icon flips to drop_up here and back to drop_down in collapseCalendar,
            // reflecting the open state.
            binding.calenderControl.setImageDrawable(fragment.resources.getDrawable(R.drawable.drop_up))
        }
    }

    private fun collapseCalendar() {
        if (binding.calendarLayout.isExpand()) {
            binding.calendarLayout.setModeOnlyWeekView()
            binding.calendarLayout.shrink()
            binding.calendar.update()
            binding.calenderControl.setImageDrawable(fragment.resources.getDrawable(R.drawable.drop_down))
        }
    }

    /**
     * Binds booked visits and train/evaluate tasks to the same row layout; every item is expected
     * to be non-null, since each access uses !!.
     */
    inner class MissionAdapter(private val items: List<ScienceTaskBean?>) : RecyclerView.Adapter<BindingViewHolder<*>>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val binding: HomeItemMymissionBinding =
                HomeItemMymissionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            // Book rows follow their own path and return early, skipping the task-specific binding
            // and click logic below.
            if (items[position]!!.isBook) {
                (holder.binding as HomeItemMymissionBinding).diseaseLayout.visibility = View.GONE
                (holder.binding as HomeItemMymissionBinding).title.text = "到" + items[position]!!.hospitalName + "复诊"
                (holder.binding as HomeItemMymissionBinding).cover.setImageResource(R.drawable.review_icon)
                (holder.binding as HomeItemMymissionBinding).description.text = SimpleDateFormat("HH:mm").format(TimeFormatter.parseDate(items[position]!!.bookTime!!))
                // The divider is hidden only under the last row.
                if (position < items.size - 1) {
                    (holder.binding as HomeItemMymissionBinding).line.visibility = View.VISIBLE
                } else {
                    (holder.binding as HomeItemMymissionBinding).line.visibility = View.GONE
                }
                // A visitStatus of 1 counts as still waiting; any other value, null included,
                // means the visit has ended.
                if (items[position]!!.visitStatus == 1) {
                    items[position]!!.type = ScienceTaskType.WAITING
                } else {
                    items[position]!!.type = ScienceTaskType.END
                }
                // Parsing with yyyy-MM-dd reads only the leading date of bookTime;
                // SimpleDateFormat ignores any time text after it.
                val date = SimpleDateFormat("yyyy-MM-dd").parse(items[position]!!.bookTime
                )
                val summaryData: ScienceSummaryBean? = viewModel.summaryLive.value
                var toDay: Date? = null
                if (summaryData != null && summaryData.now != null) {
                    toDay = SimpleDateFormat("yyyy-MM-dd").parse(summaryData.now)
                }
                if (date != null && toDay != null) {
                    // A booked day after the server's now overrides the visit status with TOSTART.
                    if (date.compareTo(toDay) > 0) {
                        items[position]!!.type = ScienceTaskType.TOSTART
                    }
                }
                (holder.binding as HomeItemMymissionBinding).root.setOnClickListener {
                    // Tapping a book row does something only once the visit has ended.
                    if (items[position]!!.type == ScienceTaskType.END) {
                        showTips("您已到院复诊！")
                    }
                }
                (holder.binding as HomeItemMymissionBinding).progress.text = items[position]!!.type!!.text
                (holder.binding as HomeItemMymissionBinding).progress.setTextColor(Color.parseColor(items[position]!!.type!!.color))
                return
            }
            (holder.binding as HomeItemMymissionBinding).disease.text = items[position]!!.disease
            (holder.binding as HomeItemMymissionBinding).title.text = items[position]!!.name
            (holder.binding as HomeItemMymissionBinding).description.text = DateUtils.formatChineseDuration(
                    items[position]!!.duration.toLong()
                )

            ((holder.binding as HomeItemMymissionBinding).cover).loadImage(items[position]!!.icon
            )

            if (position < items.size - 1) {
                (holder.binding as HomeItemMymissionBinding).line.visibility = View.VISIBLE
            } else {
                (holder.binding as HomeItemMymissionBinding).line.visibility = View.GONE
            }

            (holder.binding as HomeItemMymissionBinding).root.setOnClickListener {
                // The listener reads type when tapped, so it sees the values set by the
                // assignments after it in this method.
                if (items[position]!!.type == ScienceTaskType.TOSTART) {
                    showTips("此日期的任务还未到来，请完成当天的任务吧！")
                    return@setOnClickListener
                }
                // A task can start only when it is neither FINISHED nor END and isLimit is not 1;
                // otherwise the completed tip is shown.
                if ((items[position]!!.type != ScienceTaskType.FINISHED)
                    && (items[position]!!.type != ScienceTaskType.END)
                    && items[position]!!.isLimit != 1
                ) {
                    if (items[position]!!.type == ScienceTaskType.TOSTART) {
                        showTips("请完成前一个任务，方可开启此任务！")
                    } else {
                        // DeviceSession receives the project id, then the task id, then the mode
                        // and date, before any screen is launched.
                        DeviceSession.firstStage = viewModel.projectId2
                        DeviceSession.secondStage = items[position]!!.taskId

                        // With allowRedo equal to 1 the first record's id is passed on as mode;
                        // otherwise mode is cleared.
                        if (items[position]!!.allowRedo == 1) {
                            DeviceSession.mode = items[position]!!.getFirstRecord()?.id
                        } else {
                            DeviceSession.mode = null
                        }

                        // Today is computed with the default locale and compared against the
                        // selected day text.
                        if (SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()) !=
                            binding.currentDate.text
                        ) {
                            // 任务为非当日
                            DeviceSession.deviceAddress = binding.currentDate.text.toString()
                        } else {
                            // 任务为当天
                            DeviceSession.deviceAddress = null
                        }

                        // Tasks without a channel number open the video screen with schemeId as
                        // the projectId extra; the others need a device.
                        if (items[position]!!.channelNumber == null) {
                            fragment.startActivity(
                                Intent(
                                    fragment.requireActivity(),
                                    VideoTrainActivity::class.java
                                ).putExtra("projectId", items[position]!!.schemeId)
                            )
                        } else {
                            // With no scanned device name the user is sent to device search
                            // instead; the DeviceSession fields set above are kept.
                            if (DeviceScanViewModel.deviceLive.value?.name.isNullOrEmpty()) {
                                var bundle = Bundle();
                                bundle.putParcelable("device", viewModel.deviceLive.value as Parcelable?);
                                fragment.findNavController().navigate(R.id.Search_fragment,bundle)
                                return@setOnClickListener
                            }

                            val intent = Intent(fragment.requireActivity(), GuideActivity::class.java)
                            if (viewModel.deviceLive.value != null) {
                                DeviceSession.device = viewModel.deviceLive.value as AbstractDevice
                            }
                            // A new project is created on every start, typed FEEDBACKCAL for
                            // evaluations and FEEDBACK for training, and carrying the task's
                            // schemeId.
                            DeviceSession.project = AbstractProject()
                            DeviceSession.project.type =
                                if (items[position]!!.isEvaluate) ProjectType.FEEDBACKCAL else ProjectType.FEEDBACK
                            DeviceSession.project.netId = items[position]!!.schemeId
                            DeviceSession.project.userSchemeId = 1
                            fragment.startActivity(intent)
                        }
                    }
                } else {
                    showTips(
                        "该任务您已完成，无需再次" +
                                (if (items[position]!!.isEvaluate) "评估" else "训练") +
                                        "！"
                    )
                }
            }
            // Any first record marks the task as still trainable; an isLimit of 1 then overrides
            // that with FINISHED.
            if (items[position]!!.getFirstRecord() != null) {
                items[position]!!.type = ScienceTaskType.FINISHEDBUTTRAINABLE
            }
            if (items[position]!!.isLimit == 1)
                items[position]!!.type = ScienceTaskType.FINISHED
            if (items[position]!!.getFirstRecord() != null && items[position]!!
                    .type == ScienceTaskType.FINISHEDBUTTRAINABLE
            ) {
                val df = DecimalFormat("0")
                df.roundingMode = RoundingMode.FLOOR
                // The first record's duration divided by the task's duration, as a percent; a
                // missing record duration counts as 0. For example, 90 of 120 gives 75.0 and shows
                // "75%".
                var rate = (
                        (if (items[position]!!.getFirstRecord()
                                ?.duration == null
                        ) 0 else items[position]!!.getFirstRecord()?.duration)!! * 1.0 /
                                items[position]!!.duration * 100
                        )
                // Values above 100 are capped; exactly 100 shows only the state text, and FLOOR
                // rounding turns 66.67 into "66".
                if (rate > 100) rate = 100.0
                if (rate== 100.0) {
                    (holder.binding as HomeItemMymissionBinding).progress.text = items[position]!!.type!!.text
                } else {
                    (holder.binding as HomeItemMymissionBinding).progress.text = items[position]!!.type!!.text + df.format(rate) + "%"
                }

            } else {
                (holder.binding as HomeItemMymissionBinding).progress.text = items[position]!!.type!!.text
            }
            (holder.binding as HomeItemMymissionBinding).progress.setTextColor(Color.parseColor(items[position]!!.type!!.color))
        }

        /**
         * The count is fixed for this adapter; new data arrives as a new adapter from the tasks
         * observer.
         */
        override fun getItemCount(): Int {
            return items.size
        }
    }

    /**
     * Shows a one-button notice with the "i know" label; nothing is shown while the fragment has
     * no fragmentManager.
     */
    fun showTips(tips: String) {
        val fragmentManager = fragment.fragmentManager
        fragmentManager?.let {
            ConfirmDialog3.showWithText(
                object : ConfirmDialog3.ConfirmDialogListener {
                    // The dialog callbacks add no action of their own; the left button keeps only
                    // the default behavior.
                    override fun onLeftClick() {
                        super.onLeftClick()
                    }

                    override fun onConfirm() {

                    }

                    override fun onCancel() {

                    }
                },
                "",
                tips,
                true,
                fragmentManager,
                // 左侧按钮文字
                fragment.getString(R.string.i_know)
            )
        }
    }
}
