package com.telberia.device.utils.networktime;

import android.util.Log;

import com.telberia.device.properties.Properties;
import com.telberia.device.utils.communication.ByteUtils;
import com.telberia.device.utils.communication.Scheduling;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * Reads the time from Properties.NTP_SERVER_URL (SNTP) on its own thread, every
 * NTP_REQUEST_INTERVAL_MS until one answer comes. The time goes to Scheduling, and the listener is
 * told it is available.
 */
public class InternetTimeReader {

    private static final String TAG = "InternetTimeReader";
    private static final int NTP_PORT = 123;
    /** Seconds from 1900, where NTP counts from, to 1970. */
    private static final long NTP_TO_UNIX_SECONDS = 2208988800L;

    private InternetTimeReaderListener internetTimeReaderListener;
    private Thread reader;

    /**
     * The first listener set starts the reading.
     */
    public synchronized void setInternetTimeReaderListener(InternetTimeReaderListener internetTimeReaderListener) {
        this.internetTimeReaderListener = internetTimeReaderListener;
        if (reader == null) {
            reader = new Thread(this::readUntilKnown, TAG);
            reader.setDaemon(true);
            reader.start();
        }
    }

    private void readUntilKnown() {
        while (true) {
            try {
                Scheduling.setInternetTime(requestTime());
                synchronized (this) {
                    internetTimeReaderListener.onInternetTimeAvailable();
                }
                return;
            } catch (IOException e) {
                Log.w(TAG, "No internet time: " + e.getMessage());
            }
            try {
                Thread.sleep(Properties.NTP_REQUEST_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * @return the server's transmit time, in ms since 1970
     */
    private static long requestTime() throws IOException {
        byte[] buffer = new byte[48];
        buffer[0] = 0x1B; // no leap warning, version 3, client mode
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(Properties.NTP_REQUEST_TIMEOUT_MS);
            InetAddress server = InetAddress.getByName(Properties.NTP_SERVER_URL);
            socket.send(new DatagramPacket(buffer, buffer.length, server, NTP_PORT));
            DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
            socket.receive(answer);
        }
        long seconds = ByteUtils.fourBytesToLong(Arrays.copyOfRange(buffer, 40, 44));
        long fraction = ByteUtils.fourBytesToLong(Arrays.copyOfRange(buffer, 44, 48));
        return (seconds - NTP_TO_UNIX_SECONDS) * 1000 + fraction * 1000 / 0x100000000L;
    }
}
