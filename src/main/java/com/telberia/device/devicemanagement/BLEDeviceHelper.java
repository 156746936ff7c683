package com.telberia.device.devicemanagement;

import android.content.Context;

import androidx.annotation.Keep;

import com.bugsnag.android.Bugsnag;
import com.telberia.device.ble.availability.BLEAvailabilityListener;
import com.telberia.device.ble.permissions.PermissionsManager;
import com.telberia.device.utils.networktime.InternetTimeReader;

/**
 * Take care of the BLE permissions and other device management overhead.
 */

public class BLEDeviceHelper {

    private static final String TAG = "BLEDeviceHelper";
    private static final boolean DEBUG = false;
    protected PermissionsManager permissionsManager;
    protected InternetTimeReader internetTimeReader = new InternetTimeReader();

    /**
     * Make sure all paring and connecting is enabled.
     *
     * @param context        The current context instance.
     * @param listener       A listener that will receive the current ble state
     */
    public BLEDeviceHelper(Context context, BLEAvailabilityListener listener) {
        if (permissionsManager != null) {
            permissionsManager.getBleAvailabilityReceiver().updateListener(listener);
            permissionsManager.checkBLEPermissions();
        } else {
            permissionsManager = new PermissionsManager(context, listener);
        }
    }

    @Keep
    public void release() {
        Bugsnag.leaveBreadcrumb("release");
        if (permissionsManager != null) {
            permissionsManager.getBleAvailabilityReceiver().stop();
        }
    }
}
