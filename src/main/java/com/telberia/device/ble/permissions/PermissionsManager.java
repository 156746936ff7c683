/*
 * Checks, in a fixed order, that the device supports Bluetooth LE and that Bluetooth is switched
 * on, and runs location checks that apply only below API level 31. The constructor builds a
 * BLEAvailabilityReceiver from the given listener and then runs checkBLEPermissions, which looks
 * up the BluetoothManager and BluetoothAdapter and caches them. After a successful construction,
 * getBluetoothAdapter returns that cached adapter for scanners to use. Registration for
 * availability changes is passed straight through to the receiver.
 */
package com.telberia.device.ble.permissions;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.telberia.device.ble.availability.BLEAvailabilityListener;
import com.telberia.device.ble.availability.BLEAvailabilityReceiver;
import com.telberia.device.ble.exceptions.ble.BLEDisabledException;
import com.telberia.device.ble.exceptions.ble.BLEUnsupportedException;
import com.telberia.device.ble.exceptions.ble.BluetoothException;
import com.telberia.device.ble.exceptions.ble.BluetoothManagerInitException;
import com.telberia.device.ble.exceptions.ble.BluetoothUnsupportedException;
import com.telberia.device.ble.exceptions.tracking.GPSDisabledException;
import com.telberia.device.ble.exceptions.tracking.LocationGrantedException;
import com.telberia.device.devicemanagement.BLEDevicesManager;

public class PermissionsManager extends ContextWrapper {
    private static final String TAG = "PermissionsManager";

    /**
     * Set by checkBluetoothSupported and kept for later calls; null until that check has passed.
     */
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothManager bluetoothManager;
    private final BLEAvailabilityReceiver bleAvailabilityReceiver;

    public PermissionsManager(Context context, BLEAvailabilityListener bleAvailabilityListener) throws BluetoothException {
        super(context);
        bleAvailabilityReceiver = new BLEAvailabilityReceiver(context, bleAvailabilityListener);

        try {
            checkBLEPermissions();
        } catch (BluetoothException e) {
            // When construction fails the caller never receives this instance, so the receiver is
            // stopped here before the exception is rethrown.
            bleAvailabilityReceiver.stop();
            throw e;
        }
    }

    private void checkBLEEnabled() throws BLEDisabledException {
        if (!bluetoothAdapter.isEnabled()) {
            throw new BLEDisabledException();
        }
    }

    private void checkBLEUnsupported() throws BLEUnsupportedException {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            throw new BLEUnsupportedException();
        }
    }

    private void checkBluetoothManagerInit() throws BluetoothManagerInitException {
        if (bluetoothManager == null) {
            // The system lookup happens only once; later calls reuse the cached manager.
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                throw new BluetoothManagerInitException();
            }
        }
    }

    private void checkBluetoothSupported() throws BluetoothUnsupportedException {
        if (bluetoothAdapter == null) {
            // This dereferences bluetoothManager, so checkBluetoothManagerInit must already have
            // run.
            bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter == null) {
                throw new BluetoothUnsupportedException();
            }
        }
    }

    /**
     * Order matters: the feature check needs no objects, the adapter lookup dereferences the
     * manager, and the enabled check dereferences the adapter. If Bluetooth is turned off after a
     * successful run, a second call reuses the cached objects and fails only at the enabled check.
     */
    public void checkBLEPermissions() throws BluetoothException {
        checkBLEUnsupported();
        checkBluetoothManagerInit();
        checkBluetoothSupported();
        checkBLEEnabled();
    }

    public void checkGPSEnabled() throws GPSDisabledException {
        // From API level 31 (S) on, the GPS provider state is not checked and the method returns
        // normally.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return;
        }
        LocationManager locaManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!locaManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            throw new GPSDisabledException();
        }
    }

    @NonNull
    public BLEAvailabilityReceiver getBleAvailabilityReceiver() {
        return bleAvailabilityReceiver;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    public void registerConnectionForBluetoothAvailabilityChange(BLEDevicesManager bleDevicesManager) {
        bleAvailabilityReceiver.registerConnectionForBluetoothAvailabilityChange(bleDevicesManager);
    }

    public void unRegisterConnectionFromBluetoothAvailabilityChange() {
        bleAvailabilityReceiver.unRegisterConnectionFromBluetoothAvailabilityChange();
    }

    public void userLocationRuntimeGranted() throws LocationGrantedException {
        // Same cut-off as checkGPSEnabled: on API 31 and later no location permission check is
        // made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return;
        }
        // Only an explicit denial of fine location throws; any other result passes.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_DENIED) {
            throw new LocationGrantedException();
        }
    }
}
