package com.telberia.device.devicemanagement;

import android.content.Context;
import android.content.SharedPreferences;

import com.telberia.device.ble.permissions.PermissionsManager;
import com.telberia.device.features.process.monitoring.SingleLightingMonitoringListener;
import com.telberia.device.utils.networktime.InternetTimeReader;

/**
 * Manager of one lighting device (SingleLightingDeviceMonitoring). A product's subclass knows its
 * animations: their checksum and where newer ones are found.
 */
public abstract class BLESingleLightingManager extends BLESingleDeviceManager<BLESingleLightingDevice, SingleLightingMonitoringListener> {

    private final SharedPreferences prefs;
    protected boolean updateRequired = false;

    public BLESingleLightingManager(Context context, PermissionsManager permissionsManager, InternetTimeReader internetTimeReader) {
        super(context, permissionsManager, internetTimeReader);
        prefs = context.getSharedPreferences("LUCIE_PREFS", Context.MODE_PRIVATE);
    }

    /** Holds "localChecksum", the checksum of the animations last uploaded. */
    public SharedPreferences getPrefs() {
        return prefs;
    }

    /** Checksum of the animations this phone holds for the device, as the device reports its own. */
    public abstract int generateCheckSum();

    /** Tells the listener onRequiresAnimationsUpdate when the cloud has newer animations. */
    public abstract void checkForCloudUpdates(SingleLightingMonitoringListener listener);

    public void setUpdateRequired(boolean updateRequired) {
        this.updateRequired = updateRequired;
    }

    public void setCurrentlyPlaying(int triggerIndex) {
        currentBLEDevice.setCurrentlyPlaying(triggerIndex);
    }
}
