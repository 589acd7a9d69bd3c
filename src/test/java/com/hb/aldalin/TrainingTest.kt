package com.hb.aldalin

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.api.RetrofitProvider
import com.hb.aldalin.main.deviceControl.control.ControlActivity
import com.hb.aldalin.main.deviceControl.control.DeviceSession
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.hb.aldalin.main.deviceControl.guide.GuideActivity
import com.hb.aldalin.main.home.DeviceScanViewModel
import device.DeviceManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.device.BleDeviceStandIn
import java.time.Duration

class TrainingTest : AppTest() {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** Runs the main looper, clock included, until [done] holds. */
    private fun runUntil(what: String, seconds: Long = 30, done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        repeat((seconds * 10).toInt()) {
            if (done()) return
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        check(done()) { "timed out waiting for $what" }
    }

    /** Connects the device stand-in as the device hub does (scan result -> connectTo -> handshake). */
    private fun connect(): Pair<BleDeviceStandIn, AbstractDevice> {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val standIn = BleDeviceStandIn().start(app)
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

    @Test
    fun schemeDetailOpensAndStartsASession() {
        session(102)
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        runUntil("scheme detail") { guide.findViewById<android.widget.TextView>(R.id.main_title)?.text == "生物反馈训练" }
        val start = guide.findViewById<android.view.View>(R.id.start)
        // The start unlocks once every notice tab has been read to its end.
        guide.findViewById<android.view.View>(R.id.scroll).scrollTo(0, 100_000)
        runUntil("start unlocked") { start.isClickable }
        start.performClick()
        runUntil("session opened") { shadowOf(guide).nextStartedActivity?.component?.className == ControlActivity::class.java.name }
        assertTrue(DeviceSession.project.detail.isNotEmpty())
    }
}
