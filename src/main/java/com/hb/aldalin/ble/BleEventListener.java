package com.hb.aldalin.ble;

import android.bluetooth.BluetoothDevice;

import z3.f_2;

/**
 * connect returns a plain Object, so callers need to cast its result.
 */
public interface BleEventListener {

    void onDisconnected();

    void onDataReceived(byte[] data, String tag);

    Object connect(BluetoothDevice device, f_2 continuation);
}
