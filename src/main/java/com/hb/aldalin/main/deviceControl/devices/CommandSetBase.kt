package com.hb.aldalin.main.deviceControl.devices

/** The binary command bytes of the HB100 (pressure) protocol; a frame is head, order, data, XOR, end. */
abstract class CommandSetBase {
    /** Empty: the name given to frames of no known type, and no bytes before the head marker. */
    val unknown = Command("UNKNOWN", byteArrayOf())
    abstract val headMarker: Command
    abstract val endMarker: Command
    abstract val getPressure: Command
    abstract val getPower: Command
    abstract val returnPressure: Command
    abstract val returnPressure2: Command
    abstract val returnPower: Command
    abstract val startPressure: Command
    abstract val stopPressure: Command
    abstract val startingPressure: Command
    abstract val stoppingPressure: Command
    abstract val orderHead: Command
    abstract val orderEnd: Command
    abstract val dataHead: Command
    abstract val dataEnd: Command

    /** The order codes, looked up by their bytes. */
    val commands: List<Command>
        get() = listOf(getPressure, getPower, returnPressure, returnPressure2, returnPower,
            startPressure, stopPressure, startingPressure, stoppingPressure)
}
