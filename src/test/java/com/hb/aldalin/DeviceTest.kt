/*
 * Drives MainActivity under Robolectric through finding, binding and connecting a
 * BleDeviceStandIn, and through the screens that a connected device's hub opens, then checks the
 * results against the server object and the device's received commands. HubTest holds the shared
 * steps: startMain logs in, grants the Bluetooth and location permissions and turns the adapter on
 * before the activity is built, and connected goes through searchAndBind and waits until the hub
 * is the current destination. Each test keeps its activity controller in screen and its started
 * devices in stands, and dropTheLink tears them down after it, because DeviceScanViewModel is one
 * object for the whole run. Waits that depend on the BLE steps go through step, which moves the
 * main looper's clock forward.
 */
package com.hb.aldalin

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.aldalin.util.ClickThrottle
import com.hb.aldalin.main.home.SchemeSelectDialog
import java.time.Duration
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.hb.aldalin.main.deviceControl.devices.HB2110Device
import com.hb.aldalin.main.home.DeviceScanViewModel
import com.hb.aldalin.main.home.MainActivity
import com.hb.aldalin.widget.ConfirmDialog3
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import android.widget.CheckBox
import android.widget.EditText
import app.api.RetrofitProvider
import com.hb.aldalin.main.deviceControl.control.DeviceSession
import com.hb.aldalin.main.deviceControl.devices.HB2221Device
import com.hb.aldalin.bean.DeviceBean
import com.hb.aldalin.main.deviceControl.guide.GuideActivity
import com.hb.aldalin.widget.LibraryLeftTabView
import com.hb.aldalin.widget.PlusMinusView
import com.hb.aldalin.widget.TopTabView
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowToast
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import stubs.device.BleDeviceStandIn

/** A logged-in user on MainActivity who finds, binds and connects the device stand-in, up to its hub (J18). */
abstract class HubTest : AppTest() {

    /** The tap throttle is process-wide: each test starts as a fresh app does. */
    @Before
    fun forgetEarlierTaps() = ClickThrottle.lastTimes.clear()

    /**
     * Set by startMain and null until then; dropTheLink uses safe calls, so a test that never
     * built the activity still tears down without failing.
     */
    protected var screen: ActivityController<MainActivity>? = null
    /**
     * Every BleDeviceStandIn that searchAndBind started in this test, so that dropTheLink can
     * disconnect each one afterwards.
     */
    protected val stands = mutableListOf<BleDeviceStandIn>()

    /**
     * The scan state is one object for the app's life; each test starts as a fresh app would, with
     * the last test's screens closed (else their observers act on the next test's device).
     */
    @After
    fun dropTheLink() {
        // The activity goes through pause, stop and destroy before the shared scan state is reset
        // below, so its observers are gone by the time that state changes.
        screen?.pause()?.stop()?.destroy()
        stands.forEach { it.disconnect() }
        // DeviceScanViewModel is not rebuilt between tests: stopping its scan and dropping its
        // link here keeps the next test from starting with this test's device.
        DeviceScanViewModel.stopScan()
        DeviceScanViewModel.disconnect()
        // Runs the callbacks that the teardown posted before the next test begins.
        idle()
    }

    /**
     * loginBySms is called without new, so the user has already filled in the questionnaire; the
     * two tests that use the default phone share one account on the server.
     */
    protected fun startMain(phone: String = "13800000018"): MainActivity {
        loginBySms(phone)
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The permissions are granted before the activity exists, so its checks already find them
        // granted.
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        // The phone has Bluetooth LE, switched on.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
        // setup() takes the activity through create, start, resume and visible; the controller is
        // kept so that dropTheLink can destroy it.
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return screen!!.get()
    }

    /** Like waitFor, but moves the looper's clock on too: the BLE steps wait on delays. */
    protected fun step(what: String, done: () -> Boolean) {
        // Twice waitFor's real-time limit, since each pass also moves 100 ms of looper time and
        // the BLE steps can take many passes.
        val deadline = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            // idleFor moves the main looper's clock forward by 100 ms and runs whatever falls due,
            // so delayed work fires without a real wait; the short sleep gives the network and
            // device threads time to post their answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    /**
     * The NavController of the host in R.id.host_fragment; the cast throws if that fragment is not
     * a NavHostFragment.
     */
    protected fun nav(main: MainActivity) =
        (main.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment).navController

    /**
     * The fragment of the current destination; the !! throws if the host has no primary navigation
     * fragment yet.
     */
    protected fun current(main: MainActivity): Fragment =
        (main.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** The ConfirmDialog3s that a screen shows. */
    protected fun dialogs(f: Fragment): List<ConfirmDialog3> =
        listOf(f.childFragmentManager, f.parentFragmentManager, f.requireActivity().supportFragmentManager)
            .flatMap { it.fragments }.filterIsInstance<ConfirmDialog3>().filter { it.view != null }

    /**
     * dialogs already drops those without a view, so requireView cannot throw here.
     */
    protected fun dialogTitles(f: Fragment): List<String> =
        dialogs(f).map { it.requireView().findViewById<TextView>(R.id.tv_title).text.toString() }

    /**
     * single throws unless exactly one shown dialog carries this content text, so a doubled dialog
     * fails the test as surely as a missing one.
     */
    protected fun dialogWith(f: Fragment, text: String): ConfirmDialog3 =
        dialogs(f).single { it.requireView().findViewById<TextView>(R.id.tv_content).text.toString() == text }

    /** Home's device card opens the search with the device; the stand-in is found and bound. */
    protected fun searchAndBind(main: MainActivity, stand: BleDeviceStandIn, device: AbstractDevice = HB2110Device()) {
        // Passes the device model under "device", the way home's device card opens the search.
        nav(main).navigate(R.id.goto_toScanClick, Bundle().apply { putParcelable("device", device) })
        idle()
        // The device is started once the scan screen exists, and is recorded in stands for
        // dropTheLink.
        stands += stand.start(main)
        val list = current(main).requireView().findViewById<RecyclerView>(R.id.list)
        // The list fills from another thread, so waitFor keeps running the looper until the
        // adapter reports a row.
        waitFor("the stand-in in the list") { (list.adapter?.itemCount ?: 0) > 0 }
        // A RecyclerView that was never laid out has no child views; measuring it and laying it
        // out at 1000x2000 creates the rows, so getChildAt(0) is not null.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Taps the connect control of the first row, which the wait above guarantees.
        list.getChildAt(0).findViewById<TextView>(R.id.tvConnect).performClick()
    }

    /**
     * Taps the row at [row], or the view with [id] inside it, then idles so the tap's work runs
     * before the caller checks anything.
     */
    protected fun click(list: RecyclerView, row: Int, id: Int? = null) {
        // Laid out at 4000 high, taller than in searchAndBind, so a list with more rows gets child
        // views for them; getChildAt only sees rows that were laid out.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        val v = list.getChildAt(row)
        (if (id == null) v else v.findViewById<View>(id)).performClick()
        idle()
    }

    /** J18 up to the hub, shared by the jobs that start from a connected device (each test its own serial). */
    protected fun connected(
        main: MainActivity, name: String, device: AbstractDevice = HB2110Device(),
        family: BleDeviceStandIn.Family = BleDeviceStandIn.Family.HB200, hub: Int = R.id.devHB2100LayoutFragment,
    ): Fragment {
        // Each test passes its own device name, and the rentals and bindings on the server are
        // kept by that name.
        searchAndBind(main, BleDeviceStandIn(family, name), device)
        // step rather than waitFor: the handshake waits on delays that only run when the looper's
        // clock moves.
        step("the hub") { nav(main).currentDestination?.id == hub }
        return current(main)
    }
}

/** J18-J24: find and connect a device, its hub, library, DIY, help, firmware update, my devices. */
class DeviceTest : HubTest() {
    @Test
    fun hubAddsASchemeFromTheDevicesListAndDeletesIt() {
        // Its own phone number gives the test its own account, so the hub's scheme list starts
        // empty.
        val main = startMain("13800000019")
        val hub = connected(main, "HB2110-0019")
        hub.requireView().findViewById<View>(R.id.access_layout).performClick()
        idle()
        // The picker is a SchemeSelectDialog in the hub's parent fragment manager; single fails if
        // none or several are open.
        val dialog = hub.parentFragmentManager.fragments.filterIsInstance<SchemeSelectDialog>().single()
        val choices = dialog.requireView().findViewById<RecyclerView>(R.id.recycle)
        // Its training and its check (the evaluation is not added: the hub's evaluation runs it).
        step("the device's schemes") { choices.adapter?.itemCount == 2 }
        // Selects the first of the two schemes, which the check below expects to be the training
        // scheme.
        click(choices, 0)
        dialog.requireView().findViewById<View>(R.id.addCard).performClick()
        val mine = hub.requireView().findViewById<RecyclerView>(R.id.my_project)
        // Adding goes through the server, so the hub's list is polled until it shows the one
        // scheme.
        step("my scheme") { mine.adapter?.itemCount == 1 }
        mine.measure(0, 0); mine.layout(0, 0, 1000, 4000)
        assertEquals("双通道放松训练", mine.getChildAt(0).findViewById<TextView>(R.id.title).text.toString())

        // Delete mode comes first: the row's select box is tapped only after it, and
        // confirm_delete then removes the selected scheme.
        hub.requireView().findViewById<View>(R.id.delete).performClick()
        click(mine, 0, R.id.select)
        hub.requireView().findViewById<View>(R.id.confirm_delete).performClick()
        step("deleted") { mine.adapter?.itemCount == 0 }
    }

    @Test
    fun libraryTriesAndAddsTheDevicesScheme() {
        val main = startMain("13800000020")
        // Opens the library from the connected hub's library card.
        connected(main, "HB2110-0020").requireView().findViewById<View>(R.id.library_layout).performClick()
        idle()
        val library = current(main).requireView()
        val content = library.findViewById<LibraryLeftTabView>(R.id.content)
        // content.lists is filled from the server's answer, so the looper runs until it is not
        // empty.
        waitFor("the library") { content.lists.isNotEmpty() }
        // Flattens every section's projects: the device offers exactly these two schemes, in this
        // order.
        assertEquals(listOf("双通道放松训练", "盆底肌检测"), content.lists.flatMap { it.project }.map { it.project.name })
        val sections = content.findViewById<RecyclerView>(R.id.content_recycler)
        sections.measure(0, 0); sections.layout(0, 0, 1000, 4000)
        // Row 0 of the first section's inner list, reached after the outer list has been laid out.
        val row = sections.getChildAt(0).findViewById<RecyclerView>(R.id.list).getChildAt(0)
        // A tap on the row itself tries the scheme: it starts GuideActivity and puts that scheme
        // in DeviceSession.project.
        row.performClick()
        assertEquals(GuideActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertEquals(401, DeviceSession.project.netId)
        // isSelect marks the row, and add saves the marked scheme; the wait holds until the first
        // project's selected reads 2.
        row.findViewById<View>(R.id.isSelect).performClick()
        library.findViewById<View>(R.id.add).performClick()
        waitFor("added") { content.lists.flatMap { it.project }.first().selected == 2 }
    }

    @Test
    fun diySchemeOutOfTheDevicesLimitsIsRefusedAndOneWithinIsSaved() {
        val main = startMain("13800000021")
        // Puts scheme 401 in the account's list before the hub opens, so my_project has one row to
        // edit.
        runBlocking { RetrofitProvider.getService().updateProjects(listOf(401)) }
        val mine = connected(main, "HB2110-0021").requireView().findViewById<RecyclerView>(R.id.my_project)
        step("my scheme") { mine.adapter?.itemCount == 1 }
        // The row's edit control opens the DIY screen, which becomes the current fragment.
        click(mine, 0, R.id.edit)
        val diy = current(main).requireView()
        val frequency = diy.findViewById<PlusMinusView>(R.id.frequencyInput).editText
        diy.findViewById<EditText>(R.id.nameInput).setText("放松")
        diy.findViewById<EditText>(R.id.timeInput).setText("10")
        diy.findViewById<CheckBox>(R.id.channel1).isChecked = true
        // 500 is above the frequency limit: saving shows the limit toast and sets the field to
        // 450, as the two checks below expect.
        frequency.setText("500")
        diy.findViewById<View>(R.id.saveButton).performClick()
        idle()
        assertEquals("频率最大值为450", ShadowToast.getTextOfLatestToast())
        assertEquals("450", frequency.text.toString())
        // With the frequency empty, saving is refused and the same screen stays current.
        frequency.setText("")
        diy.findViewById<View>(R.id.saveButton).performClick()
        idle()
        assertTrue("an empty field is refused", current(main).requireView() === diy)
        // 50 is within the limit, so saving goes through and navigates back to the hub.
        frequency.setText("50")
        diy.findViewById<View>(R.id.saveButton).performClick()
        waitFor("saved") { nav(main).currentDestination?.id == R.id.devHB2100LayoutFragment }
        // The saved scheme as the server now keeps it; single fails if saving created more than
        // one.
        val saved = runBlocking { RetrofitProvider.getService().getPersonalSchemes() }.data!!.single()
        // The time field's 10 comes back as a treatmentDuration of 600, and the ticked channel1 as
        // channel 1.
        assertEquals(listOf(50, 1, 600), listOf(saved.frequency, saved.channel, saved.treatmentDuration))
    }

    @Test
    fun helpShowsTheDevicesSpecification() {
        val main = startMain("13800000022")
        // The hub's help text opens the device's specification page.
        connected(main, "HB2110-0022").requireView().findViewById<View>(R.id.help_text).performClick()
        idle()
        val tabs = current(main).requireView().findViewById<TopTabView>(R.id.topTab)
        // The tabs come from the server, so the wait holds until both exist.
        waitFor("the specification") { tabs.getSize() == 2 }
        assertEquals(listOf("使用说明", "常见问题"), (0..1).map { tabs.getTab().getTabAt(it)!!.text.toString() })
        // getViewPagerData()[0] is the first tab's page; it is laid out by hand so that its first
        // row exists.
        val first = tabs.getViewPagerData()[0] as RecyclerView
        first.measure(0, 0); first.layout(0, 0, 1000, 2000)
        assertEquals("双通道输出", first.getChildAt(0).findViewById<TextView>(R.id.title1).text.toString())
    }

    @Test
    fun firmwareUpdateStopsOnAWrongMd5AndCompletesOnTheDevice() {
        val main = startMain("13800000023")
        // An HB2221 device with the default family, bound through the HB2221Device model.
        val stand = BleDeviceStandIn(name = "HB2221-0023")
        searchAndBind(main, stand, HB2221Device())
        step("the hub") { nav(main).currentDestination?.id == R.id.devHB2100LayoutFragment }
        // From here on the server hands out damaged firmware files, and firmwareServed counts
        // every download.
        server.damagedDownloads = true
        // The count before the update page opens; each wait below holds until it has grown by one
        // more.
        val served = server.firmwareServed
        // Past the hub's password check: the update page opens as the check's confirm opens it.
        nav(main).navigate(R.id.updateHardDriveFragment, Bundle().apply { putParcelable("device", DeviceScanViewModel.deviceLive.value) })
        idle()
        val page = current(main).requireView()
        // The page first asks the server for a version; the new-version text means a download
        // follows.
        step("the new version") { page.findViewById<TextView>(R.id.tips_text).text == "发现新版本" }
        step("the damaged download") { server.firmwareServed > served }
        // The server counts the file as it serves it; a second of real time lets the app finish
        // reading and checking it on its own thread before the tap.
        Thread.sleep(1000)
        // With no checked file yet, the tap shows the downloading toast and fetches the file
        // again.
        page.findViewById<View>(R.id.update).performClick()
        idle()
        assertEquals("更新文件下载中...", ShadowToast.getTextOfLatestToast())
        // The tap fetched the file again; that one too is refused.
        step("the second download") { server.firmwareServed > served + 1 }
        Thread.sleep(1000)
        // No $UPDT,S command reached the device: neither damaged file started a transfer.
        assertTrue(stand.received.none { String(it).startsWith("\$UPDT,S") })

        // The files served from now on are whole.
        server.damagedDownloads = false
        page.findViewById<View>(R.id.update).performClick()
        val files = ApplicationProvider.getApplicationContext<android.app.Application>().filesDir
        // The checked download is stored in filesDir as hardDrive_9.
        step("the checked download") { files.listFiles()!!.any { it.name == "hardDrive_9" } }
        // If the file was in before the tap checked, that tap started the update and 更新 is disabled: a user taps it only if not.
        idle()
        page.findViewById<View>(R.id.update).run { if (isEnabled) performClick() }
        // The transfer opens with $UPDT,S,300, and 300 is the size the device ends up holding.
        step("the transfer") { stand.received.any { String(it).startsWith("\$UPDT,S,300,") } }
        // All 300 bytes arrive, the device confirms them, and the page checks the CRC with it.
        val page2 = current(main)
        step("the update completes") { "升级完成" in dialogTitles(page2) }
        assertEquals(stand.firmware.size, 300)
        // The app also sent a $UPDT,C, command to the device after the transfer.
        assertTrue(stand.received.any { String(it).startsWith("\$UPDT,C,") })
    }

    @Test
    fun myDevicesListsTheBoundDeviceAndUnbindsIt() {
        val main = startMain("13800000024")
        // A 30-day rental that starts now, so the row shows today's date and the detail shows 30天
        // left.
        server.rentDevice("HB2110-0024", System.currentTimeMillis(), 30)
        connected(main, "HB2110-0024")
        // A second device, bound as a search binds one.
        runBlocking { RetrofitProvider.getService().saveUsedDevice(DeviceBean(deviceName = "HB2221-0024", deviceId = HB2221Device().getModelId())) }
        // Pops back to the main fragment, keeping it, and opens my devices from there.
        nav(main).popBackStack(R.id.mainFragment, false)
        nav(main).navigate(R.id.action_to_deviceListFragment)
        idle()
        var list = current(main).requireView().findViewById<RecyclerView>(R.id.layout)
        // Two rows: the connected HB2110 and the HB2221 saved through the service above.
        step("my devices") { list.adapter?.itemCount == 2 }
        // The row tells the device's family and its rental, as the server keeps it.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        // Row 0 is the HB2110, whose family and rental are checked.
        val row = list.getChildAt(0)
        assertEquals("HB2110", row.findViewById<TextView>(R.id.description).text.toString())
        // The rent date is today, because rentDevice was given the current time.
        assertEquals("租用日期:" + java.time.LocalDate.now(), row.findViewById<TextView>(R.id.rentDate).text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.rentDayLeft).visibility)
        // Its detail page: each info row once, the model that the server's model id names, the days left.
        click(list, 0)
        // Cast to ViewGroup so that rows() can walk its direct children only, skipping hidden
        // views with the same ids inside the rows.
        val detail = current(main).requireView() as ViewGroup
        // The page's own cards: its rows hold hidden views of the same ids.
        fun rows(card: Int) = (0 until detail.childCount).map { detail.getChildAt(it) }.single { it.id == card }
            .let { (it as ViewGroup).getChildAt(0) as RecyclerView }.apply { measure(0, 0); layout(0, 0, 1000, 4000) }
        // The text of view [id] in every laid-out row of the card's list, in row order.
        fun texts(card: Int, id: Int) = rows(card).run { (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() } }
        // The card lists the eight info fields, one row each.
        assertEquals(listOf("蓝牙名称", "设备型号", "序列号", "批号", "生产日期", "失效日期", "软件版本", "硬件版本"), texts(R.id.card, R.id.left))
        assertEquals("HB2110", texts(R.id.card, R.id.right)[1])
        // card1's second row shows the 30 days left on the rental.
        assertEquals("30天", texts(R.id.card1, R.id.right)[1])
        // Its 解绑设备 unbinds it and goes back to the list; the list's own unbind takes the other.
        click(rows(R.id.card2), 0)
        dialogWith(current(main), "确定解绑吗？").requireView().findViewById<View>(R.id.tv_confirm).performClick()
        step("back on the list") { nav(main).currentDestination?.id == R.id.deviceListFragment }
        // Looked up again after the navigation instead of keeping the earlier reference.
        list = current(main).requireView().findViewById(R.id.layout)
        step("one device left") { list.adapter?.itemCount == 1 }
        // The row's own delete control unbinds the remaining HB2221.
        click(list, 0, R.id.delete)
        dialogWith(current(main), "确定解绑吗？").requireView().findViewById<View>(R.id.tv_confirm).performClick()
        step("unbound") { list.adapter!!.itemCount == 0 }
    }

    @Test
    fun searchFindsBindsAndHandshakesThenOpensTheHub() {
        // The default phone; the rental below is kept under this device's name.
        val main = startMain()
        // 10 days left from now, inside the 8..14 range that the warning below covers.
        server.rentDevice("HB2110-0001", System.currentTimeMillis(), 10)
        val stand = BleDeviceStandIn(name = "HB2110-0001")
        searchAndBind(main, stand)
        // isConnected turning true marks the finished handshake; the hub opens only after it.
        step("handshake") { DeviceScanViewModel.deviceLive.value?.isConnected() == true }
        step("the hub") { nav(main).currentDestination?.id == R.id.devHB2100LayoutFragment }
        assertEquals("HB2110-0001", DeviceScanViewModel.selectedDeviceLive.value!!.name)
        // The rental has 10 days left: the 8..14 days warning is shown once for this rental.
        assertTrue(com.hb.aldalin.common.SessionStore.getBooleanPref("14rentTips" + ("HB2110-0001".hashCode() and 0xffff)))
        // The first command the device received is $CHK.
        assertTrue(String(stand.received[0]).startsWith("\$CHK"))
    }

    @Test
    fun anExpiredRentalBlocksTheConnection() {
        val main = startMain()
        // Started 11 days ago with 10 days, so it ran out a day ago.
        server.rentDevice("HB2110-0017", System.currentTimeMillis() - 11 * 86_400_000L, 10)
        val stand = BleDeviceStandIn(name = "HB2110-0017")
        searchAndBind(main, stand)
        step("the expiry notice") { "设备使用有效期已失效" in dialogTitles(current(main)) }
        // Three more seconds of looper time, so that any delayed connect would already have run
        // before the checks below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // The device was never connected, and the app stays on the scan screen.
        assertFalse(stand.connected)
        assertEquals(R.id.scanFragment4, nav(main).currentDestination?.id)
    }
}
