/*
 * Receives each message from a BLE device as a type byte and payload.
 */
package com.telberia.device.ble.communication;

import com.telberia.device.devicemanagement.BLEDevice;

public interface MessageListener {
    void onNewMessage(BLEDevice bleDevice, byte messageType, byte[] payload);
}
