/*
 * Lets the two gloves of a pair share one OrientedDeviceConnectionProcessListener. Each glove gets
 * its own handler holding its side, and the handler adds that side to every event it passes on.
 * For example, a handler made with LEFT turns onLost() into listener.onLost(LEFT). The handler
 * keeps no state of its own beyond the side and the listener.
 */
package com.telberia.device.devicemanagement;

import com.telberia.device.enums.PairOrientation;
import com.telberia.device.enums.PowerOffReason;
import com.telberia.device.model.device.OrientedDeviceConnectionProcessListener;
import com.telberia.device.model.listeners.DeviceConnectionProcessListener;

/**
 * Hands one device's connection events on to the pair's listener, with that device's side.
 */
public class OrientedDeviceConnectionProcessHandler<D> implements DeviceConnectionProcessListener<D> {

    private final PairOrientation orientation;
    private final OrientedDeviceConnectionProcessListener<D> listener;

    /**
     * One handler per device; both may wrap the same listener.
     */
    public OrientedDeviceConnectionProcessHandler(PairOrientation orientation, OrientedDeviceConnectionProcessListener<D> listener) {
        this.orientation = orientation;
        this.listener = listener;
    }

    @Override
    public void onConnecting() {
        listener.onConnecting(orientation);
    }

    @Override
    public void onConnected(D device, boolean reconnection) {
        listener.onConnected(orientation, device, reconnection);
    }

    @Override
    public void onRequiresUpdate(D device, boolean updatePossible) {
        listener.onRequiresUpdate(orientation, device, updatePossible);
    }

    @Override
    public void onReconnecting() {
        listener.onReconnecting(orientation);
    }

    @Override
    public void onLost() {
        listener.onLost(orientation);
    }

    @Override
    public void onDeviceShutDown(PowerOffReason powerOffReason) {
        listener.onDeviceShutDown(orientation, powerOffReason);
    }

    /**
     * The only event passed on without a side, since no device, and so no side, was found.
     */
    @Override
    public void onNoDeviceFound() {
        listener.onNoDeviceFound();
    }
}
