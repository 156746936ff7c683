/*
 * These are the connection failures reported to the epoch, ping and update listeners.
 */
package com.telberia.device.features.process.errors;

import androidx.annotation.Keep;

@Keep
public enum DeviceConnectionError {
    CONNECTION_LOST,
    DEVICE_NOT_FOUND
}
