/*
 * Starts and stops BLE scans through the system adapter, returning silently when BLUETOOTH_SCAN is
 * missing on Android 12 and later. startScan2 scans in low-latency mode with an empty filter list,
 * so any advertising device is reported; BleGattManager.connect calls stopScan with no callback
 * before connecting.
 */
package com.hb.aldalin.ble

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanSettings
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.hb.aldalin.common.MyApp

object BleScanner {
    @SuppressLint("MissingPermission")
    fun startScan2(callback: ScanCallback) {
        val builder = ScanSettings.Builder()
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            ContextCompat.checkSelfPermission(
                MyApp.instance,
                Manifest.permission.BLUETOOTH_SCAN
            ) != PackageManager.PERMISSION_GRANTED
        ) return

        // bluetoothLeScanner is null while Bluetooth is off, so in that case no scan starts and
        // the callback receives nothing.
        BleAdapterProvider.getBluetoothAdapter(MyApp.instance).bluetoothLeScanner
            ?.startScan(arrayListOf(), builder.build(), callback)
    }

    @SuppressLint("MissingPermission")
    fun stopScan(callback: ScanCallback? = null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            ContextCompat.checkSelfPermission(
                MyApp.instance,
                Manifest.permission.BLUETOOTH_SCAN
            ) != PackageManager.PERMISSION_GRANTED
        ) return

        BleAdapterProvider.getBluetoothAdapter(MyApp.instance).let {
            it.bluetoothLeScanner?.stopScan(callback)
        }
    }
}
