/*
 * Runs one timed Bluetooth LE scan at a time and reports each newly accepted device to a
 * ScanListener. startDeviceScan marks the scan as running, clears the seen-address list, starts a
 * timer thread and calls the subclass's startScan, after which the subclass feeds advertisements
 * into deviceFound. The scan ends through stopDeviceScan, called either by a caller or by the
 * timer after timeOutMs; it calls stopScan and then onScanEnd once. All state is guarded by the
 * instance lock, which the timer also takes.
 */
package com.telberia.device.ble.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.telberia.device.ble.permissions.PermissionsManager;
import com.telberia.device.ble.scanner.listeners.ScanListener;

import java.util.LinkedList;
import java.util.List;

public abstract class BLEScanner {
    protected static final String TAG = "BLEScanner";
    private static final boolean DEBUG = false;

    private Thread stopScanThread;
    /**
     * Holds the addresses the listener has accepted during the current scan; it is cleared at each
     * start.
     */
    private final List<String> bleDevicesMacAddresses = new LinkedList<>();

    protected BluetoothAdapter bleAdapter;
    private ScanListener scanListener;

    private boolean scanRunning = false;

    public BLEScanner(PermissionsManager permissionsManager) {
        this.bleAdapter = permissionsManager.getBluetoothAdapter();
    }

    synchronized public void deviceFound(final BluetoothDevice device, byte[] scanRecord, int rssi) {
        // Callbacks can still arrive after stopScan, so results outside a running scan are
        // dropped.
        if (!scanRunning) {
            return;
        }
        String macAddress = device.getAddress();
        if (macAddress == null) {
            Log.e(TAG, "Device found without a mac address");
            return;
        }
        if (!bleDevicesMacAddresses.contains(macAddress)) {
            String name = device.getName() != null ? device.getName() : "n/a";
            if (!scanRunning) {
                return;
            }
            // An address is recorded only when the listener returns true, so a device it rejects
            // is offered again on its next advertisement.
            if (scanListener.onDiscoveredDevice(name.trim(), macAddress, scanRecord, rssi)) {
                bleDevicesMacAddresses.add(macAddress);
            }
        }
    }

    /**
     * Tells whether {@link BLEScanner} is running or not.
     *
     * @return the current scan running state.
     */
    synchronized public boolean isScanRunning() {
        return scanRunning;
    }

    /**
     * Start a thread with both actions start/stop
     * Needs to be synchronised to prevent state incoherence
     */
    synchronized public void startDeviceScan(final int timeOutMs, ScanListener scanListener) {
        // A second start while a scan is running is ignored, together with its timeout and
        // listener.
        if (scanRunning) {
            return;
        }
        scanRunning = true;
        this.scanListener = scanListener;
        bleDevicesMacAddresses.clear();
        stopScanThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(timeOutMs);
                } catch (InterruptedException e) {
                    Log.e(TAG, "" + e.getMessage());
                    Thread.currentThread().interrupt();
                    return;
                }
                synchronized (BLEScanner.this) {
                    // A timer from an earlier scan must not end a newer one.
                    if (stopScanThread != Thread.currentThread()) {
                        return;
                    }
                    stopDeviceScan(false);
                }
            }
        });
        stopScanThread.start();
        // startScan runs while the lock is held, so a deviceFound call from another thread waits
        // until this method returns.
        startScan();
    }

    synchronized public boolean stopDeviceScan() {
        return stopDeviceScan(true);
    }

    synchronized public boolean stopDeviceScan(boolean stoppedManually) {
        // Returning false when nothing is running limits onScanEnd to one call per scan, even if
        // the timer and a manual stop race.
        if (!scanRunning) {
            return false;
        }
        scanRunning = false;
        // The interrupt wakes the timer from its sleep so it exits without stopping anything; when
        // the timer itself is the caller, this only sets its own flag.
        if (!stopScanThread.isInterrupted()) {
            stopScanThread.interrupt();
        }
        stopScan();
        scanListener.onScanEnd(stoppedManually);
        return true;
    }

    public abstract void startScan();

    public abstract void stopScan();
}
