/*
 * Reports the outcome of Device.onInternetTimeAvailable: onDone, or a DeviceConnectionError.
 */
package com.telberia.device.features.process.epoch;

import com.telberia.device.features.process.errors.DeviceConnectionError;

public interface SetEpochListener {
    void onDone();

    void onDeviceError(DeviceConnectionError error);
}
