package com.telberia.device.utils;

/**
 * Reads the battery byte of REGISTER, BATTERY_LEVEL and the heating status messages: the level in
 * the low 7 bits, the plugged (super) flag in the top bit.
 */
public class DeviceUtils {

    public static int extractBatteryLevel(byte battery) {
        return battery & 0x7F;
    }

    public static boolean extractPluggedState(byte battery) {
        return (battery & 0x80) != 0;
    }
}
