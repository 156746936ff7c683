package com.telberia.device.model.device;

import com.telberia.device.features.process.dataupload.FirmwareUpdateListener;
import com.telberia.device.features.process.epoch.SetEpochListener;

public interface Device {
    DeviceId getDeviceId();

    String getShortId();

    boolean requiresUpdate();

    /**
     * @return false when no update is required or none is possible
     */
    boolean update(FirmwareUpdateListener firmwareUpdateListener);

    void setPriorityMode(PriorityMode priorityMode);

    void onInternetTimeAvailable(SetEpochListener setEpochListener);
}
