/*
 * Maps each device mode to its one-byte code and back, using a lookup table keyed by code that is
 * filled once when the enum loads.
 */
package com.telberia.device.enums;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public enum DeviceMode {
    UNKNOWN(0xFF),
    STANDARD(0x00),
    ECO(0x01),
    MERCH(0x02),
    ALWAYS_ON(0x03),
    WALKING(0x04),
    DISCREET(0x05),
    ;

    private static Map map = new HashMap<>();

    static {
        for (DeviceMode deviceMode : DeviceMode.values()) {
            map.put(deviceMode.deviceMode, deviceMode);
        }
    }

    private final int deviceMode;

    private DeviceMode(int deviceMode) {
        this.deviceMode = deviceMode;
    }

    public int getDeviceMode() {
        return deviceMode;
    }

    /**
     * Returns null for any code that has no constant, such as 0x06; code 0xFF gives UNKNOWN.
     */
    public static DeviceMode valueOf(int deviceMode) {
        DeviceMode dm = (DeviceMode) map.get(deviceMode);
        return dm;
    }
}
