package com.hb.aldalin.main.deviceControl.control

import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.hb.aldalin.main.deviceControl.devices.Device
import com.hb.aldalin.main.project.AbstractProject

/**
 * 当前设备
 */
object DeviceSession {
    /**
     * Process-wide state. device is never null and starts as a default Device.
     */
    var device: AbstractDevice = Device()
    var project = AbstractProject()

    var firstStage: Int? = null

    var secondStage: Int? = null

    var mode: Int? = null

    var deviceAddress: String? = null

    val instance: DeviceSession get() = this

    /** A research task's run keeps its project id, task id and record id in the stage and mode slots. */
    val projectId: Int? get() = firstStage
    val taskId: Int? get() = secondStage
    val recordId: Int? get() = mode
}
