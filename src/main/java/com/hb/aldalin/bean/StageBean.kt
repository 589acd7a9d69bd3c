/*
 * Keeps a stage's channel list plus a battery level filtered through a buffer of recent readings.
 */
package com.hb.aldalin.bean

import java.util.Vector
import java.util.concurrent.CopyOnWriteArrayList

data class StageBean(
        public var list: Vector<ChannelStageBean> = Vector(),
        private val batteryArray: CopyOnWriteArrayList<Int> = CopyOnWriteArrayList(),
        private var battery: Int = -1
) {
    /**
     * -1 means no reading yet, so 100 is reported.
     */
    fun getBattery() = if (battery == -1) 100 else battery

    // The stored level only changes once 20 buffered readings all agree with the new one.
    fun setBattery(battery: Int) {
        if (battery > 100) return
        if (battery < 0) return
        if (this.battery == -1) this.battery = battery
        // Clearing only above 20 lets the buffer reach 21 before restarting.
        if (batteryArray.size > 20) batteryArray.clear()
        batteryArray.add(battery)
        if (batteryArray.size < 20) return
        batteryArray.forEach {
            if (it != battery) return
        }
        this.battery = battery


    }

    /**
     * Returns the first PlusType whose s equals the input, else NONE.
     */
    fun toPlusType(s: String): PlusType {
        PlusType.values().apply {
            forEach {
                if (it.s == s) return it
            }
        }
        return PlusType.NONE
    }
}
