package com.hb.aldalin

import android.Manifest
import android.os.Bundle
import android.os.Looper
import android.view.View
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
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.device.BleDeviceStandIn

/** J18-J24: find and connect a device, its hub, library, DIY, help, firmware update, my devices. */
class DeviceTest : AppTest() {

    /** The scan state is one object for the app's life; each test starts as a fresh app would. */
    @After
    fun dropTheLink() {
        DeviceScanViewModel.stopScan()
        DeviceScanViewModel.disconnect()
        idle()
    }

    private fun startMain(phone: String = "13800000018"): MainActivity {
        loginBySms(phone)
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return main
    }

    /** Like waitFor, but moves the looper's clock on too: the BLE steps wait on delays. */
    private fun step(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    private fun nav(main: MainActivity) =
        (main.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment).navController

    private fun current(main: MainActivity): Fragment =
        (main.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** Titles of the ConfirmDialog3s that a screen shows. */
    private fun dialogTitles(f: Fragment): List<String> =
        listOf(f.childFragmentManager, f.parentFragmentManager, f.requireActivity().supportFragmentManager)
            .flatMap { it.fragments }.filterIsInstance<ConfirmDialog3>().filter { it.view != null }
            .map { it.requireView().findViewById<TextView>(R.id.tvTitle).text.toString() }

    /** Home's device card opens the search with the device; the stand-in is found and bound. */
    private fun searchAndBind(main: MainActivity, stand: BleDeviceStandIn, device: AbstractDevice = HB2110Device()) {
        nav(main).navigate(R.id.goto_toScanClick, Bundle().apply { putParcelable("device", device) })
        idle()
        stand.start(main)
        val list = current(main).requireView().findViewById<RecyclerView>(R.id.list)
        waitFor("the stand-in in the list") { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.getChildAt(0).findViewById<TextView>(R.id.tvConnect).performClick()
    }

    private fun click(list: RecyclerView, row: Int, id: Int? = null) {
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        val v = list.getChildAt(row)
        (if (id == null) v else v.findViewById<View>(id)).performClick()
        idle()
    }

    /** J18 up to the hub, shared by the jobs that start from a connected device. */
    private fun connected(main: MainActivity): Fragment {
        val stand = BleDeviceStandIn(name = "HB2110-0001")
        searchAndBind(main, stand)
        step("the hub") { nav(main).currentDestination?.id == R.id.devHB2100LayoutFragment }
        return current(main)
    }

    @Test
    fun hubAddsASchemeFromTheDevicesListAndDeletesIt() {
        val main = startMain("13800000019")
        val hub = connected(main)
        hub.requireView().findViewById<View>(R.id.access_layout).performClick()
        idle()
        val dialog = hub.parentFragmentManager.fragments.filterIsInstance<SchemeSelectDialog>().single()
        val choices = dialog.requireView().findViewById<RecyclerView>(R.id.recycle)
        step("the device's schemes") { choices.adapter?.itemCount == 1 }
        click(choices, 0)
        dialog.requireView().findViewById<View>(R.id.addCard).performClick()
        val mine = hub.requireView().findViewById<RecyclerView>(R.id.my_project)
        step("my scheme") { mine.adapter?.itemCount == 1 }
        mine.measure(0, 0); mine.layout(0, 0, 1000, 4000)
        assertEquals("双通道放松训练", mine.getChildAt(0).findViewById<TextView>(R.id.title).text.toString())

        hub.requireView().findViewById<View>(R.id.delete).performClick()
        click(mine, 0, R.id.select)
        hub.requireView().findViewById<View>(R.id.confirm_delete).performClick()
        step("deleted") { mine.adapter?.itemCount == 0 }
    }

    @Test
    fun myDevicesListsTheBoundDeviceAndUnbindsIt() {
        val main = startMain("13800000024")
        connected(main)
        nav(main).popBackStack(R.id.mainFragment, false)
        nav(main).navigate(R.id.action_to_deviceListFragment)
        idle()
        val list = current(main).requireView().findViewById<RecyclerView>(R.id.layout)
        step("my devices") { (list.adapter?.itemCount ?: 0) > 0 }
        val before = list.adapter!!.itemCount
        click(list, 0, R.id.delete)
        val confirm = current(main).parentFragmentManager.findFragmentByTag(ConfirmDialog3::class.java.name) as ConfirmDialog3
        confirm.requireView().findViewById<View>(R.id.tvConfirm).performClick()
        step("unbound") { list.adapter!!.itemCount == before - 1 }
    }

    @Test
    fun searchFindsBindsAndHandshakesThenOpensTheHub() {
        val main = startMain()
        server.rentDevice("HB2110-0001", System.currentTimeMillis(), 10)
        val stand = BleDeviceStandIn(name = "HB2110-0001")
        searchAndBind(main, stand)
        step("handshake") { DeviceScanViewModel.deviceLive.value?.isConnected() == true }
        step("the hub") { nav(main).currentDestination?.id == R.id.devHB2100LayoutFragment }
        assertEquals("HB2110-0001", DeviceScanViewModel.selectedDeviceLive.value!!.name)
        // The rental has 10 days left: the 8..14 days warning is shown once for this rental.
        assertTrue(com.hb.aldalin.common.SessionStore.getBooleanPref("14rentTips" + ("HB2110-0001".hashCode() and 0xffff)))
        assertTrue(String(stand.received[0]).startsWith("\$CHK"))
    }

    @Test
    fun anExpiredRentalBlocksTheConnection() {
        val main = startMain()
        server.rentDevice("HB2110-0001", System.currentTimeMillis() - 11 * 86_400_000L, 10)
        val stand = BleDeviceStandIn(name = "HB2110-0001")
        searchAndBind(main, stand)
        step("the expiry notice") { "设备使用有效期已失效" in dialogTitles(current(main)) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(stand.connected)
        assertEquals(R.id.scanFragment4, nav(main).currentDestination?.id)
    }
}
