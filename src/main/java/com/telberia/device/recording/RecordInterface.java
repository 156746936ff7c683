/*
 * Recording callbacks: an error code with the last result, or an action string.
 */
package com.telberia.device.recording;

public interface RecordInterface {
    void onRecordError(int error, String lastResult);

    void actionToPerform(String action);
}
