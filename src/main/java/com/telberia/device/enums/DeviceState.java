package com.telberia.device.enums;

import androidx.annotation.Keep;

/**
 * Connection and registration state of a BLE device, as BLEDevice and BLEDevicesManager move it.
 */
@Keep
public enum DeviceState {
    NOT_CONNECTED,
    CONNECTING,
    CONNECTED,
    READY,
    REGISTERING,
    REGISTERED,
    REGISTERED_REQUIRES_UPDATE,
    IN_BOOTLOADER,
    DISCONNECTING,
    DISCONNECTED,
    DISCONNECTED_BROKEN,
    HARD_RESET_AWAITING_RECONNECTION,
    ERROR
}
