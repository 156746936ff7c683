/*
 * Keeps one BLE device at a time on top of the multi-device manager: it limits the connection pool
 * to one and tracks the chosen device in currentBLEDevice. Two entry paths exist.
 * startDeviceConnectionProcess sets a device filter and auto-connect mode, and then scans.
 * onDiscoveredDevice filters each found device and connects to the first one that passes. The
 * current device and the assignment flag are cleared again on clearConnections and on expected
 * disconnects. The per-device queries and actions then forward to the base class with
 * currentBLEDevice, and a Bugsnag callback adds that device's firmware details to crash reports.
 */
package com.telberia.device.devicemanagement;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Event;
import com.bugsnag.android.OnErrorCallback;
import com.telberia.device.ble.permissions.PermissionsManager;
import com.telberia.device.enums.CallStatus;
import com.telberia.device.enums.PairOrientation;
import com.telberia.device.features.process.ackable.AckableFeature;
import com.telberia.device.features.process.epoch.SetEpochListener;
import com.telberia.device.features.process.errors.DeviceConnectionError;
import com.telberia.device.features.process.listener.ActionListener;
import com.telberia.device.features.process.listener.PingDeviceListener;
import com.telberia.device.features.process.monitoring.DeviceMonitoringListener;
import com.telberia.device.messages.MessageInfo;
import com.telberia.device.model.device.DeviceId;
import com.telberia.device.model.device.DeviceMessage;
import com.telberia.device.model.listeners.DeviceConnectionProcessListener;
import com.telberia.device.model.listeners.DeviceScanProcessListener;
import com.telberia.device.model.listeners.UpdateDeviceListener;
import com.telberia.device.utils.communication.ByteUtils;
import com.telberia.device.utils.networktime.InternetTimeReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BLESingleDeviceManager<D extends BLEDevice, M extends DeviceMonitoringListener> extends BLEDevicesManager<D> {

    protected static final String TAG = "BLESingleDeviceManager";
    protected static final boolean DEBUG = false;

    protected DeviceConnectionProcessListener<D> deviceConnectionProcessListener;

    protected M deviceMonitoringListener;

    protected D currentBLEDevice;

    private AtomicBoolean bleDeviceAssigned = new AtomicBoolean(false);/** Set once a discovered device has been picked for auto-connection.*/

    /**
     * Device ids used by onDiscoveredDevice: when exclude is true they are skipped, and when
     * exclude is false only they are accepted.
     */
    protected List<DeviceId> deviceFilterAsList = new ArrayList<>();
    protected boolean exclude = true;

    /**
     * When true, discovery connects to the first accepted device itself instead of handing devices
     * to the base class.
     */
    protected boolean autoConnect = false;

    /**
     * Manager constructor.
     */
    public BLESingleDeviceManager(Context ctx, PermissionsManager permissionsManager, InternetTimeReader internetTimeReader) {
        super(ctx, permissionsManager, internetTimeReader);

        // A pool of one makes this manager hold at most one connection.
        setConnectionPoolSize(1);

        // Attaches the current device's firmware state to every crash report
        OnErrorCallback callback = new OnErrorCallback() {
            @Override
            public boolean onError(@NonNull Event event) {
                // Without a current device only the state "notConnected" is recorded. Returning
                // true lets the report still be sent.
                if (currentBLEDevice == null) {
                    event.addMetadata("firmware", "state", "notConnected");
                    return true;
                }

                event.addMetadata("Firmware", "state", currentBLEDevice.getBleDeviceState().toString());
                // Checksums may be absent, and then the bootloader and firmware entries are left
                // out of the report.
                if (currentBLEDevice.getBleDeviceFirmwareChecksums() != null) {
                    event.addMetadata("Firmware", "bootloader", ByteUtils.toHex(currentBLEDevice.getBleDeviceFirmwareChecksums().bootloaderChecksum));
                    event.addMetadata("Firmware", "firmware", ByteUtils.toHex(currentBLEDevice.getBleDeviceFirmwareChecksums().firmwareChecksum));
                }
                event.addMetadata("Firmware", "hardware", ByteUtils.toHex(currentBLEDevice.getDeviceId().getHardwareVersion()));
                event.addMetadata("Firmware", "product", ByteUtils.toHex(currentBLEDevice.getDeviceId().getProductId()));
                event.addMetadata("Firmware", "id", currentBLEDevice.getDeviceId().toString());

                return true;
            }
        };

        Bugsnag.addOnError(callback);
    }

    /**
     *
     * @param notification boolean
     */
    @Override
    public void onDiscoveryEnd(boolean notification) {
        if (autoConnect) {
            // An end with notification set, or after a device was already picked, is not treated
            // as "no device found".
            if (!bleDeviceAssigned.get() && !notification) {
                deviceConnectionProcessListener.onNoDeviceFound();
            }
        }
        else {
            super.onDiscoveryEnd(notification);
        }
    }

    @Override
    public DeviceConnectionProcessListener<D> getDeviceConnectionProcessHandler(D device) {
        return deviceConnectionProcessListener;
    }

    @Override
    public synchronized void connectDevice(D device) {
        connectToDevice(device, deviceConnectionProcessListener);
    }

    public synchronized CallStatus connectToDevice(D device, DeviceConnectionProcessListener<D> deviceConnectionProcessHandler, M deviceMonitoringListener) {
        // Stores the monitoring listener first, then runs the same connect path as the
        // two-argument overload.
        Bugsnag.leaveBreadcrumb(TAG + " connectToDevice " + device.getDeviceId().toString());
        this.deviceMonitoringListener = deviceMonitoringListener;

        return connectToDevice(device, deviceConnectionProcessHandler);
    }

    public synchronized CallStatus connectToDevice(D device, DeviceConnectionProcessListener<D> deviceConnectionProcessHandler) {
        Log.i(TAG, "Connect to device " + device.getShortId());

        // The device and listener are stored before discovery is cancelled and the connection
        // begins, so callbacks raised during connecting see them.
        currentBLEDevice = device;
        this.deviceConnectionProcessListener = deviceConnectionProcessHandler;

        cancelDiscovery();
        super.connectDevice(device);

        // Always returns INITIATED. The outcome of the attempt is not reported through this value.
        return CallStatus.INITIATED;
    }

    /**
     * The null check makes this return false before any device was chosen, instead of passing null
     * to the base class.
     */
    public boolean isConnected() {
        return currentBLEDevice != null && super.isConnected(currentBLEDevice);
    }

    public boolean isReady() {
        return currentBLEDevice != null && super.isReady(currentBLEDevice);
    }

    public void disconnect() {
        super.disconnect(currentBLEDevice);
    }

    public CallStatus startDeviceConnectionProcess(M deviceStateHandler, DeviceConnectionProcessListener<D> deviceConnectionProcessHandler) {
        // An empty filter with exclude set to true rejects nothing, so any discovered device can
        // be auto-connected.
        return startDeviceConnectionProcess(new DeviceId[0], true, deviceStateHandler, deviceConnectionProcessHandler);
    }

    public synchronized CallStatus startDeviceConnectionProcess(DeviceId[] deviceFilter, boolean exclude, M deviceMonitoringListener, DeviceConnectionProcessListener<D> deviceConnectionProcessListener) {
        // Copied into an ArrayList because Arrays.asList is fixed-size, and reset later calls
        // clear on this list.
        deviceFilterAsList = new ArrayList<>(Arrays.asList(deviceFilter));
        this.exclude = exclude;

        this.deviceMonitoringListener = deviceMonitoringListener;
        this.deviceConnectionProcessListener = deviceConnectionProcessListener;
        autoConnect = true;

        // Known devices are reset to only the devices that are already connected, under the map's
        // lock, before scanning starts.
        synchronized (knownBLEDevices) {
            knownBLEDevices.clear();
            knownBLEDevices.putAll(connectedDevices);
        }

        return startScanProcess();
    }

    public CallStatus startDeviceScanProcess(DeviceScanProcessListener<D> deviceScanProcessHandler) {
        // stopDeviceConnectionProcess is called before the plain scan starts with the given
        // handler.
        stopDeviceConnectionProcess();

        return startScanProcess(deviceScanProcessHandler);
    }

    @Override
    public CallStatus pingDevice(D device, PingDeviceListener pingDeviceListener) {
        return super.pingDevice(device, pingDeviceListener);
    }

    @Override
    public void clearConnections() {
        super.clearConnections();
        currentBLEDevice = null;
        // Clearing the flag lets the next discovery pick a new device for auto-connection.
        bleDeviceAssigned.set(false);
    }

    /**
     * Requires a current device; with none set this throws NullPointerException.
     */
    public DeviceId getDeviceId() {
        return currentBLEDevice.getDeviceId();
    }

    public CallStatus getCallStatus() {
        return super.getCallStatus(currentBLEDevice);
    }

    public String getFirmwareVersion(PairOrientation pairOrientation) {
        return super.getFirmwareVersion(currentBLEDevice);
    }

    public String getBoardVersion(PairOrientation pairOrientation) {
        return super.getBoardVersion(currentBLEDevice);
    }

    /**
     * The feature is sent only when the call status of the current device is INITIATED. Any other
     * status is returned without sending anything.
     */
    public CallStatus launchFeature(DeviceMessage featureMessage, MessageInfo messageInfo, ActionListener featureListener) {
        CallStatus callStatus = getCallStatus();

        if (callStatus == CallStatus.INITIATED) {
            AckableFeature ackableFeature = new AckableFeature(currentBLEDevice, featureMessage, messageInfo, featureListener);
            ackableFeature.execute();
        }

        return callStatus;
    }

    public CallStatus updateDevice(UpdateDeviceListener updateDeviceListener) {
        Log.i(TAG, "UpdateDevice");
        return super.updateDevice(currentBLEDevice, updateDeviceListener);
    }

    @Override
    public void onDiscoveredDevice(D bleDevice) {
        // Example: with filter [A] and exclude false, device B returns here at the second check
        // and A passes through. With exclude true, A returns at the first check instead.
        if (exclude && deviceFilterAsList.contains(bleDevice.getDeviceId())) {
            return;
        }

        if (!exclude && !deviceFilterAsList.contains(bleDevice.getDeviceId())) {
            return;
        }

        if (autoConnect) {
            // getAndSet makes the first accepted device win even if discoveries arrive
            // concurrently. Later devices are ignored until the flag is cleared.
            if (bleDeviceAssigned.getAndSet(true)) {
                return;
            }
            connectToDevice(bleDevice, deviceConnectionProcessListener);
        }
        else {
            super.onDiscoveredDevice(bleDevice);
        }
    }

/// ----------------------------------------------
/// |             Expect Callbacks               |
/// ----------------------------------------------
    @Override
    public void onExpectedlyDisconnect(D device) {
        // Clears the same state as clearConnections for this device, so a later discovery can
        // auto-connect again.
        connectedDevices.remove(device.getMac());
        currentBLEDevice = null;
        bleDeviceAssigned.set(false);
    }

    @Override
    public synchronized void onInternetTimeAvailable() {
        // Read once into a local so the null check and the call both use the same device, even if
        // another thread clears the field in between.
        D device = currentBLEDevice;
        if (!bleDeviceAssigned.get() || device == null) {
            return;
        }

        device.onInternetTimeAvailable(new SetEpochListener() {
            @Override
            public void onDone() {
                // The monitoring listener may not have been set, for example after connectDevice
                // without a monitoring listener.
                if (deviceMonitoringListener == null) {
                    return;
                }

                deviceMonitoringListener.onDeviceTimeStateChanged(true);
            }

            @Override
            public void onDeviceError(DeviceConnectionError error) {

            }
        });
    }

    @Override
    public void reset() {
        super.reset();

        // Restores the defaults: an empty filter with exclude true accepts every device, and
        // discovery goes back to the base-class handling.
        deviceFilterAsList.clear();
        autoConnect = false;
        exclude = true;
    }
}
