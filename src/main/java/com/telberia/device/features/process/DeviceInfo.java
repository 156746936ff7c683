package com.telberia.device.features.process;

/**
 * Base of the status payloads a device sends, parsed (DeviceInfoGloves, DeviceInfoLighting).
 */
public abstract class DeviceInfo {
}
