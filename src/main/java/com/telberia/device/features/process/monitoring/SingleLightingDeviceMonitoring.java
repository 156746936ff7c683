/*
 * Handles a single lighting device's status reports: it compares the device's animation checksum
 * with the local one and either flags an animation update or records what is playing and checks
 * the cloud. Each handled status sets a flag that run() waits on, and one hour after each wake-up
 * run() checks the cloud again, until interrupted.
 */
package com.telberia.device.features.process.monitoring;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.telberia.device.devicemanagement.BLEDevice;
import com.telberia.device.devicemanagement.BLESingleLightingDevice;
import com.telberia.device.devicemanagement.BLESingleLightingManager;
import com.telberia.device.enums.DeviceMode;
import com.telberia.device.features.process.DeviceInfoLighting;
import com.telberia.device.features.process.ProcessFeature;
import com.telberia.device.messages.MessageInfo;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

@Keep
public class SingleLightingDeviceMonitoring<M extends BLESingleLightingManager> extends ProcessFeature {
    private static final String TAG = SingleLightingDeviceMonitoring.class.getSimpleName();
    private static final boolean DEBUG = false;
    private final Lock lock = new ReentrantLock();
    private final Condition stateChange = lock.newCondition();
    /**
     * Set by each status and cleared by run(); several statuses during one wait merge into one
     * wake-up.
     */
    private boolean statusReceived = false;
    private M manager;
    private SingleLightingMonitoringListener singleLightingMonitoringListener;

    public SingleLightingDeviceMonitoring(@NonNull BLESingleLightingDevice bleDevice, M manager, SingleLightingMonitoringListener singleLightingMonitoringListener) {
        super(bleDevice);
        this.manager = manager;
        this.singleLightingMonitoringListener = singleLightingMonitoringListener;

        registerForNewMessages();
    }

    @Override
    public void handleNewMessage(BLEDevice bleDevice, byte messageId, byte[] payload) {
        if (messageId == MessageInfo.DEVICE_TO_SMARTPHONE_SEND_STATUS.getMessageId()) {
            DeviceInfoLighting deviceInfoLighting = new DeviceInfoLighting(payload);
            Log.i(TAG, "New message : " + deviceInfoLighting.toString());
            // A stored checksum of 0 is treated as missing and regenerated by the manager.
            int localChecksum = manager.getPrefs().getInt("localChecksum", 0);
            if (localChecksum == 0) {
                localChecksum = manager.generateCheckSum();
            }
            if (localChecksum != deviceInfoLighting.getCrc()) {
                Log.i(TAG, "CRC not equal need to update, localCRC : " + localChecksum + " deviceCRC : " + deviceInfoLighting.getCrc());
                try {
                    // This one-second pause runs on the message thread before the update flag and
                    // listener call; an interrupt is only logged.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Log.e(TAG, "Sleep interrupted");
                }

                manager.setUpdateRequired(true);
                singleLightingMonitoringListener.onRequiresAnimationsUpdate();
            } else {
                Log.i(TAG, "Same CRC restart animation");
                // With matching checksums the device's trigger and mode are adopted as the current
                // animation and mode.
                int trigger = (int) deviceInfoLighting.getTrigger();
                int mode = deviceInfoLighting.getMode();
                manager.setCurrentlyPlaying(trigger);
                bleDevice.setMode(DeviceMode.valueOf(mode));
                singleLightingMonitoringListener.onAnimationPlaying();
                manager.checkForCloudUpdates(singleLightingMonitoringListener);
            }
            // Both branches reach here, so run()'s hourly cloud check is armed whether or not an
            // update was needed.
            lock.lock();
            statusReceived = true;
            stateChange.signal();
            lock.unlock();
        }
    }

    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                lock.lock();
                while (!statusReceived) {
                    stateChange.await();
                }
                statusReceived = false;
                lock.unlock();
                // The lock is released before the one-hour sleep (3,600,000 ms), so statuses can
                // set the flag meanwhile.
                Thread.sleep(3600000);
                manager.checkForCloudUpdates(singleLightingMonitoringListener);
            } catch (InterruptedException e) {
                break;
            } finally {
                // The lock is only still held if await() was interrupted
                if (((ReentrantLock) lock).isHeldByCurrentThread()) {
                    lock.unlock();
                }
            }
        }
    }
}
