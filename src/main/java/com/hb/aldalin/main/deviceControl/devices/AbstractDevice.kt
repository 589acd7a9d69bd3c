package com.hb.aldalin.main.deviceControl.devices

import android.bluetooth.BluetoothDevice
import android.os.Parcel
import android.os.Parcelable
import com.hb.aldalin.R
import com.hb.aldalin.bean.BleBean
import com.hb.aldalin.main.project.StageDetail
import com.hb.aldalin.main.record.TrainReviewActivity
import com.hb.aldalin.widget.ConfirmDialog3
import device.DeviceManager
import devicecommon.StepType
import protocol.ChannelSelector
import protocol.ControlCommand
import protocol.DeviceType
import java.util.UUID

/**
 * Base of every device: its catalogue data (names, colours, pictures, limits), the connection data
 * learnt from the BLE link, and the command builders and reply parser that a protocol family
 * overrides. A plain AbstractDevice(type) builds no commands. Parcelled as its type, and read back
 * as the catalogue's device of that type, with the address and names of the link.
 */
open class AbstractDevice @JvmOverloads constructor(typeNo: Int = 0) : Parcelable {
    /** The catalogue type; a plain device listed from the server takes its model id (setModelId). */
    open val type: Int get() = modelNo ?: typeNumber
    /** The catalogue number: the HB100 gives it as its deviceNo, a plain device as its constructor's type. */
    private val typeNumber get() = deviceNo
    /** The sport records screen sets the training type (1-4) of its tab, which its queries then send as the id. */
    private var trainingType: Int? = null
    open val id: Int get() = trainingType ?: typeNumber
    fun setTrainingType(value: Int) { trainingType = value }
    /** The records screen's action from the device list to the device's dates. */
    open val recordActionId: Int get() = R.id.action_devices_fragment_to_dates_fragment
    /** The device type the server files schemes under (its deviceId), which a subclass's own type gives. */
    open val typeCode: Int get() = type
    open val deviceNo: Int = typeNo
    open var deviceId: Int = 0
    open var name: String = ""
    open var uName: String = ""
    open val subName: String = ""
    open val description: String = ""
    open val description2: String = ""
    open var level: Int = 0
    open val capacity: Int = 0
    /** The device hub destination; HB100 names it as its capacity field. */
    open val fragment: Int get() = capacity
    open val accessFragment: Int = 0
    /** Opened for a training record of this device: the record's photos; T20 devices play the wave back instead. */
    open val reviewActivity: Class<*>? = TrainReviewActivity::class.java
    open val backgroundColor: String = "#F0F0FF"
    open val titleColor: String = "#333333"
    /** Title size in dp on the home tile; null keeps 14. */
    open val textSize: Float? = null
    open val descriptionColor: String = "#666666"
    open val tintColor: String = "#F0F0FF"
    open val themeColor: String = "#F0F0FF"
    open val picture: Int? = null
    open val pictureBig: Int? = null
    open val pictureSearch: Int? = null
    open val imageRes: Int? = null
    open val bigImageRes: Int? = null
    open val iconRes: Int? = null
    open val regNumber: String = ""
    open val registration: String = ""
    open val adjust: String = ""
    open val unit: String = ""
    open val maxDetail: StageDetail = StageDetail()
    open val minDetail: StageDetail = StageDetail()
    open val primaryStage: StageDetail = StageDetail()
    open val secondaryStage: StageDetail = StageDetail()
    /** 2: each session counts as one use of a rented device. */
    open val usageMode: Int = 1
    open val supportsAdjust: Boolean = true
    /** Pattern that live feedback readings are rounded to. */
    open fun decimalPattern(): String = "0.0"
    /** Whether channel 2 reads the abdominal pressure, which warns when it strains. */
    open fun supportsAbdominal(): Boolean = true
    /** Prompt shown before a feedback-learning stage; none by default. */
    open val tipDialog: ConfirmDialog3? = null

    /** Time of the last query sent or answered; polling waits 10 s after it. */
    protected var lastSendTime: Long = 0L

    // What the BLE link and the server tell about this unit.
    private var bleAddress: String? = null
    private var shownName: String? = null
    private var modelName: String? = null
    private var linked = false
    private var iconOverride: Int? = null
    private var modelNo: Int? = null
    private var bindingNo: Int = 0
    private var softVersion: String? = null
    private var serialNo: String? = null
    private var madeOn: String? = null
    private var summaryText: String? = null
    private var colorText: String? = null
    private var linkedDevice: BluetoothDevice? = null

    val address: String? get() = bleAddress
    fun address(): String? = bleAddress
    fun setAddress(value: String?) { bleAddress = value }
    @JvmName("updateName")
    fun setName(value: String?) { name = value.orEmpty() }
    fun isConnected(): Boolean = linked
    fun setConnected(value: Boolean) { linked = value }
    fun displayName(): String = shownName ?: name
    fun setDisplayName(value: String?) { shownName = value }
    /** The product model: what the device reported, else the catalogue's model name. */
    val model: String get() = modelName ?: subName
    fun model(): String = model
    fun setModel(value: String?) { modelName = value }
    fun setVersion(value: String?) { softVersion = value }
    val softwareVersion: String? get() = softVersion
    fun setSoftwareVersion(value: String?) { softVersion = value }
    val serialNumber: String? get() = serialNo
    fun setSerialNumber(value: String?) { serialNo = value }
    val produceDate: String? get() = madeOn
    fun setProduceDate(value: String?) { madeOn = value }
    fun getSummary(): String? = summaryText
    fun setSummary(value: String?) { summaryText = value }
    fun getColor(): String? = colorText
    fun setColor(value: String?) { colorText = value }
    /** The server's device model id: the catalogue id unless one was set. */
    fun getModelId(): Int = modelNo ?: id
    fun setModelId(value: Int) { modelNo = value }
    fun getBindingId(): Int = bindingNo
    fun setBindingId(value: Int) { bindingNo = value }
    fun getIcon(): Int? = iconOverride ?: iconRes
    fun setIcon(value: Int?) { iconOverride = value }
    fun setLastTime(time: Long) { lastSendTime = time }

    /** The advertised BLE name, else the name. */
    fun bluetoothName(): String = shownName ?: name
    val bleName: String get() = bluetoothName()
    @get:JvmName("deviceNameValue")
    val deviceName: String get() = bluetoothName()
    fun getDeviceName(): String = deviceName
    /** The part of the advertised name that the scan filter looks for. */
    open fun scanName(): String = subName
    val namePrefix: String get() = scanName()
    fun bluetoothDevice(): BluetoothDevice? = linkedDevice
    fun setBluetoothDevice(value: BluetoothDevice?) { linkedDevice = value }

    open fun deviceId(): Int = id
    fun typeId(): Int = type
    val key: Int get() = type
    val typeId: Int get() = type
    fun deviceType(): Int = type
    fun getDeviceType(): Int = type
    fun iconRes(): Int? = iconRes
    fun themeColor(): String = themeColor
    val pictureRes: Int? get() = picture ?: imageRes
    val indication: String get() = adjust
    val registrationNumber: String @JvmName("registrationNumber") get() = regNumber.ifEmpty { registration }
    fun getProductName(): String = name
    fun getProductModel(): String = model
    fun getRegistrationNumber(): String = registrationNumber
    fun getScope(): String = adjust
    val unitName: String get() = unit
    fun unitName(): String = unit
    fun potentialUnit(): String = unit
    val defaultUnit: String get() = unit
    val playbackActivity: Class<*>? get() = reviewActivity
    fun maxStageDetail(): StageDetail = maxDetail
    fun minStageDetail(): StageDetail = minDetail
    fun maxDetail(): StageDetail = maxDetail
    fun minDetail(): StageDetail = minDetail
    val maxStage: StageDetail get() = maxDetail
    val minStage: StageDetail get() = minDetail
    /** Two-channel stimulators: every device of the HB200 family. */
    fun isMultiChannel(): Boolean = this is HB200TypeDevice

    fun serviceUuid(): UUID = SERVICE_UUID
    fun characteristicUuid(): UUID = WRITE_UUID

    // Commands. A plain device builds none: an empty array is not sent.
    open fun buildCommand(channel: ChannelSelector, type: ControlCommand): ByteArray = ByteArray(0)
    fun buildCommand(channel: ChannelSelector, type: DeviceType): ByteArray = buildOutputCommand(channel, type)
    open fun buildQueryFrame(channel: ChannelSelector): ByteArray = ByteArray(0)
    open fun buildPowerFrame(): ByteArray = ByteArray(0)
    open fun buildOutputCommand(channel: ChannelSelector, outputType: DeviceType): ByteArray = ByteArray(0)
    open fun buildIntensityCommand(channel: ChannelSelector, value: Double): ByteArray = ByteArray(0)
    open fun buildLevelCommand(channel: ChannelSelector, value: Double): ByteArray = ByteArray(0)
    open fun buildVoltageCommand(channel: ChannelSelector, value: Double): ByteArray = ByteArray(0)
    open fun buildStepCommand(channel: ChannelSelector, type: StepType): ByteArray = ByteArray(0)
    open fun buildIncreaseCommand(channel: ChannelSelector): ByteArray = ByteArray(0)
    open fun buildDecreaseCommand(channel: ChannelSelector): ByteArray = ByteArray(0)
    open fun buildQueryCommand(channel: ChannelSelector): ByteArray = buildQueryFrame(channel)
    open fun buildPollCommand(): ByteArray = buildPowerFrame()
    open fun buildResetCommand(): ByteArray = ByteArray(0)
    open fun buildStatusCommand(): ByteArray = ByteArray(0)
    open fun buildCheckCommand(): ByteArray = ByteArray(0)

    // The output's minus and plus steps (the electric set page's minus buttons call startChannel, its plus buttons stopChannel).
    fun startCommand(channel: ChannelSelector): ByteArray = buildDecreaseCommand(channel)
    fun stopCommand(channel: ChannelSelector): ByteArray = buildIncreaseCommand(channel)
    fun modeCommand(channel: ChannelSelector, type: DeviceType): ByteArray = buildOutputCommand(channel, type)
    fun outputCommand(channel: ChannelSelector, value: Double): ByteArray = buildIntensityCommand(channel, value)
    fun levelCommand(channel: ChannelSelector, value: Double): ByteArray = buildLevelCommand(channel, value)
    fun powerCommand(channel: ChannelSelector, value: Double): ByteArray = buildVoltageCommand(channel, value)
    fun getQueryCommand(): ByteArray = buildQueryCommand(ChannelSelector.FIRST)
    /** Readies the device for a firmware update; only updatable devices build it. */
    open fun getUpdateCommand(): ByteArray = ByteArray(0)
    /** Sent every 3 s while connected. */
    fun commandBytes(): ByteArray = buildPollCommand()
    /** Sent once after the link is up; the device answers with caReceiveCode and its info. */
    fun keepAliveBytes(): ByteArray = buildCheckCommand()
    /** Sent once after the caReceiveCode reply. */
    fun handshakeBytes(): ByteArray = buildStatusCommand()
    /** Sent after each parsed reply; none of the families acknowledges replies. */
    open fun ackBytes(): ByteArray = ByteArray(0)

    // Replies: parse takes one frame off the buffer, takeBean parses that frame.
    open fun consumeBuffer(b: ByteArray): ByteArray = b
    open fun extractPacket(b: ByteArray): ByteArray = consumeBuffer(b)
    open fun parseResponse(): BleBean = BleBean()
    fun parse(buffer: ByteArray): ByteArray = extractPacket(buffer)
    fun takeBean(): BleBean = parseResponse()
    /** A reply field as text, without padding. */
    fun parseValue(value: String?): String = value.orEmpty().trim()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(bleAddress)
        dest.writeString(shownName)
        dest.writeString(name)
    }

    /** Reply types that a training session reads (BleBean.type). */
    class Protocol {
        fun channelStatus(): Command = HB200TypeDevice.CommandSet.queryCode()
        fun battery(): Command = HB100Device.CommandSet.returnPower
        fun pressure(): Command = HB100Device.CommandSet.returnPressure
        fun secondPressure(): Command = HB100Device.CommandSet.returnPressure2
    }

    /** Reply types of the connection handshake. */
    class CommandTypes {
        fun deviceInfo(): Command = HB200TypeDevice.CommandSet.deviceInfo()
        fun caReceiveCode(): Command = HB200TypeDevice.CommandSet.caReceive()
    }

    companion object {
        /** The GATT service of every device, with the characteristic the app writes and the one the device notifies on. */
        @JvmField val SERVICE_UUID: UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb")
        @JvmField val WRITE_UUID: UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb")
        @JvmField val NOTIFY_UUID: UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb")
        /** Client characteristic configuration descriptor, written to turn notifications on. */
        @JvmField val NOTIFY_DESCRIPTOR_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        @JvmField
        val CREATOR: Parcelable.Creator<AbstractDevice> = object : Parcelable.Creator<AbstractDevice> {
            override fun createFromParcel(parcel: Parcel): AbstractDevice {
                val device = DeviceManager.getDevice(parcel.readInt())
                device.setAddress(parcel.readString())
                device.setDisplayName(parcel.readString())
                parcel.readString()?.let { device.setName(it) }
                return device
            }

            override fun newArray(size: Int): Array<AbstractDevice?> = arrayOfNulls(size)
        }
    }
}
