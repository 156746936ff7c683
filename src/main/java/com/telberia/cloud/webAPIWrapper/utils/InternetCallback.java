/*
 * Receives NetworkChecker's answer: whether a non-loopback interface is up.
 */
package com.telberia.cloud.webAPIWrapper.utils;

import androidx.annotation.Keep;

@Keep
public interface InternetCallback {
    void onComplete(boolean hasInternet);
}
