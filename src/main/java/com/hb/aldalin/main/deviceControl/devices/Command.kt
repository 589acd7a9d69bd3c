package com.hb.aldalin.main.deviceControl.devices

/** One protocol element: a name (the parsed frame type) and the bytes it stands for. */
class Command(val name: String, val bytes: ByteArray) {
    constructor(name: String, text: String) : this(name, text.toByteArray())

    fun bytes(): ByteArray = bytes
    fun type(): String = name
    fun code(): String = name
}
