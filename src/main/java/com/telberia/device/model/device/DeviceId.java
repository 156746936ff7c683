/*
 * Identifies a device by a serial number, a three-byte pattern id and additional bytes, with
 * optional pairing id, client id and com id. It can be built from a 26-character hex string or
 * from byte arrays. Equality and hashing rest on the serial number alone. The product id is the
 * first two pattern bytes, and the hardware version is the third.
 */
package com.telberia.device.model.device;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.telberia.device.utils.communication.ByteUtils;

import java.util.Arrays;

@Keep
public class DeviceId {

    private final byte[] serialNumber;
    private final byte[] patternId;
    private final byte[] additional;
    private final byte[] pairingId;
    private final byte[] clientId;
    private int comId = 0;
    /**
     * Splits the string by character position: 0–15 become the serial number, 16–21 the pattern id
     * and 22–25 the additional bytes. Pairing id starts empty, and client id starts as {-1}.
     */
    public DeviceId(@NonNull String data) {
        // Any length other than 26 is rejected before any substring is taken.
        if (data.length() != 26) {
            throw new WrongDeviceIdFormat();
        }
        serialNumber = ByteUtils.hexStringToByteArray(data.substring(0, 16));
        patternId = ByteUtils.hexStringToByteArray(data.substring(16, 22));
        additional = ByteUtils.hexStringToByteArray(data.substring(22));
        pairingId = new byte[0];
        clientId = new byte[]{-1};
    }

    /**
     * Requires a non-null serial number and a pattern id of exactly three bytes, and leaves
     * additional unchecked. The arrays are stored as passed, not copied.
     */
    @Keep
    public DeviceId(final byte[] serialNumber, final byte[] patternId, final byte[] additional) {
        if (serialNumber == null) {
            throw new WrongDeviceIdFormat();
        }
        if (patternId == null || patternId.length != 3) {
            throw new WrongDeviceIdFormat();
        }
        this.serialNumber = serialNumber;
        this.patternId = patternId;
        this.pairingId  = new byte[0];
        this.additional = additional;
        this.clientId = new byte[]{-1};
    }

    /**
     * Same checks as the three-array form. The pairing id is stored unchecked, and the client id
     * defaults to {-1}.
     */
    @Keep
    public DeviceId(final byte[] serialNumber, final byte[] patternId, final byte[] additional, final byte[] pairingId) {
        if (serialNumber == null) {
            throw new WrongDeviceIdFormat();
        }
        if (patternId == null || patternId.length != 3) {
            throw new WrongDeviceIdFormat();
        }
        this.serialNumber = serialNumber;
        this.patternId = patternId;
        this.additional = additional;
        this.pairingId = pairingId;
        this.clientId = new byte[]{-1};
    }

    /**
     * getClientId reads element 0, so clientId needs at least one element.
     */
    @Keep
    public DeviceId(final byte[] serialNumber, final byte[] patternId, final byte[] additional, final byte[] pairingId, final byte[] clientId) {
        if (serialNumber == null) {
            throw new WrongDeviceIdFormat();
        }
        if (patternId == null || patternId.length != 3) {
            throw new WrongDeviceIdFormat();
        }
        this.serialNumber = serialNumber;
        this.patternId = patternId;
        this.additional = additional;
        this.pairingId = pairingId;
        this.clientId = clientId;
    }

    /**
     * Only this constructor sets comId. Every other constructor leaves it at 0.
     */
    @Keep
    public DeviceId(final byte[] serialNumber, final byte[] patternId, final byte[] additional, final byte[] pairingId, final byte[] clientId, final int comId) {
        if (serialNumber == null) {
            throw new WrongDeviceIdFormat();
        }
        if (patternId == null || patternId.length != 3) {
            throw new WrongDeviceIdFormat();
        }
        this.serialNumber = serialNumber;
        this.patternId = patternId;
        this.additional = additional;
        this.pairingId = pairingId;
        this.clientId = clientId;
        this.comId = comId;
    }

    /**
     * Two ids with the same serial bytes are equal even when their pattern, pairing or client ids
     * differ. isAssignableFrom also accepts subclasses.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!DeviceId.class.isAssignableFrom(obj.getClass())) {
            return false;
        }
        final DeviceId compared = (DeviceId) obj;

        return Arrays.equals(serialNumber, compared.serialNumber);
    }

    public byte[] getAdditional() {
        return additional;
    }

    /**
     * The byte is sign-extended, so the default {-1} returns -1, and a stored 0xC8 would return
     * -56.
     */
    public int getClientId() {
        return clientId[0];
    }

    public int getComId() {
        return comId;
    }

    /**
     * The third pattern byte, beyond the two that form the product id.
     */
    public byte getHardwareVersion() {
        return patternId[2];
    }

    /**
     * The second product byte, sign-extended to an int.
     */
    public int getIntProductId() {
        return getProductId()[1];
    }

    public byte[] getPairingId() {
        return pairingId;
    }

    /**
     * copyOf returns a new two-byte array, so callers cannot alter patternId through it.
     */
    public byte[] getProductId() {
        return Arrays.copyOf(patternId, 2);
    }

    public String getProductIdCom5() {
        return ByteUtils.toHex(getProductId());
    }

    /**
     * The first product byte, sign-extended to an int.
     */
    public int getRangeId() {
        return getProductId()[0];
    }

    public String getSerialNumber() {
        return ByteUtils.toHex(serialNumber);
    }

    public String getStringProductId() {
        return ByteUtils.toHex(getProductId());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(serialNumber);
    }

    /**
     * Returns the stored serial array itself, so writing to it changes what equals and hashCode
     * see.
     */
    public byte[] toByteArray() {
        return serialNumber;
    }

    @Override
    public String toString() {
        // Hex of serial, then pattern, then additional, the same order the string constructor
        // reads.
        return ByteUtils.toHex(serialNumber) + ByteUtils.toHex(patternId) + ByteUtils.toHex(additional);
    }

    /**
     * Unchecked, so callers are not forced to catch it.
     */
    public static class WrongDeviceIdFormat extends RuntimeException {
    }

}
