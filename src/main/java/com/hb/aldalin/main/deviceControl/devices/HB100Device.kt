/*
 * Describes the HB100 device for the device list and speaks its byte protocol over the link.
 * Outgoing frames are built by buildQueryFrame, buildPowerFrame and buildCommand: each lists the
 * marker and command bytes, XORs them into one checksum byte, and assemble joins the unknown
 * prefix, that body, the checksum and the 0xFF tail. Incoming bytes go first to consumeBuffer,
 * which keeps one frame ending at 0xFF in the private buffer. parseResponse then checks that
 * frame's checksum, looks up its command name and folds its data bytes into a decimal value.
 * writeToParcel and the CREATOR companion carry every constructor field across a Parcel in the
 * same fixed order.
 */
package com.hb.aldalin.main.deviceControl.devices

import android.os.Parcel
import android.os.Parcelable
import protocol.ChannelSelector
import protocol.ControlCommand
import device.DeviceManager
import device.MessageType
import com.hb.aldalin.bean.BleBean
import com.hb.aldalin.main.project.StageDetail
import com.hb.aldalin.R
import kotlin.math.pow

/**
 * Every constructor parameter has a default, so HB100Device() gives the stock HB100 entry; when
 * DeviceManager returns null for deviceNo, typeCode falls back to 1, name to the literal name and
 * subName to "HB100".
 */
class HB100Device(
    override val deviceNo: Int = 1,
    override val typeCode: Int = DeviceManager.defaultLevel(deviceNo) ?: 1,
    override var name: String = DeviceManager.defaultName(deviceNo) ?: "盆底肌肉训练仪",
    override val subName: String = DeviceManager.defaultSubName(deviceNo) ?: "HB100",
    override val description: String = "HB100",
    override var uName: String = "",
    override var level: Int = 0,
    override val capacity: Int = R.id.train2,
    override val titleColor: String = "#EC5F60",
    override val descriptionColor: String = "#EC5F60",
    override val backgroundColor: String = "#FBDEE1",
    override val imageRes: Int? = R.drawable.device_hb100,
    override val bigImageRes: Int? = R.drawable.device_big_hb100,
    override val iconRes: Int? = R.drawable.icon_hb100,
    override val regNumber: String = "粤械注准20232190182",
    override val adjust: String = "用于女性盆底肌肉训练",
    override val maxDetail: StageDetail = StageDetail("max", feedBack = 100.0),
    override val minDetail: StageDetail = StageDetail("min", feedBack = 0.0)
) : AbstractDevice() {
    /**
     * Each Command pairs a name with a one-byte code. The frame builders read .bytes from these
     * entries, and lookupType matches received command bytes against CommandSet.commands.
     */
    object CommandSet : CommandSetBase() {
        override val headMarker = Command("HEAD", byteArrayOf(0xE5.toByte()))
        override val endMarker = Command("END",    byteArrayOf(0xFF.toByte()))
        override val getPressure = Command("GETPRESSURE", byteArrayOf(0xA1.toByte()))
        override val getPower = Command("GETPOWER", byteArrayOf(0xBB.toByte()))
        override val returnPressure = Command("RETURNPRESSURE", byteArrayOf(0xA2.toByte()))
        override val returnPressure2 = Command("RETURNPRESSURE2",   byteArrayOf(0xA8.toByte()))
        override val returnPower = Command("RETURNPOWER", byteArrayOf(0xBF.toByte()))
        override val startPressure = Command("STARTPRESSURE", byteArrayOf(0xB1.toByte()))
        override val stopPressure = Command("STOPPRESSURE", byteArrayOf(0xB2.toByte()))
        override val startingPressure = Command("STARTINGPRESSURE", byteArrayOf(0xB4.toByte()))
        override val stoppingPressure = Command("STOPPINGPRESSURE", byteArrayOf(0xB8.toByte()))
        override val orderHead = Command("ORDERHEAD", byteArrayOf(0xA0.toByte()))
        override val orderEnd = Command("ORDEREND", byteArrayOf(0xAF.toByte()))
        override val dataHead = Command("DATAHEAD", byteArrayOf(0xC0.toByte()))
        override val dataEnd = Command("DATAEND", byteArrayOf(0xCF.toByte()))
    }

    /** The inflation states that a frame reports as its type (ChannelStageBean.now). */
    object States {
        fun inflating() = CommandSet.startingPressure
        fun inflateFinished() = CommandSet.stoppingPressure
    }

    /**
     * Holds the single frame last cut out by consumeBuffer, and parseResponse reads only this, so
     * consumeBuffer must run first; calling parseResponse twice without a new cut parses the same
     * frame again.
     */
    private var buffer: ByteArray = byteArrayOf()

    override fun buildQueryFrame(channel: ChannelSelector): ByteArray {
        val data = listOf(
            CommandSet.headMarker.bytes,
            CommandSet.orderHead.bytes,
            CommandSet.getPressure.bytes,
            CommandSet.orderEnd.bytes,
            CommandSet.dataHead.bytes,
            CommandSet.dataEnd.bytes
        )
        // XOR over the six body bytes E5, A0, A1, AF, C0 and CF gives the checksum 0x44; the
        // prefix and the 0xFF tail are not part of it.
        val checksum = xorChecksum(data)
        return assemble(
            CommandSet.unknown.bytes,
            data,
            checksum,
            CommandSet.endMarker.bytes // 包尾
        )
    }
    /**
     * Same layout as the query frame, with GETPOWER (0xBB) in the command slot and an empty data
     * section between C0 and CF.
     */
    override fun buildPowerFrame(): ByteArray {
        val data = listOf(
            CommandSet.headMarker.bytes,
            CommandSet.orderHead.bytes,
            CommandSet.getPower.bytes,
            CommandSet.orderEnd.bytes,
            CommandSet.dataHead.bytes,
            CommandSet.dataEnd .bytes
        )
        val checksum = xorChecksum(data)
        return assemble(
            CommandSet.unknown.bytes,
            data,
            checksum,
            CommandSet.endMarker.bytes  // 包尾
        )

    }

    /**
     * Only START maps to the start frame; any other ControlCommand value builds the stop frame.
     */
    override fun buildCommand(channel: ChannelSelector, type: ControlCommand): ByteArray {
        return when (type) {
            ControlCommand.START -> buildStartFrame(channel)
            else  -> buildStopFrame(channel)
        }
    }
    override fun consumeBuffer(b: ByteArray): ByteArray {
        // 固定结束标志 0xFF
        val endMarker = CommandSet.endMarker.bytes[0]
        // The first 0xFF anywhere in b ends the frame, even if that byte is a data or checksum
        // byte.
        val endIdx = b.indexOf(endMarker)

        // For b = [E5, A0, A2, AF, C0, 01, CF, x, FF, E5], buffer becomes the first nine bytes and
        // [E5] is returned for the caller to carry into the next call.
        if (endIdx >= 0 && endIdx < b.size) {
            buffer = b.copyOfRange(0, endIdx + 1)
            return b.drop(endIdx + 1).toByteArray()
        }
        // With no 0xFF present the result is empty and buffer keeps its previous frame.
        return ByteArray(0)
    }
    fun xorChecksum(data: ByteArray): ByteArray {
        var x = 0
        // b.toInt() sign-extends negative bytes, but toByte keeps only the low eight bits, so the
        // result is the plain XOR of the bytes; an empty array gives 0x00.
        for (b in data) x = x xor b.toInt()

        // 转为单字节数组
        return byteArrayOf(x.toByte())
    }

    fun xorChecksum(data: List<ByteArray>): ByteArray {
        var x = 0
        // Same fold over several parts, so the XOR of the list equals the XOR of their
        // concatenation.
        for (part in data)
            for (b in part)
                x = x xor b.toInt()

        // 转为单字节数组
        return byteArrayOf(x.toByte())
    }
    /**
     * The start frame is the only one with a payload: four 0x06 bytes between C0 and CF, which
     * also enter the checksum.
     */
    fun buildStartFrame(channel: ChannelSelector): ByteArray {
        val data = listOf(
            CommandSet.headMarker.bytes,
            CommandSet.orderHead.bytes,
            CommandSet.startPressure.bytes,
            CommandSet.orderEnd.bytes,
            CommandSet.dataHead.bytes,
            byteArrayOf(
                0x06.toByte(),0x06.toByte(),0x06.toByte(),0x06.toByte()
            ),
            CommandSet.dataEnd.bytes
        )
        val checksum = xorChecksum(data)
        return assemble(
            CommandSet.unknown.bytes,
            data,
            checksum,
            CommandSet.endMarker.bytes  // 包尾
        )
    }


    /** 构建 stop(0xB2) 报文 */
    fun buildStopFrame(channel: ChannelSelector): ByteArray {
        val data = listOf(
            CommandSet.headMarker.bytes,
            CommandSet.orderHead.bytes,
            CommandSet.stopPressure.bytes,
            CommandSet.orderEnd.bytes,
            CommandSet.dataHead.bytes,
            CommandSet.dataEnd.bytes
        )
        val checksum = xorChecksum(data)
        return assemble(
            CommandSet.unknown.bytes,
            data,
            checksum,
            CommandSet.endMarker.bytes  // 包尾
        )
    }


    fun verifyChecksum(data: ByteArray,checkDat:ByteArray): Boolean {
        // parseResponse passes the bytes before the checksum and a one-byte array, so
        // contentEquals compares two single bytes.
        return xorChecksum(data).contentEquals(checkDat)
    }

    /**
     * Concatenates head, each data part in list order, then every vararg part; callers pass the
     * checksum followed by the 0xFF tail.
     */
    fun assemble(
        head:ByteArray,
        data: List<ByteArray>,
        vararg args: ByteArray
    ): ByteArray {
        var ret =  byteArrayOf()
        ret += head
        data.forEach { d ->
            ret += d
        }
        // 追加校验码与包尾
        args.forEach { part ->
            ret += part
        }
        return ret
    }

    /** 按指令字节查找类型名，无匹配时返回 unknown 的名称 */
    fun lookupType(d: ByteArray): String =
        CommandSet.commands.firstOrNull { it.bytes.contentEquals(d) }?.name ?: CommandSet.unknown.name

    /**
     * The write order here must match the read order in createFromParcel field for field, so
     * adding or moving a field needs the same change in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(deviceNo)
        dest.writeInt(typeCode)
        dest.writeString(name)
        dest.writeString(subName)
        dest.writeString(description)
        dest.writeString(uName)
        dest.writeInt(level)
        dest.writeInt(capacity)
        dest.writeString(titleColor)
        dest.writeString(descriptionColor)
        dest.writeString(backgroundColor)
        // 可空整数先写 0/1 标记
        val image = imageRes
        // Each nullable resource id is written as a 0 flag when null, or as a 1 flag followed by
        // the id, which createFromParcel reads back with its readInt() == 0 test.
        if (image == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(image)
        }
        val bigImage = bigImageRes
        if (bigImage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(bigImage)
        }
        val icon = iconRes
        if (icon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(icon)
        }
        dest.writeString(regNumber)
        dest.writeString(adjust)
        // The two StageDetail objects are written last, max then min, by their own writeToParcel.
        maxDetail.writeToParcel(dest, flags)
        minDetail.writeToParcel(dest, flags)
    }
    override fun parseResponse(): BleBean {
        val dat = BleBean(message = buffer)

        // A frame shorter than the head and tail markers together cannot hold a checksum, so it is
        // marked unknown with NONE.
        if (dat.message!!.size < CommandSet.headMarker.bytes.size +CommandSet.endMarker.bytes.size)
        {
            dat.type = CommandSet.unknown.name
            dat.aType = MessageType.NONE
        }
        else
        {
            // The last 0xFF is taken as the tail and the byte just before it as the checksum; an
            // idx below 1 leaves no room for a checksum byte.
            val idx: Int = dat.message!!.lastIndexOf(CommandSet.endMarker.bytes[0])
            if (idx < 1) {
                dat.type = CommandSet.unknown.name
                dat.aType = MessageType.NONE
                return dat
            }
            // For a nine-byte frame with its tail at index 8, chkData is bytes 0 to 6 and chk is
            // byte 7.
            val chkData:ByteArray = dat.message!!.copyOfRange(0, idx-1)
            val chk:ByteArray = dat.message!!.copyOfRange(idx-1, idx)
            if(!verifyChecksum(chkData, chk))
            {
                // On a checksum mismatch a fresh BleBean holding the same message is returned with
                // NONE, and type is not set here.
                val dat =  BleBean(message = dat.message!!)
                dat.aType = MessageType.NONE
                return dat
            }
            // Each marker position is the first occurrence of that byte in the whole message; the
            // frame is rejected unless A0 comes before AF and C0 before CF.
            val orderHeadIdx = dat.message!!.indexOf(CommandSet.orderHead.bytes[0])
            val orderEndIdx = dat.message!!.indexOf(CommandSet.orderEnd.bytes[0])
            val dataHeadIdx = dat.message!!.indexOf(CommandSet.dataHead.bytes[0])
            val dataEndIdx = dat.message!!.indexOf(CommandSet.dataEnd.bytes[0])
            if (orderHeadIdx < 0 || orderEndIdx <= orderHeadIdx ||
                dataHeadIdx < 0 || dataEndIdx <= dataHeadIdx) {
                dat.type = CommandSet.unknown.name
                dat.aType = MessageType.NONE
                return dat
            }
            val typeMsg: ByteArray =dat.message!!.copyOfRange(
                orderHeadIdx +1, orderEndIdx)



            // The bytes between A0 and AF name the command; bytes with no match give the unknown
            // name.
            dat.type = lookupType(typeMsg)
            val data = dat.message!!.copyOfRange(
                dataHeadIdx + 1, dataEndIdx)
            val length = data.size
            var result = 0

            // Data bytes are read as decimal digits, most significant first: [1, 2, 3] gives 1*100
            // + 2*10 + 3 = 123, and an empty data section gives 0.
            for (i in 0 until length) {
                result += data[i] * 10.0.pow((length - 1 - i).toDouble()).toInt()
            }


            // 将 result 转换为字符串并设置为 arrayList
            dat.data = arrayListOf(result.toString())

            dat.aType=MessageType.SUCCEED
        }

        return dat
    }

    companion object CREATOR : Parcelable.Creator<HB100Device> {
        /**
         * Reads the fields in exactly the order writeToParcel writes them and passes them
         * positionally to the constructor; the !! on each readString throws if that string comes
         * back null.
         */
        override fun createFromParcel(parcel: Parcel):HB100Device {
            return HB100Device(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                StageDetail.CREATOR.createFromParcel(parcel),
                StageDetail.CREATOR.createFromParcel(parcel)
            )
        }
        override fun newArray(size: Int): Array<HB100Device?> = arrayOfNulls(size)
    }
}
