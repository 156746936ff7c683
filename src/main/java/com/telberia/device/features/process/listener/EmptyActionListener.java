package com.telberia.device.features.process.listener;

import com.telberia.device.features.process.errors.DeviceError;

/**
 * For calls whose outcome nobody waits for.
 */
public class EmptyActionListener implements ActionListener {
    @Override
    public void onDone() {
    }

    @Override
    public void onDeviceError(DeviceError error) {
    }
}
