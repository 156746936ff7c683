/*
 * Parses a lighting status payload into a trigger byte from index 0, a mode byte from index 1 and
 * a checksum built from the last four bytes. Any payload whose length differs from the expected
 * status size is rejected with an exception.
 */
package com.telberia.device.features.process;

import com.telberia.device.messages.MessageInfo;
import com.telberia.device.utils.communication.ByteUtils;

import java.util.Arrays;

public class DeviceInfoLighting extends DeviceInfo {

    private int trigger;
    private int mode;
    private int crc;

    public DeviceInfoLighting(byte[] payload) {
        if (payload.length != MessageInfo.DEVICE_TO_SMARTPHONE_SEND_STATUS.getPayloadSize()) {
            throw new IllegalArgumentException("bad length in input of DeviceInfo, should be: " + MessageInfo.DEVICE_TO_SMARTPHONE_SEND_STATUS.getPayloadSize() + ", found: " + payload.length);
        }

        trigger = payload[0];
        mode = payload[1];
        // copyOfRange has an exclusive end, so bytes 2, 3, 4 and 5 are combined; their byte order
        // is set by ByteUtils.
        crc = ByteUtils.bytesToInt(Arrays.copyOfRange(payload, 2, 6));
    }

    public int getCrc() {
        return crc;
    }

    public int getMode() {
        return mode;
    }

    public int getTrigger() {
        return trigger;
    }

    @Override
    public String toString() {
        return "DeviceInfoLighting{" +
                "trigger=" + trigger +
                ", mode=" + mode +
                ", crc=" + crc +
                '}';
    }
}
