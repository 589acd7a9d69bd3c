/*
 * Holds the state for a science-project screen as LiveData fields, filled by network loaders
 * through RetrofitProvider and keyed by a private projectId. selectProject resets the stage and
 * project, picks a device from the cached channel list, then starts the summary, stage,
 * question-list and task loads; selectStage then chooses a stage and reloads its questionnaire.
 * Several loaders skip the request and post an empty value when the current project's channel is
 * missing or has type 0. Every response is branched on its code: "A0301" logs the session out,
 * "00000" posts the data, and "404" or any other code shows a toast. A timer started in init polls
 * local upload records every 500 ms to keep accessLive current until onCleared cancels it.
 */
package com.hb.aldalin.main.science

import com.hb.aldalin.common.ScreenAwakeManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.RetrofitProvider
import com.aldalin.util.ClickThrottle
import com.aldalin.util.ToastUtils
import com.aldalin.util.launchTryCatchFinally
import com.hb.aldalin.bean.HealthReportBean
import com.hb.aldalin.bean.ScienceChannelBean
import com.hb.aldalin.bean.ScienceQuestionnaireBean
import com.hb.aldalin.bean.ScienceStageBean
import com.hb.aldalin.bean.ScienceSummaryBean
import com.hb.aldalin.bean.ScienceTasksBean
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.hb.aldalin.main.deviceControl.devices.HB2221Device
import com.hb.aldalin.main.home.HomeViewModel2
import com.hb.aldalin.main.record.RecordUploader
import com.hb.aldalin.common.Logger
import device.DeviceManager
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class ScienceViewModel : ViewModel() {
    /**
     * Either 0 or 1, set by updateQuestionnaireMode and sent as the third argument of
     * getScienceQuestionnaires.
     */
    var questionnaireMode = 0

    /**
     * Starts with a new HB2221Device so observers have a device before any project is chosen;
     * selectProject replaces it only when the chosen channel has a deviceId.
     */
    val deviceLive: MutableLiveData<AbstractDevice?> by lazy { MutableLiveData(HB2221Device()) }

    val summaryLive: MutableLiveData<ScienceSummaryBean?> by lazy { MutableLiveData(null) }

    val channelsLive: MutableLiveData<List<ScienceChannelBean>?> by lazy { MutableLiveData(null) }

    val stagesLive: MutableLiveData<List<ScienceStageBean>?> by lazy { MutableLiveData(null) }

    val questionsLive: MutableLiveData<List<ScienceQuestionnaireBean>?> by lazy { MutableLiveData(null) }

    val tasksLive: MutableLiveData<ScienceTasksBean?> by lazy { MutableLiveData(null) }

    val trainsLive: MutableLiveData<List<com.hb.aldalin.bean.TrainRecordDetailBean>?> by lazy { MutableLiveData(null) }

    val projectChannelsLive: MutableLiveData<List<HealthReportBean>?> by lazy { MutableLiveData(null) }


    val recordsLive: MutableLiveData<List<com.hb.aldalin.bean.FillBean>?> by lazy { MutableLiveData(null) }

    /**
     * The default reads the projectId field at call time, so a call before setProjectId or
     * selectProject sends -1. Unlike loadTasks, this makes no channel check, and on success it
     * posts the data even when it is null.
     */
    fun loadRecords(projectId: Int = this.projectId) {
        launchTryCatchFinally(this, {
            val res = RetrofitProvider.getService().getRecentFillQuestions(  projectId,1)
            when (res.code) {
                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout("${res.message}")
                }
                "00000" -> {
                    recordsLive.postValue(res.data)
                }
                "404" -> {
                    ToastUtils.showToast("服务器更新中，请稍后再试！" + res.message)
                }
                else -> {
                    ToastUtils.showToast(res.message)
                }
            }
        })
    }

    val questionListLive: MutableLiveData<List<String>> by lazy { MutableLiveData<List<String>>() }



    val hasDeviceLive: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * Looks up the channel of the current projectId; when there is none or its type is 0, an empty
     * list is posted so observers clear the old list instead of keeping it.
     */
    fun loadQuestionList() {

        val channel = channelsLive.value?.firstOrNull { it.projectId == projectId }
        val selected = channel != null && channel.type != 0
        if (!selected) {
            // 未选择频道：给空列表
            questionListLive.postValue(emptyList())
            return
        }

        launchTryCatchFinally(this, {
            val res = RetrofitProvider.getService().getScienceSchedule(projectId2)
            when (res.code) {
                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(res.message.toString())
                    questionListLive.postValue(emptyList())
                }
                "00000" -> {
                    // A null payload on success leaves the previous list in place, while every
                    // failure branch below posts an empty list.
                    res.data?.let { questionListLive.postValue(it) }
                }
                "404" -> {
                    ToastUtils.showToast("服务器更新中，请稍后再试！" + res.message)
                    questionListLive.postValue(emptyList())
                }
                else -> {
                    ToastUtils.showToast(res.message)
                    questionListLive.postValue(emptyList())
                }
            }
        })
    }


    /**
     * Written only by refreshAccessState, so it holds null until the timer's first run.
     */
    val accessLive: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    /**
     * selectProject and selectProjectWithoutDate reset this to a fresh ScienceStageBean;
     * loadQuestionnaire posts an empty list without a request whenever its id is below zero.
     */
    var stage: ScienceStageBean = ScienceStageBean()
    /**
     * Stays -1 until setProjectId or a select call; loadSummary returns early for a negative id.
     */
    private var projectId: Int = -1

    /**
     * Read-only public view of the private projectId.
     */
    val projectId2: Int
        get() = projectId

    /**
     * A java.util.Timer runs its tasks on its own background thread, which is why
     * refreshAccessState posts its result rather than setting it.
     */
    private val refreshTimer = Timer()


    /**
     * The nullable id goes to getTaskReports unchanged, without a channel check.
     */
    fun loadProjectChannels(projectId: Int? = this.projectId) {
        launchTryCatchFinally(this, {
            val res = RetrofitProvider.getService().getTaskReports(projectId)
            when (res.code) {
                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout("${res.message}")
                }
                "00000" -> {
                    projectChannelsLive.postValue(res.data)
                }
                "404" -> {
                    ToastUtils.showToast("服务器更新中，请稍后再试！" + res.message)
                }
                else -> {
                    ToastUtils.showToast(res.message)
                }
            }
        })
    }

    /**
     * initDevice runs first so channelsLive holds the home list before anything reads it; the
     * timer then fires at once and every 500 ms after that.
     */
    init {
        initDevice()

        // 周期检查是否有访问记录或训练记录
        refreshTimer.schedule(object : TimerTask() {
            override fun run() {
                refreshAccessState()
            }
        }, 0, 500)
    }

    /**
     * No channel check; a null payload on success leaves stagesLive unchanged.
     */
    fun loadStages(projectId: Int) {
        launchTryCatchFinally(this, {
            val res = RetrofitProvider.getService().getScienceStages(projectId)
            when (res.code) {
                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout("${res.message}")
                }
                "00000" -> {
                    (res.data)?.let { stagesLive.postValue(it) }
                }
                "404" -> {
                    ToastUtils.showToast("服务器更新中，请稍后再试！" + res.message)
                }
                else -> {
                    ToastUtils.showToast(res.message)
                }
            }
        })
    }

    /**
     * The index counts only stages with qusCount > 0. For qusCount [0, 3, 0, 5] and index 1, the
     * second stage has visible position 0 and the fourth has position 1, so the fourth becomes the
     * stage. A negative index does nothing; an index past the visible count keeps the old stage
     * but still reloads the questionnaire.
     */
    fun selectStage(index: Int) {
        if (index < 0) return
        // Equals index when such a visible stage exists, otherwise -1, which the loop below never
        // matches.
        val visiblePosition: Int = run {
            var pos = -1
            var cur = -1
            for (s in (stagesLive.value ?: emptyList())) {
                if (s.qusCount > 0) {
                    cur += 1
                    if (cur == index) {
                        pos = cur
                        break
                    }
                }
            }
            pos
        }
        // 按可见索引（只计 qusCount > 0 的阶段）找出对应阶段
        var cur = -1
        var target: ScienceStageBean? = null
        for (s in (stagesLive.value ?: emptyList())) {
            if (s.qusCount > 0) {
                cur += 1
                if (cur == visiblePosition) {
                    target = s
                    break
                }
            }
        }
        target?.let { stage = it }

        // 触发拉取问卷
        ClickThrottle.lastTimes["getQuestionnaire"] = 0L
        loadQuestionnaire(projectId)
    }


    /**
     * The channel check uses the parameter, not the field, and runs before the negative-id check,
     * so an unknown project gets an empty ScienceSummaryBean rather than no post.
     */
    fun loadSummary(projectId: Int) {
        val channel = channelsLive.value?.firstOrNull { it.projectId == projectId }
        val selected = channel != null && channel.type != 0
        if (!selected) {
            // 未选择频道直接放个空对象
            summaryLive.postValue(ScienceSummaryBean())
            return
        }
        if (projectId < 0) return
        launchTryCatchFinally(this, {
        val res = RetrofitProvider.getService().getScienceProjectSummary(projectId)
        when (res.code) {
            "A0301" -> {
                SessionStore.logout()
                ScreenAwakeManager.notifyLogout("${res.message}")
            }
            "00000" -> {
                (res.data)?.let { summaryLive.postValue(it) }
            }
            "404" -> {
                ToastUtils.showToast("服务器更新中，请稍后再试！" + res.message)
            }
            else -> {
                ToastUtils.showToast(res.message)
            }
        }}
        )
    }

    /**
     * The date goes straight to getScienceTasks. An unselected channel posts an empty
     * ScienceTasksBean, but every failure posts null, so observers must handle both.
     */
    fun loadTasks(date: String) {
        val channel = channelsLive.value?.firstOrNull { it.projectId == projectId }
        val selected = channel != null && channel.type != 0
        if (!selected) {
            // 未选择频道：任务为空
            tasksLive.postValue(ScienceTasksBean())
            return
        }
        // Refreshes accessLive at once instead of waiting for the next timer tick.
        refreshAccessState()
        launchTryCatchFinally(this, {
            val res = RetrofitProvider.getService().getScienceTasks(projectId2, date)
            when (res.code) {
                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(res.message.toString())
                    tasksLive.postValue(null)
                }
                "00000" -> {
                    tasksLive.postValue(res.data)
                }
                "404" -> {
                    ToastUtils.showToast("服务器更新中，请稍后再试！" + res.message)
                    tasksLive.postValue(null)
                }
                else -> {
                    ToastUtils.showToast(res.message)
                    tasksLive.postValue(null)
                }
            }
        })
    }



    /**
     * The home list is cast without a check to a list of ScienceChannelBean. setValue makes it
     * readable at once for the loaders called during construction; postValue then delivers the
     * same value again later.
     */
    fun initDevice() {
        channelsLive.postValue(HomeViewModel2.listLiveData.value as List<ScienceChannelBean>?)
        channelsLive.setValue(HomeViewModel2.listLiveData.value as List<ScienceChannelBean>?)
    }



    /**
     * Clears the throttle time under the questionnaire key, the same step selectStage takes,
     * before reloading the questionnaire in the new mode.
     */
    fun updateQuestionnaireMode(isChaosMode: Boolean) {
        questionnaireMode = if (isChaosMode) 1 else 0
        ClickThrottle.lastTimes["getQuestionnaire"] = 0L
        loadQuestionnaire(projectId)
    }

    /**
     * Requests page 1 with size 1 and reads the train list of the first record; an empty record
     * list leaves trainsLive unchanged, and a null train list posts an empty list.
     */
    fun loadRecordTrains() {
        val channel = channelsLive.value?.firstOrNull { it.projectId == projectId }
        val selected = channel != null && channel.type != 0
        if (!selected) {
            trainsLive.postValue(emptyList())
            return
        }

        launchTryCatchFinally(this, {
            val res = RetrofitProvider.getService().getAllTrainRecord(page = "1", size = "1", projectId = projectId)
            when (res.code) {
                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(res.message.toString())
                }
                "00000" -> {
                    val list = res.data?.records
                    if (!list.isNullOrEmpty()) {
                        val trains = list[0].recordTrainList ?: emptyList()
                        trainsLive.postValue(trains)
                    }
                }
                "404" -> {
                    ToastUtils.showToast("服务器更新中，请稍后再试！" + res.message)
                }
                else -> {
                    ToastUtils.showToast(res.message)
                }
            }
        })
    }

    /**
     * The parameter shadows the field; selectStage and updateQuestionnaireMode pass the field. The
     * stage check comes before the throttle check, so a missing stage always clears the list.
     */
    fun loadQuestionnaire(projectId: Int) {
        if (stage.id < 0) {
            questionsLive.postValue(emptyList())
            return
        }

        if (!ClickThrottle.shouldPassByKey("getQuestionnaire")) return
        launchTryCatchFinally(this, {
            val res = RetrofitProvider.getService().getScienceQuestionnaires(projectId,stage.id,questionnaireMode)
            when (res.code) {
                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout("${res.message}")
                }
                "00000" -> {
                    res.data?.let { questionsLive.postValue(it) }
                }
                "404" -> {
                    ToastUtils.showToast("服务器更新中，请稍后再试！" + res.message)
                }
                else -> {
                    ToastUtils.showToast(res.message)
                }
            }
        })
    }


    /**
     * Changes the id only: the stage, device and loaded data stay as they are, unlike
     * selectProject.
     */
    fun setProjectId(projectId: Int) {
        this.projectId = projectId
    }

    /**
     * Cancelling the timer stops the 500 ms polling once the ViewModel is discarded.
     */
    override fun onCleared() {
        refreshTimer.cancel()
        super.onCleared()
    }

    /**
     * Keeps only channels with id > 0 and renumbers their sort from 1 in list order, changing the
     * passed objects. For ids [5, 0, 7], 5 gets sort 1, 0 is dropped, and 7 gets sort 2. On
     * success the server's list replaces channelsLive.
     */
    fun saveChannels(list: List<ScienceChannelBean>) {
        val result = ArrayList<ScienceChannelBean>(list.size)
        var order = 1
        for (c in list) {
            if (c.id > 0) {
                c.sort = order
                result.add(c)
                order++
            }
        }
        launchTryCatchFinally(this, {
            val res = RetrofitProvider.getService().refreshScienceChannels(result)
            when (res.code) {
                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout("${res.message}")
                }
                "00000" -> {
                    (res.data)?.let { channelsLive.postValue(it) }
                }
                "404" -> {
                    ToastUtils.showToast("服务器更新中，请稍后再试！" + res.message)
                }
                else -> {
                    ToastUtils.showToast(res.message)
                }
            }
        })
    }

    /**
     * True if either a train record or an access record exists. It posts only when the value
     * differs, so the 500 ms polling does not notify observers on every tick.
     */
    fun refreshAccessState() {
        val accessRecord = RecordUploader.findAccessRecord()
        val isAccess = RecordUploader.findTrainRecord() != null ||
                accessRecord != null
        if (accessLive.value != isAccess) accessLive.postValue(isAccess)
    }

    /** 选择项目：重置阶段/设备，并触发统计、阶段、问题、任务拉取 */
    fun selectProject(newProjectId: Int, date: String) {
        // 重置阶段、项目
        stage = ScienceStageBean()
        // Set before the device lookup and loaders, because loadQuestionList and loadTasks read
        // the field, not the parameter.
        projectId = newProjectId

        // 取该频道最新的设备
        val selectedDeviceId = channelsLive.value?.lastOrNull { it.projectId == projectId }?.deviceId
        selectedDeviceId?.let { id ->     // 不为空才赋值
            deviceLive.postValue(DeviceManager.getDevice(id))
        }
        // False when no deviceId is found; deviceLive then keeps its previous device.
        hasDeviceLive.postValue(selectedDeviceId!=null)

        // 拉取数据
        loadSummary(newProjectId)
        loadStages(newProjectId)
        loadQuestionList()
        loadTasks(date)

    }

    /**
     * Only the stages reload; the summary, question list, tasks and device keep their old values.
     */
    fun selectProjectWithoutDate(newProjectId: Int) {

        // 重置阶段、项目
        stage = ScienceStageBean()
        projectId = newProjectId

        // 拉取数据
        loadStages(newProjectId)

    }
}
