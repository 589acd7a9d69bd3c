/*
 * Looks up the system BluetoothManager from the given Context and returns its BluetoothAdapter,
 * which BleScanner uses for scanning.
 */
package com.hb.aldalin.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context

object BleAdapterProvider {
    fun getBluetoothAdapter(context: Context): BluetoothAdapter {
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        return bluetoothManager.adapter
    }
}
