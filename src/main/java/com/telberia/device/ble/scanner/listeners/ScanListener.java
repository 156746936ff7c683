package com.telberia.device.ble.scanner.listeners;

public interface ScanListener {

    /**
     * @param deviceName    {@link String} name of found device
     * @param deviceAddress {@link String} mac address
     * @param scanRecord    {@code byte[]} manufacturer data
     * @param rssi          {@code int} received signal strength indicator
     * @return {@code boolean} stating if connection feature needs to know of discovered device
     */
    boolean onDiscoveredDevice(final String deviceName, final String deviceAddress, final byte[] scanRecord, final int rssi);

    /**
     * @param stoppedManually {@code boolean} indicating scan was stopped by user
     */
    void onScanEnd(boolean stoppedManually);
}
