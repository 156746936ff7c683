package com.telberia.device.utils.communication;

import android.os.SystemClock;

import com.telberia.device.properties.Properties;

/**
 * The clocks shared with the devices: a millisecond clock for deadlines and sync, and the epoch
 * once the internet time is known.
 */
public class Scheduling {

    /**
     * Internet time minus this phone's clock, in ms; null until InternetTimeReader has read it.
     */
    private static volatile Long internetTimeOffset = null;

    /**
     * Milliseconds since boot, kept to an int as the devices count them.
     */
    public static int getCurrentTimeMillis() {
        return (int) SystemClock.elapsedRealtime();
    }

    /**
     * Seconds since 1970 by the internet time, 4 bytes, or VOID_EPOCH_TIME while it is unknown.
     */
    public static byte[] getEpochTime() {
        Long offset = internetTimeOffset;
        if (offset == null) {
            return Properties.VOID_EPOCH_TIME;
        }
        return ByteUtils.intToBytes((int) ((System.currentTimeMillis() + offset) / 1000));
    }

    public static void setInternetTime(long internetTimeMillis) {
        internetTimeOffset = internetTimeMillis - System.currentTimeMillis();
    }
}
