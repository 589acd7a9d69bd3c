/*
 * Builds and parses a separator-delimited serial protocol for this device type. Each outgoing
 * command is a body of separator-joined fields, framed by buildFrame as head + body + checksum +
 * tail; buildChecksum computes the checksum over the body only. Incoming bytes pass through
 * extractPacket, which cuts one CR LF terminated reply into lastReceived; parseResponse then
 * classifies that reply into a BleBean. The companion flag awaitingReply is shared by every
 * instance. buildStartCommand sets it and the pause and status commands clear it, and while it is
 * set the poll and check commands return an empty array. lastSendTime limits polling to one query
 * per 10 seconds.
 */
package com.hb.aldalin.main.deviceControl.devices

import com.hb.aldalin.bean.BleBean
import com.hb.aldalin.common.StringUtil
import com.hb.aldalin.main.project.StageDetail
import protocol.ChannelSelector
import protocol.ControlCommand
import protocol.DeviceType
import device.MessageType
import devicecommon.StepType
import format.ChecksumFormat
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Date
import java.util.Locale

//公共行为的抽象
abstract class HB200TypeDevice : AbstractDevice() {
    override val unit: String = "μV"

    /**
     * Each map has keys 1 and 2, each holding three values. maxDetail returns this same object, so
     * a change to one of its mutable lists is visible through both properties.
     */
    override val primaryStage: StageDetail = StageDetail(
        frequency = mapOf(1 to mutableListOf(450.0, 450.0, 450.0), 2 to mutableListOf(450.0, 450.0, 450.0)),
        width = mapOf(1 to mutableListOf(1000.0, 1000.0, 1000.0), 2 to mutableListOf(1000.0, 1000.0, 1000.0)),
        electric = 50.0,
        delayTime = mapOf(1 to 120, 2 to 120),
        upTime = mapOf(1 to 20, 2 to 20),
        platformTime = mapOf(1 to 99, 2 to 99),
        downTime = mapOf(1 to 20, 2 to 20),
        relaxTime = mapOf(1 to 99, 2 to 99),
    )

    /**
     * Timing fields not given here keep StageDetail's defaults. minDetail returns this same
     * instance.
     */
    override val secondaryStage: StageDetail = StageDetail(
        frequency = mapOf(1 to mutableListOf(1.0, 1.0, 1.0), 2 to mutableListOf(1.0, 1.0, 1.0)),
        width = mapOf(1 to mutableListOf(100.0, 100.0, 100.0), 2 to mutableListOf(100.0, 100.0, 100.0)),
        electric = 0.0,
    )

    override val maxDetail: StageDetail get() = primaryStage
    override val minDetail: StageDetail get() = secondaryStage

    private val category: String = "产后康复"

    private val pictureResId: Int = 2131231393

    override val tintColor: String = "#F0F0FF"

    override val fragment: Int get() = com.hb.aldalin.R.id.devHB2100LayoutFragment

    override val backgroundColor: String = "#F0F0FF"

    override val registration: String = "粤械注准20242091014"

    override val description: String =
        "对患者表面肌电信号进行采集、分析和生物反馈训练；与体表电极、盆底肌肉治疗头配合，通过电刺激用于促进局部血液循环、缓解疼痛、兴奋神经肌肉的辅助治疗。"

    // 最近一次从缓存中截取的完整回复
    private var lastReceived: ByteArray = "".toByteArray(StandardCharsets.UTF_8)

    /**
     * The body is the start code, channel code and output type code, each followed by a separator;
     * the checksum covers only these body bytes, not the head or tail.
     */
    override fun buildOutputCommand(channel: ChannelSelector, outputType: DeviceType): ByteArray {
        val body: List<ByteArray> = listOf(
            CommandSet.start().bytes(),
            CommandSet.separator().bytes(),
            channel.code(),
            CommandSet.separator().bytes(),
            outputType.code(),
            CommandSet.separator().bytes()
        )
        val ck: ByteArray = buildChecksum(body)
        return buildFrame(
            CommandSet.head().bytes(),
            body,
            ck,
            CommandSet.tail().bytes()
        )
    }

    /**
     * The value is truncated toward zero before formatting, so 12.9 becomes "12";
     * StringUtil.formatFixedWidth then brings it to width 4.
     */
    override fun buildIntensityCommand(channel: ChannelSelector, value: Double): ByteArray {
        val body: List<ByteArray> = listOf(
            CommandSet.intensityCode().bytes(),
            CommandSet.separator().bytes(),
            channel.code(),
            CommandSet.separator().bytes(),
            StringUtil.formatFixedWidth(value.toInt().toString(), 4).toByteArray(StandardCharsets.UTF_8),
            CommandSet.separator().bytes()
        )
        val ck: ByteArray = buildChecksum(body)
        return buildFrame(
            CommandSet.head().bytes(),
            body,
            ck,
            CommandSet.tail().bytes()
        )
    }

    /**
     * 周期查询命令：运行中或距上次发送不足 10 秒时返回空数据
     */
    override fun buildPollCommand(): ByteArray {
        // awaitingReply lives in the companion, so a start sent through any instance silences
        // polling on all of them until a pause or status command clears it.
        if (awaitingReply) {
            return "".toByteArray(StandardCharsets.UTF_8)
        }
        // parseResponse also refreshes lastSendTime when a query reply arrives. A query sent at
        // t=0 and answered at t=4 s therefore allows the next poll at t=14 s.
        if (Date().time - lastSendTime < 10000L) {
            return "".toByteArray(StandardCharsets.UTF_8)
        }
        lastSendTime = Date().time
        // Polling always queries channel FIRST.
        return buildQueryCommand(ChannelSelector.FIRST)
    }

    /** 频率命令 */
    override fun buildLevelCommand(channel: ChannelSelector, value: Double): ByteArray {
        // Unlike intensity and voltage, the value is not truncated: 12.5 is sent from "12.5" and
        // 12.0 from "12.0", fixed to width 5.
        val body: List<ByteArray> = listOf(
            CommandSet.levelCode().bytes(),
            CommandSet.separator().bytes(),
            channel.code(),
            CommandSet.separator().bytes(),
            StringUtil.formatFixedWidth(value.toString(), 5).toByteArray(StandardCharsets.UTF_8),
            CommandSet.separator().bytes()
        )
        val ck: ByteArray = buildChecksum(body)
        return buildFrame(CommandSet.head().bytes(), body, ck, CommandSet.tail().bytes())
    }

    /** 电压命令 */
    override fun buildVoltageCommand(channel: ChannelSelector, value: Double): ByteArray {
        // Truncated like intensity but fixed to width 3, so 30.7 is sent from "30".
        val body: List<ByteArray> = listOf(
            CommandSet.voltageCode().bytes(),
            CommandSet.separator().bytes(),
            channel.code(),
            CommandSet.separator().bytes(),
            StringUtil.formatFixedWidth(value.toInt().toString(), 3).toByteArray(StandardCharsets.UTF_8),
            CommandSet.separator().bytes()
        )
        val ck: ByteArray = buildChecksum(body)
        return buildFrame(CommandSet.head().bytes(), body, ck, CommandSet.tail().bytes())
    }

    /**
     * The body holds only the reset code and a separator, and awaitingReply is left as it was.
     */
    override fun buildResetCommand(): ByteArray {
        val body: List<ByteArray> =
            listOf(CommandSet.resetCode().bytes(), CommandSet.separator().bytes())
        val ck: ByteArray = buildChecksum(body)
        return buildFrame(CommandSet.head().bytes(), body, ck, CommandSet.tail().bytes())
    }

    override fun buildStatusCommand(): ByteArray {
        // Clearing the shared flag here lets the poll and check commands produce frames again.
        awaitingReply = false
        val body: List<ByteArray> =
            listOf(CommandSet.statusCode().bytes(), CommandSet.separator().bytes())
        val ck: ByteArray = buildChecksum(body)
        return buildFrame(CommandSet.head().bytes(), body, ck, CommandSet.tail().bytes())
    }

    /**
     * Used by both the increase and the decrease command; type.code() supplies the direction
     * field.
     */
    override fun buildStepCommand(channel: ChannelSelector, type: StepType): ByteArray {
        val body: List<ByteArray> = listOf(
            CommandSet.stepCode().bytes(),
            CommandSet.separator().bytes(),
            channel.code(),
            CommandSet.separator().bytes(),
            type.code(),
            CommandSet.separator().bytes()
        )
        val ck: ByteArray = buildChecksum(body)
        return buildFrame(CommandSet.head().bytes(), body, ck, CommandSet.tail().bytes())
    }

    override fun buildIncreaseCommand(channel: ChannelSelector): ByteArray {
        return this.buildStepCommand(channel, StepType.INCREASE)
    }

    override fun buildDecreaseCommand(channel: ChannelSelector): ByteArray {
        return this.buildStepCommand(channel, StepType.DECREASE)
    }

    /**
     * Only the first CR in the buffer is examined per call, so a buffer holding two replies needs
     * two calls, the second on the remainder returned by the first.
     */
    override fun extractPacket(b: ByteArray): ByteArray {
        var buffer = b
        var end = buffer.indexOf(0x0D.toByte())
        // This bound guarantees that a byte follows the CR. A buffer with no CR, or with CR as its
        // last byte, is returned unchanged.
        if (end >= 0 && end < buffer.size - 1) {
            val next = end + 1
            if (buffer[next] == 0x0A.toByte()) {
                // end now points just past the LF: for "xx\r\nyy" the CR is at index 2 and end
                // becomes 4.
                end += 2

                // 从回复前缀处开始截取，直到 \r\n 为止
                val cmdStart: Int = indexOfBytes(buffer.copyOfRange(0, end), CommandSet.replyPrefix().bytes())
                // indexOfBytes returns 0 when the reply prefix is absent, so the stored reply then
                // starts at the buffer's first byte and the prefix check in parseResponse
                // classifies it as NONE.
                lastReceived = buffer.copyOfRange(cmdStart, end)

                // 返回已消费部分之后的剩余数据
                return buffer.drop(end).toByteArray()
            }
            // \r 后不是 \n：丢弃到 \r 为止的数据
            buffer = buffer.drop(next).toByteArray()
        }
        // In the CR-without-LF case nothing is stored, so lastReceived still holds the previous
        // reply.
        return buffer
    }

    /**
     * Reads lastReceived rather than a parameter, so it must follow extractPacket. Calling it
     * again without a new packet parses the same reply again. Before any packet arrives,
     * lastReceived is empty and the length check below yields NONE.
     */
    override fun parseResponse(): BleBean {
        val received = lastReceived
        val bean = BleBean(message = received)

        // 如果长度不足以有合法的 head 和 tail，就判为 NONE
        if (received.size < CommandSet.replyPrefix().bytes().size + CommandSet.tail().bytes().size
        ) {
            bean.type = CommandSet.defaultType().name
            bean.aType = MessageType.NONE
            return bean
        }

        // 2. 错误回复直接标错
        if (matchesAt(received, 0, CommandSet.errorCode().bytes().size, CommandSet.errorCode().bytes())) {
            bean.type = CommandSet.defaultType().name
            bean.aType = MessageType.ERROR
            return bean
        }

        // 3. Head 不匹配就直接 NONE
        if (!matchesAt(received, 0, CommandSet.replyPrefix().bytes().size, CommandSet.replyPrefix().bytes())
        ) {
            bean.type = CommandSet.defaultType().name
            bean.aType = MessageType.NONE
            return bean
        }

        // 4. Tail 不匹配也判 NONE
        if (!matchesAt(
                received,
                received.size - CommandSet.tail().bytes().size,
                CommandSet.tail().bytes().size,
                CommandSet.tail().bytes()
            )
        ) {
            bean.type = CommandSet.defaultType().name
            bean.aType = MessageType.NONE
            return bean
        }

        // 到此，head/tail 都对上了，去掉 head+tail 得到 body
        val body = received.drop(CommandSet.replyPrefix().bytes().size).toByteArray()
            .dropLast(CommandSet.tail().bytes().size).toByteArray()

        // 5. 看 body 里有无逗号
        val commaIdx: Int = body.indexOf(','.code.toByte())
        // commaIdx <= 0 covers both a missing comma (-1) and a body starting with a comma. Such a
        // body counts as a plain success acknowledgement carrying no data.
        if (commaIdx <= 0) {
            bean.type = CommandSet.successType().name
            bean.aType = MessageType.SUCCEED
            return bean
        }

        // 6. 提取 typeBytes，比对命令类型
        val typeBytes: ByteArray = sliceBytes(body, 0, commaIdx)
        bean.type = typeFromBytes(typeBytes)
        // A query reply refreshes the poll timer, which pushes the next poll back by 10 seconds.
        if (bean.type == CommandSet.queryCode().name) {
            lastSendTime = Date().time
        }
        // 7. 看 checksum 分隔位置
        val ckIdx: Int = body.lastIndexOf(','.code.toByte())
        // At least one byte must follow the last comma. When the first comma is also the last,
        // ckIdx equals commaIdx and the data segment below is empty.
        if (ckIdx <= 0 || ckIdx >= body.size - 1) {
            bean.aType = MessageType.NONE
            return bean
        }

        // 数据段包含最后一个逗号，以便取到最后一项
        val dataSeg: ByteArray = body.copyOfRange(commaIdx + 1, ckIdx + 1)
        // For the body "AB,12,34,5F", commaIdx is 2 and ckIdx is 8. The data segment "12,34,"
        // gives ["12", "34"], the checksum covers "B,12,34," and the result is compared with "5F".
        bean.data = splitCsv(dataSeg)

        // 校验范围：类型末字节至最后一个逗号；其后两字节为校验值
        val part1: ByteArray = body.copyOfRange(commaIdx - 1, ckIdx + 1)
        // Exactly two bytes after the last comma are taken as the checksum; any later bytes are
        // ignored.
        val part2: ByteArray = body.copyOfRange(ckIdx + 1, ckIdx + 3)
        // checksumHex sums bytes as signed values, unlike buildChecksum; for bytes below 0x80 both
        // sums are equal.
        if (checksumMatches(part1, part2)) {
            bean.aType = MessageType.SUCCEED
        } else {
            bean.aType = MessageType.NONE
        }

        return bean
    }

    /**
     * This body has no value field: it is the query code and the channel code, each followed by a
     * separator.
     */
    override fun buildQueryCommand(channel: ChannelSelector): ByteArray {
        val body: List<ByteArray> = listOf(
            CommandSet.queryCode().bytes(),
            CommandSet.separator().bytes(),
            channel.code(),
            CommandSet.separator().bytes()
        )
        val ck: ByteArray = buildChecksum(body)
        return buildFrame(CommandSet.head().bytes(), body, ck, CommandSet.tail().bytes())
    }

    override fun buildCheckCommand(): ByteArray {
        // Suppressed like polling while awaitingReply is set, but with no time limit.
        if (awaitingReply) {
            return "".toByteArray(StandardCharsets.UTF_8)
        }
        val body: List<ByteArray> =
            listOf(CommandSet.checkCode().bytes(), CommandSet.separator().bytes())
        val ck: ByteArray = buildChecksum(body)
        return buildFrame(CommandSet.head().bytes(), body, ck, CommandSet.tail().bytes())
    }

    /**
     * STOP sends the reset frame, which leaves awaitingReply unchanged, whereas START sets the
     * flag and PAUSE clears it.
     */
    override fun buildCommand(channel: ChannelSelector, type: ControlCommand): ByteArray = when (type) {
        ControlCommand.START -> buildStartCommand(channel.code())
        ControlCommand.PAUSE -> buildPauseCommand(channel.code())
        ControlCommand.STOP -> buildResetCommand()
    }

    /**
     * The body is the mode code, "s" and the channel bytes, each followed by a separator. The
     * appended ByteArray becomes one more list element.
     */
    open fun buildStartCommand(byte: ByteArray): ByteArray {
        // Setting the shared flag stops every instance from producing poll and check frames until
        // a pause or status command clears it.
        awaitingReply = true

        val body: List<ByteArray> = listOf(
            CommandSet.modeCode().bytes(),
            CommandSet.separator().bytes(),
            "s".toByteArray(StandardCharsets.UTF_8),
            CommandSet.separator().bytes()
        ) + byte + CommandSet.separator().bytes()
        val ck: ByteArray = buildChecksum(body)
        return buildFrame(CommandSet.head().bytes(), body, ck, CommandSet.tail().bytes())
    }

    /**
     * Same layout as the start command, with "p" as the mode letter.
     */
    open fun buildPauseCommand(byte: ByteArray): ByteArray {
        awaitingReply = false

        val body: List<ByteArray> = listOf(
            CommandSet.modeCode().bytes(),
            CommandSet.separator().bytes(),
            "p".toByteArray(StandardCharsets.UTF_8),
            CommandSet.separator().bytes()
        ) + byte + CommandSet.separator().bytes()
        val ck: ByteArray = buildChecksum(body)
        return buildFrame(CommandSet.head().bytes(), body, ck, CommandSet.tail().bytes())
    }

    /**
     * Every code, separator, head, tail and reply prefix used here comes from CommandBase through
     * this object.
     */
    object CommandSet : CommandBase()

    companion object {
        /**
         * Kept in the companion, so this is one value shared by every instance of every subclass,
         * unlike the per-instance lastReceived.
         */
        private var awaitingReply = false
    }

    /**
     * Appends the head, each body piece in order, then each vararg, which at every call site here
     * is the checksum followed by the tail. Each + allocates a new array.
     */
    open fun buildFrame(head: ByteArray, l: List<ByteArray>, vararg args: ByteArray): ByteArray {
        var result = "".toByteArray()
        result = result + head
        for (arr2 in l) result = result + arr2
        for (arr2 in args) result = result + arr2
        return result
    }

    /**
     * Precondition: start + length must not exceed data.size, because sliceBytes reads each index
     * and throws past the end.
     */
    open fun matchesAt(data: ByteArray, start: Int, length: Int, to: ByteArray): Boolean {
        val candidate: ByteArray = sliceBytes(data, start, length)
        return candidate.contentEquals(to)
    }

    // 找不到时返回 0
    fun indexOfBytes(data: ByteArray, find: ByteArray): Int {
        // Returns 0 for no match, which cannot be told apart from a match at index 0.
        outer@ for (i in 0 until data.size - find.size) {
            for (j in find.indices) {
                if (data.get(i + j) != find.get(j)) continue@outer
                if (j == find.size - 1) return i
            }
        }
        return 0
    }

    open fun sliceBytes(data: ByteArray, start: Int, length: Int): ByteArray {
        // Copies length bytes beginning at start; any index past the end throws
        // ArrayIndexOutOfBoundsException.
        val out = ByteArray(length)
        for (i in 0 until length) {
            out[i] = data.get(start + i)
        }
        return out
    }

    // 按逗号切分，最后一个逗号之后的内容不计入
    open fun splitCsv(l: ByteArray): ArrayList<String> {
        // Each comma ends one field: "12,34," gives ["12", "34"], "12,,34" gives ["12", ""], and
        // text after the last comma is dropped. Bytes are decoded with the platform default
        // charset.
        val list = ArrayList<String>()
        var start = 0
        for (i in l.indices) {
            if (l[i] == ','.code.toByte()) {
                val seg: ByteArray = l.copyOfRange(start, i)
                list.add(String(seg, Charset.defaultCharset()))
                start = i + 1
            }
        }
        return list
    }

    open fun typeFromBytes(d: ByteArray): String {
        // Exact byte comparison against each entry of CommandSet.commands() in order. The first
        // equal entry wins; otherwise the name of defaultType is returned.
        for (c in CommandSet.commands()) {
            if (d.contentEquals(c.bytes())) return c.name
        }
        return CommandSet.defaultType().name
    }

    open fun checksumMatches(l: ByteArray, s: ByteArray): Boolean {
        var expectedHex: ByteArray = checksumHex(l)
        // 单个十六进制字符时前补 '0'
        if (expectedHex.size == 1) {
            val fixed: ByteArray = "00".toByteArray()
            fixed[1] = expectedHex[0]
            expectedHex = fixed
        }
        return expectedHex.contentEquals(s)
    }

    // 发送校验和：无符号字节累加后取 256 的补数，转为十六进制
    open fun buildChecksum(l: List<ByteArray>): ByteArray {
        // Body bytes summing to 300 give 300 % 256 = 44 and 256 - 44 = 212, which
        // ChecksumFormat.toHex turns into the checksum text.
        var sum = 0
        for (arr in l) {
            for (b in arr) {
                sum += b.toInt() and 0xFF
            }
        }
        val mod = 256 - sum % 256
        val ck = ChecksumFormat.toHex(mod)
        return ck.toByteArray()
    }

    // 接收校验和：有符号字节累加后取 256 的补数，转为大写十六进制
    open fun checksumHex(l: ByteArray): ByteArray {
        // Bytes of 0x80 and above add negative values here, so 0xFF adds -1. For bytes below 0x80
        // the result equals buildChecksum's value before uppercasing.
        var sum = 0
        for (bt in l) {
            sum += bt.toInt()
        }
        val mod = 256 - sum % 256
        val hex = ChecksumFormat.toHex(mod)
        // Uppercased so it can match an uppercase checksum in the reply; the case mapping uses
        // Locale.getDefault().
        return hex.uppercase(Locale.getDefault()).toByteArray()
    }
}
