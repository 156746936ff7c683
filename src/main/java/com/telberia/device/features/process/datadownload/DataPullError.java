/*
 * Why an OldDataPull failed, as given to DataPullListener.onError.
 */
package com.telberia.device.features.process.datadownload;

public enum DataPullError {
    INTERRUPTED,
    DATA_CORRUPTED,
    UNEXPECTED_ERROR,
    TIMEOUT,
    CONNECTION_LOST
}
