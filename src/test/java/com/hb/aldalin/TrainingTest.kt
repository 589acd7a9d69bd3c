package com.hb.aldalin

import android.content.Intent
import com.hb.aldalin.learn.LearnActivity
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.api.RetrofitProvider
import com.hb.aldalin.main.deviceControl.control.ControlActivity
import com.hb.aldalin.main.deviceControl.control.DeviceSession
import com.hb.aldalin.main.deviceControl.control.ElectricFragment
import com.hb.aldalin.main.deviceControl.control.ElectricSetFragment
import com.hb.aldalin.main.deviceControl.control.ExperimentDataManager
import com.hb.aldalin.main.deviceControl.control.InflationFragment
import com.hb.aldalin.main.deviceControl.control.InflationProgressDialog
import com.hb.aldalin.main.deviceControl.devices.HB100Device
import com.hb.aldalin.main.deviceControl.control.StageViewModel
import com.hb.aldalin.main.deviceControl.guide.ChannelSelectDialog
import com.hb.aldalin.widget.ConfirmDialog3
import com.hb.aldalin.widget.FixHeightTopTabView
import com.hb.aldalin.widget.PlusMinusView
import com.hb.aldalin.widget.TipDialogFragment
import com.hb.aldalin.main.deviceControl.guide.GuideActivity
import com.hb.aldalin.main.deviceControl.guide.GuideCheckFragment
import com.hb.aldalin.main.deviceControl.guide.ResultFragment
import com.hb.aldalin.main.home.MainActivity
import com.hb.aldalin.main.project.ProjectType
import com.hb.aldalin.main.record.RecordActivity
import com.hb.aldalin.main.record.RecordDateFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.android.controller.ActivityController
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.device.BleDeviceStandIn
import java.time.Duration

/** J25-J29: from the device hub, a scheme's detail, its session on the stand-in, its result page and its record. */
class TrainingTest : HubTest() {

    /** Runs the main looper, clock included, until [done] holds. */
    private fun runUntil(what: String, seconds: Long = 30, done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        // Real time as well: the sampling of a feedback stage runs on a java.util.Timer.
        // The looper's clock keeps pace with the wall clock, so the two agree on how long a stage ran.
        var last = System.currentTimeMillis()
        val deadline = last + seconds * 1000
        while (last < deadline) {
            if (done()) return
            Thread.sleep(10)
            val now = System.currentTimeMillis()
            looper.idleFor(Duration.ofMillis(now - last))
            last = now
        }
        check(done()) { "timed out waiting for $what" }
    }

    private val screens = mutableListOf<ActivityController<*>>()

    /** The session screens are closed after each test as the user leaves them (GuideActivity's onDestroy clears the last session's outcome). */
    @After
    fun closeScreens() {
        screens.forEach { it.pause().stop().destroy() }
        if (hubHidden) screen!!.restart().resume()
        idle()
    }

    /** Whether MainActivity (the hub) is behind another screen, as it is while the scheme's screens are open. */
    private var hubHidden = false

    /** Builds the activity that [from] started last, as the system would. */
    private fun <T : FragmentActivity> follow(from: android.app.Activity, type: Class<T>): T {
        var opened: Intent? = null
        // Home's first-run tour may have been started before: the user passes it by.
        runUntil("${type.simpleName} opened") {
            opened = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className != LearnActivity::class.java.name }
            opened != null
        }
        assertEquals(type.name, opened!!.component?.className)
        return Robolectric.buildActivity(type, opened).also { screens += it }.setup().get()
    }

    private lateinit var main: MainActivity
    private lateinit var stand: BleDeviceStandIn
    private lateinit var hub: androidx.fragment.app.Fragment

    /** J19 -> J25: the HB2110 hub lists the user's scheme, and a tap on its row opens the scheme's detail. */
    private fun detailFromHub(phone: String, schemeId: Int): GuideActivity {
        main = startMain(phone)
        runBlocking { RetrofitProvider.getService().updateProjects(listOf(schemeId)) }
        hub = connected(main, "HB2110-" + phone.takeLast(4))
        stand = stands.last()
        val mine = hub.requireView().findViewById<RecyclerView>(R.id.my_project)
        step("my scheme") { mine.adapter?.itemCount == 1 }
        click(mine, 0, R.id.select)
        return follow(main, GuideActivity::class.java).also { screen!!.pause().stop(); hubHidden = true }
    }

    /** The detail's start, as J25 does it: each notice tab read to its end, 开始训练, channel 1 of a two-channel scheme; the session screen it opens. */
    private fun start(guide: GuideActivity, title: String): ControlActivity {
        runUntil("scheme detail") { guide.findViewById<TextView>(R.id.main_title)?.text == title }
        // The user waits for its loading dialog (方案加载中) to close: the scheme's stages come with it.
        idle()
        runUntil("scheme loaded") { guide.pages().none { page -> page.childFragmentManager.fragments.any { it is TipDialogFragment } } }
        val start = guide.findViewById<View>(R.id.start)
        val notice = guide.findViewById<FixHeightTopTabView>(R.id.info_notice)
        val scroll = guide.findViewById<View>(R.id.scroll)
        for (tab in 0 until maxOf(1, notice.tab.tabCount)) {
            notice.tab.getTabAt(tab)?.select()
            idle()
            scroll.scrollTo(0, 0)
            scroll.scrollTo(0, 100_000)
        }
        runUntil("start unlocked") { start.isClickable }
        start.performClick()
        idle()
        guide.pages().filterIsInstance<ChannelSelectDialog>().firstOrNull()?.requireView()?.run {
            findViewById<CheckBox>(R.id.channel_2).isChecked = false
            findViewById<View>(R.id.tv_confirm).performClick()
        }
        return follow(guide, ControlActivity::class.java)
    }

    /** The pages (and their dialogs) that GuideActivity shows. */
    private fun GuideActivity.pages() = supportFragmentManager.findFragmentById(R.id.host_fragment)!!.childFragmentManager.fragments

    /** The stage page that the session screen shows. */
    private fun ControlActivity.page() = supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.fragments.firstOrNull()

    /**
     * The stage after channel 1's range is taken: 下一步 past 适应准备 (a check has none) starts the range, taken from
     * the stand-in's channel frames after a 5 s countdown.
     */
    private fun rangeTaken(control: ControlActivity) {
        val a1 = DeviceSession.project.detail.indexOfLast { it.name == "A1通道肌电位采集" }
        if (a1 > 1) control.findViewById<View>(R.id.button2).performClick()
        runUntil("A1 range") { control.getViewModelOf().stageIndex == a1 && ExperimentDataManager.getResult()!!.getMax(1) > 0 }
    }

    /** A feedback session: its range taken, 下一步, then its stages end by themselves. */
    private fun runFeedback(control: ControlActivity) {
        rangeTaken(control)
        control.findViewById<View>(R.id.button2).performClick()
        runUntil("session end", 90) { control.isFinishing }
    }

    /** A balloon session: the balloon inflates behind the four-step intro, 下一步, its stages run, and the balloon notice closes it. */
    private fun runPressure(control: ControlActivity) {
        runUntil("inflation intro") { control.page() is InflationFragment && control.page()!!.parentFragmentManager.fragments.any { it is InflationProgressDialog } }
        control.page()!!.parentFragmentManager.fragments.filterIsInstance<InflationProgressDialog>().single().requireView().run {
            listOf(R.id.toggle_one, R.id.toggle_two, R.id.toggle_three, R.id.toggle_four).forEach { findViewById<View>(it).performClick() }
            findViewById<View>(R.id.tvConfirm).performClick()
        }
        // Inflated, the prepare stages wait for 下一步.
        runUntil("inflated") { control.getViewModelOf().stageIndex == 2 }
        control.findViewById<View>(R.id.button2).performClick()
        fun notice() = control.supportFragmentManager.findFragmentByTag(ConfirmDialog3::class.java.name)?.view
        runUntil("balloon notice", 60) { notice()?.findViewById<TextView>(R.id.tv_content)?.text?.startsWith("本次治疗已结束") == true }
        notice()!!.findViewById<View>(R.id.tv_confirm).performClick()
    }

    /** J30 from the hub: its record entry ([entry]) opens the records browser on today's records of the device. */
    private fun recordsOfToday(entry: Int): RecyclerView {
        screen!!.restart().resume()
        hubHidden = false
        hub.requireView().findViewById<View>(entry).performClick()
        val records = follow(main, RecordActivity::class.java)
        val page = (records.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment as RecordDateFragment
        return page.binding.rvContent
    }

    /**
     * J25 + J26 + J29 + J30: an electric scheme from the hub: the current set on its set page reaches the device, its
     * stage stimulates at it, pauses and goes on to the end; its record (stage chart first to cloud storage) reaches
     * the server and the hub's records show it.
     */
    @Test
    fun electricTrainingFromTheHubRunsToItsRecord() {
        val control = start(detailFromHub("13800000025", 401), "双通道放松训练")
        control.findViewById<View>(R.id.button2).performClick()
        runUntil("current set page") { control.page() is ElectricSetFragment }
        val left = control.page()!!.requireView().findViewById<PlusMinusView>(R.id.left_set)
        for (step in 1..3) {
            left.plus.performClick()
            runUntil("current step $step") { stand.channels[0].electric == step.toDouble() }
        }
        // The page follows the device's state (from a second after it opens).
        runUntil("the device's current on the page") { left.editText.text.startsWith("3.0") }
        control.page()!!.requireView().findViewById<View>(R.id.next).performClick()
        runUntil("stimulation at the set current") { control.page() is ElectricFragment && stand.channels[0].run { running && electric == 3.0 } }
        assertTrue("channel 2 was left out", !stand.channels[1].running)
        // The stage shows the current in mA, and its 暂停/结束 buttons leave the title bar free.
        runUntil("the current on the stage") { control.page()!!.requireView().findViewById<PlusMinusView>(R.id.left_set).editText.text.toString() == "3.0mA" }
        assertTrue(control.findViewById<View>(R.id.buttonView).top >= control.findViewById<View>(R.id.toolbar).bottom)
        // Pause stops the output behind its question; going on starts it again.
        control.findViewById<View>(R.id.button1).performClick()
        fun question() = control.supportFragmentManager.findFragmentByTag(ConfirmDialog3::class.java.name)?.view
        runUntil("pause question") { question()?.findViewById<TextView>(R.id.tv_content)?.text?.toString() == "您确定要暂停吗？" }
        runUntil("output paused") { stand.channels.none { it.running } }
        question()!!.findViewById<View>(R.id.tv_cancel).performClick()
        runUntil("output resumed") { stand.channels[0].running }
        runUntil("session end", 60) { control.isFinishing }

        fun uploaded() = runBlocking { RetrofitProvider.getService().getAllTrainRecord("1", "50") }
            .data?.records.orEmpty().flatMap { it.recordTrainList.orEmpty() }.firstOrNull { it.schemeId == 401 }
        runUntil("record uploaded") { uploaded() != null }
        val record = uploaded()!!
        assertTrue(record.electricDuration > 0)
        val list = recordsOfToday(R.id.to_train_layout2)
        runUntil("the record in the records browser") { list.adapter?.itemCount == 1 }
    }

    /** J26 guard: a channel frame under 3 % battery pauses the session on its warning, and closing the warning ends it. */
    @Test
    fun lowBatteryFrameEndsTheSession() {
        val control = start(detailFromHub("13800000026", 402), "盆底肌检测")
        // The channels stream.
        rangeTaken(control)
        runUntil("streaming") { control.getViewModelOf().runState.value == StageViewModel.RunState.START }
        stand.battery = 2
        fun warning() = control.supportFragmentManager.findFragmentByTag(ConfirmDialog3::class.java.name)?.view
        runUntil("battery warning") { warning()?.findViewById<TextView>(R.id.tv_content)?.text?.startsWith("电量过低") == true }
        runUntil("device paused") { stand.channels.none { it.running } }
        assertEquals(StageViewModel.RunState.PAUSE, control.getViewModelOf().runState.value)
        warning()!!.findViewById<View>(R.id.tv_confirm).performClick()
        runUntil("session closed") { control.isFinishing }
    }

    /** J28 + J29 + J30: the hub's check (a scheme of type 3, run as FEEDBACKCHECK) ends on its report, loaded from the server once its record is uploaded, and the hub's check records list it. */
    @Test
    fun checkFromTheHubEndsOnItsReportFromTheServer() {
        val guide = detailFromHub("13800000027", 402)
        val control = start(guide, "盆底肌检测")
        assertEquals(ProjectType.FEEDBACKCHECK, DeviceSession.project.type)
        runFeedback(control)
        runUntil("check report", 60) { guide.pages().any { it is GuideCheckFragment } && (guide.findViewById<TextView>(R.id.check_date)?.text?.length ?: 0) > 10 }
        val list = recordsOfToday(R.id.to_access_layout)
        runUntil("the check in the records browser") { list.adapter?.itemCount == 1 }
    }

    /**
     * J27 + J29 + J30: the HB100 hub's 盆底评估 (TrainFragment2.onAccessClick) opens the device's evaluation, fetched
     * by its type code and run as PRESSURECAL: the balloon inflates behind the four-step intro, the stages run on the
     * stand-in's pressure frames, the balloon notice closes the session, and the result page shows the analysed
     * result, uploaded from there once (curves to cloud storage) and listed by the hub's evaluation records. Then a
     * training of the HB100's own scheme is saved with the bound device, and the hub's training records list it.
     */
    @Test
    fun evaluationFromTheHB100HubShowsItsResultPage() {
        main = startMain("13800000028")
        hub = connected(main, "HB100盆底肌肉训练仪-0028", HB100Device(), BleDeviceStandIn.Family.HB100, R.id.train2)
        // The entry has room on the hub, so a user can see and tap it.
        assertTrue(hub.requireView().findViewById<View>(R.id.accessLayout).height > 0)
        hub.requireView().findViewById<View>(R.id.accessLayout).performClick()
        val guide = follow(main, GuideActivity::class.java).also { screen!!.pause().stop(); hubHidden = true }
        val control = start(guide, "盆底压力评估")
        assertEquals(ProjectType.PRESSURECAL, DeviceSession.project.type)
        runPressure(control)
        runUntil("result page") { guide.pages().any { it is ResultFragment } }
        val max = guide.findViewById<TextView>(R.id.max).text.toString()
        fun uploaded() = runBlocking { RetrofitProvider.getService().getEvaluationRecordPage("1", "50", null, null, null) }
            .data?.records.orEmpty().flatMap { it.recordEvaluationList.orEmpty() }.firstOrNull()
        runUntil("record uploaded") { uploaded() != null }
        val record = uploaded()!!
        assertEquals(record.maxMusclePotential + record.units, max)
        assertEquals(record.endurance.toString(), guide.findViewById<TextView>(R.id.area1).text.toString())
        assertTrue("the evaluation's time: ${record.evaluateTime}", record.evaluateTime.matches(Regex(".*\\d\\d:\\d\\d:\\d\\d")))
        // Its two curve pictures went to the cloud storage stand-in.
        assertTrue(record.muscle1Photo.startsWith(server.url() + "cos/"))
        val list = recordsOfToday(R.id.to_access_layout)
        runUntil("the evaluation in the records browser") { list.adapter?.itemCount == 1 }
        // The session ended once: one result page, one record.
        assertEquals(1, guide.pages().count { it is ResultFragment })
        assertEquals(1, runBlocking { RetrofitProvider.getService().getEvaluationRecordPage("1", "50", null, null, null) }
            .data?.records.orEmpty().sumOf { it.recordEvaluationList.orEmpty().size })

        // The HB100's training (its 方案库's scheme, in my schemes) is saved with the bound device, as the evaluation is.
        screens.forEach { it.pause().stop().destroy() }
        screens.clear()
        runBlocking { RetrofitProvider.getService().updateProjects(listOf(112)) }
        screen!!.pause().resume()
        val mine = hub.requireView().findViewById<RecyclerView>(R.id.my_project)
        runUntil("my scheme") { mine.adapter?.itemCount == 1 }
        click(mine, 0, R.id.select)
        val training = follow(main, GuideActivity::class.java).also { screen!!.pause().stop(); hubHidden = true }
        runPressure(start(training, "盆底肌力训练"))
        fun trained() = runBlocking { RetrofitProvider.getService().getAllTrainRecord("1", "50") }
            .data?.records.orEmpty().flatMap { it.recordTrainList.orEmpty() }.firstOrNull { it.schemeId == 112 }
        runUntil("training uploaded") { trained() != null }
        val bound = runBlocking { RetrofitProvider.getService().getUsedDevices() }.data!!.single()
        assertEquals(bound.id, trained()!!.deviceId)
        val trainings = recordsOfToday(R.id.to_train_layout)
        runUntil("the training in the records browser") { trainings.adapter?.itemCount == 1 }
    }
}
