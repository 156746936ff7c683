/*
 * Internal firmware failures. UpdateError.fromFirmwareUpdateError maps each by name, except
 * CONNECTION_LOST, which becomes UNEXPECTED_ERROR.
 */
package com.telberia.device.features.process.dataupload;

import androidx.annotation.Keep;

@Keep
public enum FirmwareUpdateError {
    CONNECTION_LOST,
    UNEXPECTED_ERROR,
    INTERRUPTED,
    NO_UPDATE_REQUIRED,
    TIMEOUT,
    TRANSFER_ERROR
}
