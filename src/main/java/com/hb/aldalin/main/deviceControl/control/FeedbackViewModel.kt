/*
 * Turns a selected list position into a channel selector and sends a feedback command that the
 * device builds.
 */
package com.hb.aldalin.main.deviceControl.control

import protocol.ChannelSelector
import protocol.DeviceType
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.hb.aldalin.main.home.DeviceScanViewModel
import androidx.lifecycle.ViewModel

//电极反馈
class FeedbackViewModel: ViewModel() {

    fun sendFeedback(device:AbstractDevice,position:Int){
        // Position 0 selects ALL, 1 selects FIRST and 2 selects SECOND. Any other position stays
        // NONE.
        var selector = ChannelSelector.NONE
        if(position == 0){
            selector = ChannelSelector.ALL
        }
        if(position == 1){
            selector = ChannelSelector.FIRST
        }
        if(position == 2){
            selector = ChannelSelector.SECOND
        }
        // The command goes through DeviceScanViewModel.sendData with 60 as its second argument.
        DeviceScanViewModel.sendData(device.buildCommand(selector, DeviceType.FEEDBACK), 60)
    }

}
