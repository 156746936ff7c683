package com.telberia.device.ble.exceptions.ble;

/**
 * Bluetooth LE can't be used: unsupported, unavailable or off.
 */
public class BluetoothException extends RuntimeException {
    public BluetoothException() {
    }
}
