/*
 * Sends one message and waits for a matching acknowledgement, resending after each timeout. Other
 * threads feed it messages and device-state changes; these store the payload or update flag under
 * lock and signal the condition that run() waits on. Subclasses decide what counts as an ack and
 * how messages are sent. breakOnUpdateRequired decides whether a device needing an update ends the
 * exchange and which device states allow sending.
 */
package com.telberia.device.features.process.ackable;

import android.util.Log;

import com.telberia.device.devicemanagement.BLEDevice;
import com.telberia.device.enums.DeviceState;
import com.telberia.device.messages.MessageInfo;
import com.telberia.device.model.device.BLEDeviceStateListener;
import com.telberia.device.model.device.DeviceMessage;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class AckableThread extends Thread {

    private static final boolean DEBUG = false;
    private static final String TAG = "AckableThread";

    // Reentrant lock for synchronization and condition occurred signal
    private final Lock lock = new ReentrantLock();
    private final Condition eventOccurred = lock.newCondition();

    private String identifier = "n/a";
    private final BLEDevice bleDevice;
    private final DeviceMessage messageToAck;
    private final MessageInfo ackToReceive;
    private final boolean breakOnUpdateRequired;
    private int defaultTimeOut;

    private byte[] receivedPayload;
    /**
     * Refreshed at run start and on every state change; when false, triggerAck only restarts the
     * wait window without sending.
     */
    private boolean canTransmit;
    private boolean requiresUpdate;
    boolean featureComplete = false;

    // Retry count and wait timing for the ACK
    private int retries;
    /**
     * timeout is the wait in ms for the next await; tick is when the current wait window began.
     */
    private long timeout;
    private long tick;

    public AckableThread(BLEDevice bleDevice, DeviceMessage messageToAck, MessageInfo ack, String identifier) {
        this(bleDevice, messageToAck, ack);
        this.identifier = identifier;
    }

    public AckableThread(BLEDevice bleDevice, DeviceMessage messageToAck, MessageInfo ack) {
        this(bleDevice, messageToAck, ack, true);
    }

    public AckableThread(BLEDevice bleDevice, DeviceMessage messageToAck, MessageInfo ack, boolean breakOnUpdateRequired) {
        this(bleDevice, messageToAck, ack, breakOnUpdateRequired, 1000);
    }

    public AckableThread(BLEDevice bleDevice, DeviceMessage messageToAck, MessageInfo ack, boolean breakOnUpdateRequired, int timeOut) {
        this.bleDevice = bleDevice;
        this.messageToAck = messageToAck;
        this.ackToReceive = ack;
        this.breakOnUpdateRequired = breakOnUpdateRequired;
        this.defaultTimeOut = timeOut;
        this.retries = 0;
    }

    /**
     * Sends if allowed and restarts a full window of defaultTimeOut ms.
     */
    private void triggerAck() {
        if (canTransmit) {
            putMessage(messageToAck);
        }
        timeout = defaultTimeOut;
        tick = System.currentTimeMillis();
    }

    public String getIdentifier() {
        return identifier;
    }

    public void handleBLEDeviceStateChange(BLEDeviceStateListener.StateChangeType type, BLEDevice.DeviceStateBundle bundle) {
        // Computed for every change type: with breakOnUpdateRequired false,
        // REGISTERED_REQUIRES_UPDATE and IN_BOOTLOADER still allow sending; with true only
        // REGISTERED does.
        canTransmit = breakOnUpdateRequired ? (bundle.bleDeviceState == DeviceState.REGISTERED) : (bundle.bleDeviceState == DeviceState.REGISTERED || bundle.bleDeviceState == DeviceState.REGISTERED_REQUIRES_UPDATE || bundle.bleDeviceState == DeviceState.IN_BOOTLOADER);
        if (type == BLEDeviceStateListener.StateChangeType.BLE_DEVICE_STATE) {
            if (bundle.bleDeviceState == DeviceState.REGISTERED_REQUIRES_UPDATE || bundle.bleDeviceState == DeviceState.IN_BOOTLOADER) {
                lock.lock();
                requiresUpdate = true;
                // Without breakOnUpdateRequired the flag is set but run() is not woken, so the
                // exchange goes on.
                if (breakOnUpdateRequired) {
                    eventOccurred.signal();
                }
                lock.unlock();
            }
        }
    }

    public abstract boolean onAckReceived(byte[] payload);

    public abstract void putMessage(DeviceMessage msg);

    /**
     * Only the ack id is stored; a second one arriving before run() reads it replaces the first.
     */
    public void handleNewMessage(byte messageID, byte[] payload) {
        if (messageID == ackToReceive.getMessageId()) {
            lock.lock();
            receivedPayload = payload;
            eventOccurred.signal();
            lock.unlock();
        }
    }

    public boolean requiresUpdate() {
        return requiresUpdate && breakOnUpdateRequired;
    }

    /**
     * Holds lock except while awaiting. A device already needing an update ends the run without
     * any send when breakOnUpdateRequired is set.
     */
    @Override
    public void run() {
        lock.lock();
        requiresUpdate = bleDevice.requiresUpdate();
        if (!breakOnUpdateRequired || !requiresUpdate) {
            canTransmit = breakOnUpdateRequired ? bleDevice.isRegistered() : bleDevice.isUp();
            triggerAck();
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    if (eventOccurred.await(timeout, TimeUnit.MILLISECONDS)) {
                        if ((breakOnUpdateRequired && requiresUpdate) || onAckReceived(receivedPayload)) {
                            break;
                        }
                        if (retries < 7) {
                            ++retries;
                            // A rejected payload does not resend; run() waits the rest of the
                            // window: with defaultTimeOut 1000 and a wake 300 ms after tick,
                            // timeout becomes 700. It still uses up a retry.
                            timeout = defaultTimeOut - System.currentTimeMillis() + tick;
                        } else {
                            break;
                        }
                    } else {
                        // Retries count both timeouts and rejected payloads; with timeouts only,
                        // the first send plus seven resends make at most eight sends before the
                        // eighth timeout ends the loop.
                        if (retries < 7) {
                            ++retries;
                            triggerAck();
                        } else {
                            break;
                        }
                    }
                } catch (InterruptedException e) {
                    Log.e(TAG, "" + e.getMessage());
                    // Restores the interrupt status the exception cleared.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        lock.unlock();
    }

    @Override
    public String toString() {
        return "AckableThread - " +
                identifier + ", " +
                "MSG: " + messageToAck;
    }
}
