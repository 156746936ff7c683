/*
 * Reports one device's connection progress: connecting, connected or needing an update,
 * reconnecting, lost, shut down, or none found.
 */
package com.telberia.device.model.listeners;

import com.telberia.device.enums.PowerOffReason;

public interface DeviceConnectionProcessListener<D> {
    void onConnecting();

    void onConnected(D device, boolean reconnection);

    void onRequiresUpdate(D device, boolean updatePossible);

    void onReconnecting();

    void onLost();

    void onDeviceShutDown(PowerOffReason powerOffReason);

    void onNoDeviceFound();
}
