/*
 * Receives an upload's progress, then one end: onError or onCompleted.
 */
package com.telberia.device.ble.scanner.listeners;

import androidx.annotation.Keep;

import com.telberia.device.enums.DataUploadError;

@Keep
public interface DataUploadListener {
    /**
     * @param progress from 0 to 100
     */
    void onProgress(double progress);

    void onError(DataUploadError error);

    void onCompleted();
}
