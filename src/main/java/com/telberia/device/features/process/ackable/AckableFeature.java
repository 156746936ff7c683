/*
 * Sends one message to a device and waits for its acknowledgement by delegating the sending,
 * waiting and retrying to an AckableThread. The feature forwards incoming messages and
 * device-state changes to that thread and supplies the ack test and the sending path through the
 * anonymous subclass each constructor builds. run() starts the thread, waits for it to finish,
 * then reports one outcome to the ActionListener and stops listening for messages and state
 * changes.
 */
package com.telberia.device.features.process.ackable;

import androidx.annotation.NonNull;

import com.telberia.device.devicemanagement.BLEDevice;
import com.telberia.device.features.process.ProcessFeature;
import com.telberia.device.features.process.errors.DeviceError;
import com.telberia.device.features.process.listener.ActionListener;
import com.telberia.device.messages.MessageInfo;
import com.telberia.device.model.device.BLEDeviceStateListener;
import com.telberia.device.model.device.DeviceMessage;

public class AckableFeature extends ProcessFeature {

    private static final boolean DEBUG = false;
    private static final String TAG = "AckableFeature";
    private String name = "n/a";
    private boolean ackReceived = false;
    /**
     * First byte of the message to acknowledge; onAckReceived accepts a payload only when its
     * first byte equals this one.
     */
    private byte messageId;
    private ActionListener delegate;
    private final AckableThread ackableThread;

    /**
     * Uses breakOnUpdateRequired true and leaves delegate null; setActionListener has to supply
     * one before run() reports its outcome.
     */
    public AckableFeature(@NonNull BLEDevice device, DeviceMessage messageToAck, MessageInfo ack) {
        this(device, messageToAck, ack, true);
    }

    public AckableFeature(@NonNull BLEDevice device, DeviceMessage messageToAck, MessageInfo ack, boolean breakOnUpdateRequired) {
        super(device);
        ackableThread = new AckableThread(device, messageToAck, ack, breakOnUpdateRequired) {
            @Override
            public boolean onAckReceived(byte[] payload) {
                return AckableFeature.this.onAckReceived(payload);
            }

            @Override
            public void putMessage(DeviceMessage msg) {
                AckableFeature.this.putMessage(msg);
            }
        };
        // Throws if messageToAck carries an empty data array.
        this.messageId = messageToAck.data[0];
        registerForNewMessages();
        registerForBLEDeviceStateChange();
    }

    private AckableFeature(@NonNull BLEDevice device, DeviceMessage messageToAck, MessageInfo ack, boolean breakOnUpdateRequired, int timeOut) {
        super(device);
        ackableThread = new AckableThread(device, messageToAck, ack, breakOnUpdateRequired, timeOut) {
            @Override
            public boolean onAckReceived(byte[] payload) {
                return AckableFeature.this.onAckReceived(payload);
            }

            @Override
            public void putMessage(DeviceMessage msg) {
                AckableFeature.this.putMessage(msg);
            }
        };
        registerForNewMessages();
        registerForBLEDeviceStateChange();
    }

    public AckableFeature(@NonNull BLEDevice device, DeviceMessage messageToAck, MessageInfo ack, ActionListener delegate) {
        this(device, messageToAck, ack, delegate, true);
    }

    public AckableFeature(@NonNull BLEDevice device, DeviceMessage messageToAck, MessageInfo ack, ActionListener delegate, boolean breakOnUpdateRequired) {
        super(device);
        ackableThread = new AckableThread(device, messageToAck, ack, breakOnUpdateRequired) {
            @Override
            public boolean onAckReceived(byte[] payload) {
                return AckableFeature.this.onAckReceived(payload);
            }

            @Override
            public void putMessage(DeviceMessage msg) {
                AckableFeature.this.putMessage(msg);
            }
        };
        this.messageId = messageToAck.data[0];
        this.delegate = delegate;
        registerForNewMessages();
        registerForBLEDeviceStateChange();
    }

    public String getName() {
        return name;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    @Override
    public void handleBLEDeviceStateChange(BLEDeviceStateListener.StateChangeType type, BLEDevice.DeviceStateBundle bundle) {
        ackableThread.handleBLEDeviceStateChange(type, bundle);
    }

    @Override
    public void handleNewMessage(BLEDevice device, byte messageID, byte[] payload) {
        ackableThread.handleNewMessage(messageID, payload);
    }

    /**
     * Called by the thread with the payload of each message bearing the ack id; the result both
     * ends the thread's wait and is kept in ackReceived for run().
     */
    public boolean onAckReceived(byte[] payload) {
        ackReceived = (messageId == payload[0]);
        return ackReceived;
    }

    public void onDone() {
        deregisterForBLEDeviceStateChange();
        deregisterForNewMessages();
        delegate.onDone();
    }

    public void onError(DeviceError error) {
        deregisterForBLEDeviceStateChange();
        deregisterForNewMessages();
        delegate.onDeviceError(error);
    }

    /**
     * Reports CONNECTION_LOST only when the device is unbinding; otherwise the kill is silent
     * apart from deregistering.
     */
    public void onKilled(boolean unbinding) {
        if (unbinding) {
            delegate.onDeviceError(DeviceError.CONNECTION_LOST);
        }
        deregisterForBLEDeviceStateChange();
        deregisterForNewMessages();
    }

    public void onRequiresUpdate() {
        deregisterForBLEDeviceStateChange();
        deregisterForNewMessages();
        delegate.onDeviceError(DeviceError.DEVICE_REQUIRES_UPDATE);
    }

    /**
     * If this feature's thread is interrupted while joining, the ack thread is interrupted too and
     * onKilled replaces the normal outcome.
     */
    @Override
    public void run() {
        ackableThread.start();
        try {
            ackableThread.join();
        } catch (InterruptedException e) {
            ackableThread.interrupt();
            onKilled(isDeviceUnbinding());
            return;
        }
        // The order matters: an update requirement wins over a received ack, and a thread that ran
        // out of retries without an ack is reported as UNREACHABLE.
        if (ackableThread.requiresUpdate()) {
            onRequiresUpdate();
        } else if (ackReceived) {
            onDone();
        } else {
            onError(DeviceError.UNREACHABLE);
        }
    }

    public void setActionListener(ActionListener delegate) {
        this.delegate = delegate;
    }

    public void setName(String name) {
        this.name = name;
    }
}
