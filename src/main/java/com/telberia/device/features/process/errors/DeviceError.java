/*
 * These are the reasons ActionListener.onDeviceError receives, including a device that needs an
 * update.
 */
package com.telberia.device.features.process.errors;

import androidx.annotation.Keep;

@Keep
public enum DeviceError {
    CONNECTION_LOST,
    DEVICE_REQUIRES_UPDATE,
    UNREACHABLE
}
