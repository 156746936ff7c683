package com.telberia.device.features;

import androidx.annotation.NonNull;

import com.telberia.device.ble.communication.MessageListener;
import com.telberia.device.devicemanagement.BLEDevice;
import com.telberia.device.model.device.BLEDeviceStateListener;
import com.telberia.device.model.device.DeviceMessage;
import com.telberia.device.model.device.PriorityMode;

import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base class of all Feature implementations.
 * Features are directly linked to a <code>BLEDevice</code> instance, through which they send their messages.
 * The extender can decide whether it is a "persistent" Feature or an "atomic" Feature (one-off action)
 * (think of the <code>CommandFeature</code> subclass instead of designing a one-off feature)
 * Each persistent Feature has a unique identifier, which is returned by <code>execute</code>.
 */
abstract public class Feature implements Runnable, MessageListener, BLEDeviceStateListener {
    private static final String TAG = "Feature";
    private static final boolean DEBUG = false;

    protected BLEDevice bleDevice;
    protected int uniqueId = 0;
    private FeatureStore featureStore;
    private Future<?> future;
    private boolean deviceUnbinding = false;
    private AtomicBoolean featureExecuted = new AtomicBoolean(false);

    private boolean isRegisteredForNewMessages = false;
    private boolean isRegisteredForBLEDeviceStateChange = false;

    /**
     * Should return true if this is an atomic Feature (one-off) and false if it is a persistent feature.
     *
     * @return true if atomic false if not atomic / persistent
     */
    abstract public boolean isAtomic();

    /***********************************************************
     * constructor
     *****************************************************/

    /**
     * Creates an instance of the Feature base class.
     *
     * @param bleDevice An instance of the BLEDevice related to this Feature.
     */
    public Feature(@NonNull BLEDevice bleDevice) {
        this.bleDevice = bleDevice;

        featureStore = bleDevice.getFeatureStore();

        // This runs inside the base constructor, before subclass fields are set, so isAtomic()
        // must not read subclass state. Atomic features keep uniqueId 0.
        if (!isAtomic()) {
            // The id is a 32-bit hash of a random UUID, so two features can rarely share the same
            // value.
            uniqueId = UUID.randomUUID().hashCode();
        }

    }

    /********************************************************************
     * Stop receiving BLE device state changes
     ***********************************************/
    final public void deregisterForBLEDeviceStateChange() {
        // This only clears the flag. The feature stays in the store and keeps running.
        isRegisteredForBLEDeviceStateChange = false;
    }

    /********************************************************************
     * Stop registering to new message
     ***********************************************/
    final public void deregisterForNewMessages() {
        // This only clears the flag. The feature stays in the store and keeps running.
        isRegisteredForNewMessages = false;
    }

    public int execute() {
        // getAndSet makes only the first call hand the feature to the store. Later calls just
        // return the same id.
        if (!featureExecuted.getAndSet(true)) {
            featureStore.execute(this);
        }
        return uniqueId;
    }

    /**
     * Handle a state change of the BLE device.
     * Not mandatory to override
     *
     * @param stateChangeType The Notification type.
     * @param deviceState     An DeviceStateBundle instance, giving access to all the expected BLEDevice state members in case they have changed.
     */
    public void handleBLEDeviceStateChange(BLEDeviceStateListener.StateChangeType stateChangeType, BLEDevice.DeviceStateBundle deviceState) {

    }

    /**
     * Called to get message from firmware.
     * Base fun to implement messaging of the device.
     * Not mandatory to override
     *
     * @param messageType actual message type
     * @param payload     incoming byte array payload
     */
    public void handleNewMessage(BLEDevice bleDevice, byte messageType, byte[] payload) {

    }

    /**
     * @return true if the Feature is completed, whether it is atomic or persistent. If it is persistent and still running, the return will be false.
     */
    final public boolean isCompleted() {
        // A null future means the store has not yet set one, and that counts as completed.
        // Callbacks arriving before then are dropped.
        return (future == null || future.isCancelled() || future.isDone());
    }

    /**
     * @return If is deviceUnbinding, return true
     */
    public boolean isDeviceUnbinding() {
        return deviceUnbinding;
    }

    /**
     * Forces a Feature stop. When killing a Feature it is possible to specify if the stop is caused by the device getting actually unbound from the phone.
     *
     * @param deviceUnbinding true if kill called because device is no more paired to phone.
     * @return true if the Feature thread was still running, false otherwise
     */
    public boolean kill(boolean deviceUnbinding) {
        // deviceUnbinding is recorded only when a still-running future is cancelled, so run() can
        // check isDeviceUnbinding() after being interrupted.
        if (future != null && !future.isDone()) {
            this.deviceUnbinding = deviceUnbinding;
            // cancel(true) interrupts the worker thread. run() only stops if it reacts to the
            // interrupt.
            future.cancel(true);
            return true;
        } else
            return false;
    }

    /**
     * This method is for internal use only when states are modified. It acts as a proxy and checks whether the Feature has been completed before relaying the new state via the handleBLEDeviceStateChange method.
     *
     * @param stateChangeType The Notification type.
     * @param deviceState     An DeviceStateBundle instance, giving access to all the expected BLEDevice state members in case they have changed.
     */
    @Override
    final public void onBLEDeviceStateChange(BLEDeviceStateListener.StateChangeType stateChangeType, BLEDevice.DeviceStateBundle deviceState) {
        // State changes are delivered only while the feature is running and registered.
        if (!isCompleted() && isRegisteredForBLEDeviceStateChange) {
            handleBLEDeviceStateChange(stateChangeType, deviceState);
        }
    }

    /**
     * Called when a new message has been received. It acts as a proxy so if the feature is completed, it is not disturbed.
     */
    @Override
    final public void onNewMessage(BLEDevice bleDevice, byte messageType, byte[] payload) {
        // Messages are dropped once the feature is completed or after deregistration.
        if (!isCompleted() && isRegisteredForNewMessages) {
            handleNewMessage(bleDevice, messageType, payload);
        }
    }

    /**
     * A convenience method for sending a message to the firmware via the BLEDevice of this Feature.
     *
     * @param message An interface/abstract implementation for sending messages, bytes or other content to the firmware.
     */
    final public void putMessage(DeviceMessage message) {
        putMessage(PriorityMode.NORMAL, message);
    }

    /********************************************************************
     * Register to BLE device state changes
     ***********************************************/
    final public void registerForBLEDeviceStateChange() {
        // Atomic features cannot receive events, so registering them is rejected with an
        // exception.
        if (isAtomic()) {
            throw new IllegalStateException("Feature is atomic");
        }

        isRegisteredForBLEDeviceStateChange = true;
    }

    /********************************************************************
     * Register to message
     ***********************************************/
    final public void registerForNewMessages() {
        // Same rule as for state changes: atomic features may not register.
        if (isAtomic()) {
            throw new IllegalStateException("Feature is atomic");
        } else {
            isRegisteredForNewMessages = true;
        }
    }

    /********************************************************************
     * set's the future running the Feature & scheduled by the featureStore.
     ***********************************************/
    final public void setFuture(Future<?> future) {
        // FeatureStore calls this right after submitting the feature. Until then, isCompleted()
        // reports true.
        this.future = future;
    }

    /**
     * A convenience method for sending a message to the firmware via the BLEDevice of this Feature depending on the priority
     *
     * @param priorityMode criticality of the message
     * @param message      An interface/abstract implementation for sending messages, bytes or other content to the firmware.
     */
    final public void putMessage(PriorityMode priorityMode, DeviceMessage message) {
        putMessage(bleDevice, priorityMode, message);
    }

    /**
     * A convenience method for sending a message to the firmware via a given BLEDevice
     *
     * @param deviceClient a given device for messages to be sent.
     * @param priorityMode criticality of the message
     * @param message      An interface/abstract implementation for sending messages, bytes or other content to the firmware.
     */
    private void putMessage(BLEDevice deviceClient, PriorityMode priorityMode, DeviceMessage message) {
        deviceClient.putMessage(priorityMode, message);
    }
}
