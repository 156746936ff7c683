/*
 * Reports a device command's outcome: onDone, or a DeviceError. EmptyActionListener ignores both.
 */
package com.telberia.device.features.process.listener;

import androidx.annotation.Keep;

import com.telberia.device.features.process.errors.DeviceError;

@Keep
public interface ActionListener {
    void onDone();

    void onDeviceError(DeviceError reason);
}
