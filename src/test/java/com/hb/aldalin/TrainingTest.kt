package com.hb.aldalin

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.api.RetrofitProvider
import com.hb.aldalin.main.deviceControl.control.ControlActivity
import com.hb.aldalin.main.deviceControl.control.DeviceSession
import com.hb.aldalin.main.deviceControl.control.ElectricFragment
import com.hb.aldalin.main.deviceControl.control.ElectricSetFragment
import com.hb.aldalin.main.deviceControl.control.ExperimentDataManager
import com.hb.aldalin.main.deviceControl.control.StageViewModel
import com.hb.aldalin.widget.ConfirmDialog3
import com.hb.aldalin.widget.FixHeightTopTabView
import com.hb.aldalin.widget.PlusMinusView
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.hb.aldalin.main.deviceControl.guide.GuideActivity
import com.hb.aldalin.main.deviceControl.guide.GuideCheckFragment
import com.hb.aldalin.main.deviceControl.guide.ResultFragment
import com.hb.aldalin.main.project.AbstractProject
import com.hb.aldalin.main.project.ProjectType
import com.hb.aldalin.main.home.DeviceScanViewModel
import device.DeviceManager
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

class TrainingTest : AppTest() {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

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

    /** Connects the device stand-in as the device hub does (scan result -> connectTo -> handshake). */
    private fun connect(): Pair<BleDeviceStandIn, AbstractDevice> {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val standIn = BleDeviceStandIn().start(app).also { standIns += it }
        DeviceScanViewModel.connectTo(standIn.device, DeviceManager.create(standIn.name))
        runUntil("handshake") { DeviceScanViewModel.selectedDeviceLive.value != null }
        return standIn to DeviceScanViewModel.deviceLive.value!!
    }

    /** The session as the scheme list fills it before it opens GuideActivity: the server's scheme, added to the user's own. */
    private fun session(schemeId: Int): BleDeviceStandIn {
        loginBySms()
        val (standIn, device) = connect()
        val bean = runBlocking {
            val api = RetrofitProvider.getService()
            api.updateProjects(listOf(schemeId))
            api.getScheme(schemeId).data!! to api.getOwnSchemes("0").data!!.first { it.schemeId == schemeId }
        }
        DeviceSession.project = bean.first.getProject().apply { userSchemeId = bean.second.userSchemeId }
        DeviceSession.device = device
        return standIn
    }

    private val screens = mutableListOf<ActivityController<*>>()
    private val standIns = mutableListOf<BleDeviceStandIn>()

    /** A scheme detail screen, closed after the test as the user leaves it (its onDestroy clears the last session's outcome). */
    private fun openGuide(): GuideActivity = Robolectric.buildActivity(GuideActivity::class.java).also { screens += it }.setup().get()

    /** The session screen that [guide]'s start opens. */
    private fun openSession(guide: GuideActivity, title: String): ControlActivity =
        Robolectric.buildActivity(ControlActivity::class.java, startFrom(guide, title)).also { screens += it }.setup().get()

    /** Each test starts as a fresh app would: the last test's screens closed (else their observers act on the next session) and its device off. */
    @After
    fun closeScreens() {
        screens.forEach { it.pause().stop().destroy() }
        standIns.forEach { it.disconnect() }
        idle()
    }

    /** The scheme detail on DeviceSession's project, started as J25 does: the intent of the session screen it opens. */
    private fun startFrom(guide: GuideActivity, title: String): Intent {
        runUntil("scheme detail") { guide.findViewById<TextView>(R.id.main_title)?.text == title }
        val start = guide.findViewById<View>(R.id.start)
        // The start unlocks once every notice tab has been read to its end.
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
        var opened: Intent? = null
        runUntil("session opened") { shadowOf(guide).nextStartedActivity?.also { opened = it } != null }
        return opened!!
    }

    /**
     * Runs the session that [title]'s detail starts: 下一步 past 适应准备, the A1 range taken from the
     * stand-in's channel frames after a 5 s countdown, 下一步, then the scheme's stages end by themselves.
     */
    private fun runSession(title: String): GuideActivity {
        val guide = openGuide()
        val control = openSession(guide, title)
        val vm = control.getViewModelOf()
        val next = control.findViewById<View>(R.id.button2)
        next.performClick()
        runUntil("A1 range") { vm.stageIndex == 2 && ExperimentDataManager.getResult()!!.getMax(1) > 0 }
        next.performClick()
        runUntil("session end", 90) { control.isFinishing }
        return guide
    }

    /** The pages (and their dialogs) that GuideActivity shows after the session. */
    private fun GuideActivity.pages() = supportFragmentManager.findFragmentById(R.id.host_fragment)!!.childFragmentManager.fragments

    @Test
    fun schemeDetailOpensAndStartsASession() {
        session(102)
        val guide = openGuide()
        assertEquals(ControlActivity::class.java.name, startFrom(guide, "生物反馈训练").component?.className)
        assertTrue(DeviceSession.project.detail.isNotEmpty())
    }

    /** J26 + J29: a feedback scheme runs its stages on the stand-in's channel frames to the end; the record it leaves reaches the server. */
    @Test
    fun feedbackSessionRunsToTheEndAndItsRecordIsUploaded() {
        session(102)
        runSession("生物反馈训练")
        fun uploaded() = runBlocking { RetrofitProvider.getService().getAllTrainRecord("1", "50") }
            .data?.records.orEmpty().flatMap { it.recordTrainList.orEmpty() }.firstOrNull { it.schemeId == 102 }
        runUntil("record uploaded") { uploaded() != null }
        val record = uploaded()!!
        assertTrue(record.biofeedbackDuration > 0 && record.pointArr.length > 100)
        // The stage chart went to the cloud storage stand-in first.
        assertTrue(record.photoAddress, record.photoAddress.contains(server.url() + "cos/") && record.photoAddress.contains("train_imgUrl_"))
    }

    /** J26 guard: a channel frame under 3 % battery pauses the session on its warning, and closing the warning ends it. */
    @Test
    fun lowBatteryFrameEndsTheSession() {
        val standIn = session(102)
        val guide = openGuide()
        val control = openSession(guide, "生物反馈训练")
        control.findViewById<View>(R.id.button2).performClick()
        // The A1 range is being taken (after its countdown): the channels stream.
        runUntil("A1 range") { control.getViewModelOf().run { stageIndex == 2 && runState.value == StageViewModel.RunState.START } }
        standIn.battery = 2
        fun warning() = control.supportFragmentManager.findFragmentByTag(ConfirmDialog3::class.java.name)?.view
        runUntil("battery warning") { warning()?.findViewById<TextView>(R.id.tv_content)?.text?.startsWith("电量过低") == true }
        runUntil("device paused") { standIn.channels.none { it.running } }
        assertEquals(StageViewModel.RunState.PAUSE, control.getViewModelOf().runState.value)
        warning()!!.findViewById<View>(R.id.tv_confirm).performClick()
        runUntil("session closed") { control.isFinishing }
    }

    /** The stage page that the session screen shows. */
    private fun ControlActivity.page() = supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.fragments.firstOrNull()

    /** J26: an electric scheme: the current set on its set page reaches the device, its stage stimulates at it, pauses and goes on to the session's end. */
    @Test
    fun electricSessionSetsTheCurrentAndStimulatesToTheEnd() {
        val standIn = session(101)
        val control = openSession(openGuide(), "神经肌肉电刺激")
        control.findViewById<View>(R.id.button2).performClick()
        runUntil("current set page") { control.page() is ElectricSetFragment }
        val left = control.page()!!.requireView().findViewById<PlusMinusView>(R.id.left_set)
        for (step in 1..3) {
            left.plus.performClick()
            runUntil("current step $step") { standIn.channels[0].electric == step.toDouble() }
        }
        // The page follows the device's state (from a second after it opens).
        runUntil("the device's current on the page") { left.editText.text.startsWith("3.0") }
        control.page()!!.requireView().findViewById<View>(R.id.next).performClick()
        runUntil("stimulation at the set current") { control.page() is ElectricFragment && standIn.channels[0].run { running && electric == 3.0 } }
        // Pause stops the output behind its question; going on starts it again.
        control.findViewById<View>(R.id.button1).performClick()
        fun question() = control.supportFragmentManager.findFragmentByTag(ConfirmDialog3::class.java.name)?.view
        runUntil("pause question") { question()?.findViewById<TextView>(R.id.tv_content)?.text?.toString() == "您确定要暂停吗？" }
        runUntil("output paused") { standIn.channels.none { it.running } }
        question()!!.findViewById<View>(R.id.tv_cancel).performClick()
        runUntil("output resumed") { standIn.channels[0].running }
        runUntil("session end", 60) { control.isFinishing }
    }

    /**
     * J27: the hub's evaluation (a project with no scheme: InfoFragment fetches the device's evaluation) runs,
     * and its result page shows the analysed result that it keeps as a local TESTRECORD, uploaded from there.
     */
    @Test
    fun evaluationShowsItsResultPage() {
        loginBySms()
        DeviceSession.device = connect().second
        DeviceSession.project = AbstractProject(type = ProjectType.FEEDBACKCAL)
        val guide = runSession("盆底肌评估")
        runUntil("result page") { guide.pages().any { it is ResultFragment } }
        val max = guide.findViewById<TextView>(R.id.max).text.toString()
        fun uploaded() = runBlocking { RetrofitProvider.getService().getEvaluationRecordPage("1", "50", null, null, null) }
            .data?.records.orEmpty().flatMap { it.recordEvaluationList.orEmpty() }.firstOrNull()
        runUntil("record uploaded") { uploaded() != null }
        val record = uploaded()!!
        assertEquals(record.maxMusclePotential + record.units, max)
        assertEquals(record.endurance.toString(), guide.findViewById<TextView>(R.id.area1).text.toString())
        // Its two curve pictures went to the cloud storage stand-in.
        assertTrue(record.muscle1Photo.startsWith(server.url() + "cos/"))
    }

    /** J28: a check (a scheme of type 3, which the hub runs as FEEDBACKCHECK) ends on its report, loaded from the server once its record is uploaded. */
    @Test
    fun checkEndsOnItsReportFromTheServer() {
        session(102)
        DeviceSession.project.type = ProjectType.FEEDBACKCHECK
        val guide = runSession("生物反馈训练")
        runUntil("check report", 60) { guide.pages().any { it is GuideCheckFragment } && (guide.findViewById<TextView>(R.id.check_date)?.text?.length ?: 0) > 10 }
    }
}
