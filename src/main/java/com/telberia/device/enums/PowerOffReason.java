package com.telberia.device.enums;

import androidx.annotation.Keep;

/**
 * Why a device shut down, as told to the app (InternalPowerOfReason.toExternalPowerOff).
 */
@Keep
public enum PowerOffReason {
    BATTERY_LOW,
    BUTTON_ACTION,
    CRITICAL_HEAT,
    SMARTPHONE,
    UNKNOWN
}
