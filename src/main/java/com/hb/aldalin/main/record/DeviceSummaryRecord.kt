/*
 * Pairs a device with its summarys value; toString labels the output data instead of the class
 * name.
 */
package com.hb.aldalin.main.record

import com.hb.aldalin.bean.summarys
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice

data class DeviceSummaryRecord(
    val device: AbstractDevice,
    val summarys: summarys,
) {
    override fun toString(): String {
        return "data(device=$device, summarys=$summarys)"
    }
}
