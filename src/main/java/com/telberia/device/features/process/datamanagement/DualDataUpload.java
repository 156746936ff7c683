/*
 * Starts two lighting uploads at once and merges their callbacks into one listener. Each upload
 * reports through its own UploadHandler, which is tagged first or second. Progress and end events
 * are funneled into this object's synchronized methods, so the two uploads' threads don't
 * interleave their updates.
 */
package com.telberia.device.features.process.datamanagement;

import com.telberia.device.ble.scanner.listeners.DataUploadListener;
import com.telberia.device.enums.DataUploadError;
import com.telberia.device.features.process.LightingUpload;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the same lighting upload to both gloves and reports them as one: the mean progress, then
 * one onCompleted, or onError when either failed, once both have ended.
 */
public class DualDataUpload {

    private final DataUploadListener dataUploadListener;
    /**
     * False until one upload has ended; the second end finds it true and triggers the single final
     * report.
     */
    private final AtomicBoolean once = new AtomicBoolean(false);
    private double progress1 = 0;
    private double progress2 = 0;
    /**
     * The last non-null error seen. If upload1 fails with TimeOut and upload2 completes, the
     * report is onError(TimeOut).
     */
    private DataUploadError error;

    public DualDataUpload(LightingUpload upload1, LightingUpload upload2, DataUploadListener dataUploadListener) {
        this.dataUploadListener = dataUploadListener;
        // Listeners are attached before either execute, so no early event is lost.
        upload1.setDataUploadListener(new UploadHandler(true));
        upload2.setDataUploadListener(new UploadHandler(false));
        upload1.execute();
        upload2.execute();
    }

    private synchronized void onProgress(boolean first, double progress) {
        if (first) {
            progress1 = progress;
        } else {
            progress2 = progress;
        }
        // Each side counts 0 until it reports; progress 40 and 80 are reported as 60.
        dataUploadListener.onProgress((progress1 + progress2) / 2);
    }

    private synchronized void onEnd(DataUploadError error) {
        if (error != null) {
            this.error = error;
        }
        // The first end only records its error; the final report waits for the second.
        if (once.getAndSet(true)) {
            if (this.error != null) {
                dataUploadListener.onError(this.error);
            } else {
                dataUploadListener.onCompleted();
            }
        }
    }

    private class UploadHandler implements DataUploadListener {
        private final boolean first;
        private boolean ended = false;

        UploadHandler(boolean first) {
            this.first = first;
        }

        @Override
        public void onProgress(double progress) {
            DualDataUpload.this.onProgress(first, progress);
        }

        @Override
        public void onError(DataUploadError error) {
            end(error);
        }

        @Override
        public void onCompleted() {
            end(null);
        }

        /** An upload can report more than once (an error, then its kill); only its first end counts. */
        private synchronized void end(DataUploadError error) {
            if (!ended) {
                ended = true;
                onEnd(error);
            }
        }
    }
}
