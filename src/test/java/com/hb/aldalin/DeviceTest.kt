package com.hb.aldalin

import android.Manifest
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.hb.aldalin.main.deviceControl.devices.HB2110Device
import com.hb.aldalin.main.home.DeviceScanViewModel
import com.hb.aldalin.main.home.DeviceScanViewModel.ConnectState
import com.hb.aldalin.main.home.MainActivity
import com.hb.aldalin.widget.ConfirmDialog3
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.device.BleDeviceStandIn

/** J18-J24: find and connect a device, its hub, library, DIY, help, firmware update, my devices. */
class DeviceTest : AppTest() {

    private fun startMain(): MainActivity {
        loginBySms()
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return main
    }

    private fun nav(main: MainActivity) =
        (main.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment).navController

    private fun current(main: MainActivity): Fragment =
        (main.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    private fun dialogText(main: MainActivity, f: Fragment? = null): String? {
        val fm = f?.parentFragmentManager ?: main.supportFragmentManager
        val d = fm.findFragmentByTag(ConfirmDialog3::class.java.name) as ConfirmDialog3? ?: return null
        return d.title + " " + d.content
    }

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

    @Test
    fun searchFindsBindsAndHandshakesThenOpensTheHub() {
        val main = startMain()
        server.rentDevice("HB2110-0001", System.currentTimeMillis(), 10)
        val stand = BleDeviceStandIn(name = "HB2110-0001")
        searchAndBind(main, stand)
        waitFor("handshake") { DeviceScanViewModel.connectState.value == ConnectState.HANDSHAKED && stand.connected }
        waitFor("the hub") { nav(main).currentDestination?.id == R.id.devHB2100LayoutFragment }
        assertTrue(DeviceScanViewModel.deviceLive.value!!.isConnected())
    }
}
