/*
 * Stand-in for the app's BLE training device (no device can be had here), joined to Robolectric's
 * Bluetooth shadows. It advertises one device in the LE scan, accepts the GATT connection on the
 * device service (a write characteristic, and a notify characteristic with its descriptor), answers
 * what the app writes in the device's own framing and checksum, and streams what a session reads.
 * Every frame is computed from its state (channels, output levels, pressure, battery, a tick count).
 *
 *  HB200 family (ASCII): commands "$TYPE,field,...,ck\r\n", ck = lower-case hex of 256 - (byte sum of
 *  TYPE..last comma) % 256; replies "#TYPE,field,...,CK\r\n", CK = upper-case hex of 256 - (byte sum
 *  of the type's last character..last comma) % 256; "#OK\r\n" acknowledges, "#ERR\r\n" refuses.
 *  CHK (keep-alive) -> "#CA,1,CK" then "#INF,address,name,model,version,date,serial,CK";
 *  QRY,ch -> channel status "#QRY,Cn,ON|OFF,type,feedback,width,frequency,electric,pulse,battery,CK";
 *  MOD,s|p,ch starts or pauses a channel, RST stops all, OUT/AMP/FRQ/VOL/STP set its output
 *  (OUT is confirmed by "#OUT,ch,type,CK", the others by #OK).
 *  UPDT (firmware, HB2221): U -> #OK; S,size -> "#UPDT,1,size"; then raw data, each write -> "#UPDT,1,taken"
 *  and "#UPDT,2,size" once all arrived; C,crc -> "#UPDT,1|0,size" as the CRC32 of the data matches or not.
 *  A whole command frame among the data is answered as a command: the app keeps polling (QRY) meanwhile.
 *  HB100 (binary): E5 A0 cmd AF C0 digits.. CF xor FF, xor over every byte before it. A1 -> A2
 *  pressure, BB -> BF battery, B1 start (-> B4, then the balloon inflates to its rest pressure and
 *  B8 tells it is inflated), B2 stop (the balloon deflates, -> B8). Every frame carries a value (B4
 *  and B8 the pressure): the app parses nothing of 8 bytes or fewer.
 *  While a channel runs it pushes its frames every second of looper time.
 */
package stubs.device

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanSettings
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothGatt
import org.robolectric.shadows.ShadowBluetoothLeScanner
import java.util.Locale

class BleDeviceStandIn(
    val family: Family = Family.HB200,
    /** Advertised name: it holds the scan name the app filters on ("HB2110"; for HB100, the name of HB100Device). */
    val name: String = "HB2110-0001",
    val address: String = "0C:1A:2B:3C:4D:5E",
) {
    enum class Family { HB200, HB100 }

    class Channel(val id: Int) {
        var running = false
        /** ChannelType code: 1 electric, 2 feedback. */
        var type = "1"
        var electric = 0.0
        var frequency = 50.0
        var width = 200.0
    }

    val channels = listOf(Channel(1), Channel(2))
    var battery = 80
    /** Pressure of the HB100 balloon in the device's unit (133 per mmHg). */
    var pressure = 0
    /** The HB100 balloon's pressure once inflated, in mmHg; a squeeze adds to it. */
    private val restPressure = 55
    private var inflated = false
    /** Every frame the app wrote, as received. */
    val received = mutableListOf<ByteArray>()
    var connected = false
        private set
    var notifying = false
        private set

    private val handler = Handler(Looper.getMainLooper())
    private var tick = 0
    private var inbox = ByteArray(0)
    private var gatt: BluetoothGatt? = null
    private var app: BluetoothGattCallback? = null
    private lateinit var notifyCharacteristic: BluetoothGattCharacteristic
    lateinit var device: BluetoothDevice
        private set

    /** Switches Bluetooth on and shows the device to the LE scan that runs (the app scans with no filter, which Robolectric hands no stored results). */
    fun start(context: Context): BleDeviceStandIn {
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        Shadow.extract<ShadowBluetoothAdapter>(adapter).setEnabled(true)
        device = adapter.getRemoteDevice(address)
        val shadowDevice = Shadow.extract<ShadowBluetoothDevice>(device)
        shadowDevice.setName(name)
        shadowDevice.setGattConnectionInterceptor { accept(it) }
        val result = ScanResult(device, null, -50, SystemClock.elapsedRealtimeNanos())
        val scanner = Shadow.extract<ShadowBluetoothLeScanner>(adapter.bluetoothLeScanner)
        scanner.addScanResult(result)
        scanner.scanCallbacks.forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
        return this
    }

    /** Drops the link as a device switched off would. */
    fun disconnect() {
        val g = gatt ?: return
        connected = false
        channels.forEach { it.running = false }
        handler.removeCallbacksAndMessages(null)
        outbox.clear()
        app?.onConnectionStateChange(g, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED)
    }

    private fun accept(g: BluetoothGatt) {
        val service = BluetoothGattService(AbstractDevice.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val write = BluetoothGattCharacteristic(AbstractDevice.WRITE_UUID,
            BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
            BluetoothGattCharacteristic.PERMISSION_WRITE)
        notifyCharacteristic = BluetoothGattCharacteristic(AbstractDevice.NOTIFY_UUID,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ)
        notifyCharacteristic.addDescriptor(BluetoothGattDescriptor(AbstractDevice.NOTIFY_DESCRIPTOR_UUID,
            BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
        service.addCharacteristic(write)
        service.addCharacteristic(notifyCharacteristic)
        val shadowGatt = Shadow.extract<ShadowBluetoothGatt>(g)
        shadowGatt.addDiscoverableService(service)
        shadowGatt.allowCharacteristicNotification(notifyCharacteristic)
        val appCallback = shadowGatt.gattCallback
        app = appCallback
        gatt = g
        shadowGatt.setGattCallback(Link(appCallback))
        // The app keeps the gatt returned by connectGatt, so the link comes up after that returns.
        handler.post {
            connected = true
            appCallback.onConnectionStateChange(g, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        }
    }

    /** Passes every event on to the app's callback and takes the app's writes. */
    private inner class Link(private val app: BluetoothGattCallback) : BluetoothGattCallback() {
        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) = app.onConnectionStateChange(g, status, newState)
        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)
        @Deprecated("platform")
        override fun onCharacteristicChanged(g: BluetoothGatt, c: BluetoothGattCharacteristic) = app.onCharacteristicChanged(g, c)

        override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) {
            @Suppress("DEPRECATION")
            notifying = d.value?.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) == true
            app.onDescriptorWrite(g, d, status)
        }

        override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
            @Suppress("DEPRECATION")
            val bytes = c.value?.copyOf() ?: ByteArray(0)
            app.onCharacteristicWrite(g, c, status)
            // Writes come from the app's IO dispatcher; the device answers on the main looper.
            handler.post { receive(bytes) }
        }
    }

    private fun receive(bytes: ByteArray) {
        received += bytes
        if (firmwareLeft > 0 && !isCommand(bytes)) return takeFirmware(bytes)
        inbox += bytes
        if (family == Family.HB200) takeAsciiFrames() else takeBinaryFrames()
    }

    private var lastSent = 0L
    private val outbox = ArrayDeque<ByteArray>()

    /**
     * A device sends one notification at a time: each frame goes out in a looper turn of its own,
     * after the app has handled the one before (the app keeps only the last frame of one turn).
     */
    private fun send(frame: ByteArray) {
        outbox.addLast(frame)
        if (outbox.size == 1) handler.post(::deliver)
    }

    private fun deliver() {
        val frame = outbox.removeFirstOrNull() ?: return
        val g = gatt
        if (g != null && connected) {
            // The app keeps one frame a millisecond (by the wall clock); a device's frames are further apart.
            while (System.currentTimeMillis() <= lastSent) Thread.sleep(1)
            @Suppress("DEPRECATION")
            notifyCharacteristic.value = frame
            @Suppress("DEPRECATION")
            app?.onCharacteristicChanged(g, notifyCharacteristic)
            lastSent = System.currentTimeMillis()
        }
        if (outbox.isNotEmpty()) handler.post(::deliver)
    }

    // ---- HB200 family ----

    private fun takeAsciiFrames() {
        while (true) {
            val end = indexOf(inbox, byteArrayOf(0x0D, 0x0A))
            if (end < 0) return
            val frame = String(inbox.copyOfRange(0, end), Charsets.US_ASCII)
            inbox = inbox.copyOfRange(end + 2, inbox.size)
            answerAscii(frame)
        }
    }

    private fun answerAscii(frame: String) {
        val start = frame.indexOf('$')
        val lastComma = frame.lastIndexOf(',')
        if (start < 0 || lastComma <= start) return sendText("#ERR\r\n")
        val body = frame.substring(start + 1, lastComma + 1)
        if (!frame.substring(lastComma + 1).equals(commandChecksum(body), ignoreCase = true)) return sendText("#ERR\r\n")
        val f = body.split(',').dropLast(1)
        val ch = f.getOrNull(1)
        when (f[0]) {
            "CHK" -> {
                reply("CA", listOf("1"))
                reply("INF", listOf(address, name, name.substringBefore('-'), "1.0.3", "2024-05-01", "SN" + address.replace(":", "")))
            }
            "QRY" -> selected(ch).forEach { reply("QRY", status(it)) }
            "MOD" -> { selected(f.getOrNull(2)).forEach { it.running = ch == "s" }; ok(); stream() }
            "RST" -> { channels.forEach { it.running = false; it.electric = 0.0 }; ok() }
            "OUT" -> { selected(ch).forEach { it.type = f.getOrNull(2) ?: it.type }; reply("OUT", f.drop(1).map { it.trim() }) }
            "AMP" -> { selected(ch).forEach { it.electric = f[2].trim().toDouble() }; ok() }
            "FRQ" -> { selected(ch).forEach { it.frequency = f[2].trim().toDouble() }; ok() }
            "VOL" -> { selected(ch).forEach { it.width = f[2].trim().toDouble() }; ok() }
            "STP" -> { selected(ch).forEach { it.electric = maxOf(0.0, it.electric + if (f[2] == "+") 1 else -1) }; ok() }
            "STA" -> ok()
            "UPDT" -> when (ch) {
                "U" -> ok()
                "S" -> { firmware = ByteArray(0); firmwareLeft = f[2].trim().toInt(); reply("UPDT", listOf("1", firmwareLeft.toString())) }
                "C" -> reply("UPDT", listOf(if (f[2].trim().equals(firmwareCrc(), ignoreCase = true)) "1" else "0", firmware.size.toString()))
                else -> sendText("#ERR\r\n")
            }
            else -> sendText("#ERR\r\n")
        }
    }

    /** Firmware transfer: after "$UPDT,S,<size>" every write but a command frame is file data until the size has arrived. */
    var firmware = ByteArray(0)
        private set
    private var firmwareLeft = 0

    private fun takeFirmware(bytes: ByteArray) {
        val taken = bytes.copyOf(minOf(bytes.size, firmwareLeft))
        firmware += taken
        firmwareLeft -= taken.size
        reply("UPDT", listOf("1", taken.size.toString()))
        if (firmwareLeft == 0) reply("UPDT", listOf("2", firmware.size.toString()))
    }

    /** A whole command frame, "$body,ck\r\n" with its checksum right. */
    private fun isCommand(bytes: ByteArray): Boolean {
        val text = String(bytes, Charsets.US_ASCII)
        val comma = text.lastIndexOf(',')
        return text.startsWith("$") && text.endsWith("\r\n") && comma > 0 &&
            text.substring(comma + 1, text.length - 2).equals(commandChecksum(text.substring(1, comma + 1)), ignoreCase = true)
    }

    /** The first four hex digits of the file's CRC32, as the update page sends it. */
    private fun firmwareCrc(): String =
        String.format("%08x", java.util.zip.CRC32().apply { update(firmware) }.value).substring(0, 4)

    /** The nine fields of a channel status frame. */
    fun status(c: Channel): List<String> {
        val feedback = if (c.running && c.type == "2") 100 + (tick * 53 + c.id * 17) % 400 else 0
        return listOf("C${c.id}", if (c.running) "ON" else "OFF", c.type, feedback.toString(),
            fmt(c.width), fmt(c.frequency), fmt(c.electric), "1", battery.toString())
    }

    private fun selected(code: String?): List<Channel> = when (code?.trim()) {
        "1" -> listOf(channels[0])
        "2" -> listOf(channels[1])
        else -> channels
    }

    private fun reply(type: String, fields: List<String>) {
        val text = type + "," + fields.joinToString("") { "$it," }
        val sum = text.substring(type.length - 1).toByteArray(Charsets.US_ASCII).sumOf { it.toInt() }
        val ck = Integer.toHexString(256 - sum % 256).uppercase(Locale.US).padStart(2, '0')
        sendText("#$text$ck\r\n")
    }

    private fun ok() = sendText("#OK\r\n")
    private fun sendText(text: String) = send(text.toByteArray(Charsets.US_ASCII))

    // ---- HB100 ----

    private fun takeBinaryFrames() {
        while (true) {
            val dataEnd = inbox.indexOf(0xCF.toByte())
            if (dataEnd < 0 || inbox.size < dataEnd + 3) return
            val frame = inbox.copyOfRange(0, dataEnd + 3)
            inbox = inbox.copyOfRange(dataEnd + 3, inbox.size)
            val ok = frame[0] == 0xE5.toByte() && frame.last() == 0xFF.toByte() &&
                xor(frame.copyOfRange(0, frame.size - 2)) == frame[frame.size - 2]
            if (ok) answerBinary(frame[2].toInt() and 0xFF)
        }
    }

    private fun answerBinary(order: Int) {
        when (order) {
            0xA1 -> binary(0xA2, pressure)
            0xBB -> binary(0xBF, battery)
            0xB1 -> { channels[0].running = true; binary(0xB4, pressure); stream() }
            0xB2 -> { channels[0].running = false; pressure = 0; inflated = false; binary(0xB8, pressure) }
        }
    }

    /** One HB100 frame; a value goes as its decimal digits, one byte each. */
    private fun binary(order: Int, value: Int) {
        val digits = value.toString().map { (it - '0').toByte() }.toByteArray()
        val body = byteArrayOf(0xE5.toByte(), 0xA0.toByte(), order.toByte(), 0xAF.toByte(), 0xC0.toByte()) +
            digits + byteArrayOf(0xCF.toByte())
        send(body + xor(body) + 0xFF.toByte())
    }

    // ---- streaming ----

    /** While a channel runs, pushes its frames every second and the state moves on by one tick. */
    private fun stream() {
        handler.removeCallbacks(pushTask)
        if (channels.any { it.running }) handler.postDelayed(pushTask, 1000)
    }

    private val pushTask = object : Runnable {
        override fun run() {
            if (!connected || channels.none { it.running }) return
            tick++
            if (tick % 60 == 0 && battery > 5) battery--
            if (family == Family.HB200) {
                channels.filter { it.running }.forEach { reply("QRY", status(it)) }
            } else if (!inflated) {
                // Inflating: the pressure rises to the rest pressure over three seconds, then B8.
                pressure = minOf(133 * restPressure, pressure + 133 * restPressure / 3 + 1)
                inflated = pressure >= 133 * restPressure
                binary(0xA2, pressure)
                if (inflated) binary(0xB8, pressure)
            } else {
                pressure = 133 * (restPressure + (tick * 7) % 40)
                binary(0xA2, pressure)
                if (tick % 10 == 0) binary(0xBF, battery)
            }
            handler.postDelayed(this, 1000)
        }
    }

    companion object {
        /** Checksum of an HB200-family command body, as the app writes it. */
        fun commandChecksum(body: String): String {
            val sum = body.toByteArray(Charsets.US_ASCII).sumOf { it.toInt() and 0xFF }
            return Integer.toHexString(256 - sum % 256)
        }

        private fun xor(bytes: ByteArray): Byte = bytes.fold(0) { x, b -> x xor b.toInt() }.toByte()

        private fun fmt(v: Double): String = if (v == Math.floor(v)) v.toInt().toString() else v.toString()

        private fun indexOf(data: ByteArray, find: ByteArray): Int =
            (0..data.size - find.size).firstOrNull { i -> find.indices.all { data[i + it] == find[it] } } ?: -1
    }
}
