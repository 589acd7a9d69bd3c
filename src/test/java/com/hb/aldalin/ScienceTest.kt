package com.hb.aldalin

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.api.RetrofitProvider
import com.aldalin.util.ClickThrottle
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.haibin.calendarview.CalendarView
import com.hb.aldalin.bean.TrainRecordDetailBean
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.main.deviceControl.control.DeviceSession
import com.hb.aldalin.main.deviceControl.guide.GuideActivity
import com.hb.aldalin.main.home.HomeViewModel2
import com.hb.aldalin.main.home.MainActivity
import com.hb.aldalin.main.project.ProjectType
import com.hb.aldalin.main.science.ScienceChannelsFragment
import com.hb.aldalin.main.science.ScienceFragment
import com.hb.aldalin.main.science.ScienceQuestionnaireFragment
import com.hb.aldalin.main.science.ScienceTrainFragment
import com.hb.aldalin.main.science.ScienceViewModel
import com.hb.aldalin.main.weight.WeightCalorieFragment
import com.hb.aldalin.main.weight.WeightFragment
import com.hb.aldalin.main.weight.WeightFragment2
import com.hb.aldalin.main.web.WebActivity
import com.hb.aldalin.videoTrain.TrainViewModel
import com.hb.aldalin.videoTrain.VideoTrainActivity
import com.hb.aldalin.widget.ConfirmDialog3
import com.hb.aldalin.widget.FragmentListAdapter
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.time.LocalDate

/** J41-J43: the research home, its questionnaires and a video training. */
class ScienceTest : AppTest() {
    companion object { var users = 0 }
    private lateinit var main: MainActivity
    private lateinit var screen: ActivityController<MainActivity>

    /** Each test is its own user, as the server keeps its state across the tests of this class. */
    private fun login() {
        HomeViewModel2.listLiveData.value = null  // the channels of an earlier test's user
        loginBySms("1370000%04d".format(++users))
    }

    /** The home page's research entry, there once the user's research channels are loaded, switches page 0 to the research home. */
    private fun openScience(): Pair<ScienceFragment, ScienceViewModel> {
        login()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the user's research channels") { HomeViewModel2.listLiveData.value != null }
        main.findViewById<View>(R.id.science).performClick()
        idle()
        val page = (main.binding.vpContent.adapter as FragmentListAdapter).getItem(0) as ScienceFragment
        return page to ViewModelProvider(page).get(ScienceViewModel::class.java)
    }

    private fun RecyclerView.row(i: Int): View {
        measure(0, 0); layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Taps a task of the day on the research home and returns the screen that it started. */
    private fun startTask(page: ScienceFragment, row: Int): android.content.Intent {
        val mission = page.requireView().findViewById<RecyclerView>(R.id.mission)
        waitFor("the day's tasks") { mission.adapter?.itemCount == 3 }
        while (shadowOf(main).nextStartedActivity != null) Unit  // the first-use guide
        mission.row(row).performClick()
        return shadowOf(main).nextStartedActivity
    }

    /** The weight page of a research user, in its research edition once the user's weight functions have come. */
    private fun researchWeightPage(): Pair<NavHostFragment, Fragment> {
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = screen.get()
        idle()
        main.findViewById<View>(R.id.weight_View).performClick()
        idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment
        val weight = host.childFragmentManager.primaryNavigationFragment as WeightFragment
        fun home() = (weight.requireView().findViewById<ViewPager>(R.id.vp_content).adapter as FragmentListAdapter).getItem(0)
        waitFor("the research weight page") { home().javaClass == WeightFragment2::class.java && home().view != null }
        return host to home()
    }

    /** J41: the research home shows the server's projects as tabs, the first one's stages and its tasks of the day. */
    @Test
    fun theResearchHomeShowsTheServersProjectStagesAndTasks() {
        val (page, model) = openScience()
        val tabs = page.requireView().findViewById<TabLayout>(R.id.tab)
        waitFor("the project tabs") { tabs.tabCount == 2 }
        assertEquals("产后盆底康复研究", tabs.getTabAt(0)!!.text.toString())
        waitFor("the stages") { model.stagesLive.value?.size == 2 }
        val mission = page.requireView().findViewById<RecyclerView>(R.id.mission)
        waitFor("the day's tasks") { mission.adapter?.itemCount == 3 }
        assertEquals(listOf("神经肌肉电刺激", "凯格尔跟练", "盆底肌评估"), (0..2).map { mission.row(it).text(R.id.title) })
    }

    /** J41: the second project put on top in the channel sheet is saved on the server and leads the tabs. */
    @Test
    fun reorderedProjectsAreSaved() {
        val (page, _) = openScience()
        val tabs = page.requireView().findViewById<TabLayout>(R.id.tab)
        waitFor("the project tabs") { tabs.tabCount == 2 }
        page.requireView().findViewById<View>(R.id.more).performClick()
        idle()
        val sheet = page.parentFragmentManager.findFragmentByTag(ScienceChannelsFragment::class.java.name) as ScienceChannelsFragment
        sheet.requireView().findViewById<RecyclerView>(R.id.recycle).row(2).findViewById<View>(R.id.top).performClick()
        idle()
        sheet.requireView().findViewById<View>(R.id.close).performClick()
        waitFor("the order saved") {
            runBlocking { RetrofitProvider.getService().getSelfScienceChannels().data!!.map { it.projectId } } == listOf(2, 1)
        }
        waitFor("the tabs reordered") { tabs.getTabAt(0)?.text.toString() == "慢性盆腔痛研究" }
    }

    /** J41: a task of a day to come, picked on the calendar, is not started yet. */
    @Test
    fun aLaterDaysTaskIsNotStartedYet() {
        val (page, _) = openScience()
        val mission = page.requireView().findViewById<RecyclerView>(R.id.mission)
        waitFor("today's tasks") { mission.adapter?.itemCount == 3 }
        val today = mission.adapter
        val next = LocalDate.now().plusDays(1)
        page.requireView().findViewById<CalendarView>(R.id.calendar).scrollToCalendar(next.year, next.monthValue, next.dayOfMonth)
        assertEquals(next.toString(), page.requireView().text(R.id.current_date))
        waitFor("the next day's tasks") { mission.adapter !== today && mission.adapter?.itemCount == 3 }
        while (shadowOf(main).nextStartedActivity != null) Unit
        mission.row(0).performClick()
        idle()
        assertNull(shadowOf(main).nextStartedActivity)
        assertTrue(page.parentFragmentManager.findFragmentByTag(ConfirmDialog3::class.java.name) is ConfirmDialog3)
        assertEquals("one notice only", 1, page.parentFragmentManager.fragments.count { it is ConfirmDialog3 })
    }

    /** J41: the research weight page's training card shows the project's tasks of the day. */
    @Test
    fun theWeightPagesTrainingCardShowsTheProjectsTasks() {
        login()
        val (host, page) = researchWeightPage()
        page.requireView().findViewById<View>(R.id.waff_card).performClick()
        idle()
        val train = host.childFragmentManager.primaryNavigationFragment as ScienceTrainFragment
        val mission = train.requireView().findViewById<RecyclerView>(R.id.mission)
        waitFor("the project's tasks") { mission.adapter?.itemCount == 3 }
    }

    /** J41: a task with a channel fills the session and opens the guided session. */
    @Test
    fun aTaskWithAChannelStartsAGuidedSession() {
        val (page, _) = openScience()
        val started = startTask(page, 0)
        assertEquals(GuideActivity::class.java.name, started.component!!.className)
        assertEquals(1, DeviceSession.firstStage)   // the project
        assertEquals(1, DeviceSession.secondStage)  // the task
        assertNull(DeviceSession.mode)              // no redo of a first record
        assertEquals(101, DeviceSession.project.netId)
        assertEquals(ProjectType.FEEDBACK, DeviceSession.project.type)
    }

    /** J41 + J43: a task without a channel opens the video training; played, paused, resumed and ended, it writes its local record. */
    @Test
    fun aTaskWithoutAChannelPlaysAVideoTrainingAndWritesItsRecord() {
        val (page, _) = openScience()
        val started = startTask(page, 1)
        assertEquals(VideoTrainActivity::class.java.name, started.component!!.className)
        assertEquals(3, DeviceSession.taskId)
        val video = Robolectric.buildActivity(VideoTrainActivity::class.java, started).setup().get()
        waitFor("the scheme") { video.binding.titleCenter.text == "凯格尔跟练" }
        fun play(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        fun confirm() {
            ClickThrottle.lastTimes.clear()
            (video.supportFragmentManager.findFragmentByTag(ConfirmDialog3::class.java.name) as ConfirmDialog3)
                .requireView().findViewById<View>(R.id.tv_confirm).performClick()
            idle()
        }
        val played = ViewModelProvider(video)[TrainViewModel::class.java]
        video.binding.starts.performClick()
        play(3)
        assertEquals(View.VISIBLE, video.binding.pause.visibility)
        video.binding.pause.performClick()
        idle()
        confirm()
        val beforePause = played.elapsed
        play(2)
        assertEquals(View.VISIBLE, video.binding.continues.visibility)
        assertEquals(beforePause, played.elapsed)  // paused seconds don't count
        video.binding.continues.performClick()
        play(2)
        assertTrue(played.elapsed > beforePause)
        val elapsed = played.elapsed
        video.binding.end.performClick()
        idle()
        confirm()
        assertTrue(video.isFinishing)
        val dir = video.filesDir
        var record: File? = null
        waitFor("the local record") {
            record = dir.listFiles()!!.map { File(it, "TINFO") }.firstOrNull { it.length() > 0 }
            record != null
        }
        val bean = Gson().fromJson(record!!.readText(), TrainRecordDetailBean::class.java)
        assertEquals(listOf(104, 4, elapsed, 1, 3), listOf(bean.schemeId, bean.treatType, bean.duration, bean.projectId, bean.taskId))
    }

    /** The user fills the first questionnaire (score 18) on its page, whose form posts to the server. */
    private fun fillFirstQuestionnaire() {
        OkHttpClient().newCall(Request.Builder().url(server.url() + "pages/questionnaire?id=111")
            .header("Authorization", SessionStore.getAuthorization())
            .post(FormBody.Builder().add("score", "18").build()).build()).execute().close()
    }

    /** J42: the weight page of a research user shows the latest fill; its questionnaires list by stage and open their page. */
    @Test
    fun questionnairesListByStageAndOpenTheirPage() {
        login()
        fillFirstQuestionnaire()
        val (host, page) = researchWeightPage()
        waitFor("the latest fill") { page.requireView().text(R.id.update_ques_time).isNotEmpty() }
        page.requireView().findViewById<View>(R.id.ques_card).performClick()
        idle()
        val ques = host.childFragmentManager.primaryNavigationFragment as ScienceQuestionnaireFragment
        val tips = ques.requireView().findViewById<TextView>(R.id.science_questionnaire_tips)
        waitFor("nothing left to fill in the first stage") { tips.text == "本阶段问卷，已完成填写！" }
        ques.requireView().findViewById<TabLayout>(R.id.written_tab).getTabAt(1)!!.select()
        val list = ques.requireView().findViewById<RecyclerView>(R.id.question)
        waitFor("the filled questionnaire") { list.visibility == View.VISIBLE && list.adapter?.itemCount == 1 }
        val row = list.row(0)
        assertEquals(listOf("盆底功能问卷", "已完成", "得分：18"), listOf(row.text(R.id.name), row.text(R.id.state), row.text(R.id.score)))
        while (shadowOf(main).nextStartedActivity != null) Unit
        row.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(WebActivity::class.java.name, opened.component!!.className)
        assertEquals(R.id.questionnaireFragment, opened.getIntExtra("typeId", 0))
        assertEquals("pages/questionnaire?id=111", opened.getStringExtra("URL"))
    }

    /** J40, research edition: the research weight page's report card lists the reports of the user's project whose questionnaires are filled. */
    @Test
    fun theResearchReportsListTheFilledStagesOfTheProject() {
        login()
        fillFirstQuestionnaire()
        ClickThrottle.lastTimes.clear()  // the weight page sets the project once a second at most
        val (host, page) = researchWeightPage()
        page.requireView().findViewById<View>(R.id.health_report).performClick()
        idle()
        val list = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.layout)
        waitFor("the filled stage's report") { list.adapter?.itemCount == 1 }
        assertEquals("健康报告-入组", list.row(0).text(R.id.name))
        // The report's jump to the diet page lands on the day's calories.
        while (shadowOf(main).nextStartedActivity != null) Unit
        list.row(0).performClick()
        val report = shadowOf(main).nextStartedActivity
        screen.pause().stop()
        jumpToDietFrom(report)
        screen.restart().resume()
        runTasksUntil("the day's calories") { host.childFragmentManager.primaryNavigationFragment is WeightCalorieFragment }
    }
}
