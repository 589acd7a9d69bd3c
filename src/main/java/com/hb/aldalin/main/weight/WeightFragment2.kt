/*
 * Runs a weight-tracking screen. On each visible resume it asks activity-scoped view models to
 * reload weight, temperature, ranking, function, record and calorie data, and LiveData observers
 * copy the results into the bound views. onViewCreated wires observers and listeners in a fixed
 * order, and setupObservers ends with a first updateViews so unit labels are filled before any
 * data arrives. A health-report reminder dialog is raised from two observers, the home weight
 * value and the project channel list, and is suppressed per report, day and user by a stored "1"
 * flag. Two nested handlers keep a fragment reference to react to banner taps and to the dialog's
 * cancel.
 */
package com.hb.aldalin.main.weight

import com.gyf.immersionbar.ImmersionBar
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.hb.aldalin.common.ScreenAwakeManager
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.R
import com.hb.aldalin.bean.HealthReportBean
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.common.TimeFormatter
import com.hb.aldalin.databinding.WeightFragmentMainBinding
import com.hb.aldalin.main.home.HomeViewModel2
import com.hb.aldalin.main.science.ScienceViewModel
import com.hb.aldalin.main.web.WebActivity
import com.aldalin.util.ClickThrottle
import com.aldalin.util.FragmentDelegates
import com.hb.aldalin.widget.ColorSelectListener
import com.hb.aldalin.widget.ScrollData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Vector

open class WeightFragment2 : BaseFragment() {
    protected val binding by FragmentDelegates.createViewBinding(this, WeightFragmentMainBinding::class.java)

    /**
     * All three view models come from requireActivity(), so they are shared with other fragments
     * of the same activity, and the first access must happen after the fragment is attached.
     */
    protected val weightViewModel by lazy {
        ViewModelProvider(requireActivity()).get(WeightViewModel::class.java)
    }

    protected val calorieViewModel by lazy {
        ViewModelProvider(requireActivity()).get(WeightViewModel2::class.java)
    }

    protected val scienceViewModel by lazy {
        ViewModelProvider(requireActivity()).get(ScienceViewModel::class.java)
    }

    /**
     * Set only in onDestroy. onResume and the home weight observer read it to skip work once the
     * fragment is going away.
     */
    protected var isDestroyed = false
        private set
    /**
     * Keeps the last dialog shown here so showHealthReportDialog can dismiss it when no report
     * qualifies any more.
     */
    private var dialog: LossTipsDialog? = null

    fun refreshData() {
        // Throttled per class, so repeated resumes in quick succession reload only once. An auth
        // state value that is null or empty skips every load.
        if (!ClickThrottle.shouldPassByClass(this)) return

        val token = SessionStore.getAuthState().value
        if (token.isNullOrEmpty()) return

        weightViewModel.loadWeightInfo()
        weightViewModel.loadRankList()
        // resetPaging runs before each paged load, so the weight page and the temperature page
        // each start from a fresh paging state, both called with 5.
        weightViewModel.resetPaging()
        weightViewModel.loadWeightPage(5)
        weightViewModel.resetPaging()
        weightViewModel.loadTemperaturePage(5)
        weightViewModel.loadWeightFunction()
        weightViewModel.loadRecentRecords()
        calorieViewModel.loadTodaySummary()
    }

    open fun bindCardClicks() {
        binding.quesCard.setOnClickListener {
            val data = weightViewModel.weightFunction.value
            // Navigation needs a projectId. Because of this return, the -1 fallback below is
            // reached only if the value changes between the two reads.
            if (data?.projectId == null) return@setOnClickListener
            Bundle().apply {
                putInt("projectId", weightViewModel.weightFunction.value?.projectId ?: -1)
                this@WeightFragment2.findNavController().navigate(
                    R.id.action_weightFragment_to_scienceQuestionFragment2,
                    this
                )
            }
        }

        binding.waffCard.setOnClickListener {
            val data = weightViewModel.weightFunction.value
            if (data?.projectId == null) return@setOnClickListener
            Bundle().apply {
                putInt("projectId", weightViewModel.weightFunction.value?.projectId ?: -1)
                this@WeightFragment2.findNavController()
                    .navigate(R.id.action_weightFragment_to_scienceTrainFragment, this)
            }
        }

        binding.healthReport.setOnClickListener {
            findNavController().navigate(R.id.action_weightFragment_to_healthReportListFragment)
        }
    }

    /**
     * Picks the first list entry that qualifies and builds a suppression key from it in the form
     * healthReport<qusId>-<today>-<user id>. A null user id is written as the text "null". The
     * entry is skipped when that key already holds "1".
     */
    fun showHealthReportDialog(list: List<HealthReportBean>) {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        var report: HealthReportBean? = null
        var exist = false

        for (it in list) {
            // Only qusId 11 (questionnaire filled) and qusId 14 (remind flag) are considered, and
            // both require status 0.
            if (it.qusId == 11 && it.isQusFill && it.status == 0) {
                val key = "healthReport${it.qusId}-$today-${HomeViewModel2.userInfoLiveData.value?.id}"
                if (SessionStore.getStringPref(key) != "1") {
                    report = it
                    exist = true
                    break
                }
            } else if (it.qusId == 14 && it.isRemind && it.status == 0) {
                val key = "healthReport${it.qusId}-$today-${HomeViewModel2.userInfoLiveData.value?.id}"
                if (SessionStore.getStringPref(key) != "1") {
                    report = it
                    exist = true
                    break
                }
            }
        }

        // A dialog is opened only when none is already shown and the fragment is resumed and
        // visible. When nothing qualifies, an open dialog is closed. The cancel handler stores the
        // flag only for qusId 14, so a qusId 11 entry stays eligible on later calls the same day.
        if (exist && report != null) {
            if (!LossTipsDialog.isShown() && isResumed && isVisible) {
                fragmentManager?.let { mgr ->
                    dialog = LossTipsDialog.show(
                        mgr,
                        HealthReportCancelHandler(report, today, this@WeightFragment2)
                    )
                }
            }
        } else if (LossTipsDialog.isShown()) {
            dialog?.clearAndDismiss()
        }
    }

    /**
     * Unit mode 1 highlights the kg card and mode 2 the jin card. Any other value leaves both
     * cards gray.
     */
    open fun updateViews() {
        binding.kg.setCardBackgroundColor(
            if (WeightViewModel.unitMode == 1)
                resources.getColor(R.color.cor2_m2)
            else
                resources.getColor(R.color.func_gray)
        )
        binding.kgText.setTextColor(
            if (WeightViewModel.unitMode == 1)
                resources.getColor(R.color.cor1_m2)
            else
                resources.getColor(R.color.cor2)
        )
        binding.jin.setCardBackgroundColor(
            if (WeightViewModel.unitMode == 2)
                resources.getColor(R.color.cor2_m2)
            else
                resources.getColor(R.color.func_gray)
        )
        binding.jinText.setTextColor(
            if (WeightViewModel.unitMode == 2)
                resources.getColor(R.color.cor1_m2)
            else
                resources.getColor(R.color.cor2)
        )
        // The unit suffix depends only on whether unitMode is 1, and it is appended in parentheses
        // to the four weight labels.
        val suffix = resources.getString(if (WeightViewModel.unitMode == 1) 2132018014 else 2132018010)
        binding.weightTargetText.text = resources.getString(R.string.target_weight) + "($suffix)"
        binding.weightStartText.text = resources.getString(R.string.start_weight) + "($suffix)"
        binding.weightNowText.text = resources.getString(R.string.now_weight) + "($suffix)"
        binding.weightUnit.text = resources.getString(R.string.current_weight) + "($suffix)"

        binding.tempCurrent.text = weightViewModel.latestTemperature
        binding.tempLast.text = weightViewModel.previousTemperature
        binding.tempDiff.text = weightViewModel.temperatureChange
        binding.updateTempTime.text = weightViewModel.latestRecordTime

        binding.weightNow.text = weightViewModel.weightText
        binding.weightStart.text = weightViewModel.initialWeightText.toString()
        binding.weightTarget.text = weightViewModel.targetWeightText.toString()
        binding.weightLoss.text = weightViewModel.remainingWeightText
        binding.weightFinish.text = "目标完成${weightViewModel.progressPercent}%"

        // Maps goal percent onto a ring that fills to 75 at most. For example, 40% becomes 30, and
        // any value above 100 is capped at 75.
        val targetProgress =
            if (weightViewModel.progressPercent > 100) 75 else (weightViewModel.progressPercent * 0.75).toInt()
        val progress = targetProgress
        // The animation runs only when the value changes, so a redraw with the same percent does
        // not restart it.
        if (binding.circle.progress != progress) {
            val animator = ObjectAnimator.ofInt(binding.circle, "progress", binding.circle.progress, progress)
            animator.duration = 500
            animator.interpolator = DecelerateInterpolator()
            animator.start()
        }

        binding.weight.text = weightViewModel.weightText
        binding.bmi.text = weightViewModel.bmiText
        binding.weightDiff.text = weightViewModel.weightChangeText
        binding.updateWeightTime.text = weightViewModel.recordTimeText
    }

    /**
     * Besides observers, this sets the card, toolbar, unit and info click listeners. It must run
     * after the view exists, because it uses viewLifecycleOwner.
     */
    fun setupObservers() {
        binding.tempCard.setOnClickListener {
            findNavController().navigate(R.id.action_weightFragment_to_temperatureFragment)
        }
        binding.weightCard.setOnClickListener {
            findNavController().navigate(R.id.action_weightFragment_to_weightRecordFragment)
        }
        binding.calorieCard.setOnClickListener {
            findNavController().navigate(R.id.action_settingsFragment_to_caloriesFragment)
        }
        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
        // Switching units changes the mode in the view model and redraws at once, without waiting
        // for new data.
        binding.kg.setOnClickListener {
            weightViewModel.setMetricUnit()
            updateViews()
        }
        binding.jin.setOnClickListener {
            weightViewModel.setImperialUnit()
            updateViews()
        }
        binding.info.setOnClickListener {
            fragmentManager?.let { WeightInputDialog.show(it) }
        }
        // Any emission of emptyFlag triggers a full redraw from the view model's current text
        // fields.
        weightViewModel.emptyFlag.observe(viewLifecycleOwner) {
            updateViews()
        }

        // A null total is ignored. Diet and sport values are written only when non-null, so their
        // previous text stays otherwise.
        calorieViewModel.selectedTotal.observe(viewLifecycleOwner) { totals -> if (totals == null) return@observe
            binding.caloriesLeft.text = totals.requiredIntake.toString()
            totals.dietCalories?.let { binding.foodCalories.text = it.toDouble().toString() }
            totals.sportCalories?.let { binding.sportCalories.text = it.toDouble().toString() }
            binding.recommendCalories.text = totals.recommendIntake.toString()
        }

        // 监听图表数据变化
        weightViewModel.weightHistory.observe(viewLifecycleOwner) { chartEntries ->
            WeightChartHelper.setupLineChart(
                chartEntries!!,
                binding.weightChart,
                topBottomOffset = 6f,
                isShowLeftAxis = false,
                cb = {}
            )
            // An empty history shows the tips view in place of an empty chart.
            binding.weightTips.visibility = if (chartEntries.isEmpty()) View.VISIBLE else View.GONE
        }

        weightViewModel.temperatureHistory.observe(viewLifecycleOwner) { chartEntries ->
            WeightChartHelper.setupLineChart(
                chartEntries!!,
                binding.tempChart,
                topBottomOffset = 6f,
                isShowLeftAxis = false,
                cb = {}
            )
            binding.tempTips.visibility = if (chartEntries.isEmpty()) View.VISIBLE else View.GONE
        }

        weightViewModel.rankList.observe(viewLifecycleOwner) { banner ->
            if (banner != null && banner.isNotEmpty()) {
                binding.succeedTitle.visibility = View.VISIBLE
                binding.pictureScroll.visibility = View.VISIBLE

                // Keeps rankList order, which BannerClickHandler relies on when it maps a tapped
                // position back to an entry.
                var list = Vector<ScrollData>()
                banner.forEach {
                    list.add(ScrollData(it.photo, null, it.colour))
                }
                binding.pictureScroll.setData(list)
                binding.pictureScroll.setListener(BannerClickHandler(this@WeightFragment2))
            } else {
                binding.succeedTitle.visibility = View.GONE
                binding.pictureScroll.visibility = View.GONE
            }
        }

        // First draw, so labels and colors match the current unit before any observer fires.
        updateViews()
    }

    override fun getLayoutId(): Int {
        return R.layout.weight_fragment_main
    }

    override fun onDestroy() {
        // Set before super.onDestroy so any callback that runs during teardown already sees the
        // flag.
        isDestroyed = true
        super.onDestroy()
    }

    override fun onResume() {
        // A pending screen-awake state sends the user to the calories screen before the refresh
        // below runs.
        if (ScreenAwakeManager.isPending()) {
            findNavController().navigate(R.id.action_settingsFragment_to_caloriesFragment)
        }
        // Reload and status-bar styling happen only while the fragment is alive and visible.
        if (!isDestroyed && isVisible) {
            refreshData()
            ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.cor2_m2)
                .titleBar(2131363446)
                .init()
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // View-model observers are registered first, then card clicks, then setupObservers, whose
        // closing updateViews draws the initial state.
        observeViewModels()
        bindCardClicks()
        setupObservers()
    }

    open fun observeViewModels() {
        weightViewModel.weightFunction.observe(viewLifecycleOwner) { bean -> if (bean == null) return@observe
            // Card visibility follows every emission. The heavier science reloads below are
            // throttled by key.
            binding.waffCard.visibility =
                if (bean.isShowSrHealthReport) View.VISIBLE else View.GONE
            binding.quesCard.visibility =
                if (bean.isShowSrQuestionnaire) View.VISIBLE else View.GONE

            if (!ClickThrottle.shouldPassByKey("observeWeightFunctionBean")) return@observe
            // Runs only when projectId is non-null. The stage load uses projectId2, read after
            // setProjectId, and tasks are requested for today's date.
            bean.projectId?.run {
                scienceViewModel.setProjectId(bean.projectId)
                scienceViewModel.loadTasks(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()))
                scienceViewModel.loadStages(scienceViewModel.projectId2)
                scienceViewModel.loadRecordTrains()
                scienceViewModel.loadRecords()
                scienceViewModel.loadProjectChannels()
            }
        }

        scienceViewModel.stagesLive.observe(viewLifecycleOwner) { stages ->
            if (stages == null) return@observe
            // Walks the stages from the start and stops at the first one not filled. The label and
            // current stage end on the last filled stage of that leading run. For example, filled,
            // filled, unfilled selects the second stage. If the first stage is unfilled, id stays
            // -1 and no questionnaire is loaded. An id of 0 is also skipped.
            var id = -1
            for (it in stages) {
                if (it.isQusFill) {
                    id = it.id
                    binding.quesStage.text = "${it.name}阶段"
                    scienceViewModel.stage = it
                } else break
            }
            if (id > 0) {
                scienceViewModel.questionnaireMode = 0
                scienceViewModel.loadQuestionnaire(scienceViewModel.projectId2)
            }
        }

        scienceViewModel.questionsLive.observe(viewLifecycleOwner) { list ->
            if (list == null) return@observe
            binding.quesTips.text = "还有${list.size}份问卷未填写"
        }

        // While weight data exists, the dialog is checked against the cached channels and a fresh
        // channel load is started. Its result passes through the projectChannelsLive observer,
        // which checks again. A null weight clears the channels, and that observer then hides the
        // tips.
        HomeViewModel2.weightLiveData.observe(viewLifecycleOwner) {
            if (it != null && !isDestroyed) {
                val projectChannelsBeans =
                    scienceViewModel.projectChannelsLive.value ?: emptyList()
                showHealthReportDialog(projectChannelsBeans)
                scienceViewModel.loadProjectChannels()
            } else {
                scienceViewModel.projectChannelsLive.setValue(null)
            }
        }

        scienceViewModel.projectChannelsLive.observe(viewLifecycleOwner) { list ->
            if (list == null) {
                binding.healthTips.text = ""
                binding.redPoint.visibility = View.GONE
                return@observe
            }
            // Counts only entries flagged to show tips that still have status 0.
            val count = list.count { it.isShowTips && it.status == 0 }
            if (count > 0) {
                binding.healthTips.text = "您有${count}份健康报告待生成"
                binding.redPoint.visibility = View.VISIBLE
            } else {
                binding.healthTips.text = ""
                binding.redPoint.visibility = View.GONE
            }
            // The dialog is considered only while home weight data is present, which matches the
            // weight observer above.
            if (HomeViewModel2.weightLiveData.value == null) return@observe

            showHealthReportDialog(list)
        }

        scienceViewModel.tasksLive.observe(viewLifecycleOwner) { bean ->
            if (bean == null) return@observe
            // t sums the duration of every train item, and all sums the task durations. Both are
            // shown after integer division by 60, so 150 becomes 2.
            var t = 0
            var all = 0
            for (it in bean.trainTasks) {
                all += it.duration
                for (train in it.trainList) t += train.duration
            }
            binding.waffTimeNow.text = (t / 60).toString()
            binding.waffTimeFull.text = (all / 60).toString()
        }

        scienceViewModel.trainsLive.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty()) return@observe
            // The first element's createdAt is shown as relative time. The same first-element
            // pattern is used for records below.
            binding.updateWaffTime.text = TimeFormatter.formatRelativeTime(it.get(0).createdAt)
        }

        weightViewModel.recentRecords.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty()) return@observe
            binding.time.text = TimeFormatter.formatRelativeTime(it.get(0).recentUpdateTime)
        }

        scienceViewModel.recordsLive.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty()) return@observe
            binding.updateQuesTime.text = TimeFormatter.formatRelativeTime(it.get(0).recentUpdateTime)
        }
    }

    /**
     * Bound to the picture scroll. It opens a web page for a ranked banner that has a non-empty
     * gotoUrl.
     */
    class BannerClickHandler(private val fragment: WeightFragment2) : ColorSelectListener {
        override fun onClick(position: Int) {
            // The position is treated as 1-based: position 1 reads rankList[0].
            val banner = fragment.weightViewModel.rankList.value?.get(position - 1)
            if (banner != null && banner.gotoUrl?.isNotEmpty() == true) {
                val intent = Intent(fragment.activity, WebActivity::class.java)
                intent.putExtra("title", banner.name)
                intent.putExtra("TYPE", "CUSTOM")
                intent.putExtra("URL", banner.gotoUrl)
                fragment.activity?.startActivity(intent)
                // The listener's default onClick runs only after a page was opened.
                super.onClick(position)
            }
        }
    }

    /**
     * Receives the reminder dialog's cancel for one report on one day.
     */
    class HealthReportCancelHandler(
        private val bean: HealthReportBean,
        private val date: String,
        private val fragment: WeightFragment2
    ) : LossTipsDialog.LossTipsListener {
        override fun onCancel() {
            // The "1" flag for today and the user is stored only for qusId 14, and that flag makes
            // showHealthReportDialog skip the entry until the date changes.
            if (bean.qusId == 14) {
                SessionStore.saveString(
                    "healthReport${bean.qusId}-$date-${
                        HomeViewModel2.userInfoLiveData.value?.id
                    }", "1"
                )
            }
            // Clears the weight view model's chart data before opening the report's path in
            // WebActivity.
            fragment.weightViewModel.chartData.setValue(null)
            Intent(fragment.context, WebActivity::class.java).apply {
                putExtra("typeId", 2131363144)
                putExtra("URL", bean.path)
                fragment.context?.startActivity(this)
            }
            super.onCancel()
        }
    }

}
