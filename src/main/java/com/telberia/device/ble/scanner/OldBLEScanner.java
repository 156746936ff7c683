/*
 * Scans through the older BluetoothAdapter.startLeScan call with no filter, passing every
 * advertisement straight to deviceFound.
 */
package com.telberia.device.ble.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.telberia.device.ble.permissions.PermissionsManager;

public class OldBLEScanner extends BLEScanner {

    private BluetoothAdapter.LeScanCallback leScanCallBack = new BluetoothAdapter.LeScanCallback() {

        @SuppressWarnings("deprecation")
        @Override
        public void onLeScan(BluetoothDevice device, final int rssi, byte[] scanRecord) {
            deviceFound(device, scanRecord, rssi);
        }
    };

    public OldBLEScanner(PermissionsManager permissionsManager) {
        super(permissionsManager);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void startScan() {
        bleAdapter.startLeScan(leScanCallBack);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void stopScan() {
        // stopLeScan must receive the same callback instance that startLeScan was given, which is
        // why that instance is kept in a field.
        bleAdapter.stopLeScan(leScanCallBack);
    }
}
