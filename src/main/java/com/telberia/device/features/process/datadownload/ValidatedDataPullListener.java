package com.telberia.device.features.process.datadownload;

/**
 * Gets the data in onDataPulled and confirms or cancels it there; the pull then ends with
 * onCompleted(boolean).
 */
public abstract class ValidatedDataPullListener extends DataPullListener {
    @Override
    public final void onCompleted(byte[] data, boolean doneAcknowledged) {
    }
}
