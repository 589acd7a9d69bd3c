/*
 * Sends start, pause and stop commands for a device by building them with buildCommand and passing
 * them to DeviceScanViewModel.sendData, as one app-wide object instance. A stored channel mode
 * picks the channel that START targets. The running flag records the last action taken and is set
 * without checking any send result.
 */
package com.hb.aldalin.main.deviceControl.control

import androidx.lifecycle.ViewModel
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.hb.aldalin.main.home.DeviceScanViewModel
import protocol.ChannelSelector
import protocol.ControlCommand

object DeviceControlViewModel : ViewModel() {
    /**
     * 1 selects the first channel, 2 the second, and any other value selects all channels.
     */
    private var mode:Int = 1
    fun setMode(mode:Int) {
        this.mode = mode
    }
    var running = false
        private set
    fun start(device : AbstractDevice, mode : Int = -1) {
        // -1 keeps the stored mode and any other value replaces it. For example, start(d, 2)
        // targets the second channel, and a later start(d) still does.
        if(mode!=-1) {
            this.mode = mode
        }
        repeat(2) {
            when(this.mode) {
                2->DeviceScanViewModel.sendData(device.buildCommand(
                    ChannelSelector.SECOND, ControlCommand.START), 60)
                1->DeviceScanViewModel.sendData(device.buildCommand(
                    ChannelSelector.FIRST, ControlCommand.START), 60)
                else ->
                    DeviceScanViewModel.sendData(device.buildCommand(
                        ChannelSelector.ALL, ControlCommand.START), 60)
            }
        }
        running = true
    }
    fun pause(device : AbstractDevice) {
        DeviceScanViewModel.sendData(device.buildCommand(ChannelSelector.
        ALL, ControlCommand.PAUSE))
        this.running = false
    }
    fun stop(device : AbstractDevice) {
        repeat(2) {
            DeviceScanViewModel.sendData(device.buildCommand(
                ChannelSelector.ALL, ControlCommand.STOP), 100)
        }

        this.running = false
    }

}
