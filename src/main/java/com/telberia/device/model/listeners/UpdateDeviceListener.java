/*
 * Reports firmware update progress through onProgress, then either onDone, an UpdateError from the
 * update itself, or a DeviceConnectionError when the link fails.
 */
package com.telberia.device.model.listeners;

import androidx.annotation.Keep;

import com.telberia.device.enums.UpdateError;
import com.telberia.device.features.process.errors.DeviceConnectionError;

@Keep
public interface UpdateDeviceListener {
    void onDone();

    /**
     * @param progress progress of the current step, from 0 to 1
     */
    void onProgress(int step, int steps, double progress);

    void onUpdateError(UpdateError error);

    void onDeviceError(DeviceConnectionError error);
}
