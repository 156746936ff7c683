package com.telberia.device.devicemanagement;

import com.telberia.device.enums.PairOrientation;
import com.telberia.device.model.device.DeviceId;
import com.telberia.device.model.device.DeviceType;

/**
 * The base class that can be paired with another {@link BLEDevice} with an orientation.
 */
public abstract class BLEOrientedDevice extends BLEDevice {
    private PairOrientation orientation;

    /**
     * Create a instance of {@link BLEOrientedDevice}.
     *
     * @param deviceId          The id of the device.
     * @param mac               The mac address of the device.
     * @param name              The name of the device.
     * @param bleDevicesManager A reference to the {@link BLEDevicesManager}.
     * @param type              The type of the device
     */
    public BLEOrientedDevice(DeviceId deviceId, String mac, String name, BLEDevicesManager<? extends BLEDevice> bleDevicesManager, DeviceType type) {
        super(deviceId, mac, name, bleDevicesManager, type);

        orientation = PairOrientation.from(deviceId.getAdditional()[0]);
    }

    /**
     * Get the orientation of this device.
     *
     * @return Orientation of this device.
     * @see PairOrientation
     */
    public PairOrientation getOrientation() {
        return orientation;
    }

    public void setOrientation(PairOrientation orientation) {
        this.orientation = orientation;
    }
}
