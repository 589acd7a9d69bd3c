package com.hb.aldalin.main.deviceControl.devices

import com.hb.aldalin.R

/** Stimulator of the HB200 family used by the research projects; its firmware can be updated over BLE. */
class HB2221Device : HB200TypeDevice() {
    override val type: Int = 9
    override val id: Int = 9
    override var name: String = "生物电反馈刺激仪"
    override val subName: String = "HB2221"
    override val description2: String = "HB2221"
    override val themeColor: String = "#E5EEFA"
    override val iconRes: Int? = R.drawable.icon_hb100

    // Firmware update, one ASCII frame per step: "$UPDT,U,ck" readies the device, "$UPDT,S,<size>,ck"
    // announces the file, raw chunks follow, then "$UPDT,C,<crc>,ck". Each reply is
    // "#UPDT,<code>,<count>,ck": code '1' acks the size (count = the size) or a chunk (count = the
    // bytes taken), '2' says that the whole file arrived and, after the CRC, '1' passes it and '0' fails it.
    override fun getUpdateCommand(): ByteArray = updateFrame("U".toByteArray())
    fun fileSizeCommand(size: ByteArray): ByteArray = updateFrame("S".toByteArray(), size)
    fun crcCommand(crc: ByteArray): ByteArray = updateFrame("C".toByteArray(), crc)

    override fun typeFromBytes(d: ByteArray): String =
        if (d.contentEquals(UPDATE.bytes())) UPDATE.name else super.typeFromBytes(d)

    private fun updateFrame(vararg fields: ByteArray): ByteArray {
        val body = mutableListOf(UPDATE.bytes(), CommandSet.separator().bytes())
        fields.forEach { body += it; body += CommandSet.separator().bytes() }
        return buildFrame(CommandSet.head().bytes(), body, buildChecksum(body), CommandSet.tail().bytes())
    }

    companion object {
        /** Reply type of the firmware update frames (BleBean.type "UPDATE"). */
        val UPDATE = Command("UPDATE", "UPDT")
    }
}
