package com.telberia.device.utils.firmware;

import androidx.annotation.NonNull;

import com.telberia.device.utils.communication.ByteUtils;

import java.util.zip.CRC32;

/**
 * A firmware bundle (binary data, addresses, checksums and version).
 */
public class BLEDeviceFirmwareBundle {
    /**
     * The arrays passed in are stored by reference, not copied. The checksums below describe their
     * contents at construction time only.
     */
    public final String version;
    public final byte[] firmware;
    public final int firmwareAddress;
    public final byte[] firmwareZ2;
    public final int firmwareAddressZ2;
    public final byte[] bootloader;
    public int bootloaderAddress;
    public final byte[] bootloaderUpdater;
    public final int bootloaderUpdaterAddress;

    // Calculated CRC checksums of each firmware
    public final byte[] firmwareChecksum;
    /**
     * Null for bundles made by the bootloader-updater constructor. Arrays.equals against it is
     * false for any non-null checksum.
     */
    public final byte[] firmwareChecksumZ2;
    public final byte[] bootloaderChecksum;

    /**
     * Constructor for firmware and bootloader with Z2 core.
     * @param version version name of the firmware.
     * @param firmware byte array containing the firmware.
     * @param firmwareAddress address to write the firmware in the device.
     * @param firmwareZ2 byte array containing the Z2 core target firmware.
     * @param firmwareAddressZ2 address to write the Z2 firmware in the device.
     * @param bootloader byte array containing the bootloader.
     */
    public BLEDeviceFirmwareBundle(String version, @NonNull byte[] firmware, int firmwareAddress,
                                   @NonNull byte[] firmwareZ2, int firmwareAddressZ2,
                                   @NonNull byte[] bootloader) {
        this.version = version;
        this.firmware = firmware;
        this.firmwareAddress = firmwareAddress;
        this.firmwareZ2 = firmwareZ2;
        this.firmwareAddressZ2 = firmwareAddressZ2;

        this.bootloader = bootloader;
        // This form has no bootloader address and no updater. The address is 0 and the updater is
        // null.
        this.bootloaderAddress = 0;

        this.bootloaderUpdater = null;
        this.bootloaderUpdaterAddress = 0;

        // Calculate the checksum of the firmware
        CRC32 crc = new CRC32();
        // @NonNull is not enforced at runtime, so a null array fails here with
        // NullPointerException. An empty array is accepted.
        crc.update(firmware, 0, firmware.length);
        // getValue() returns an unsigned 32-bit value held in a long. The int cast keeps the same
        // 32 bits, so 0xCBF43926 (3421780262) becomes -873187034.
        int crc32Value = (int) crc.getValue();
        // Always a 4-byte array, so the managers can compare it with Arrays.equals.
        this.firmwareChecksum = ByteUtils.intToBytes(crc32Value, 4);

        // Calculate the checksum of the Z2 firmware
        CRC32 crcZ2 = new CRC32();
        crcZ2.update(firmwareZ2, 0, firmwareZ2.length);
        int crc32ValueZ2 = (int) crcZ2.getValue();
        this.firmwareChecksumZ2 = ByteUtils.intToBytes(crc32ValueZ2, 4);

        // Calculate the checksum of the bootloader
        CRC32 crcBootloader = new CRC32();
        crcBootloader.update(bootloader, 0, bootloader.length);
        int crcBootloaderValue = (int) crcBootloader.getValue();
        this.bootloaderChecksum = ByteUtils.intToBytes(crcBootloaderValue, 4);
    }

    /**
     * Constructor for firmware, bootloader and bootloaderUpdater
     * @param version version name of the firmware.
     * @param firmware byte array containing the firmware.
     * @param firmwareAddress address to write the firmware in the device.
     * @param bootloader byte array containing the bootloader.
     * @param bootloaderAddress address to write the bootloader in the device.
     * @param bootloaderUpdater byte array containing the bootloader updater.
     * @param bootloaderUpdaterAddress address to write the bootloader updater in the device.
     */
    public BLEDeviceFirmwareBundle(String version, @NonNull byte[] firmware, int firmwareAddress,
                                   @NonNull byte[] bootloader, int bootloaderAddress,
                                   @NonNull byte[] bootloaderUpdater, int bootloaderUpdaterAddress) {
        this.version = version;
        this.firmware = firmware;
        this.firmwareAddress = firmwareAddress;

        this.bootloader = bootloader;
        this.bootloaderAddress = bootloaderAddress;

        this.bootloaderUpdater = bootloaderUpdater;
        this.bootloaderUpdaterAddress = bootloaderUpdaterAddress;

        // There is no Z2 image in this form, so its checksum is null as well.
        this.firmwareZ2 = null;
        this.firmwareAddressZ2 = 0;
        this.firmwareChecksumZ2 = null;


        // Calculate the checksum of the firmware
        CRC32 crc = new CRC32();
        crc.update(firmware, 0, firmware.length);
        int crc32Value = (int) crc.getValue();
        this.firmwareChecksum =  ByteUtils.intToBytes(crc32Value, 4);


        // Calculate the checksum of the bootloader
        CRC32 crcBootloader = new CRC32();
        crcBootloader.update(bootloader, 0, bootloader.length);
        int crcBootloaderValue = (int) crcBootloader.getValue();
        this.bootloaderChecksum =  ByteUtils.intToBytes(crcBootloaderValue, 4);
    }
}
