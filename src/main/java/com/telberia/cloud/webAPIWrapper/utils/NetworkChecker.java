package com.telberia.cloud.webAPIWrapper.utils;

import android.util.Log;

import androidx.annotation.Keep;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

@Keep
public final class NetworkChecker {

    /**
     * Answers from this machine's own network state: true when an interface other than loopback
     * is up. The callback runs before this returns.
     */
    public static void hasInternetConnection(InternetCallback callback) {
        boolean hasInternet = false;
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp() && !networkInterface.isLoopback()) {
                    hasInternet = true;
                    break;
                }
            }
        } catch (SocketException e) {
            Log.e("NetworkChecker", "Can't read the network interfaces " + e.getMessage());
        }
        callback.onComplete(hasInternet);
    }
}
