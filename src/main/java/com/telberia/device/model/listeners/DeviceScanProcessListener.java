/*
 * Scan callbacks: onDeviceFound for each device, and onScanEnd with the scan's success.
 */
package com.telberia.device.model.listeners;

public interface DeviceScanProcessListener<D> {
    void onScanEnd(boolean success);

    void onDeviceFound(D device);
}
