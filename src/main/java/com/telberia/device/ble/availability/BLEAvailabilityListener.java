/*
 * Told when Bluetooth turns on or off, by BLEAvailabilityReceiver.
 */
package com.telberia.device.ble.availability;

import androidx.annotation.Keep;

@Keep
public interface BLEAvailabilityListener {
    void onAvailable();

    void onUnavailable();
}
