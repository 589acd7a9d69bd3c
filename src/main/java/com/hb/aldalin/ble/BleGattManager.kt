/*
 * Manages one BLE GATT connection. connect() tears down any previous link, stops scanning and
 * opens a new LE connection; its callback discovers services, subscribes to each characteristic
 * that has descriptors and forwards incoming notifications to the BleEventListener. The gatt field
 * is shared by connect, disconnect, writeData and the callbacks, and is cleared on the main thread
 * after a disconnect. writeData finds the target characteristic among the discovered services,
 * spaces out overlapping writes through totalDelay and retries each write briefly, while
 * retryCount counts consecutive failed calls and disconnects after more than 20. Events and data
 * reach nobody until setListener has been called.
 */
package com.hb.aldalin.ble

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.hb.aldalin.common.MyApp
import com.hb.aldalin.common.Logger
import com.hb.aldalin.main.home.DeviceScanViewModel
import com.aldalin.util.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

class BleGattManager(
    private val scope: CoroutineScope,
    private val context: Context
) {
    /**
     * Current connection, set by connect and cleared to null on the main thread after a forwarded
     * disconnect.
     */
    var gatt: BluetoothGatt? = null
    /**
     * Sum of the time values of writeData calls now waiting; each call adds its own value before
     * delaying and removes it in finally, so overlapping writes are spread out rather than sent
     * together.
     */
    private var totalDelay = 0L
    /**
     * Records whether writeData's last fallback discoverServices call was accepted.
     */
    private var servicesRequested = false
    /**
     * Consecutive failed writeData calls; reset on success, and forced to 21 when a write throws,
     * so the next failure check crosses the limit of 20.
     */
    private var retryCount = 0
    private var listener: BleEventListener? = null

    fun setListener(listener: BleEventListener) {
        this.listener = listener
    }

    private fun forwardData(value: ByteArray, name: String) {
        listener?.onDataReceived(value, name)
    }

    /**
     * Runs on the main dispatcher, so listener calls and the gatt field update happen there and
     * not on the Bluetooth callback thread; only "DISCONNECT" and "DISCOVERY_SERVICE" have an
     * effect.
     */
    private fun forwardEvent(event: String, device: BluetoothDevice?) {
        scope.launch(Dispatchers.Main) {
            when (event) {
                "DISCONNECT" -> {
                    // Below Android 12 there is no runtime connect permission, so disconnect is
                    // always attempted; the listener is notified and the field cleared either way.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                        ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
                    ) {
                        gatt?.disconnect()
                    }
                    listener?.onDisconnected()
                    gatt = null
                }
                "DISCOVERY_SERVICE" -> {
                    listener?.connect(device)
                }
            }
        }
    }

    /**
     * From Android 12 every GATT call needs BLUETOOTH_CONNECT, so without it connect returns
     * silently before touching the old connection.
     */
    @SuppressLint("MissingPermission")
    fun connect(device: BluetoothDevice, serviceUuid: UUID) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            ContextCompat.checkSelfPermission(MyApp.instance, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
        ) return

        // Disconnecting and closing the previous client releases it before gatt is overwritten
        // below.
        gatt?.disconnect()
        gatt?.close()
        BleScanner.stopScan()
        Logger.log(device.name + "开始链接 " + Date())
        val callback = object : BluetoothGattCallback() {
            override fun onConnectionStateChange(
                gattLocal: BluetoothGatt,
                status: Int,
                newState: Int
            ) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    ContextCompat.checkSelfPermission(MyApp.instance, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                ) return

                super.onConnectionStateChange(gattLocal, status, newState)
                when (newState) {
                    // Closing gattLocal releases this client; the DISCONNECT event then calls
                    // disconnect on the field, notifies the listener and sets gatt to null on the
                    // main thread.
                    BluetoothProfile.STATE_DISCONNECTED -> {
                        gattLocal.close()
                        ToastUtils.show(device.name + " 断开连接")
                        Logger.log(device.name + "断开连接")
                        forwardEvent("DISCONNECT", device)
                    }
                    BluetoothProfile.STATE_CONNECTED -> {
                        // Discovery is started on the stored gatt; if the stack refuses it, the
                        // client is closed, since no services would be reported.
                        val b = gatt!!.discoverServices()
                        if (!b) gattLocal.close()
                        Logger.log(device.name + "连接成功 " + b)
                    }
                }
            }

            override fun onServicesDiscovered(gattLocal: BluetoothGatt?, status: Int) {
                super.onServicesDiscovered(gattLocal, status)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    ContextCompat.checkSelfPermission(MyApp.instance, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                ) return

                Logger.log("找到service " + Date())
                // The link is used only if the device exposes serviceUuid; otherwise
                // CONNECT_FAILED is passed to forwardEvent.
                val service: BluetoothGattService? = gattLocal!!.getService(serviceUuid)
                if (service == null) {
                    forwardEvent("CONNECT_FAILED", device)
                } else {
                    for (characteristic in service.characteristics) {
                        // Only characteristics with at least one descriptor are subscribed:
                        // notifications are switched on locally, then each descriptor gets
                        // ENABLE_NOTIFICATION_VALUE written later.
                        if (characteristic.descriptors.size > 0) {
                            gatt!!.setCharacteristicNotification(characteristic, true)
                            for (descriptor in characteristic.descriptors) {
                                if (descriptor != null) {
                                    // enable notifications a little later, after discovery has settled
                                    val handler = Handler(Looper.getMainLooper())
                                    // Each descriptor posts its own write and its own
                                    // DISCOVERY_SERVICE event, so listener.connect runs once per
                                    // descriptor; two characteristics with one descriptor each
                                    // give two writes and two connect calls, all due about 500 ms
                                    // after discovery.
                                    handler.postDelayed({
                                        descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                                        gattLocal.writeDescriptor(descriptor)
                                        forwardEvent("DISCOVERY_SERVICE", device)
                                    }, 500)
                                }
                            }
                        }
                    }
                }
            }

            override fun onCharacteristicChanged(
                connection: BluetoothGatt,
                characteristic: BluetoothGattCharacteristic
            ) {
                super.onCharacteristicChanged(connection, characteristic)
                // A device without a name clears the selected device in DeviceScanViewModel; this
                // runs before the permission check, so it happens even without BLUETOOTH_CONNECT.
                if (device.name == null) {
                    DeviceScanViewModel.selectedDeviceLive.postValue(null)
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    ContextCompat.checkSelfPermission(MyApp.instance, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                ) return

                // The bytes go through an unsigned array and back with the same values; they are
                // logged as text with a millisecond timestamp and forwarded with the device name,
                // or an empty name if none is reported.
                val value: ByteArray = characteristic.value.toUByteArray().toByteArray()
                val str = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(Date())
                Logger.log(str + " " + value.decodeToString())
                forwardData(value, device.name ?: "")
            }
        }
        // autoConnect is false, so a direct LE connection is attempted; from Android 8 the 2M PHY
        // is also requested, and older versions use the overload without it.
        gatt = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_2M_MASK)
        } else {
            device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE)
        }
        // High priority is requested right away for shorter connection intervals and faster
        // transfers.
        gatt?.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)
    }

    /**
     * Only requests disconnection; closing the client and clearing gatt follow in
     * onConnectionStateChange and forwardEvent once the stack reports STATE_DISCONNECTED.
     */
    @SuppressLint("MissingPermission")
    fun disconnect() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            ContextCompat.checkSelfPermission(MyApp.instance, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
        ) return
        gatt?.disconnect()
    }

    /**
     * Writes bytes to the characteristic matching both UUIDs and returns whether a write was
     * accepted; it returns false without permission, without a connection or when nothing matches.
     * Overlapping calls with time 50 and then 30 wait 50 and 80 ms. The default type writes
     * without response.
     */
    suspend fun writeData(
        bytes: ByteArray?,
        serviceUuid: UUID?,
        characteristicUuid: UUID?,
        time: Int,
        type: Int = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
    ): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            ContextCompat.checkSelfPermission(MyApp.instance, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
        ) return false

        var sendSuccess = false
        val localGatt = gatt ?: return false
        // Discovery is asynchronous, so when no services are cached this call may still see an
        // empty list and return false.
        if (localGatt.services.size <= 0) servicesRequested = localGatt.discoverServices()
        val services = localGatt.services
        for (gattService in services) {
            val gattCharacteristics = gattService.characteristics
            for (characteristic in gattCharacteristics) {
                if (gattService.uuid == serviceUuid && characteristic.uuid == characteristicUuid) {
                    var loopNumber = 0
                    totalDelay += time.toLong()
                    try {
                        delay(totalDelay)
                        characteristic.writeType = type
                        characteristic.value = bytes
                        // retry a failed write every 10 ms, at most 11 more times
                        do {
                            try {
                                // Twelve attempts at most: loopNumber goes from 0 to 11 and the
                                // loop stops once it passes 10; the final loopNumber is appended
                                // to the log line.
                                sendSuccess = gatt != null && gatt!!.writeCharacteristic(characteristic)
                            } catch (e: Exception) {
                                // With 21 here, if every retry also fails, the increment after the
                                // loop makes 22 and the connection is dropped; a later successful
                                // attempt resets it to 0 instead.
                                retryCount = 21
                                sendSuccess = false
                            }
                            if (sendSuccess || loopNumber > 10) break
                            loopNumber++
                            delay(10)
                        } while (true)

                        val str = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(Date())
                        Logger.log("sendSuccess：$sendSuccess $str ${bytes!!.toString(Charsets.UTF_8)}$loopNumber")
                    } finally {
                        // Removing time in finally keeps totalDelay balanced even when the
                        // coroutine is cancelled during delay.
                        totalDelay -= time.toLong()
                    }
                    // Leaves only the characteristic loop; the remaining services are still
                    // walked, but none can match unless the same service UUID appears twice.
                    break
                }
            }
        }

        // too many failed writes in a row drop the connection
        if (!sendSuccess) retryCount++ else retryCount = 0
        // For example, 21 consecutive failed calls push retryCount to 21, which exceeds 20 and
        // triggers disconnect; counting then restarts from 0.
        if (retryCount > 20) {
            disconnect()
            retryCount = 0
        }

        return sendSuccess
    }

}
