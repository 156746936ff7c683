package com.telberia.device.utils.firmware;

/**
 * No firmware is known for the device's hardware version.
 */
public class UnsupportedDeviceException extends Exception {
    public UnsupportedDeviceException(String message) {
        super(message);
    }
}
