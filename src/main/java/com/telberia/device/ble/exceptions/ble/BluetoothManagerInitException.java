/*
 * A BluetoothException without message; catchable alone or through its base.
 */
package com.telberia.device.ble.exceptions.ble;

public class BluetoothManagerInitException extends BluetoothException {
    public BluetoothManagerInitException() {
    }
}
