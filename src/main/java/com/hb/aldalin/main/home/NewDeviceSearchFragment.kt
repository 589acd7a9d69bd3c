/*
 * Extends the device search screen. It starts a connection to the selected device, offers a button
 * to a scan screen, and cycles the displayed device icon and wave colour every five seconds while
 * scanning. A Timer thread picks the next entry from DeviceManager.deviceList() and posts the view
 * changes to the UI thread. The timer is replaced each time the view is created and cancelled in
 * onDestroy.
 */
package com.hb.aldalin.main.home

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.hb.aldalin.R
import com.hb.aldalin.main.deviceControl.devices.HB2221Device
import device.DeviceManager
import java.util.Timer
import java.util.TimerTask

class NewDeviceSearchFragment : DeviceSearchFragment() {
    private var searchTimer: Timer? = null
    var searchIndex = 0

    override fun onDestroy() {
        searchTimer?.cancel()
        super.onDestroy()
    }

    private fun onOtherButtonClicked(view: View?) {
        findNavController().navigate(R.id.action_newDeviceSearchFragment_to_devicneScanFragment)
    }

    /**
     * The bundle is built from deviceLive before the back stack is popped. Then the device's own
     * fragment destination, if it has one, is opened with that bundle.
     */
    override fun goBack() {
        val bundle = Bundle().apply {
            putParcelable("device", DeviceScanViewModel.deviceLive.value)
        }
        findNavController().popBackStack()
        DeviceScanViewModel.deviceLive.value?.fragment?.let {
            findNavController().navigate(it, bundle)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        connection.connectDevice(selectedDevice!!)

        binding.otherButton.visibility = View.VISIBLE
        binding.otherButton.text = "康复设备 >"
        binding.otherButton.setOnClickListener(::onOtherButtonClicked)

        binding.icon.setImageDrawable(HB2221Device().iconRes?.let { resources.getDrawable(it) })
        binding.wave.setColor(Color.parseColor(HB2221Device().themeColor))

        // searchIndex ends at 1, so the first tick shows list entry 1 after the HB2221Device icon
        // set above. With three devices the ticks show entries 1, 2, 0, 1 and so on, but only
        // while the fragment is resumed and scanning is not false.
        searchIndex = 0
        searchIndex++

        searchTimer?.cancel()
        searchTimer = Timer()
        searchTimer?.schedule(object: TimerTask() {
            override fun run() {
                if (isResumed) {
                    if (connection.scanning.value != false) {
                        val list = DeviceManager.deviceList()
                        if (searchIndex >= list.size) {
                            searchIndex = 0
                        }
                        val device = list[searchIndex]

                        activity?.runOnUiThread {
                            binding.icon.setImageDrawable(device.iconRes?.let { resources.getDrawable(it) })
                            binding.wave.setColor(Color.parseColor(device.themeColor))
                        }
                        searchIndex++
                    }
                }
            }
        }, 0, 5000)
    }
}
