package com.telberia.device.enums;

import androidx.annotation.Keep;

import com.telberia.device.features.process.dataupload.FirmwareUpdateError;

/**
 * Firmware update failure as reported to the app. A lost connection is reported apart, as a
 * DeviceConnectionError, so it has no constant here.
 */
@Keep
public enum UpdateError {
    TIMEOUT,
    TRANSFER_ERROR,
    NO_UPDATE_REQUIRED,
    INTERRUPTED,
    UNEXPECTED_ERROR;

    public static UpdateError fromFirmwareUpdateError(FirmwareUpdateError error) {
        switch (error) {
            case TIMEOUT:
                return TIMEOUT;
            case TRANSFER_ERROR:
                return TRANSFER_ERROR;
            case NO_UPDATE_REQUIRED:
                return NO_UPDATE_REQUIRED;
            case INTERRUPTED:
                return INTERRUPTED;
            default:
                return UNEXPECTED_ERROR;
        }
    }
}
