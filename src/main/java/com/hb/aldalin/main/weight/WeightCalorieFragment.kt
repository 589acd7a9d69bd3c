/*
 * Shows the calorie page for one selected day: meal records, the week's sport records, a calorie
 * summary ring and a sport summary ring, with a collapsible calendar for picking the day. Meal,
 * sport and user view models are scoped to the activity, so the record and detail screens opened
 * from here share their state. Picking a day writes the same "yyyy-MM-dd" string to the text view,
 * to mealViewModel.changeDate and to sportViewModel.startDate, then calls reloadData. The LiveData
 * observers set up in initView then rebuild the list and both summaries when results arrive. Taps
 * on rows, tabs and the toolbar open dialogs or navigate, and a reload follows when the sport
 * dialog is cancelled.
 */
package com.hb.aldalin.main.weight

import com.hb.aldalin.common.ScreenAwakeManager
import com.gyf.immersionbar.ImmersionBar
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.common.BaseFragment
import com.haibin.calendarview.CalendarView
import com.hb.aldalin.R
import com.hb.aldalin.bean.CalorieTotalBean
import com.hb.aldalin.bean.MealRecordBean
import com.hb.aldalin.bean.MealRecordType
import com.hb.aldalin.bean.OutMealRecordBean
import com.hb.aldalin.bean.SportRecordBean
import com.hb.aldalin.bean.WeeklySportBean
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.databinding.WeightFragmentCalorieBinding
import com.hb.aldalin.databinding.WeightItemCalorieDetailBinding
import com.hb.aldalin.databinding.WeightItemCalorieParentBinding
import com.hb.aldalin.main.home.HomeViewModel2
import com.hb.aldalin.main.science.ScienceViewModel
import com.aldalin.util.ClickThrottle
import com.aldalin.util.DensityUtil
import com.aldalin.util.loadImage
import com.aldalin.util.viewBinding
import com.hb.aldalin.widget.BottomSelectDialog
import com.hb.aldalin.widget.PinkMonthView
import com.hb.aldalin.common.Logger
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class WeightCalorieFragment : BaseFragment() {

    private val binding: WeightFragmentCalorieBinding by viewBinding(WeightFragmentCalorieBinding::class.java)
    /**
     * Activity-scoped, so mealType, selectedRecord and tabIndex set here are seen by the calorie
     * record screen and the food detail dialog.
     */
    private val mealViewModel: WeightViewModel2 by lazy {
        ViewModelProvider(requireActivity()).get(WeightViewModel2::class.java)
    }
    private val sportViewModel: WeightViewModel3 by lazy {
        ViewModelProvider(requireActivity()).get(WeightViewModel3::class.java)
    }
    private val userViewModel: WeightViewModel by lazy {
        ViewModelProvider(requireActivity()).get(WeightViewModel::class.java)
    }
    /**
     * The activity's copy only supplies projectId2. Channel loading runs on the fragment-scoped
     * copy below, which is seeded in onViewCreated.
     */
    private val activityScienceViewModel: ScienceViewModel by lazy {
        ViewModelProvider(requireActivity()).get(ScienceViewModel::class.java)
    }
    private val fragmentScienceViewModel: ScienceViewModel by lazy {
        ViewModelProvider(this).get(ScienceViewModel::class.java)
    }

    /**
     * Integer part of the last completion rate that was animated. Updates that keep the same
     * integer part skip the ring animation.
     */
    private var lastCalorieProgress = 0
    private var lastSportProgress = 0
    /**
     * Filled in initView in Sunday-first order, so an index matches the value of Date.day (0 is
     * Sunday).
     */
    private var dayViews: List<TextView> = emptyList()
    private var cardTabs: List<View> = emptyList()
    /**
     * Mutated in place by onWeekDayClick and replaced on calendar selection. highlightDay and
     * updateDateLabel read it.
     */
    private var selectedDate: Date = Date()

    /**
     * Kept as a field so the same listener instance can be passed to removeOnGlobalLayoutListener.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        updateCalendarHeight()
    }

    override fun getLayoutId(): Int = R.layout.weight_fragment_calorie

    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .titleBar(R.id.toolbar)
            .init()
        // Runs on every resume, so the data is fetched again when returning from the record or
        // detail screens.
        reloadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ScreenAwakeManager.setKeepAwake(false)
        fragmentScienceViewModel.setProjectId(activityScienceViewModel.projectId2)
        // Copies the user's latestWeight into the sport view model's pendingIntake before any
        // sport screen is opened from here.
        sportViewModel.pendingIntake = userViewModel.latestWeight
        // Zeroing both trackers lets the first summary on a new view animate from the ring's
        // current value, unless the rate's integer part is 0.
        lastCalorieProgress = 0
        lastSportProgress = 0
        initView()
    }

    fun reloadData() {
        // Returns early, fetching nothing, whenever ClickThrottle rejects this call for this
        // fragment.
        if (!ClickThrottle.shouldPassByClass(this@WeightCalorieFragment)) return

        mealViewModel.refreshAll()
        sportViewModel.refreshAll()
        fragmentScienceViewModel.loadProjectChannels()
    }

    private fun initView() {
        dayViews = listOf(
            binding.daySun,
            binding.dayMon,
            binding.dayTue,
            binding.dayWed,
            binding.dayThu,
            binding.dayFri,
            binding.daySat,
        )
        dayViews.forEachIndexed { index, textView ->
            textView.setOnClickListener {
                onWeekDayClick(index)
            }
        }

        cardTabs = listOf(
            binding.tabBreakfast,
            binding.tabLunch,
            binding.tabDinner,
            binding.tabAddMeal,
            binding.tabSport,
        )
        cardTabs.forEach { view ->
            view.setOnClickListener {
                onMealAddClick(view)
            }
        }
        // The tip shows only when the flag is exactly 0. With no user info loaded yet, the
        // comparison is false and the tip is hidden.
        binding.tipLayout.visibility = if (
            HomeViewModel2.userInfoLiveData.value?.isHiddenCalorieIntakeRemind == 0
        ) View.VISIBLE else View.GONE

        binding.toolbar.setNavigationOnClickListener {
            onNavigationClick()
        }
        binding.foodProject.setOnClickListener {
            onFoodProjectClick()
        }
        // Meals and sports each come from their own LiveData. Both observers rebuild the whole
        // merged list from the current values of both.
        mealViewModel.pagedRecords.observe(viewLifecycleOwner) {
            refreshMealList()
        }
        sportViewModel.weeklyList.observe(viewLifecycleOwner) {
            refreshMealList()
        }
        // Redraws the calendar each time the loading value changes, whatever the value is.
        mealViewModel.loading.observe(viewLifecycleOwner) {
            binding.calendar.update()
        }
        // A null total keeps the previous summary on screen.
        mealViewModel.dailyTotal.observe(viewLifecycleOwner) { total -> if (total == null) return@observe
            updateCalorieSummary(total)
        }
        sportViewModel.weeklyData.observe(viewLifecycleOwner) { data -> if (data == null) return@observe
            updateSportSummary(data)
        }
        binding.sportProjectCard.setOnClickListener {
            onSportProjectClick()
        }
        binding.sportDetail.setOnClickListener {
            onSportDetailClick()
        }

        // The formatted text doubles as the query key, so the label and the view models always
        // hold the same "yyyy-MM-dd" string.
        binding.currentDate.text = createDateFormat().format(selectedDate)
        // Date.day is the weekday, 0 to 6, which is the right index into dayViews.
        highlightDay(selectedDate.day)
        mealViewModel.changeDate(binding.currentDate.text.toString())
        sportViewModel.startDate = binding.currentDate.text.toString()
        binding.calendar.setMonthView(PinkMonthView::class.java)
        binding.calendar.setWeekStarWithMon()
        binding.calendar.setSelectSingleMode()
        // Starts collapsed, so the week pager is visible and updateCalendarHeight uses its height.
        binding.calendarLayout.shrink()
        binding.calendar.setOnWeekChangeListener { weekList ->
            onWeekChanged(weekList)
        }
        binding.calendar.setOnMonthChangeListener { year, month ->
            onMonthChanged(year, month)
        }
        binding.dateView.setOnClickListener {
            onDateViewClick()
        }
        binding.calendarEmpty.setOnClickListener {
            onCalendarEmptyClick()
        }
        binding.calendar.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar, isClick: Boolean) {
                // Pads one-digit values, so month 3 and day 7 become "03" and "07" and the string
                // parses with createDateFormat.
                val month = calendar.month.run { if (this < 10) "0$this" else this }
                val day = calendar.day.run { if (this < 10) "0$this" else this }
                val date = "${calendar.year}-$month-$day"

                // Reparsing gives a Date at local midnight, which updateDateLabel and the weekday
                // arithmetic then work from.
                selectedDate = createDateFormat().parse(date)!!
                highlightDay(selectedDate.day)
                binding.currentDate.text = date
                mealViewModel.changeDate(binding.currentDate.text.toString())
                sportViewModel.startDate = binding.currentDate.text.toString()
                // Unlike onWeekDayClick, this path fetches data. A weekday tap only scrolls the
                // calendar, and the resulting selection callback arrives here.
                reloadData()
            }

            override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar) {}
        })
        binding.backToday.setOnClickListener {
            onBackTodayClick()
        }
        // Each layout pass of the calendar can change the month or week pager height, so the outer
        // container is resized on every pass.
        binding.calendar.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        binding.foodIntakes.setOnClickListener { onFoodTabClick() }
        binding.sportIntakes.setOnClickListener { onSportTabClick() }
    }

    override fun onDestroyView() {
        // The view is detached by now; the listener sits on the window's observer.
        requireActivity().window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onDestroyView()
    }

    private fun onWeekDayClick(index: Int) {
        highlightDay(index)
        // Moves the date to the tapped weekday within the same Sunday-started week. Example:
        // Wednesday the 10th (day 3) and a tap on index 5 gives 10 + 2 = the 12th. Date rolls into
        // the next or previous month when needed.
        selectedDate.date += index - selectedDate.day
        // Converts the deprecated Date fields: year counts from 1900 and month is 0-based.
        binding.calendar.scrollToCalendar(
            selectedDate.year + 1900,
            selectedDate.month + 1,
            selectedDate.date
        )
    }

    /**
     * Also refreshes the date label from selectedDate, so callers must update selectedDate before
     * calling it. The index must be within 0..6.
     */
    fun highlightDay(index: Int) {
        updateDateLabel(selectedDate)
        dayViews.forEach { view ->
            view.background = null
            view.setTextColor(resources.getColor(R.color.common_text_666))
        }
        dayViews[index].setBackgroundResource(R.drawable.weight_corner_white_circle_4)
        dayViews[index].setTextColor(resources.getColor(R.color.white))
    }

    fun updateDateLabel(date: Date) {
        val today = Calendar.getInstance()
        val target = Calendar.getInstance().apply { time = date }
        // Positive when the target lies in the past. 86,400,000 ms is one day and 172,800,000 ms
        // is two days.
        val diffMillis = today.timeInMillis - target.timeInMillis

        binding.dateShow.text = when {
            // A label for today needs the target within the last 24 hours and on the same day of
            // the month. Dates that match no branch show "yyyy-MM-dd".
            diffMillis >= 0L && diffMillis < 86_400_000L && today[Calendar.DAY_OF_MONTH] == target[Calendar.DAY_OF_MONTH] -> "今天"
            diffMillis < 172_800_000L && diffMillis > 86_400_000L &&
                today[Calendar.DAY_OF_MONTH] != target[Calendar.DAY_OF_MONTH] -> "昨天"
            diffMillis > -86_400_000L && diffMillis < 0L &&
                today[Calendar.DAY_OF_MONTH] != target[Calendar.DAY_OF_MONTH] -> "明天"
            else -> createDateFormat().format(date)
        }
    }

    // Maps the tapped tab to a meal type index; 4 opens the extra-meal picker, 5 opens sport
    fun onMealAddClick(item: View) {
        // Any other id, including tab_breakfast, falls back to index 1.
        val index = when (item.id) {
            R.id.tab_lunch -> 2
            R.id.tab_sport -> 5
            R.id.tab_add_meal -> 4
            R.id.tab_dinner -> 3
            else -> 1
        }
        when (index) {
            4 -> {
                // With no fragment manager, the picker is not shown and nothing happens.
                fragmentManager?.let { fm ->
                    BottomSelectDialog.show(listOf(
                        BottomSelectDialog.SelectItem("早加餐", object : BottomSelectDialog.ItemAction {
                            override fun onAction() {
                                mealViewModel.mealType = MealRecordType.ADDBREAKFAST
                                findNavController().navigate(R.id.action_weightPlan3Fragment_to_weightCalorieRecordFragment)
                                super.onAction()
                            }
                        }),
                        BottomSelectDialog.SelectItem("午加餐", object : BottomSelectDialog.ItemAction {
                            override fun onAction() {
                                mealViewModel.mealType = MealRecordType.ADDLUNCH
                                findNavController().navigate(R.id.action_weightPlan3Fragment_to_weightCalorieRecordFragment)
                                super.onAction()
                            }
                        }),
                        BottomSelectDialog.SelectItem("晚加餐", object : BottomSelectDialog.ItemAction {
                            override fun onAction() {
                                mealViewModel.mealType = MealRecordType.ADDDINNER
                                findNavController().navigate(R.id.action_weightPlan3Fragment_to_weightCalorieRecordFragment)
                                super.onAction()
                            }
                        })
                    ), fm)
                }
            }
            5 -> findNavController().navigate(R.id.action_weightPlan3Fragment_to_weightSportFragment)
            else -> {
                // Picks the meal type by enum position, so this depends on the declaration order
                // of MealRecordType.
                mealViewModel.mealType = MealRecordType.values()[index]
                findNavController().navigate(R.id.action_weightPlan3Fragment_to_weightCalorieRecordFragment)
            }
        }
    }

    fun refreshMealList() {
        // Treats missing LiveData values as empty, so the list can be built before either source
        // has loaded.
        val meals = mealViewModel.pagedRecords.value ?: emptyList()
        val sports = sportViewModel.weeklyList.value ?: emptyList()

        val merged = meals.toMutableList()
        val decimalFormat = DecimalFormat("0.#")

        var totalSportCalories = 0.0
        // Turns each sport into a MealRecordBean with sportId set. The detail adapter uses sportId
        // to show a minus sign, open the sport dialog and delete through the sport view model.
        val sportMeals = sports.map { sport ->
            totalSportCalories += sport.calories
            MealRecordBean(
                id = sport.id,
                recordDate = sport.recordDate,
                photo = sport.photo,
                name = sport.name,
                calories = sport.calories,
                sportId = sport.sportId,
                num = sport.intake,
                unit = "分钟",
            )
        }

        // A sport group is added only when sports exist. Its total uses "0.#", so 150.0 shows as
        // "150" and 75.5 as "75.5".
        if (sportMeals.isNotEmpty()) {
            merged.add(
                OutMealRecordBean(
                    "运动",
                    sportMeals,
                    decimalFormat.format(totalSportCalories),
                    null
                )
            )
        }

        // A new adapter is created on each refresh. This also resets the positions captured by the
        // row click listeners.
        binding.recycleFood.adapter = MealGroupAdapter(merged)
        binding.recycleFood.visibility = if (merged.isEmpty()) View.GONE else View.VISIBLE
        binding.dataEmpty.root.visibility = if (merged.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun updateCalorieSummary(total: CalorieTotalBean) {
        binding.caloriesLeft.text = total.requiredIntake.toString()
        total.dietCalories?.let { binding.foodCalories.text = it.toDouble().toString() }
        total.sportCalories?.let { binding.sportCalories.text = it.toDouble().toString() }
        binding.recommendCalories.text = total.recommendIntake.toString()
        binding.fatText.text = "${total.fat}克"
        binding.proteinText.text = "${total.protein}克"
        binding.carbohydrateText.text = "${total.carbohydrate}克"

        // Example: a rate of 80 gives progress 20. Rates of 100 and above reach the cap of 25,
        // since 120 × 0.25 = 30 is clamped to 25.
        if ((total.completionRate ?: 0.0).toInt() != lastCalorieProgress) {
            lastCalorieProgress = (total.completionRate ?: 0.0).toInt()
            val progress = ((total.completionRate ?: 0.0) * 0.25).toInt().let {
                if (it > 25) 25 else it
            }
            // Animates from the ring's current progress, so consecutive updates continue from
            // where the last one stopped.
            ObjectAnimator.ofInt(binding.circle, "progress", binding.circle.progress, progress).apply {
                duration = 500L
                interpolator = DecelerateInterpolator()
                start()
            }
        }

        // A missing rate counts as 0, which on a past date falls into the under-eating branch.
        val rate = total.completionRate ?: 0.0
        val userInfo = HomeViewModel2.userInfoLiveData.value
        if (userInfo?.isHiddenCalorieIntakeRemind == 0) {
            val recordDate = createDateFormat().parse(total.recordDate) ?: return
            // Formatting the current time and parsing it back gives local midnight today, so a
            // record date compares as before today, today, or after.
            val todayStart = createDateFormat().parse(createDateFormat().format(Date()))

            when {
                // Over 105% on today or an earlier day. The remaining figure becomes diet minus
                // recommended minus sport, e.g. 2100 − 1800 − 200 gives "100.0".
                rate > 105 && recordDate <= todayStart -> {
                    val over = Color.parseColor("#E74C75")
                    binding.title.text = "吃多了"
                    binding.title.setTextColor(over)
                    binding.circle.setIndicatorColor(over)
                    binding.caloriesLeft.setTextColor(over)
                    binding.caloriesLeft.text = DecimalFormat("0.0").format(
                        (total.dietCalories?.toDouble() ?: 0.0) -
                            (total.recommendIntake?.toDouble() ?: 0.0) -
                            (total.sportCalories?.toDouble() ?: 0.0)
                    )
                }
                // Under 100% on a past day. Past days from 100% up to 105% reach the next branch.
                rate < 100 && recordDate < todayStart -> {
                    val less = Color.parseColor("#FFC700")
                    binding.title.text = "吃少了"
                    binding.title.setTextColor(less)
                    binding.circle.setIndicatorColor(less)
                    binding.caloriesLeft.setTextColor(less)
                }
                recordDate < todayStart -> {
                    val good = Color.parseColor("#23D96E")
                    binding.title.text = "合适"
                    binding.title.setTextColor(good)
                    binding.circle.setIndicatorColor(good)
                    binding.caloriesLeft.setTextColor(good)
                }
                else -> {
                    val normal = Color.parseColor("#E74C75")
                    binding.title.text = "还可摄入（千卡）"
                    binding.title.setTextColor(Color.parseColor("#000000"))
                    binding.circle.setIndicatorColor(normal)
                    binding.caloriesLeft.setTextColor(Color.parseColor("#000000"))
                }
            }
        } else {
            val normal = Color.parseColor("#E74C75")
            binding.title.text = "还可摄入（千卡）"
            binding.title.setTextColor(Color.parseColor("#000000"))
            binding.circle.setIndicatorColor(normal)
            binding.caloriesLeft.setTextColor(Color.parseColor("#000000"))
        }
    }

    private fun updateSportSummary(data: WeeklySportBean) {
        binding.start.text = data.startDate
        binding.end.text = data.endDate
        binding.recommendSport.text = data.weeklyExerciseVolume.toString()
        binding.rateSport.text = "${data.completionRate}%"
        binding.lossSport.text = data.sportCalories.toString()

        // Same animation rule as the calorie ring, tracked separately in lastSportProgress.
        if ((data.completionRate ?: 0.0).toInt() != lastSportProgress) {
            lastSportProgress = (data.completionRate ?: 0.0).toInt()
            val progress = ((data.completionRate ?: 0.0) * 0.25).toInt().let {
                if (it > 25) 25 else it
            }
            ObjectAnimator.ofInt(binding.sportCircle, "progress", binding.sportCircle.progress, progress).apply {
                duration = 500L
                interpolator = DecelerateInterpolator()
                start()
            }
        }
    }

    private fun onSportProjectClick() {
        // Shows nothing when the fragment manager is null.
        fragmentManager?.let { fm ->
            SuggestDialogFragment.showIn(fm)
        }
    }

    private fun onSportDetailClick() {
        findNavController().navigate(R.id.action_weightPlan3Fragment_to_weightSportDetailFragment)
    }

    private fun onFoodProjectClick() {
        findNavController().navigate(R.id.action_weightPlan3Fragment_to_weightFoodCalorieProjectFragment)
    }

    private fun onFoodTabClick() {
        // Clears both tabs first, so only the chosen tab keeps the main colour and its underline.
        resetIntakeTabs()
        binding.foodIntakes.setTextColor(resources.getColor(R.color.common_main_color))
        binding.foodIntakesLine.setBackgroundColor(resources.getColor(R.color.common_main_color))
        binding.foodLayout.visibility = View.VISIBLE
        binding.sportLayout.visibility = View.GONE
    }

    private fun onSportTabClick() {
        resetIntakeTabs()
        binding.sportIntakes.setTextColor(resources.getColor(R.color.common_main_color))
        binding.sportIntakesLine.setBackgroundColor(resources.getColor(R.color.common_main_color))
        binding.foodLayout.visibility = View.GONE
        binding.sportLayout.visibility = View.VISIBLE
    }

    fun resetIntakeTabs() {
        val values = listOf(binding.foodIntakes, binding.sportIntakes)
        val indicators = listOf(binding.foodIntakesLine, binding.sportIntakesLine)
        values.forEach { it.setTextColor(Color.BLACK) }
        indicators.forEach { it.setBackgroundColor(Color.TRANSPARENT) }
    }

    private fun onMonthChanged(year: Int, month: Int) {
        // Only the expanded month view jumps to day 1 of the new month. The collapsed week view is
        // handled by onWeekChanged.
        if (binding.calendarLayout.isExpand()) {
            binding.calendar.scrollToCalendar(year, month, 1)
        }
    }

    private fun onDateViewClick() {
        // Toggles only between VISIBLE and GONE. An INVISIBLE layout is left as it is.
        if (binding.calendarsLayout.visibility == View.VISIBLE) {
            binding.calendarsLayout.visibility = View.GONE
        } else if (binding.calendarsLayout.visibility == View.GONE) {
            binding.calendarsLayout.visibility = View.VISIBLE
        }
    }

    private fun onCalendarEmptyClick() {
        binding.calendarsLayout.visibility = View.GONE
    }

    private fun onBackTodayClick() {
        // After scrolling to the current date, today is selected explicitly, converting the
        // 1900-based year and the 0-based month.
        binding.calendar.scrollToCurrent()
        binding.calendar.scrollToCalendar(
            Date().year + 1900,
            Date().month + 1,
            Date().date
        )
    }

    private fun onWeekChanged(weekList: List<com.haibin.calendarview.Calendar>) {
        // In the collapsed week view, paging to another week selects that week's first day, which
        // fires onCalendarSelect and reloads the data.
        if (!binding.calendarLayout.isExpand()) {
            binding.calendar.scrollToCalendar(
                weekList[0].year,
                weekList[0].month,
                weekList[0].day
            )
        }
    }

    private fun onNavigationClick() {
        activity?.onBackPressed()
    }

    /**
     * Returns a fresh formatter on each call, so no SimpleDateFormat instance is shared between
     * callers.
     */
    fun createDateFormat(): SimpleDateFormat {
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    }

    private fun updateCalendarHeight() {
        // Skips layout passes that happen while the fragment is not resumed.
        if (!isResumed) return

        // The container height is the header height plus 90 dp plus whichever pager is visible:
        // the month pager when expanded, the week pager when collapsed.
        val newHeight = (binding.calendarTopLayout.measuredHeight + DensityUtil.dpToPx(90) +
            if (binding.calendarLayout.isExpand()) {
                binding.calendar.monthViewPager.measuredHeight
            } else {
                binding.calendar.weekViewPager.measuredHeight
            }).toInt()

        // Setting layout params triggers another layout pass and another callback. Returning when
        // the height matches stops that repetition.
        if (newHeight == binding.calendarOutSideLayout.measuredHeight) return

        val layoutParams = binding.calendarOutSideLayout.layoutParams
        layoutParams.height = newHeight
        binding.calendarOutSideLayout.layoutParams = layoutParams
    }

    // ----- Inner adapters -----

    inner class MealDetailAdapter(private val meals: List<MealRecordBean>) : RecyclerView.Adapter<BindingViewHolder<*>>() {

        /**
         * Sport rows load that sport, store an editing record, open the sport dialog and return.
         * Only non-sport rows reach the food path below.
         */
        fun handleMealClick(position: Int) {
            meals[position].sportId?.let {
                sportViewModel.loadSportById(meals[position].sportId?.toInt() ?: -1)
                sportViewModel.editingRecord = 
                    SportRecordBean(
                        id = meals[position].id,
                        recordDate = meals[position].recordDate,
                        sportId = meals[position].sportId,
                        intake = meals[position].num
                    )
                
                fragmentManager?.let { fm ->
                    WeightSportDetailDialog.show(CancelCallback(), fm)
                }
                return
            }

            when {
                meals[position].dishesId != null -> {
                    mealViewModel.tabIndex = 2
                    mealViewModel.selectTab(meals[position].dishesId?.toInt() ?: -1)
                }
                meals[position].foodId != null -> {
                    mealViewModel.tabIndex = 1
                    mealViewModel.selectTab(meals[position].foodId?.toInt() ?: -1)
                }
            }
            mealViewModel.selectedRecord = meals[position]
            fragmentManager?.let { fm ->
                WeightFoodDetailDialogFragment.showFragment(null, fm)
            }
        }

        private inner class CancelCallback : WeightSportDetailDialog.DismissListener {
            /**
             * Reloads after the sport dialog is cancelled, so a change made there appears in the
             * list, subject to the reloadData throttle.
             */
            override fun onCancel() {
                reloadData()
                super.onCancel()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            return BindingViewHolder(
                WeightItemCalorieDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        /**
         * Each row's handlers capture position, which remains valid because refreshMealList
         * replaces the adapter instead of changing its list.
         */
        fun bindMealItem(holder: BindingViewHolder<*>, position: Int) {
            (holder.binding as WeightItemCalorieDetailBinding).cover.loadImage(meals[position].photo)
            (holder.binding as WeightItemCalorieDetailBinding).title.text = meals[position].name
            (holder.binding as WeightItemCalorieDetailBinding).count.text = meals[position].num.toString() + meals[position].unit
            (holder.binding as WeightItemCalorieDetailBinding).calorie.text =
                "${if (meals[position].sportId != null) "-" else "+"}${meals[position].calories}千卡 >"
            (holder.binding as WeightItemCalorieDetailBinding).select.setOnClickListener {
                handleMealClick(position)
            }
            (holder.binding as WeightItemCalorieDetailBinding).delete.setOnClickListener {
                // Sport rows are deleted through the sport view model and other rows through the
                // meal view model. A row with a null id does nothing.
                if (meals[position].sportId != null) {
                    meals[position].id?.let { id -> sportViewModel.deleteRecord(id.toInt()) }
                } else {
                    meals[position].id?.let { id -> mealViewModel.deleteRecordById(id.toInt()) }
                }
            }
            (holder.binding as WeightItemCalorieDetailBinding).edit.setOnClickListener {
                handleMealClick(position)
            }
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            bindMealItem(holder, position)
        }

        override fun getItemCount(): Int = meals.size
    }

    inner class MealGroupAdapter(private val groups: List<OutMealRecordBean>) : RecyclerView.Adapter<BindingViewHolder<*>>() {

        /**
         * Each group row hosts its own nested list, backed by a MealDetailAdapter built from that
         * group's items.
         */
        fun bindGroup(holder: BindingViewHolder<*>, position: Int) {
            (holder.binding as WeightItemCalorieParentBinding).title.text = groups[position].dietTimeName
            (holder.binding as WeightItemCalorieParentBinding).total.text = groups[position].totalIntake.toString()
            (holder.binding as WeightItemCalorieParentBinding).recycle.adapter =
                MealDetailAdapter(groups[position].items)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            return BindingViewHolder(
                WeightItemCalorieParentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            bindGroup(holder, position)
        }

        override fun getItemCount(): Int = groups.size
    }
}
