package com.telberia.device.ble.scanner.listeners;

import androidx.annotation.Keep;

import com.telberia.cloud.CreatorProject;
import com.telberia.device.features.process.dataupload.DataUpdateListener;

import java.util.List;

/**
 * The no-argument DataUpdateListener callbacks are stubbed out. Implementers get results only
 * through onCompleted(list) and onError(message).
 */
@Keep
public abstract class AnimationsDownloadListener implements DataUpdateListener {

    /**
     * Deprecated as AnimationsDownloadListener does not require information
     * about download progress
     *
     * @param currentPercentage download progress
     */
    @Deprecated
    @Override
    public void onProgress(double currentPercentage) {
    }

    /**
     * AnimationsDownloadListener.onCompleted(List<CreatorProject> list) must be used instead
     */
    @Deprecated
    @Override
    public void onCompleted() {
    }

    /**
     * AnimationsDownloadListener.onError(String errorMessage) must be used instead
     */
    @Deprecated
    @Override
    public void onError() {
    }

    /**
     * Used to inform the user that the download has succeeded
     *
     * @param list containing downloaded animations
     */
    public abstract void onCompleted(List<CreatorProject> list);

    /**
     * Used to warn user about failed attempt to download animations
     *
     * @param errorMessage reason for download failure
     */
    public abstract void onError(String errorMessage);
}
