/*
 * An abstract class with no members, so it cannot be instantiated.
 */
package com.hb.aldalin.ble;

public abstract class BleHelper {
}
