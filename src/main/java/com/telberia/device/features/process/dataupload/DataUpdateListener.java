/*
 * Receives a data update's progress, then an error without detail or completion.
 */
package com.telberia.device.features.process.dataupload;

public interface DataUpdateListener {
    void onError();

    void onProgress(double progress);

    void onCompleted();
}
