/*
 * Receives disconnect and tagged data events, and connects to a device through a Kotlin
 * Continuation.
 */
package com.hb.aldalin.ble;

import android.bluetooth.BluetoothDevice;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface BleEventListener {

    void onDisconnected();

    void onDataReceived(byte[] data, String tag);

    Object connect(BluetoothDevice device, Continuation<? super Unit> continuation);
}
