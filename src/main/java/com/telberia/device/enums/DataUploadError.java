/*
 * Why an upload failed; WarmthStudioClient reports file download failures as TransferError.
 */
package com.telberia.device.enums;

import androidx.annotation.Keep;

@Keep
public enum DataUploadError {
    TimeOut,
    TransferError,
    UnexpectedError
}
