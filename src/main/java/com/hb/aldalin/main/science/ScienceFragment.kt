/*
 * Shows the science tab: a row of research-project tabs above a task-calendar panel and a
 * questionnaire panel, each panel driven by a helper that shares this fragment's ScienceViewModel
 * and binding. onViewCreated connects the view model's device and wires both helpers, then
 * observes view-model LiveData so that channel changes rebuild the tabs, tab selection reloads
 * that project for the shown date, and message entrances drive the red dot. First-use guides sit
 * on top: showFullGuides runs from a global layout listener and showHelpGuides from the
 * device-presence observer. Each records per-user flags in SessionStore so a finished guide
 * returns early next time. Teardown removes the layout listeners and resets the shared
 * DeviceSession stage state.
 */
package com.hb.aldalin.main.science

import com.gyf.immersionbar.ImmersionBar
import com.hb.aldalin.common.BaseFragment
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.learn.LearnData
import app.learn.LearnManager
import com.aldalin.util.ColorUtils
import com.aldalin.util.viewBinding
import com.google.android.material.tabs.TabLayout
import com.hb.aldalin.bean.EntranceBean
import com.hb.aldalin.bean.ScienceChannelBean
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.databinding.HomeFragmentScienceBinding
import com.hb.aldalin.learn.LearnActivity
import com.hb.aldalin.main.deviceControl.control.DeviceSession
import com.hb.aldalin.main.home.DeviceScanViewModel
import com.hb.aldalin.main.home.HomeViewModel2
import com.hb.aldalin.main.home.MainActivity
import com.hb.aldalin.main.message.MessageViewModel

class ScienceFragment : BaseFragment() {


    override fun getLayoutId(): Int {
        return com.hb.aldalin.R.layout.home_fragment_science
    }

    override fun getStatusBarColor(): Int? {
        return ColorUtils.getColor(2131099786, requireContext())
    }
    
    // 使用ViewBinding
    private val binding by viewBinding(HomeFragmentScienceBinding::class.java)
    
    // 懒加载 ViewModel
    private val viewModelHolder = lazy { 
        // ViewModelProvider(this) scopes the view model to this fragment. It is created on the
        // first requireViewModel call and reused afterwards, so the fragment and both helpers see
        // the same instance.
        ViewModelProvider(this).get(ScienceViewModel::class.java) 
    }
    
    // 访问器方法
    private fun requireBinding(): HomeFragmentScienceBinding = binding
    private fun requireViewModel(): ScienceViewModel = viewModelHolder.value

    /**
     * Constructed directly, so it lives exactly as long as this fragment. Its entrances LiveData
     * feeds updateRedPoint.
     */
    private val messageRepository = MessageViewModel()
    /**
     * These are suffixes appended to the user id to build SessionStore keys. For user id 42 this
     * one gives "42scienceLearn" (full guide) and learnKey2 gives "42scienceLearn2" (device
     * guide).
     */
    private val learnKey = "scienceLearn"
    private val learnKey2 = "scienceLearn2"

    /** 处理任务日历与任务面板交互逻辑 */
    private val calendarHelper = ScienceMissionController()

    /** 处理指导问答与问卷面板交互逻辑 */
    private val guideHelper = ScienceQuestionnaireHelper()

    




    /**
     * Disconnects the scanned device and clears DeviceSession's firstStage, secondStage and mode.
     * These are shared static fields, so they are reset before the fragment goes away.
     */
    override fun onDestroy() {
        DeviceScanViewModel.disconnect()
        DeviceScanViewModel.disconnect()
        DeviceSession.firstStage = null
        DeviceSession.secondStage = null
        DeviceSession.mode = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        
        // 移除任务日历的布局监听
        // The view is already detached here, so the listeners are removed from the window's observer.
        requireActivity().window.decorView.getViewTreeObserver()
            .removeOnGlobalLayoutListener(calendarHelper.getLayoutListener())
        requireActivity().window.decorView.getViewTreeObserver()
            .removeOnGlobalLayoutListener(layoutListener)
        super.onDestroyView()
    }

    /**
     * Reloads the selected project first, then restyles the status bar with the toolbar as its
     * title bar.
     */
    override fun onResume() {
        reloadDate()
        ImmersionBar.with(this).statusBarDarkFont(false).titleBar(com.hb.aldalin.R.id.toolbar)
            .statusBarColor(2131100645).init()

        super.onResume()

    }

    /**
     * The activity null check matters because this hint can arrive before the fragment is
     * attached. When the fragment becomes visible, it re-initialises the device, restyles the
     * status bar against tab_layout and reloads the current project.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && activity != null) {
            requireViewModel().initDevice()
            ImmersionBar.with(this).statusBarDarkFont(false).statusBarColor(2131100645)
                .titleBar(com.hb.aldalin.R.id.tab_layout).init()
            reloadDate()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // deviceLive must already hold a value here; the !! throws if it is null.
        val device = requireViewModel().deviceLive.value
        DeviceScanViewModel.connectDevice(device!!)
        // 初始化任务日历面板
        calendarHelper.viewModel = requireViewModel()
        calendarHelper.fragment = this
        calendarHelper.binding = requireBinding().scienceMission
        calendarHelper.bindObservers()
        requireBinding().scienceMission.toolbar.setVisibility(View.GONE)


        // 初始化指导问卷面板
        guideHelper.viewModel = requireViewModel()
        guideHelper.fragment = this
        guideHelper.binding = requireBinding().scienceQuestionnaire
        guideHelper.bindObservers()
        requireBinding().scienceQuestionnaire.toolbar.setVisibility(View.GONE)
        // 绑定推荐按钮点击事件
        requireBinding().recommend.setOnClickListener { v: View ->
            if (activity is MainActivity) {
                (activity as MainActivity).refreshHomeFragment()
            }
        }

        // 绑定科目标签切换事件
        requireBinding().tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            // The tag was set to the channel's projectId in populateTabs, hence the Int cast. The
            // date text shown in the mission panel is passed along so the project loads for the
            // day on screen.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    requireViewModel().selectProject(tab.tag as Int, requireBinding().scienceMission.currentDate.getText().toString())
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
        // 绑定更多频道按钮点击事件
        requireBinding().more.setOnClickListener { v: View? ->
            val fragmentManager = this.fragmentManager
            // fragmentManager is null when the fragment is detached, and then no picker opens. A
            // null channel list is shown as empty, and any change the user makes comes back
            // through SubjectPickerListener.
            if (fragmentManager != null) {
                val channels = requireViewModel().channelsLive.value
                ScienceChannelsFragment.newInstance(fragmentManager, channels
                    ?: emptyList(), SubjectPickerListener())
            }
        }


        // 绑定设备状态观察者，显示设备引导
        val entrances2 = requireViewModel().hasDeviceLive
        // The emitted value is ignored; any change only re-runs the device-guide check.
        entrances2.observe(getViewLifecycleOwner(), Observer { hasDevice ->
            showHelpGuides()
        })

        // 绑定频道数据更新观察者
        val entrances = requireViewModel().channelsLive
        // The tabs are rebuilt from channelsLive.value rather than from the emitted list.
        entrances.observe(getViewLifecycleOwner(), Observer { channelBeans ->
            populateTabs()
        })

        // 状态为 false 时加载当日任务
        val date = requireViewModel().accessLive
        // Only an explicit false loads tasks; true or null leave the panel unchanged.
        date.observe(getViewLifecycleOwner(), Observer { date ->
            if (date == false) {
                requireViewModel().loadTasks(requireBinding().scienceMission.currentDate.getText().toString())
            }
        })
        // 绑定消息入口观察者，更新红点
        val entrances3 = messageRepository.entrances
        entrances3.observe(getViewLifecycleOwner(), Observer { list ->
            updateRedPoint(list)
        })

        // 初始化数据
        messageRepository.loadEntrances { }

        // 绑定消息图标点击事件
        requireBinding().message.setOnClickListener { v: View? ->
            findNavController().navigate(com.hb.aldalin.R.id.message_list)
        }

        // The listener fires on every layout pass of the label. This keeps retrying showFullGuides
        // until its guards pass, and it is removed once the guide is shown or found already done.
        requireBinding().scienceQuestionnaire.label.getViewTreeObserver()
            .addOnGlobalLayoutListener(layoutListener)
        
        // Back presses in MainActivity are routed to checkSelectedTab so the status-bar style is
        // restored.
        if (activity is MainActivity) {
            (activity as MainActivity).backHandler = { checkSelectedTab() }
            
        }
    }

    /**
     * The dot shows only when the positive unread counts add up to more than zero, with null
     * counts taken as 0. For example, counts 2, null, 0 and 3 give 5, so the dot is visible. An
     * empty or null list ends with the dot GONE.
     */
    private fun updateRedPoint(list: List<EntranceBean>?) {
        if (list == null||list.isEmpty()) {
            requireBinding().redPoint.setVisibility(View.GONE)
        }
        var sum = 0
        if (list != null) {
            for (entranceBean in list) {
                if ((entranceBean.unreadCount?:0) > 0) {
                    sum += (entranceBean.unreadCount?:0)
                }
            }
        }
        if (sum > 0) {
            requireBinding().redPoint.setVisibility(View.VISIBLE)
        } else {
            requireBinding().redPoint.setVisibility(View.GONE)
        }
    }

    /**
     * The status bar is restyled with dark font only when the nav back stack holds exactly two
     * entries and the bottom bar has navigation_science selected. Any exception, such as an
     * activity that is not a MainActivity, is caught and ignored.
     */
    private fun checkSelectedTab() {
        try{
            if ((findNavController()
                    .currentBackStack.value as List<*>).size == 2
            ) {
                if ((activity as MainActivity).binding.bottomView.selectedItemId == com.hb.aldalin.R.id.navigation_science) {
                    ImmersionBar.with(this).statusBarDarkFont(true).titleBar(com.hb.aldalin.R.id.toolbar)
                        .statusBarColor(2131100645).init()
                }
            }
        }catch (e:Exception){

        }
    }

    /**
     * Reselects projectId2 for the date currently shown in the mission panel; both onResume and
     * becoming visible use this.
     */
    fun reloadDate() {

        requireViewModel().selectProject(requireViewModel().projectId2, requireBinding().scienceMission.currentDate.getText().toString())
    }

    /**
     * This is held as one instance so that the same reference can be added in onViewCreated and
     * removed later.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        showFullGuides()
    }

    /**
     * Builds the complete first-use guide: the project tabs, the device tips when the device panel
     * is visible, then the mission and questionnaire tips. Tips are shown in list order.
     */
    private fun showFullGuides() {
        if (requireViewModel().stagesLive.value == null || !isResumed) return
        // Elvis binds tighter than <=, so a missing user or a null id becomes 0 and the method
        // returns. A flag key without a real id is never built.
        if (HomeViewModel2.userInfoLiveData.value?.id ?: 0 <= 0) return
        // A saved flag means this user has finished the guide, so the user-info observers and the
        // layout listener are dropped and retries stop.
        if (SessionStore.getBooleanPref(
                "${HomeViewModel2.userInfoLiveData.value?.id}${learnKey}"
            )
        ) {
            HomeViewModel2.userInfoLiveData.removeObservers(
                getViewLifecycleOwner()
            )
            requireBinding().scienceQuestionnaire.label.getViewTreeObserver()
                .removeOnGlobalLayoutListener(layoutListener)
            return
        }
        if (this.requireBinding() == null) return
        // Both adapters being set means both panels are bound and their target views exist.
        // Otherwise the method waits for the next layout pass.
        if (requireBinding().scienceMission.mission.getAdapter() != null && requireBinding().scienceQuestionnaire.question.getAdapter() != null) {
            // The scroll view is bound to LearnManager and reset to the top before the target
            // views are collected.
            LearnManager.bindScrollView(requireBinding().scroll)
            requireBinding().scroll.scrollTo(0, 0)
            val learnBeans: MutableList<LearnData> = mutableListOf(
                LearnData(
                    "<font size=\"14\"  color=\"#000000\">在您参加了多个科研课题时，可左滑动<br>进行查看，点击右侧【</font><font size=\"14\"  color=\"#921626\" weight = \"500\">管理课题</font><font size=\"14\"  color=\"#000000\">】按钮，<br>可将重要的课题进行排序和置顶哦~</font>",
                    requireBinding().tabLayout,
                    0f,
                    0f,
                    0,
                    0,
                    0f,
                    true,
                    false
                )
            )
            // The three device tips are added only when the device panel is visible, which decides
            // whether learnKey2 is saved below.
            if (requireBinding().scienceMission.deviceLayout.getVisibility() == View.VISIBLE) {
                learnBeans.addAll(
                    listOf(
                        LearnData(
                            "<font size=\"14\"  color=\"#000000\">在您训练和评估前，需要先</font><font size=\"14\"  color=\"#921626\" weight = \"500\">打开蓝牙</font><font size=\"14\"  color=\"#000000\">，<br>和生物电反馈刺激仪进行连接哦~</font>",
                            requireBinding().scienceMission.searchText,
                            0f,
                            0f,
                            0,
                            0,
                            0f,
                            true,
                            false
                        ), LearnData(
                            "<font size=\"14\"  color=\"#921626\" weight = \"500\">训练过程中遇到难题？</font><font size=\"14\"  color=\"#000000\"><br>这里为您解答哦~</font>",
                            requireBinding().scienceMission.helpText,
                            0f,
                            0f,
                            0,
                            0,
                            0f,
                            true,
                            false
                        ), LearnData(
                            "<font size=\"14\"  color=\"#921626\" weight = \"500\">训练评估记录</font><font size=\"14\"  color=\"#000000\">，可以在这里查看哦~</font>",
                            requireBinding().scienceMission.recordLayout,
                            0f,
                            0f,
                            0,
                            0,
                            0f,
                            true,
                            false
                        )
                    )
                )
            }
            learnBeans.addAll(
                listOf(
                    LearnData(
                        "<font size=\"14\"  color=\"#921626\" weight = \"500\">盆底康复训练</font><font size=\"14\"  color=\"#000000\">，记得每天打卡训练哦~</font>",
                        requireBinding().scienceMission.missionLayout,
                        0f,
                        0f,
                        0,
                        0,
                        0f,
                        false,
                        true
                    ), LearnData(
                        "<font size=\"14\"  color=\"#921626\" weight = \"500\">评估问卷</font><font size=\"14\"  color=\"#000000\">，在纳入初期以及后续每次到院复诊前<br>您需要提前完成评估问卷的填写~</font>",
                        requireBinding().scienceQuestionnaire.questionLayout,
                        0f,
                        0f,
                        0,
                        0,
                        0f,
                        false,
                        true
                    )
                )
            )

            // When LearnManager accepts the data and the fragment is still resumed, the method
            // stops retrying and saves the user's flag. It also saves learnKey2 when device tips
            // were included, so showHelpGuides later returns early instead of repeating them.
            // Finally it opens LearnActivity.
            if(LearnManager.loadLearnData(learnKey, learnBeans)){
                if (!isResumed) return
                onStop()
                requireBinding().scienceQuestionnaire.label.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(layoutListener)
                SessionStore.saveBoolean("${HomeViewModel2.userInfoLiveData.value?.id}${learnKey}")
                if (requireBinding().scienceMission.deviceLayout.getVisibility() == View.VISIBLE) {
                    SessionStore.saveBoolean("${HomeViewModel2.userInfoLiveData.value?.id}${learnKey2}")
                }
                startActivity(Intent(getContext(), LearnActivity::class.java))


            }

        }
    }

    /** The access tips are the first-use guide, due while this user has not seen it. */
    fun shouldShowAccessTips(): Boolean = isResumed && !SessionStore.getBooleanPref(
        "${HomeViewModel2.userInfoLiveData.value?.id}${learnKey}"
    )

    /**
     * This public entry point runs the same guarded full-guide check as the layout listener.
     */
    fun showAccessTips() = showFullGuides()

    /**
     * Shows only the three device tips, keyed by learnKey2, when the device panel becomes relevant
     * after the full guide may already be done.
     */
    private fun showHelpGuides() {
        if (requireViewModel().stagesLive.value == null || !isResumed) return
        if (HomeViewModel2.userInfoLiveData.value?.id ?: 0 <= 0) return
        if (SessionStore.getBooleanPref(
                "${HomeViewModel2.userInfoLiveData.value?.id}${learnKey2}"
            )
        ) {
            HomeViewModel2.userInfoLiveData.removeObservers(
                getViewLifecycleOwner()
            )
            // The layout listener is removed only if the full guide is also done; otherwise it
            // must keep retrying showFullGuides.
            if (SessionStore.getBooleanPref("${HomeViewModel2.userInfoLiveData.value?.id}${learnKey}")) {
                requireBinding().scienceQuestionnaire.label.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(layoutListener)
            }
            return
        }
        if (this.requireBinding() == null) return
        if (requireBinding().scienceMission.mission.getAdapter() != null && requireBinding().scienceQuestionnaire.question.getAdapter() != null) {
            LearnManager.bindScrollView(requireBinding().scroll)
            requireBinding().scroll.scrollTo(0, 0)


            // When the device panel is hidden, the method returns without saving anything, so the
            // next hasDeviceLive change tries again.
            if (requireBinding().scienceMission.deviceLayout.getVisibility() != View.VISIBLE) return

            val learnBeans: List<LearnData> = listOf(LearnData(
                "<font size=\"14\"  color=\"#000000\">在您训练和评估前，需要先</font><font size=\"14\"  color=\"#921626\" weight = \"500\">打开蓝牙</font><font size=\"14\"  color=\"#000000\">，<br>和生物电反馈刺激仪进行连接哦~</font>",
                requireBinding().scienceMission.searchText,
                0f,
                0f,
                0,
                0,
                0f,
                true,
                false
            ), LearnData(
                "<font size=\"14\"  color=\"#921626\" weight = \"500\">训练过程中遇到难题？</font><font size=\"14\"  color=\"#000000\"><br>这里为您解答哦~</font>",
                requireBinding().scienceMission.helpText,
                0f,
                0f,
                0,
                0,
                0f,
                true,
                false
            ), LearnData(
                "<font size=\"14\"  color=\"#921626\" weight = \"500\">训练评估记录</font><font size=\"14\"  color=\"#000000\">，可以在这里查看哦~</font>",
                requireBinding().scienceMission.recordLayout,
                0f,
                0f,
                0,
                0,
                0f,
                true,
                false
            ))


            // On success the device flag is saved, and the layout listener is dropped only if the
            // full-guide flag already exists.
            if(LearnManager.loadLearnData(learnKey2,learnBeans)){
                if (!isResumed) return
                onStop()
                if (SessionStore.getBooleanPref("${HomeViewModel2.userInfoLiveData.value?.id}${learnKey}")) {
                    requireBinding().scienceQuestionnaire.label.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(layoutListener)
                }
                SessionStore.saveBoolean("${HomeViewModel2.userInfoLiveData.value?.id}${learnKey2}")
                startActivity(Intent(getContext(), LearnActivity::class.java))


            }

        }
    }

    /** 根据 viewModel 中的频道数据，更新 tabLayout 内容 */
    private fun populateTabs() {
        requireBinding().tab.removeAllTabs()
        val channels = requireViewModel().channelsLive.value
        for (bean in channels ?: emptyList()) {
            val tab = requireBinding().tab.newTab()
            // Names longer than 8 characters are cut to their first 8 and followed by "...", so a
            // 10-character name becomes 11 characters on the tab.
            val text =
                if (bean.projectName.length > 8) bean.projectName.substring(0, 8) + "..." else bean.projectName
            tab.setText(text)
            tab.setTag(bean.projectId)
            requireBinding().tab.addTab(tab)
        }
        // Selecting the first tab fires onTabSelected, which loads that project for the shown
        // date.
        requireBinding().tab.selectTab(requireBinding().tab.getTabAt(0))
    }

    private inner class SubjectPickerListener : ScienceChannelsFragment.OnChannelsChangedListener {
        override fun onChannelsChanged(channels: List<ScienceChannelBean>) {
            super.onChannelsChanged(channels)
            // The picker's new channel list is passed to the view model. Its channelsLive change
            // then rebuilds the tabs through the observer in onViewCreated.
            requireViewModel().saveChannels(channels)
        }
    }
}
