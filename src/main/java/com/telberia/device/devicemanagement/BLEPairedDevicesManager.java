package com.telberia.device.devicemanagement;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bugsnag.android.Event;
import com.bugsnag.android.OnErrorCallback;
import com.bugsnag.android.Bugsnag;
import com.telberia.cloud.model.DataEvent;
import com.telberia.cloud.model.LifecycleEvent;
import com.telberia.cloud.webAPIWrapper.EventClient;
import com.telberia.device.ble.permissions.PermissionsManager;
import com.telberia.device.enums.CallStatus;
import com.telberia.device.enums.PairOrientation;
import com.telberia.device.enums.UpdateError;
import com.telberia.device.features.process.DualDeviceFeature;
import com.telberia.device.features.process.ackable.AckableFeature;
import com.telberia.device.features.process.dataupload.FirmwareUpdateError;
import com.telberia.device.features.process.dataupload.FirmwareUpdateListener;
import com.telberia.device.features.process.listener.ActionListener;
import com.telberia.device.features.process.monitoring.DeviceMonitoringListener;
import com.telberia.device.features.process.programupdate.DualProgramUpdate;
import com.telberia.device.features.process.programupdate.ProgramUpdate;
import com.telberia.device.messages.MessageInfo;
import com.telberia.device.model.device.DeviceId;
import com.telberia.device.model.device.DeviceMessage;
import com.telberia.device.model.device.OrientedDeviceConnectionProcessListener;
import com.telberia.device.model.listeners.DeviceConnectionProcessListener;
import com.telberia.device.model.listeners.DeviceScanProcessListener;
import com.telberia.device.model.listeners.UpdateDeviceListener;
import com.telberia.device.utils.communication.ByteUtils;
import com.telberia.device.utils.firmware.UnsupportedDeviceException;
import com.telberia.device.utils.networktime.InternetTimeReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * BLEDevicesManager to use multiple devices.
 */
public abstract class BLEPairedDevicesManager<D extends BLEOrientedDevice, M extends DeviceMonitoringListener> extends BLEDevicesManager<D> {

    private static final String TAG = "BLEPairedDevicesManager";
    protected OrientedDeviceConnectionProcessListener<D> deviceConnectionProcessListener;
    private boolean exclude = false;
    private List<DeviceId> deviceFilterAsList = new ArrayList<>();
    private boolean autoConnect = false;
    protected M deviceMonitoringListener;

    /**
     * Create an instance of {@link BLEPairedDevicesManager}
     *
     * @param context            The context of the app.
     * @param permissionsManager The {@link PermissionsManager} that is used in this app.
     * @param internetTimeReader The implementation of {@link InternetTimeReader}.
     */
    public BLEPairedDevicesManager(Context context, PermissionsManager permissionsManager, InternetTimeReader internetTimeReader) {
        super(context, permissionsManager, internetTimeReader);

        setConnectionPoolSize(2);

        // attach the firmware info of all connected devices to error reports
        Bugsnag.addOnError(new OnErrorCallback() {
            @Override
            public boolean onError(@NonNull Event event) {
                int i = 0;
                for (BLEDevice device : connectedDevices.values()) {
                    event.addMetadata("Firmware", "state_" + i, device.getBleDeviceState().toString());
                    if (device.getBleDeviceFirmwareChecksums() != null) {
                        event.addMetadata("Firmware", "bootloader_" + i, ByteUtils.toHex(device.getBleDeviceFirmwareChecksums().bootloaderChecksum));
                        event.addMetadata("Firmware", "firmware_" + i, ByteUtils.toHex(device.getBleDeviceFirmwareChecksums().firmwareChecksum));
                    }
                    event.addMetadata("Firmware", "hardware_" + i, ByteUtils.toHex(device.getDeviceId().getHardwareVersion()));
                    event.addMetadata("Firmware", "product_" + i, ByteUtils.toHex(device.getDeviceId().getProductId()));
                    event.addMetadata("Firmware", "id_" + i, device.getDeviceId().toString());

                    i++;
                }
                return true;
            }

        });
    }

    private synchronized CallStatus connectToDevice(D device) {
        Log.d(TAG, "Paired connectToDevice : " + device.getShortId());
        if (connectedDevices.size() == 2) {
            Log.i(TAG, "Already connected to 2 devices");
            return CallStatus.ERROR;
        } else if (connectedDevices.size() == 1) {
            Log.d(TAG, "connectToDevice Paired second device");
        }
        super.connectDevice(device);
        return CallStatus.INITIATED;
    }


    /**
     * Start the connection process to connect to two devices.
     *
     * @param devicesToConnect             Two devices that need to connect.
     * @param deviceConnectionProcessListener Process listener for indicating first and second connection process.
     * @return A status code that indicates if process started without errors.
     */
    public synchronized CallStatus connectPair(List<D> devicesToConnect, OrientedDeviceConnectionProcessListener<D> deviceConnectionProcessListener) {
        if (devicesToConnect.size() < 2) {
            return CallStatus.ERROR;
        }
        if (devicesToConnect.get(0).getOrientation() == devicesToConnect.get(1).getOrientation()) {
            deviceConnectionProcessListener.onError("Cannot connect to two devices with same orientation");
            return CallStatus.ERROR;
        }
        this.deviceConnectionProcessListener = deviceConnectionProcessListener;
        CallStatus connectLeftStatus = connectToDevice(devicesToConnect.get(0));
        CallStatus connectRightStatus = connectToDevice(devicesToConnect.get(1));
        if (connectLeftStatus == CallStatus.INITIATED && connectRightStatus == CallStatus.INITIATED) {
            return CallStatus.INITIATED;
        }
        if (connectLeftStatus == CallStatus.INITIATED) {
            return connectRightStatus;
        } else {
            return connectLeftStatus;
        }
    }

    /**
     * Get the board version of a certain device.
     *
     * @param orientation The orientation of device.
     * @return The board version as a string.
     */
    public String getBoardVersion(PairOrientation orientation) {
        return getBoardVersion(getDevice(orientation));
    }

    /**
     * Will return whether both devices are ready.
     *
     * @return A status that corresponds with the current state of both devices.
     */
    public CallStatus getCallStatus() {
        if (!(isReady(getDevice(PairOrientation.LEFT)) && isReady(getDevice(PairOrientation.RIGHT)))) {
            return CallStatus.NO_DEVICE_CONNECTED;
        }
        return CallStatus.INITIATED;
    }

    /**
     * Get a connected device with the corresponding orientation.
     *
     * @param orientation The PairOrientation of the device.
     * @return The requested device with the given orientation, or null if none is connected.
     */
    public D getDevice(PairOrientation orientation) {
        for (D device : knownBLEDevices.values()) {
            if (device.getOrientation() == orientation) {
                if (connectedDevices.containsKey(device.getMac())) {
                    return device;
                }
            }
        }

        return null;
    }

    /**
     * Get the software version of a certain device.
     *
     * @param orientation The orientation of the device.
     * @return The firmware version as a string.
     */
    public String getFirmwareVersion(PairOrientation orientation) {
        return getFirmwareVersion(getDevice(orientation));
    }

    /**
     * Get the Serial Number of a certain device.
     *
     * @param orientation The orientation of the device.
     * @return The serial number in string.
     */
    public String getSerialNumber(PairOrientation orientation) {
        return getSerialNumber(getDevice(orientation));
    }

    /**
     * Will return whether at least one of the devices is ready.
     *
     * @return A status that corresponds with the current state of the devices.
     */
    public CallStatus getSoftCallStatus() {
        if (!(isReady(getDevice(PairOrientation.LEFT)) || isReady(getDevice(PairOrientation.RIGHT)))) {
            return CallStatus.NO_DEVICE_CONNECTED;
        }
        return CallStatus.INITIATED;
    }

    /**
     * Check whether both devices are connected.
     *
     * @return boolean indicating if both devices are connected.
     */
    public boolean isConnected() {
        return isConnected(PairOrientation.LEFT) && isConnected(PairOrientation.RIGHT);
    }

    /**
     * Check whether both devices are ready.
     *
     * @return A boolean indicating if both devices are ready.
     */
    public boolean isReady() {
        return isReady(PairOrientation.LEFT) &&
                isReady(PairOrientation.RIGHT);
    }

    /**
     * Launch the feature with an ACK
     *
     * @param deviceMessage         The instance of deviceMessages
     * @param msgInfo               The info of a message
     * @param synchronizeFeatureTag The listener for the result of the feature
     * @return A status code that defines the behaviour of the process
     */
    public CallStatus launchFeature(DeviceMessage deviceMessage, MessageInfo msgInfo, ActionListener synchronizeFeatureTag) {
        CallStatus status = getSoftCallStatus();
        if (status == CallStatus.INITIATED) {
            ArrayList<AckableFeature> msgs = new ArrayList<>();
            for (D device : connectedDevices.values()) {
                if (isReady(device)) {
                    AckableFeature ackableFeature = new AckableFeature(device, deviceMessage, msgInfo, synchronizeFeatureTag);
                    msgs.add(ackableFeature);

                }
            }
            if (msgs.size() == 2) {
                new DualDeviceFeature(msgs.get(0), msgs.get(1), synchronizeFeatureTag);
            } else if (msgs.size() == 1) {
                msgs.get(0).execute();
            }
        }
        return status;
    }

    /**
     * Launch the feature with an ACK
     *
     * @param deviceMessage1Left    The instance of a left deviceMessages
     * @param deviceMessage2Right   The instance of a right deviceMessages
     * @param msgInfo               The info of a message
     * @param synchronizeFeatureTag The listener for the result of the feature
     * @return A status code that defines the behaviour of the process
     */
    public CallStatus launchFeature(DeviceMessage deviceMessage1Left, DeviceMessage deviceMessage2Right, MessageInfo msgInfo, ActionListener synchronizeFeatureTag) {
        CallStatus status = getCallStatus();
        if (status != CallStatus.INITIATED) {
            return status;
        }
        AckableFeature firstF = new AckableFeature(getDevice(PairOrientation.LEFT), deviceMessage1Left, msgInfo, false);
        AckableFeature secondF = new AckableFeature(getDevice(PairOrientation.RIGHT), deviceMessage2Right, msgInfo, false);
        firstF.setName("config1");
        secondF.setName("config2");
        new DualDeviceFeature(firstF, secondF, synchronizeFeatureTag);

        return CallStatus.INITIATED;
    }

    @Override
    public void onDiscoveryEnd(boolean foundBLEDevices) {
        Log.d(TAG, "OnDiscoveryEnd");

        if (autoConnect) {
            Log.d(TAG, "OnDiscoveryEnd and auto connect");
            if (connectedDevices.size() == 2) {
                Log.d(TAG, "OnDiscoveryEnd : connected to both devices");
            } else {
                Log.d(TAG, "OnDiscoveryEnd : not connected to both devices. Only " + connectedDevices.size() + " connected");
                if (!foundBLEDevices) {
                    deviceConnectionProcessListener.onNoDeviceFound();
                }
            }
        } else {
            Log.d(TAG, "OnDiscoveryEnd : end");
            super.onDiscoveryEnd(foundBLEDevices);
        }

    }

    @Override
    public void reset() {
        super.reset();

        deviceFilterAsList.clear();

        autoConnect = false;
        exclude = true;
    }

    /**
     * Registers a {@link DataEvent} for each connected device.
     *
     * @param dataEvent the event to be sent.
     * @param origin    the origin of the event.
     */
    public void sendDataEvent(DataEvent dataEvent, String origin) {

        BLEDevice deviceL = getDevice(PairOrientation.LEFT);
        BLEDevice deviceR = getDevice(PairOrientation.RIGHT);
        if (deviceL != null) {
            EventClient.registerEvent(deviceL.getDeviceId().getSerialNumber(), dataEvent, origin);
        }

        if (deviceR != null) {
            EventClient.registerEvent(deviceR.getDeviceId().getSerialNumber(), dataEvent, origin);
        }

    }

    /**
     * Registers a {@link LifecycleEvent} for each connected device.
     *
     * @param lifecycleEvent the event to be sent.
     */
    public void sendLifecycleEvent(LifecycleEvent lifecycleEvent, String serialNumber) {

        BLEDevice deviceL = getDevice(PairOrientation.LEFT);
        BLEDevice deviceR = getDevice(PairOrientation.RIGHT);
        if (deviceL != null) {
            EventClient.registerLifecycleEvent(deviceL.getDeviceId().getSerialNumber(), lifecycleEvent, serialNumber);
        }

        if (deviceR != null) {
            EventClient.registerLifecycleEvent(deviceR.getDeviceId().getSerialNumber(), lifecycleEvent, serialNumber);
        }

    }

    public synchronized CallStatus startDeviceConnectionProcess(M deviceMonitoringListener,
                                                                OrientedDeviceConnectionProcessListener<D> deviceConnectionProcessListener) {
        return startDeviceConnectionProcess(new DeviceId[]{}, true, deviceMonitoringListener, deviceConnectionProcessListener);
    }

    public CallStatus startDeviceScanProcess(DeviceScanProcessListener<D> deviceScanProcessListener) {
        this.stopDeviceConnectionProcess();
        return startScanProcess(deviceScanProcessListener);
    }

    /**
     * Stops the device connection process. If there was no process started yet, this call will have no effect
     */
    @Override
    public synchronized void stopDeviceConnectionProcess() {
        Log.d(TAG, "StopDeviceConnectionProcess paired");
        if (scanner.isScanRunning()) {
            killScanTimeout();
            cancelDiscovery();
        }

        reset();
    }

    /**
     * Update a certain device with the corresponding PairOrientation.
     *
     * @param orientation      The PairOrientation of the device.
     * @param listener         The UpdateDeviceListener for the process of updating.
     * @param mtu              The largest packet size the connection will transmit
     * @param supervisionLimit The maximum time without supervision from the device before an error is given.
     * @return The CallStatus of the process.
     * @see CallStatus
     */
    public CallStatus updateDevice(PairOrientation orientation, UpdateDeviceListener listener, int mtu, int supervisionLimit) {
        return updateDevice(getDevice(orientation), listener, mtu, supervisionLimit);
    }

    /**
     * Update both devices if both require it, otherwise only one of them.
     *
     * @param listener    The UpdateDeviceListener of the process.
     * @param mtu         The largest packet size the connection will transmit.
     * @param techTimeout The maximum time without supervision from the device before an error is given.
     * @return The CallStatus of the process.
     */
    public CallStatus updateDevices(UpdateDeviceListener listener, int mtu, int techTimeout) {
        if (this.isConnected()) {
            D deviceL = this.getDevice(PairOrientation.LEFT);
            D deviceR = this.getDevice(PairOrientation.RIGHT);
            if (bleDeviceUpdateOngoing.getAndSet(true)) {
                return CallStatus.PROCESS_ALREADY_RUNNING;
            }
            else {
                if (deviceL.requiresUpdate && deviceR.requiresUpdate) {
                    Log.i(TAG, "UpdateDevices both devices");
                    try {
                        ProgramUpdate programUpdateL = (ProgramUpdate) firmwareManager.getUpdater(this, deviceL, new DualFirmwareUpdateListener(listener), mtu, techTimeout);
                        ProgramUpdate programUpdateR = (ProgramUpdate) firmwareManager.getUpdater(this, deviceR, new DualFirmwareUpdateListener(listener), mtu, techTimeout);
                        new DualProgramUpdate(programUpdateL, programUpdateR, listener);
                    } catch (UnsupportedDeviceException e) {
                        e.printStackTrace();
                        bleDeviceUpdateOngoing.set(false);
                        return CallStatus.ERROR;
                    }
                }
                else if(deviceL.requiresUpdate || deviceR.requiresUpdate) {
                    CallStatus status = updateDevice(deviceL.requiresUpdate ? deviceL : deviceR, listener, mtu, techTimeout);
                    if (status != CallStatus.INITIATED) {
                        bleDeviceUpdateOngoing.set(false);
                        return status;
                    }
                }
                else {
                    bleDeviceUpdateOngoing.set(false);
                    listener.onUpdateError(UpdateError.NO_UPDATE_REQUIRED);
                }
            }
            return CallStatus.INITIATED;
        } else {
            return CallStatus.NO_DEVICE_CONNECTED;
        }
    }

    @Override
    public synchronized void connectDevice(D device) {
        connectToDevice(device);
    }

    @Override
    public DeviceConnectionProcessListener<D> getDeviceConnectionProcessHandler(D device) {
        return new OrientedDeviceConnectionProcessHandler<>(device.getOrientation(), deviceConnectionProcessListener);
    }

    /**
     * Check whether a certain device is connected.
     *
     * @param orientation The PairOrientation of device.
     * @return A boolean indicating if the certain device is connected.
     */
    public boolean isConnected(PairOrientation orientation) {
        return isConnected(getDevice(orientation));
    }

    /**
     * Check whether a certain device is ready.
     *
     * @param orientation The PairOrientation of device.
     * @return A boolean indicating if the certain device is ready.
     */
    public boolean isReady(PairOrientation orientation) {
        return isReady(getDevice(orientation));
    }

    @Override
    public void onExpectedlyDisconnect(D device) {
        Log.i(TAG, "OnExpectedlyDisconnect " + device.getShortId());
        connectedDevices.remove(device.getMac());
        Log.d(TAG, "connectedDevices size " + connectedDevices.size());

    }

    /**
     * Start the connection process to scan for devices.
     *
     * @param deviceIds                       The ids used to filter discovered devices.
     * @param matchOrInvert                   True to skip the given ids, false to accept only the given ids.
     * @param deviceMonitoringListener        The listener for monitoring the devices.
     * @param deviceConnectionProcessListener The listener for the connection process.
     * @return A status code that indicates if the scan process started.
     */
    public synchronized CallStatus startDeviceConnectionProcess(DeviceId[] deviceIds,
                                                                boolean matchOrInvert,
                                                                M deviceMonitoringListener,
                                                                OrientedDeviceConnectionProcessListener<D> deviceConnectionProcessListener) {

        deviceFilterAsList = new ArrayList<>(Arrays.asList(deviceIds));
        exclude = matchOrInvert;
        this.deviceMonitoringListener = deviceMonitoringListener;
        this.deviceConnectionProcessListener = deviceConnectionProcessListener;
        autoConnect = true;
        synchronized (knownBLEDevices) {
            knownBLEDevices.clear();
            knownBLEDevices.putAll(connectedDevices);
        }
        Log.d(TAG, "StartDeviceConnectionProcess : start scan process");
        return startScanProcess();
    }

    private CallStatus updateDevice(D device, UpdateDeviceListener listener, int mtu, int supervisionLimit) {
        if (isConnected(device)) {
            if (device.isUpdating()) {
                Log.w(TAG, "Device is already updating");
                return CallStatus.PROCESS_ALREADY_RUNNING;
            } else {
                try {
                    DualFirmwareUpdateListener firmwareListener = new DualFirmwareUpdateListener(listener);
                    firmwareManager.getUpdater(this, device, firmwareListener, mtu, supervisionLimit).execute();
                } catch (UnsupportedDeviceException deviceException) {
                    Log.e(TAG, "This should not happen");
                    return CallStatus.ERROR;
                }
            }
            return CallStatus.INITIATED;
        }
        return CallStatus.NO_DEVICE_CONNECTED;
    }

    @Override
    public void onDiscoveredDevice(D bleDevice) {

        Log.i(TAG, "OnDiscoveredDevice Paired : device " + bleDevice.getShortId() + " and autoconnect " + autoConnect);
        if (exclude && deviceFilterAsList.contains(bleDevice.getDeviceId())) {
            return;
        }
        if (!exclude && !deviceFilterAsList.contains(bleDevice.getDeviceId())) {
            return;
        }

        if (autoConnect) {
            if (connectedDevices.size() == 2) {
                Log.w(TAG, "OnDiscoveredDevice Paired : already connected to 2 devices ");
                return;
            }
            connectToDevice(bleDevice);
        } else {
            super.onDiscoveredDevice(bleDevice);
        }
    }

    public class DualFirmwareUpdateListener extends FirmwareUpdateListener {

        private UpdateDeviceListener updateDeviceListener;

        public DualFirmwareUpdateListener(UpdateDeviceListener updateDeviceListener) {
            this.updateDeviceListener = updateDeviceListener;
        }

        @Override
        public void onProgress(Progress progress) {
            updateDeviceListener.onProgress(progress.getCurrentStep(), progress.getNumberOfSteps(), progress.getStepProgress());
        }

        @Override
        public void onError(@NonNull FirmwareUpdateError error) {
            updateDeviceListener.onUpdateError(UpdateError.fromFirmwareUpdateError(error));
        }

        @Override
        public void onCompleted() {
            updateDeviceListener.onDone();
        }

        @Override
        public void onLinkBackUp() {
            // Nothing to do here
        }

        @Override
        public void onLinkBroken() {
            // Nothing to do here
        }
    }
}
