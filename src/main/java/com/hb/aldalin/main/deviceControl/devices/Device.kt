package com.hb.aldalin.main.deviceControl.devices

/** The device before any is chosen, and the plain holder of a used device listed from the server. */
class Device : AbstractDevice()
