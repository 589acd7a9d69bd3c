/*
 * Keeps one app-wide Bluetooth LE session: scanning, connecting, writing commands and decoding
 * replies, with state published through LiveData. Scan results go through scanCallback0 into
 * matchDeviceName, which fills deviceList. connectTo stops the scan and connects through
 * bleClient, whose DeviceCallback builds the device object in deviceLive. For devices that are not
 * HB100, a handshake runs over received packets. DeviceCallback and the object share buffer,
 * deviceLive, connectedDevice and connectState. A Timer started in init polls the current device
 * every few seconds once deviceLive is set.
 */
package com.hb.aldalin.main.home

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hb.aldalin.ble.BleEventListener
import com.hb.aldalin.ble.BleGattManager
import com.hb.aldalin.ble.BleScanner
import com.hb.aldalin.common.MyApp
import com.hb.aldalin.main.deviceControl.control.ExperimentDataManager
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.hb.aldalin.main.deviceControl.devices.HB100Device
import com.aldalin.util.ToastUtils
import com.aldalin.util.launchIoTryCatchFinally
import com.aldalin.util.launchTryCatchFinally
import device.DeviceManager
import device.MessageType
import kotlinx.coroutines.delay
import com.hb.aldalin.common.Logger
import java.util.Date
import java.util.Timer
import java.util.TimerTask

object DeviceScanViewModel : ViewModel() {
    enum class ConnectState{
        CONNECTING,CONNECT,HANDSHAKED,DISCONNECT,ERROR,NONE,
    }
    /**
     * Has no value until something posts one, so checks against it see null at first.
     */
    val connectState = MutableLiveData<ConnectState>()

    /**
     * 这个变量用于控制轮询数据的时间
     */
    private var pollIntervalMs:Long = 3000

    private var filterName = ""
    /**
     * Holds the device whose connect callback arrived until the handshake packet moves it into
     * selectedDeviceLive.
     */
    var connectedDevice:BluetoothDevice? = null
    val deviceLive by lazy {
        MutableLiveData<AbstractDevice?>()
    }
    val selectedDeviceLive by lazy {
        MutableLiveData<BluetoothDevice?>()
    }
    val deviceList = MutableLiveData<ArrayList<BluetoothDevice>>(arrayListOf())
    /**
     * Counts pending 30-second stop timers started by startScan, not connection attempts.
     */
    var connectCount = 0
    val scanning = MutableLiveData(false)
    /**
     * Accumulates received bytes across notifications until the device parser can consume whole
     * packets.
     */
    private var buffer:ByteArray = "".toByteArray()

    /**
     * Created on first use, with DeviceCallback as its listener, so every connect, data and
     * disconnect event from this manager lands in the nested class below.
     */
    private val bleClient by lazy {
        BleGattManager(viewModelScope, MyApp.instance)
        .apply {
            setListener(DeviceCallback())
        }
    }


    private val scanCallback0 = object : ScanCallback() {
        // 接收扫描到的设备
        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            super.onBatchScanResults(results)
        }

        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            // 处理扫描到的设备
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(
                        MyApp.instance,
                        Manifest.permission.BLUETOOTH_CONNECT
                    )
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    return
                }
            }
            Logger.log(result?.device?.name.toString())
            result?.let { matchDeviceName(it.device) }
        }
    }
    init {
        // Uses a fresh BleGattManager rather than bleClient, so this call does not create the lazy
        // client.
        BleGattManager(viewModelScope, MyApp.instance).disconnect()
        connectState.observeForever { it: ConnectState? ->
            // 连接失败的情况
            if (it == ConnectState.ERROR) {
                ToastUtils.show("连接失败，请重新搜索后连接")
            }
        }
        // Fires at once and then every pollIntervalMs (3000 ms) on the Timer thread. It sends
        // nothing while no device is set, while connecting, or when the device has no command
        // bytes.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                // 处理数据的逻辑
                if (deviceLive.value != null) {
                    if(connectState.value == ConnectState.CONNECTING) return
                    val bean = deviceLive.value!!.commandBytes()
                    if(bean.size == 0) return
                    sendData(bean)
                }
            }
        }, 0, pollIntervalMs)
    }

    /**
     * 请求连接到蓝牙设备但是并未连接
     */
    fun requestConnect(){
        connectState.postValue(ConnectState.CONNECT)
    }
    /**
     * Ignored once a link is CONNECT or HANDSHAKED. setValue makes the new device readable at
     * once, and postValue queues a second notification on the main thread.
     */
    fun connectDevice(d: AbstractDevice) {
        if (connectState.value == ConnectState.CONNECT || connectState.value == ConnectState.HANDSHAKED){
            return
        }
        deviceLive.setValue(d)
        deviceLive.postValue(d)
    }
    fun startScan(string: String) {
        // The list is cleared even when the call then returns because a scan is already running.
        deviceList.postValue(arrayListOf())
        if (scanning.value == true) return
        connectedDevice = null
        filterName = string
        BleScanner.startScan2(scanCallback0)
        // setValue updates the flag synchronously so a repeated call hits the guard above
        // immediately; postValue only delivers later.
        scanning.setValue(true)
        scanning.postValue(true)

        // 30秒后若仍在扫描且没有新的扫描请求则停止扫描
        launchTryCatchFinally({
            ++connectCount
            delay(30000)
            // Stops only if this is the only pending timer. For example, scan at 0 s, stop at 10
            // s, scan again at 20 s: at 30 s the count is 2 and nothing stops; at 50 s it is 1 and
            // the scan stops.
            if (scanning.value == true && connectCount == 1) {
                stopScan()
            }
            --connectCount
        })
    }
    fun stopScan() {
        BleScanner.stopScan(scanCallback0)
        deviceList.postValue(arrayListOf())
        scanning.postValue(false)

    }

    /**
     * i is passed through as writeData's last argument; sendDataDelayed supplies its ms there, so
     * the default is 0x28 (40). If no device or UUID is available, the coroutine returns without
     * writing.
     */
    fun sendData(b: ByteArray, i: Int = 0x28) {
        if (b.size == 0) return
        launchIoTryCatchFinally({
            bleClient.writeData(
                b,
                deviceLive.value?.serviceUuid() ?: return@launchIoTryCatchFinally,
                deviceLive.value?.characteristicUuid() ?: return@launchIoTryCatchFinally,
                i
            )
        })
    }


    /** Writes [b] after waiting [ms] ms (plus the delays of writes still pending). */
    fun sendDataDelayed(b: ByteArray, ms: Int) = sendData(b, ms)

    /**
     * Stops scanning and waits 100 ms before connecting. CONNECTING is posted only after connect
     * returns, which pauses the poll timer.
     */
    fun connectTo(bean: BluetoothDevice,device: AbstractDevice,) {
        stopScan()
        launchTryCatchFinally({
            delay(100)
            bleClient.connect(bean,device.serviceUuid())
            connectState.postValue(ConnectState.CONNECTING)
        })
    }
    fun disconnect() {
        bleClient.disconnect()
        selectedDeviceLive.postValue(null)
        connectState.postValue(ConnectState.DISCONNECT)
    }



    // 蓝牙连接、数据接收及断开的回调
    class DeviceCallback : BleEventListener {
        /**
         * Devices lacking an address or name are reported as ERROR. For every other device,
         * DeviceManager.create picks the device object from the advertised name.
         */
        override suspend fun connect(device: BluetoothDevice) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(
                        MyApp.instance,
                        Manifest.permission.BLUETOOTH_CONNECT
                    )
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    return
                }
            }
            if (device.address.isNullOrEmpty() || device.name.isNullOrEmpty())
            {
                connectState.postValue(ConnectState.ERROR)
                return
            }
            connectedDevice = device
            val deviceBean = DeviceManager.create(deviceName = device.name)

            // Names containing the HB100 device name skip the packet handshake: the literal HB100
            // is stripped from the stored name, and the link goes straight to HANDSHAKED with the
            // device selected.
            if (device.name?.contains(HB100Device().name) == true){
                deviceBean.setAddress(device.address)
                deviceBean.setName(device.name.replace("HB100",""))
                deviceBean.setConnected(true)
                deviceBean.setDisplayName(device.name)
                connectState.postValue(ConnectState.HANDSHAKED)
                deviceLive.setValue(deviceBean)
                deviceLive.postValue(deviceBean)
                selectedDeviceLive.postValue(device)
                return
            }
            deviceBean.setAddress(device.address)
            deviceBean.setDisplayName(device.name.toString())
            deviceLive.setValue(deviceBean)
            deviceLive.postValue(deviceBean)
            // Other devices only get a keep-alive after one second. HANDSHAKED follows later, when
            // onDataReceived sees a caReceiveCode packet.
            sendAfterDelay()
        }

        // 接收数据，拆包后解码
        override fun onDataReceived(data: ByteArray, deviceTag: String) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(
                        MyApp.instance,
                        Manifest.permission.BLUETOOTH_CONNECT
                    )
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    return
                }
            }
            buffer += data

            // Parses while more than 8 bytes remain. parse returns the unconsumed tail; an
            // unchanged size means no full packet yet, so the loop waits for the next
            // notification. It relies on deviceLive being set.
            while (buffer.size > 8) {

                val oldSize = buffer.size
                buffer = deviceLive.value!!.parse(buffer)

                // 检查 buffer.size 是否与 oldSize 相同
                if (buffer.size == oldSize) {
                    // 如果相同，退出循环
                    break
                }

                val bean = deviceLive.value?.takeBean()
                bean?.let {
                    // Each decoded bean is timestamped, published to ExperimentDataManager, and
                    // acknowledged with the device's ack bytes if it has any.
                    it.date = Date().time
                    DeviceScanViewModel.launchIoTryCatchFinally({
                        ExperimentDataManager.getBleLiveData().setValue(it)
                    })
                    ExperimentDataManager.getBleLiveData().postValue(it)
                    val ackBytes = deviceLive.value?.ackBytes()
                    ackBytes?.let { sendData(it) }

                }
                // A successful device-info reply with at least six fields fills address, name,
                // model and version from fields 0 to 3. A version such as 1.2 is stored as V1.2.
                if (bean?.type == AbstractDevice.CommandTypes().deviceInfo().code() && bean.data.size >= 6) {
                    if (bean.aType == MessageType.SUCCEED) {

                        deviceLive.value?.setAddress(deviceLive.value?.parseValue(bean.data[0]).toString())
                        deviceLive.value?.setName(bean.data[1])
                        deviceLive.value?.setModel(bean.data[2])
                        if(!bean.data[3].isNullOrEmpty()){
                            bean.data[3] = "V" + bean.data[3]
                        }
                        deviceLive.value?.setVersion(bean.data[3])
                        // The display name comes from the selected device's name; with none
                        // selected the template yields null as text.
                        deviceLive.value?.setDisplayName("${selectedDeviceLive.value?.name}")
                        deviceLive.postValue(deviceLive.value)
                    }
                }
                // The handshake packet marks the device connected and promotes connectedDevice to
                // the selection once, clearing it. It then answers with handshake bytes and
                // reports HANDSHAKED.
                if (bean?.type == AbstractDevice.CommandTypes().caReceiveCode().code()) {
                    deviceLive.value?.setConnected(true)
                    deviceLive.postValue(deviceLive.value)
                    if(connectedDevice != null){
                        selectedDeviceLive.postValue(connectedDevice)
                        connectedDevice = null
                    }
                    deviceLive.value?.handshakeBytes()?.let { sendData(it) }
                    connectState.postValue(ConnectState.HANDSHAKED)


                }
            }
        }

        // 断开连接回调
        override fun onDisconnected() {
            // Dropping leftover bytes keeps a partial packet from one connection from being parsed
            // with the next one's data.
            buffer = "".toByteArray()
            connectState.postValue(ConnectState.DISCONNECT)
            selectedDeviceLive.postValue(null)
        }

        // 延迟1秒后发送设备指令
        suspend fun sendAfterDelay() {
            delay(1_000)
            deviceLive.value?.keepAliveBytes()?.let { sendData(it) }
        }

    }


    private fun matchDeviceName(device: BluetoothDevice) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(
                    MyApp.instance,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
        }
        // 匹配设备名称的逻辑
        if (device.name?.contains(
                filterName,
                ignoreCase = true
            ) == true
        ) {
            // Duplicates are skipped via contains, and so are devices without an address. The list
            // is changed in place, then the same instance is posted again so observers are
            // notified.
            if (deviceList.value?.contains(device) != true && !device.address.isNullOrEmpty()) {
                deviceList.value?.add(device)
                deviceList.postValue(deviceList.value)
                // 找到具有匹配名称的设备 重新赋值触发UI更新
            }
        }
    }
}
