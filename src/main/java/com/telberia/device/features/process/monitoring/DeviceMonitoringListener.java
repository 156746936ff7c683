/*
 * Receives a device's state: battery level with a low flag, and time-state changes.
 */
package com.telberia.device.features.process.monitoring;

import androidx.annotation.Keep;

@Keep
public interface DeviceMonitoringListener {
    void onBatteryLevel(int level, boolean isLow);

    void onDeviceTimeStateChanged(boolean enabled);
}
