package com.telberia.device.features.process.datadownload;

import com.telberia.device.model.device.DeviceMessage;

/**
 * What an OldDataPull reports to and asks of its owner. Use SimpleDataPullListener or
 * ValidatedDataPullListener, which pick the way the pull ends.
 */
public abstract class DataPullListener {
    /** Asks the device for the start packet. */
    public abstract void triggerProcess();

    public abstract void onStartPacketReceived(byte[] extra);

    /** From 0 to 1. */
    public abstract void onProgress(double progress);

    public abstract void onDataPulled(byte[] data, OldDataPull.DataPullValidation validation);

    public abstract void onCompleted(boolean doneAcknowledged);

    public abstract void onCompleted(byte[] data, boolean doneAcknowledged);

    public abstract void onCanceled();

    public abstract void onError(DataPullError error, OldDataPull.RetryBundle retryBundle, boolean deviceBusy);

    public abstract void putMessage(DeviceMessage message);
}
