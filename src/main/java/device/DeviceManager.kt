package device

import com.hb.aldalin.bean.DeviceBean
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.hb.aldalin.main.deviceControl.devices.Device
import com.hb.aldalin.main.deviceControl.devices.HB100Device
import com.hb.aldalin.main.deviceControl.devices.HB2020Device
import com.hb.aldalin.main.deviceControl.devices.HB2100Device
import com.hb.aldalin.main.deviceControl.devices.HB210Device
import com.hb.aldalin.main.deviceControl.devices.HB2110Device
import com.hb.aldalin.main.deviceControl.devices.HB2210Device
import com.hb.aldalin.main.deviceControl.devices.HB2220Device
import com.hb.aldalin.main.deviceControl.devices.HB2221Device
import com.hb.aldalin.main.deviceControl.devices.T20Device

/**
 * The device catalogue: one device of each kind, looked up by type, by code or by the advertised
 * BLE name. Names the server sends (saveDevices) replace the built-in ones.
 */
object DeviceManager {
    /** Server names by device type. */
    private val savedNames = mutableMapOf<Int, String>()

    val instance: DeviceManager get() = this

    /** A fresh device of each kind, in the order screens list them. */
    @get:JvmName("catalogue")
    val devices: List<AbstractDevice>
        get() = listOf(HB100Device(), HB210Device(), HB2100Device(), HB2110Device(), HB2210Device(),
            HB2220Device(), T20Device(), HB2020Device(), HB2221Device())

    fun devices(): List<AbstractDevice> = devices
    fun getDevices(): List<AbstractDevice> = devices
    fun getDeviceList(): List<AbstractDevice> = devices
    fun deviceList(): List<AbstractDevice> = devices
    fun allDevices(): List<AbstractDevice> = devices
    fun defaultDevices(): List<AbstractDevice> = devices

    /** The device of this type, or a plain Device of that type. */
    fun getDevice(type: Int): AbstractDevice = devices.firstOrNull { it.type == type } ?: AbstractDevice(type)
    fun createDevice(type: Int): AbstractDevice = getDevice(type)
    fun findDevice(type: Int): AbstractDevice = getDevice(type)
    fun deviceType(type: Int): AbstractDevice = getDevice(type)
    fun deviceTypeOf(type: String?): AbstractDevice = getDevice(type?.toIntOrNull() ?: 0)
    fun getDeviceByCode(code: Int): AbstractDevice = getDevice(code)
    fun templateOf(type: Int): AbstractDevice = getDevice(type)
    fun deviceName(type: Int): String = getDevice(type).name
    /** What a list row tells under a device's name: its model, as every family gives it (descriptions range from a model to a paragraph). */
    fun summaryOf(type: Int): String = getDevice(type).subName
    fun colorOf(type: Int): String = getDevice(type).themeColor

    /**
     * The device whose scan name the advertised name holds, with that name and address; a plain
     * Device (id 0) when none does.
     */
    fun create(deviceName: String?, address: String? = null): AbstractDevice {
        val bleName = deviceName.orEmpty()
        val device = devices.firstOrNull { it.scanName().isNotEmpty() && bleName.contains(it.scanName(), ignoreCase = true) }
            ?: Device()
        device.setAddress(address)
        device.setDisplayName(bleName)
        return device
    }

    fun createByName(uName: String?): AbstractDevice = create(uName)

    fun saveDevices(list: List<*>) {
        list.filterIsInstance<DeviceBean>().forEach { savedNames[it.deviceId] = it.deviceName }
    }

    fun getDefaultId(type: Int): Int = type
    fun getDefaultName(type: Int): String? = savedNames[type]
    fun getDefaultSubName(type: Int): String? = null
    fun idOf(type: Int): Int = getDefaultId(type)
    fun nameOf(type: Int): String? = getDefaultName(type)
    fun subNameOf(type: Int): String? = getDefaultSubName(type)
    fun defaultLevel(type: Int): Int? = null
    fun defaultName(type: Int): String? = getDefaultName(type)
    fun defaultSubName(type: Int): String? = getDefaultSubName(type)
}
