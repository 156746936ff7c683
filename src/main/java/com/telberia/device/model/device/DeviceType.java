/*
 * Lists the device kinds the code distinguishes. Reordering the constants changes their ordinal
 * values.
 */
package com.telberia.device.model.device;

public enum DeviceType {

    GENERIC_DEVICE_TYPE,
    SHOES_DEVICE_TYPE,
    TRACKER_DEVICE_TYPE,
    BAG_DEVICE_TYPE,
    GLOVE_DEVICE_TYPE,
    HEATING_GLOVES_DEVICE_TYPE,
    STUDIO_DEVICE_TYPE,
    HEATING_BELT_DEVICE_TYPE,
    KEEP_ALL,
    X408,
    SLEEVE,
    LIGHTUP,
    HEATING_DEVICE_TYPE

}
