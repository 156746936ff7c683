package com.telberia.device.enums;

import androidx.annotation.Keep;

/**
 * What an SDK call did when it returned; the outcome itself comes later through its listener.
 */
@Keep
public enum CallStatus {
    INITIATED,
    ERROR,
    NO_DEVICE_CONNECTED,
    PROCESS_ALREADY_RUNNING
}
