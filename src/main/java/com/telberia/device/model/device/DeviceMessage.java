/*
 * Wraps the bytes of an outgoing device message, with optional offsets where timestamps are
 * stamped in at send time. An offset of -1 means there is no slot. getProcessedData writes into
 * the wrapped array in place and returns that same array.
 */
package com.telberia.device.model.device;

import androidx.annotation.NonNull;

import com.telberia.device.utils.communication.ByteUtils;
import com.telberia.device.utils.communication.Scheduling;

public class DeviceMessage {

    @NonNull
    public final byte[] data;
    private final int refTimestampPosition;
    private final int epochTimestampPosition;

    public DeviceMessage(@NonNull byte[] data) {
        this.data = data;
        this.refTimestampPosition = -1;
        this.epochTimestampPosition = -1;
    }

    public DeviceMessage(@NonNull byte[] data, int epochTimestampPosition) {
        this.data = data;
        this.refTimestampPosition = -1;
        this.epochTimestampPosition = epochTimestampPosition;
    }

    public DeviceMessage(@NonNull byte[] data, int refTimestampPosition, int epochTimestampPosition) {
        this.data = data;
        this.refTimestampPosition = refTimestampPosition;
        this.epochTimestampPosition = epochTimestampPosition;
    }

    /**
     * The reference slot is written only when an epoch slot is also set, and each slot takes 4
     * bytes. For example, an epoch position of 5 overwrites data[5..8]. The position plus 4 must
     * fit within data, or arraycopy throws.
     */
    public static byte[] getProcessedData(DeviceMessage deviceMessage) {

        if (deviceMessage.epochTimestampPosition != -1) {

            if (deviceMessage.refTimestampPosition != -1) {
                System.arraycopy(ByteUtils.intToBytes(Scheduling.getCurrentTimeMillis()), 0,
                        deviceMessage.data, deviceMessage.refTimestampPosition, 4);
            }

            System.arraycopy(Scheduling.getEpochTime(), 0, deviceMessage.data, deviceMessage.epochTimestampPosition, 4);

        }
        return deviceMessage.data;
    }

    @Override
    public String toString() {
        // Shows only the first byte in hex, so an empty array throws here.
        return "DeviceMessage " + ByteUtils.toHex(data[0]);
    }
}
