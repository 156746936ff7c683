/*
 * Reports a ping's outcome: onDone, or a DeviceConnectionError such as CONNECTION_LOST or
 * DEVICE_NOT_FOUND.
 */
package com.telberia.device.features.process.listener;

import androidx.annotation.Keep;

import com.telberia.device.features.process.errors.DeviceConnectionError;

@Keep
public interface PingDeviceListener {
    void onDone();

    void onDeviceError(DeviceConnectionError error);
}
