/*
 * Receives each device a scan finds, then whether scanning succeeded.
 */
package com.telberia.device.ble.scanner.listeners;

public interface DeviceDiscoveryListener<D> {
    void onDiscoveredDevice(D device);

    void onDiscoveryEnd(boolean success);
}
