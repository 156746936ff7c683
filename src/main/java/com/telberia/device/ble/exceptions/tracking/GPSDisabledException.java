/*
 * Plain unchecked exception, not a BluetoothException, so catching that misses it.
 */
package com.telberia.device.ble.exceptions.tracking;

public class GPSDisabledException extends RuntimeException {
    public GPSDisabledException() {
    }
}
