package com.telberia.cloud.webAPIWrapper;

import androidx.annotation.Keep;

import com.telberia.device.enums.DataUploadError;

/**
 * Receives the animation file that WarmthStudioClient.buildFileToUpload builds, or why it failed.
 */
@Keep
public interface CreatorProjectDownloadListener {
    void onDone(byte[] binaryFile);

    void onError(DataUploadError error);
}
