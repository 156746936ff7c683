/*
 * A BluetoothException without message; catchable alone or through its base.
 */
package com.telberia.device.ble.exceptions.ble;

public class BluetoothUnsupportedException extends BluetoothException {
    public BluetoothUnsupportedException() {
    }
}
