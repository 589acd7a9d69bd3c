package com.hb.aldalin.main.deviceControl.devices

/**
 * The ASCII command texts of the HB200 family. A command is head, type and comma-separated fields
 * each closed by the separator, a two-digit hex checksum and the tail: "$QRY,3,ca\r\n". A reply
 * starts with replyPrefix: "#QRY,C1,ON,1,0000,200,50,0.0,1,80,XX\r\n"; "#OK\r\n" acknowledges and
 * "#ERR\r\n" refuses.
 */
open class CommandBase {
    fun head() = Command("HEAD", "$")
    fun tail() = Command("TAIL", "\r\n")
    fun separator() = Command("SEPARATOR", ",")
    fun replyPrefix() = Command("REPLY", "#")
    fun defaultType() = Command("NONE", "")
    fun successType() = Command("OK", "OK")
    fun errorCode() = Command("ERROR", "#ERR")

    /** Output on: channel and output type; the device confirms it with a frame of this type, which a feedback stage waits for. */
    fun start() = Command("SETOUTPUT", "OUT")
    /** Mode s(tart) or p(ause) of a channel. */
    fun modeCode() = Command("MOD", "MOD")
    fun intensityCode() = Command("AMP", "AMP")
    fun levelCode() = Command("FRQ", "FRQ")
    fun voltageCode() = Command("VOL", "VOL")
    fun stepCode() = Command("STP", "STP")
    fun resetCode() = Command("RST", "RST")
    fun statusCode() = Command("STA", "STA")
    /** Keep-alive; the device answers caReceive and then its info. */
    fun checkCode() = Command("CHK", "CHK")
    /** Channel query; the reply is the channel status frame of nine fields. */
    fun queryCode() = Command("QRY", "QRY")
    fun caReceive() = Command("CA", "CA")
    fun deviceInfo() = Command("INF", "INF")

    fun commands(): List<Command> = listOf(start(), modeCode(), intensityCode(), levelCode(), voltageCode(),
        stepCode(), resetCode(), statusCode(), checkCode(), queryCode(), caReceive(), deviceInfo())
}
