package com.telberia.device.model.device;

/**
 * The two 4-byte checksums a device reports when it registers.
 */
public class BLEDeviceFirmwareChecksums {
    public final byte[] firmwareChecksum;
    public final byte[] bootloaderChecksum;

    public BLEDeviceFirmwareChecksums(byte[] firmwareChecksum, byte[] bootloaderChecksum) {
        this.firmwareChecksum = firmwareChecksum;
        this.bootloaderChecksum = bootloaderChecksum;
    }
}
