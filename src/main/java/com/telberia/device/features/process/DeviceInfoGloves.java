/*
 * Holds one glove's status: its side, heat level, three heat settings and twin mode. An instance
 * is built either from defaults for a given side or by parsing a status payload of fixed length.
 * equals and hashCode use all four fields and compare the settings array by content, so two
 * payloads with the same bytes give equal objects.
 */
package com.telberia.device.features.process;

import androidx.annotation.Keep;

import com.telberia.device.messages.MessageInfo;

import java.util.Arrays;

/*******************************************************************
 * <p>
 * DeviceInfoGloves is the Java class representing the status sent by the gloves to the smartphone
 *
 *                            message format:
 *                                      byte index | bytemeaning
 *                                             0   | glove side (0 = left)
 *                                             1   | heat level
 *                                            2-4  | heat settings
 *                                             5   | twin mode (1 = active)
 *
 *******************************************************************/
@Keep
public class DeviceInfoGloves extends DeviceInfo {

    private static final String TAG = DeviceInfoGloves.class.getSimpleName();
    private boolean isLeftGlove;
    private HeatLevel heatLevel;
    private int[] heatSettings;
    private boolean twinMode;

    public DeviceInfoGloves(boolean isLeft) {
        this.isLeftGlove = isLeft;
        this.heatLevel = HeatLevel.OFF;
        this.heatSettings = new int[]{25, 50, 75};
        this.twinMode = true;
    }

    /**
     * The payload length must equal the status message size, otherwise an IllegalArgumentException
     * is thrown; a null payload fails on the length read.
     */
    public DeviceInfoGloves(byte[] payload) {
        if (payload.length != MessageInfo.DEVICE_TO_SMARTPHONE_STATUS.getPayloadSize()){
            throw new IllegalArgumentException("bad length in input of DeviceInfo, should be: " + MessageInfo.DEVICE_TO_SMARTPHONE_STATUS.getPayloadSize() + ", found: " + payload.length);
        }

        // Only byte value 0 means left; any other value, such as 1 or 2, is read as right.
        isLeftGlove = payload[0] == (byte)0 ? true : false;

        heatLevel = HeatLevel.from(payload[1]);

        heatSettings = new int[3];
        for (int i = 0; i < 3; i++) {
            // Each setting is copied from a signed byte, so bytes 0x00 to 0x7F give 0 to 127 and
            // bytes 0x80 and above come out negative.
            heatSettings[i] = payload[2 + i];
        }
        // Twin mode is on only when byte 5 is exactly 1; 0, 2 and every other value mean off.
        twinMode = payload[5] == (byte)1 ? true : false;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DeviceInfoGloves)) {
            return false;
        }

        DeviceInfoGloves deviceInfoGloves = (DeviceInfoGloves) obj;
        return isLeftGlove == deviceInfoGloves.isLeftGlove &&
                heatLevel == deviceInfoGloves.heatLevel &&
                Arrays.equals(heatSettings, deviceInfoGloves.heatSettings) &&
                twinMode == deviceInfoGloves.twinMode;
    }

    @Override
    public int hashCode() {
        int result = isLeftGlove ? 1 : 0;
        result = 31 * result + (heatLevel != null ? heatLevel.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(heatSettings);
        result = 31 * result + (twinMode ? 1 : 0);
        return result;
    }

    public HeatLevel getHeatLevel() {
        return heatLevel;
    }

    /**
     * Returns the stored array itself, so changing its contents from outside also changes this
     * object's equals and hashCode results.
     */
    public int[] getHeatSettings() {
        return heatSettings;
    }

    public boolean getTwinMode() {
        return twinMode;
    }

    public boolean isLeftGlove() {
        return isLeftGlove;
    }

    public void setHeatLevel(HeatLevel heatLevel) {
        this.heatLevel = heatLevel;
    }

    /**
     * Stores the given array without copying it; toString reads indexes 0 to 2, so the array needs
     * at least three entries.
     */
    public void setHeatSettings(int[] heatSettings) {
        this.heatSettings = heatSettings;
    }

    public void setIsLeftGlove(boolean leftGlove) {
        isLeftGlove = leftGlove;
    }

    public void setTwinMode(boolean twinMode) {
        this.twinMode = twinMode;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "kind of glove=" + (isLeftGlove ? "left" : "right") +
                "heatLevel=" + heatLevel +
                ", heatSettings=" + heatSettings[0] + " " + heatSettings[1] + " " + heatSettings[2] +
                ", isTwinModeActivated" + twinMode +
                '}';
    }
};
