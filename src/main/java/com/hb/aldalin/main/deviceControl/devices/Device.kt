package com.hb.aldalin.main.deviceControl.devices

import device.DeviceManager

/** The device before any is chosen, and the plain holder of a used device listed from the server. */
class Device : AbstractDevice() {
    /** A listed device's model is the catalogue's, of the model id that the server keeps for it. */
    override val subName: String get() = DeviceManager.getDevice(type).subName
    /** A listed device is the user's binding, which its detail page unbinds by this id (removeUsedDevice). */
    override fun deviceId(): Int = getBindingId()
}
