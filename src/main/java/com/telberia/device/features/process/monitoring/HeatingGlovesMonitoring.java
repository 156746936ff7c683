/*
 * Listens for messages from one heating glove, copies the decoded values into the glove's state or
 * the pair manager, and tells the listener which side changed. All handling happens under the lock
 * in handleNewMessage, while run() just parks its thread until interrupt. An upload-start message,
 * after an internet check, starts a DataPull that replaces any earlier one.
 */
package com.telberia.device.features.process.monitoring;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.telberia.cloud.webAPIWrapper.utils.InternetCallback;
import com.telberia.cloud.webAPIWrapper.utils.NetworkChecker;
import com.telberia.device.devicemanagement.BLEDevice;
import com.telberia.device.devicemanagement.BLEHeatingGlove;
import com.telberia.device.devicemanagement.BLEHeatingGlovesManager;
import com.telberia.device.enums.HeatingState;
import com.telberia.device.enums.PairOrientation;
import com.telberia.device.enums.SensorError;
import com.telberia.device.features.process.DeviceInfoGloves;
import com.telberia.device.features.process.HeatLevel;
import com.telberia.device.features.process.ProcessFeature;
import com.telberia.device.messages.MessageInfo;
import com.telberia.device.utils.DeviceUtils;
import com.telberia.device.utils.communication.ByteUtils;

import java.util.Arrays;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

@Keep
public class HeatingGlovesMonitoring extends ProcessFeature {
    private static final String TAG = HeatingGlovesMonitoring.class.getSimpleName();
    private static final boolean DEBUG = false;
    private final Lock lock = new ReentrantLock();
    private final Condition stateChange = lock.newCondition();
    /**
     * Taken from isLeft() and only logged; the handlers use the side carried in each message
     * instead.
     */
    private PairOrientation pairOrientation;
    private HeatingGlovesMonitoringListener heatingGlovesMonitoringListener;
    private BLEHeatingGlovesManager manager;
    private DataPull dataPull;

    public HeatingGlovesMonitoring(@NonNull BLEHeatingGlove bleHeatingGlove, HeatingGlovesMonitoringListener heatingGlovesMonitoringListener, BLEHeatingGlovesManager manager) {
        super(bleHeatingGlove);
        this.heatingGlovesMonitoringListener = heatingGlovesMonitoringListener;
        this.manager = manager;
        this.pairOrientation = bleHeatingGlove.isLeft() ? PairOrientation.LEFT : PairOrientation.RIGHT;
        Log.d(TAG, "FEATURE - HeatingGlovesMonitoring - bleHeatingGlove.isLeft():" + bleHeatingGlove.isLeft() + "; deviceId:" + bleHeatingGlove.getDeviceId().getSerialNumber() + "; pairOrientation:" + pairOrientation);
        registerForNewMessages();
    }

    @Override
    public void handleNewMessage(BLEDevice bleDevice, byte messageId, byte[] payload) {
        lock.lock();

        if (messageId == MessageInfo.DEVICE_TO_SMARTPHONE_STATUS_V3.getMessageId()) {
            // A heating-state byte of 0 drops the whole V3 status; the lock is released here
            // because this return skips the unlock at the end.
            if (payload[0] == 0) {
                lock.unlock();
                return;
            }
            Log.i(TAG, "OnStatusV3 " + ByteUtils.toHex(payload, true));
            //:INPUT[heatingState:1, orientation leftRight:1, heatProgramIndex:1, Battery:1, TimeLeft:2, autoPreheat:1, autoRegul:1, autoHeat:1]
            PairOrientation p = (payload[1] == 0 ? PairOrientation.LEFT : PairOrientation.RIGHT);

            // The state goes to the manager with the side from byte 1, where 0 is LEFT and any
            // other value RIGHT.
            HeatingState state = HeatingState.Companion.fromInt(payload[0]);
            Log.w(TAG, "OnStatusV3 got HeatingState " + state);
            manager.setHeatingDeviceStateFromMonitoring(p, state);

            int batteryLevel = DeviceUtils.extractBatteryLevel(payload[3]);
            // Bytes 4–5 are read with bytesTo2Int, not the reversed variant used for upload
            // headers.
            int timeLeft = ByteUtils.bytesTo2Int(Arrays.copyOfRange(payload, 4, 6));

            ((BLEHeatingGlove) bleDevice).getGloveState().setBatteryPercent((byte) batteryLevel);
            ((BLEHeatingGlove) bleDevice).getGloveState().setTimeLeft(timeLeft);

            // Only 1 in byte 6 means preheat is set; any other value tells the listener the alarm
            // is disabled.
            boolean isPreheating = payload[6] == 1;
            Log.d(TAG, "PREHEAT : preheat is set " + isPreheating);
            if (!isPreheating)
                heatingGlovesMonitoringListener.onAlarmDisabled();

            byte heatProgramIndex = payload[2];
            Log.d(TAG, "Received heatProgramIndex " + heatProgramIndex + " from device " + p);
            ((BLEHeatingGlove) bleDevice).getGloveState().setHeatProgramIndex(heatProgramIndex);

            // Bytes 7 and 8 count as active only when equal to 1, so this message needs at least 9
            // bytes.
            boolean autoRegul = payload[7] == 1;
            boolean autoHeat = payload[8] == 1;

            ((BLEHeatingGlove) bleDevice).getGloveState().setAutoregulationActive(autoRegul);
            Log.d(TAG, "Autoregul from monitoring = " + autoRegul);

            ((BLEHeatingGlove) bleDevice).getGloveState().setAutoHeatActive(autoHeat);
            Log.d(TAG, "Autoheat from monitoring = " + autoHeat);

            // onStatus fires after every glove-state setter above has run.
            heatingGlovesMonitoringListener.onStatus(p);

            // Only heating state 3 is reported as preheat active.
            boolean active = payload[0] == 3;
            heatingGlovesMonitoringListener.onPreheatActive(active);

        } else if (messageId == MessageInfo.DEVICE_TO_SMARTPHONE_STATUS.getMessageId()) {
            DeviceInfoGloves deviceheatLevel = new DeviceInfoGloves(payload);
            // In this message the side is byte 0, not byte 1 as in the V3 status.
            PairOrientation p = (payload[0] == 0 ? PairOrientation.LEFT : PairOrientation.RIGHT);
            Log.e(TAG, "OnStatus Monitoring " + p + " received heatLevel" + deviceheatLevel.getHeatLevel());
            ((BLEHeatingGlove) bleDevice).getGloveState().setHeatLevel(deviceheatLevel.getHeatLevel());
            ((BLEHeatingGlove) bleDevice).getGloveState().setHeatSettings(deviceheatLevel.getHeatSettings());
            heatingGlovesMonitoringListener.onStatus(p);
        } else if (messageId == MessageInfo.DEVICE_TO_SMARTPHONE_BATTERY_STATUS.getMessageId()) {
            PairOrientation p = (payload[0] == 0 ? PairOrientation.LEFT : PairOrientation.RIGHT);
            // Byte 1 holds both the battery level and the plugged flag, read through two
            // extractors; bytes 2–3 and 4–5 are the remaining and maximum time.
            int batteryLevel = DeviceUtils.extractBatteryLevel(payload[1]);
            int timeLeft = ByteUtils.bytesTo2Int(Arrays.copyOfRange(payload, 2, 4));
            int timeMax = ByteUtils.bytesTo2Int(Arrays.copyOfRange(payload, 4, 6));
            boolean isSuperActive = DeviceUtils.extractPluggedState(payload[1]);

            ((BLEHeatingGlove) bleDevice).getGloveState().setBatteryPercent((byte) batteryLevel);
            ((BLEHeatingGlove) bleDevice).getGloveState().setTimeLeft(timeLeft);
            ((BLEHeatingGlove) bleDevice).getGloveState().setMaxTimeLeft(timeMax);
            ((BLEHeatingGlove) bleDevice).getGloveState().setSuperEnabled(isSuperActive);

            heatingGlovesMonitoringListener.onBatteryStatus(p);
        } else if (messageId == MessageInfo.DEVICE_TO_SMARTPHONE_LEVEL_STATUS.getMessageId()) {
            // This local shadows the field, and the side is decoded by PairOrientation.from rather
            // than the 0-is-LEFT test.
            PairOrientation pairOrientation = PairOrientation.from(payload[0]);
            HeatLevel heatLevel = HeatLevel.from(payload[1]);

            ((BLEHeatingGlove) bleDevice).getGloveState().setHeatLevel(heatLevel);
            heatingGlovesMonitoringListener.onLevelStatus(pairOrientation);
        } else if (messageId == MessageInfo.DEVICE_TO_SMARTPHONE_HEAT_PROGRAM_STATUS.getMessageId()) {
            PairOrientation pairOrientation = PairOrientation.from(payload[0]);
            byte index = payload[1];

            ((BLEHeatingGlove) bleDevice).getGloveState().setHeatProgramIndex(index);
            // The index goes to both the glove state and the manager, and listeners get the same
            // onLevelStatus as for a level status.
            manager.handleLevelStatus(index);
            heatingGlovesMonitoringListener.onLevelStatus(pairOrientation);
        } else if (messageId == MessageInfo.DEVICE_TO_SMARTPHONE_UPLOAD_START.getMessageId()) {
            // Uploads start only when the device needs no update and NetworkChecker reports a
            // connection.
            if (!bleDevice.requiresUpdate()) {
                NetworkChecker.hasInternetConnection(new InternetCallback() {
                    @Override
                    public void onComplete(boolean result) {
                        if (result) {
                            // Bytes 0–1 become DataPull's packetSize and bytes 2–3 its dataSize,
                            // both read with reverse2BytesToInt.
                            final int packetSize = ByteUtils.reverse2BytesToInt(Arrays.copyOfRange(payload, 0, 2));
                            final int dataSize = ByteUtils.reverse2BytesToInt(Arrays.copyOfRange(payload, 2, 4));
                            // Any earlier pull is killed before the field is overwritten, so only
                            // the newest stays referenced.
                            if (dataPull != null) {
                                dataPull.kill(false);
                                Log.d(TAG, "handleNewMessage - Kill current thread deviceId:" + bleDevice.getDeviceId().getSerialNumber());
                            }
                            dataPull = new DataPull(bleDevice, packetSize, dataSize);
                            dataPull.execute();
                        } else {
                            Log.i(TAG, "Device has no internet connection, not starting Datapull");
                        }
                    }
                });
            }
        } else if (messageId == MessageInfo.DEVICE_TO_SMARTPHONE_HEAT_TIMED_ACTIVE.getMessageId()) {
            // Any non-zero byte means the timed alarm is active; only the inactive case reaches
            // the listener.
            boolean active = payload[0] != 0;
            Log.d(TAG, "Heat timed alarm is " + active);
            if (!active)
                heatingGlovesMonitoringListener.onAlarmDisabled();
        } else if (messageId == MessageInfo.DEVICE_TO_SMARTPHONE_UPLOAD_DATA.getMessageId()) {
            Log.d(TAG, "HeatingGlovesMonitoring - handleNewMessage DEVICE_TO_SMARTPHONE_UPLOAD_DATA received - deviceId:" + bleDevice.getDeviceId().getSerialNumber());
        } else if (messageId == MessageInfo.DEVICE_TO_SMARTPHONE_ERROR_SENSOR.getMessageId()) {
            Log.e(TAG, "Device sensor error");
            // The manager is told first, then the listener receives BROKEN_SENSOR.
            manager.onSensorError();
            heatingGlovesMonitoringListener.onSensorError(SensorError.BROKEN_SENSOR);
        } else if (messageId == MessageInfo.DEVICE_TO_SMARTPHONE_USER_PARAM_CRC.getMessageId()) {
            // The first four bytes are stored on the device before manager.checkCRCs is called.
            int deviceCrc = ByteUtils.bytesToInt(Arrays.copyOfRange(payload, 0, 4));
            bleDevice.setCRC(deviceCrc);

            manager.checkCRCs();
        }

        lock.unlock();
    }

    @Override
    public void run() {
        lock.lock();
        // This thread just waits until its interrupt flag is set; messages are handled in
        // handleNewMessage.
        while (!Thread.currentThread().isInterrupted()) {
            try {
                stateChange.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        lock.unlock();
    }

    public void setListener(HeatingGlovesMonitoringListener heatingGlovesMonitoringListener) {
        // Later messages go to the new listener; the swap does not take the lock.
        this.heatingGlovesMonitoringListener = heatingGlovesMonitoringListener;
    }
}
