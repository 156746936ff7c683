package com.telberia.device.features.process.datadownload;

/**
 * Gets the data with the end of the pull, in onCompleted(byte[], boolean); nothing is validated.
 */
public abstract class SimpleDataPullListener extends DataPullListener {
    @Override
    public final void onDataPulled(byte[] data, OldDataPull.DataPullValidation validation) {
    }

    @Override
    public final void onCompleted(boolean doneAcknowledged) {
    }
}
