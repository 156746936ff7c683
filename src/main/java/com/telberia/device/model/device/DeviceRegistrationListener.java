package com.telberia.device.model.device;

import com.telberia.device.messages.InternalPowerOfReason;

/**
 * How a BLEDevice reports its registration with the phone.
 */
public interface DeviceRegistrationListener<D> {
    void onDeviceRegistered(D device, boolean firstRegistration);

    void onDeviceRegistering(D device, boolean firstRegistration);

    /**
     * @return true to unbind the device
     */
    boolean onDeviceRegistrationHanging(D device, boolean hasRegistered);

    void onDeviceRequiresUpdate(D device, boolean updatePossible);

    /**
     * @return true when the device is to be disconnected
     */
    boolean onDeviceInitiatedShutdown(D device, InternalPowerOfReason reason);
}
