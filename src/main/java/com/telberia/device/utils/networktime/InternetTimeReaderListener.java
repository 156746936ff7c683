/*
 * InternetTimeReader calls this on its reader thread, after Scheduling has the internet time.
 */
package com.telberia.device.utils.networktime;

public interface InternetTimeReaderListener {
    void onInternetTimeAvailable();
}
