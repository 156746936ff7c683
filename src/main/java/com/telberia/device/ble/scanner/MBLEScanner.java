/*
 * Scans with the BluetoothLeScanner API in low-latency mode, restricted to advertisements that
 * carry manufacturer data for Properties.COMPANY_PATTERN_ID or for an optional extra identifier.
 * The constructor runs the location checks, builds the filters, and creates a callback that
 * forwards each result with a scan record to deviceFound. startScan and stopScan both use that
 * same callback.
 */
package com.telberia.device.ble.scanner;

import android.annotation.TargetApi;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;

import com.telberia.device.ble.permissions.PermissionsManager;
import com.telberia.device.properties.Properties;
import com.telberia.device.utils.communication.ByteUtils;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MBLEScanner extends BLEScanner {
    private static final boolean DEBUG = false;

    private BluetoothLeScanner scanner;
    private ScanSettings bleScanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
    private ScanCallback scanCallback;

    private List<ScanFilter> filters = new ArrayList<>();

    public MBLEScanner(PermissionsManager permissionsManager, byte[] customCompanyIdentifierCode) {
        super(permissionsManager);

        // user grant location permission during runtime in recent devices
        permissionsManager.userLocationRuntimeGranted();
        // device location is enabled
        permissionsManager.checkGPSEnabled();

        ScanFilter.Builder filterBuilder = new ScanFilter.Builder();
        // The identifier bytes are turned into an int by ByteUtils.reverse2BytesToInt, and the
        // empty data array places no constraint on the payload, so any advertisement with this
        // identifier passes.
        filterBuilder.setManufacturerData(ByteUtils.reverse2BytesToInt(Properties.COMPANY_PATTERN_ID), new byte[0]);
        filters.add(filterBuilder.build());
        if (customCompanyIdentifierCode != null) {
            // The builder is reused, so this replaces the identifier rather than adding a second
            // one, and the scan then accepts results that match either filter.
            filterBuilder.setManufacturerData(ByteUtils.reverse2BytesToInt(customCompanyIdentifierCode), new byte[0]);
            filters.add(filterBuilder.build());
        }

        // This can be null while Bluetooth is off, so startScan retries the lookup.
        scanner = bleAdapter.getBluetoothLeScanner();

        scanCallback = new ScanCallback() {

            @Override
            public void onScanResult(int callbackType, ScanResult scanResult) {
                // deviceFound needs the raw record bytes, so results without one are skipped.
                if (scanResult.getScanRecord() == null) return;

                deviceFound(scanResult.getDevice(), scanResult.getScanRecord().getBytes(), scanResult.getRssi());
            }
        };

    }

    @Override
    public void startScan() {
        if (scanner == null) {
            scanner = bleAdapter.getBluetoothLeScanner();
        }
        // With no scanner available the start is skipped silently, and the timer in BLEScanner
        // still ends the scan.
        if (scanner == null) return;
        scanner.startScan(filters, bleScanSettings, scanCallback);
    }

    @Override
    public void stopScan() {
        if (scanner == null) return;
        scanner.stopScan(scanCallback);
    }
}
