/*
 * Sends the set-epoch command to a device and resends it after each timeout until the device
 * acknowledges it or stops being REGISTERED. State-change and message callbacks wake run() through
 * one lock and condition, and run() then reports onDone or a CONNECTION_LOST error to the
 * listener.
 */
package com.telberia.device.features.process.epoch;

import android.util.Log;

import com.telberia.device.devicemanagement.BLEDevice;
import com.telberia.device.enums.DeviceState;
import com.telberia.device.features.process.ProcessFeature;
import com.telberia.device.features.process.errors.DeviceConnectionError;
import com.telberia.device.messages.MessageBuilder;
import com.telberia.device.messages.MessageInfo;
import com.telberia.device.model.device.BLEDeviceStateListener;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SetEpoch extends ProcessFeature {
    private final Lock lock = new ReentrantLock();
    private final Condition kill = lock.newCondition();
    private final SetEpochListener setEpochListener;
    private int defaultTimeOut;
    private boolean deregistered = false;

    public SetEpoch(SetEpochListener setEpochListener, BLEDevice bleDevice) {
        // The resend interval defaults to 1000 ms.
        this(setEpochListener, bleDevice, 1000);
    }

    public SetEpoch(SetEpochListener setEpochListener, BLEDevice bleDevice, int defaultTimeOut) {
        super(bleDevice);
        this.setEpochListener = setEpochListener;
        this.defaultTimeOut = defaultTimeOut;
        registerForBLEDeviceStateChange();
        registerForNewMessages();
    }

    private void killSignal() {
        lock.lock();
        // killSignal waits for the lock, which run() gives up only inside await, so the signal
        // reaches a waiting run().
        kill.signal();
        lock.unlock();
    }

    @Override
    public void handleBLEDeviceStateChange(BLEDeviceStateListener.StateChangeType changeType, BLEDevice.DeviceStateBundle deviceStateBundle) {
        // Any reported state other than REGISTERED counts as lost; the flag is set before
        // signalling so run() takes the error branch.
        if (changeType == BLEDeviceStateListener.StateChangeType.BLE_DEVICE_STATE && deviceStateBundle.bleDeviceState != DeviceState.REGISTERED) {
            deregistered = true;
            killSignal();
        }
    }

    @Override
    public void handleNewMessage(BLEDevice bleDevice, byte b, byte[] payload) {
        if (b == MessageInfo.DEVICE_TO_SMARTPHONE_GENERIC_ACK.getMessageId()) {
            // A generic ack carries the id of the acknowledged command in its first byte; only
            // acks for set-epoch end the wait.
            if (payload[0] == MessageInfo.SMARTPHONE_TO_DEVICE_SET_EPOCH.getMessageId()) {
                killSignal();
            }
        }
    }

    @Override
    public void run() {
        lock.lock();
        boolean isTimeOut;
        do {
            putMessage(MessageBuilder.buildSetEpoch());
            isTimeOut = false;
            try {
                // await returns true when signalled and false after defaultTimeOut ms without a
                // signal, so isTimeOut is true only on ack or deregistration and false means
                // resend; an already set deregistered skips the wait.
                isTimeOut = deregistered || kill.await(defaultTimeOut, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Log.e("SetEpoch", e.getMessage() + "");
                Thread.currentThread().interrupt();
                // An interrupt ends the loop without calling the listener and restores the
                // interrupt flag.
                break;
            }
            if (isTimeOut) {
                if (deregistered) {
                    setEpochListener.onDeviceError(DeviceConnectionError.CONNECTION_LOST);
                } else {
                    setEpochListener.onDone();
                }
            }
        } while (!isTimeOut);
        lock.unlock();
    }
}
