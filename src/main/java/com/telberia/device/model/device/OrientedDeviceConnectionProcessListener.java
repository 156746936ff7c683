/*
 * Reports the connection progress of a pair of gloves, tagging each event with the PairOrientation
 * it concerns. It mirrors DeviceConnectionProcessListener, adds the orientation, and adds an
 * onError that carries text.
 */
package com.telberia.device.model.device;

import androidx.annotation.Keep;

import com.telberia.device.enums.PairOrientation;
import com.telberia.device.enums.PowerOffReason;

@Keep
public interface OrientedDeviceConnectionProcessListener<D> {
    void onConnecting(PairOrientation pairOrientation);

    void onConnected(PairOrientation pairOrientation, D device, boolean reconnection);

    void onRequiresUpdate(PairOrientation pairOrientation, D device, boolean updatePossible);

    void onReconnecting(PairOrientation pairOrientation);

    void onLost(PairOrientation pairOrientation);

    void onDeviceShutDown(PairOrientation pairOrientation, PowerOffReason powerOffReason);

    void onNoDeviceFound();

    void onError(String error);
}
