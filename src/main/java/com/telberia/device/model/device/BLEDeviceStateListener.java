/*
 * Notified of BLEDevice state changes, where StateChangeType tells a general state change from a
 * battery one.
 */
package com.telberia.device.model.device;

import com.telberia.device.devicemanagement.BLEDevice;

public interface BLEDeviceStateListener {
    enum StateChangeType {
        BLE_DEVICE_STATE,
        BATTERY
    }

    void onBLEDeviceStateChange(StateChangeType stateChangeType, BLEDevice.DeviceStateBundle deviceState);
}
