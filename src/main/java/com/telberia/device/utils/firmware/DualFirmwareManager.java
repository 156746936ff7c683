/*
 * Supplies firmware bundles that pair a main image with a Z2-core image and a recovery image,
 * reading the package list from an asset named after the prefix. The base constructor calls the
 * overridden readPackagesFile before this class's fields are assigned, so that method works only
 * from its argument. extractFirmwareData turns each package entry into a bundle for the base
 * class's lazy caches, and requiresUpdate matches the one firmware checksum a device reports
 * against the latest and earlier bundles.
 */
package com.telberia.device.utils.firmware;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telberia.cloud.model.LifecycleEvent;
import com.telberia.cloud.webAPIWrapper.EventClient;
import com.telberia.device.devicemanagement.BLEDevice;
import com.telberia.device.devicemanagement.BLEDevicesManager;
import com.telberia.device.features.process.ProcessFeature;
import com.telberia.device.features.process.dataupload.FirmwareUpdateListener;
import com.telberia.device.features.process.programupdate.ProgramUpdate;
import com.telberia.device.model.device.BLEDeviceFirmwareChecksums;
import com.telberia.device.model.device.DeviceId;
import com.telberia.device.utils.communication.ByteUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A FirmwareManager that creates BLEDeviceFirmwareBundle objects with a recovery image, a main firmware
 * and a second firmware to be flashed to the Z2 core.
 */
public class DualFirmwareManager extends FirmwareManager {
    private String prefix = null;

    /**
     * The base constructor reads and parses the package list at once, so a missing or malformed
     * file makes construction fail with IllegalStateException.
     */
    public DualFirmwareManager(Context context, @NonNull String prefix) {
        super(context, prefix);
        this.prefix = prefix;
    }

    /**
     * Extracts the data from the JSON file and returns the corresponding bundle.
     *
     * @param packageJson JSON with the data
     * @return A firmware bundle built from the JSON data.
     * @throws IOException If an asset file cannot be read.
     */
    @NonNull
    @Override
    public BLEDeviceFirmwareBundle extractFirmwareData(@NonNull JSONObject packageJson) throws IOException, JSONException {
        // A missing key throws JSONException, which the base class logs, so that hardware version
        // gets no bundle and later lookups throw UnsupportedDeviceException.
        String firmware = packageJson.getString("firmware_1");
        int firmwareAddress = packageJson.getInt("firmware_addr_1");
        String firmwareZ2 = packageJson.getString("firmware_2");
        int firmwareAddressZ2 = packageJson.getInt("firmware_addr_2");
        String recovery = packageJson.getString("recovery");

        byte[] firmwareData;
        byte[] firmwareZ2Data;
        byte[] recoveryData;
        // Try-with-resources closes whichever streams were opened if a later open or read fails.
        try (InputStream firmwareInputStream = context.getAssets().open(firmware);
             InputStream firmwareZ2InputStream = context.getAssets().open(firmwareZ2);
             InputStream recoveryInputStream = context.getAssets().open(recovery);) {
            firmwareData = ByteUtils.toByteArray(firmwareInputStream);
            firmwareZ2Data = ByteUtils.toByteArray(firmwareZ2InputStream);
            recoveryData = ByteUtils.toByteArray(recoveryInputStream);
        }
        // The recovery image fills the bootloader slot, so its CRC becomes bootloaderChecksum at
        // address 0, with no bootloader updater.
        return new BLEDeviceFirmwareBundle(
                packageJson.getString("name"),
                firmwareData,
                firmwareAddress,
                firmwareZ2Data,
                firmwareAddressZ2,
                recoveryData
                );
    }

    @Override
    public ProcessFeature getUpdater(@NonNull BLEDevicesManager<? extends BLEDevice> bleDevicesManager,
                                     @NonNull BLEDevice selectedDevice,
                                     @NonNull FirmwareUpdateListener firmwareUpdateListener,
                                     int maxRetries,
                                     int logLevel) {
        // ProgramUpdate takes maxRetries before the listener, unlike the base FirmwareUpdate.
        return new ProgramUpdate(bleDevicesManager, selectedDevice, maxRetries, firmwareUpdateListener);
    }

    @NonNull
    @Override
    public String readPackagesFile(String prefix) {
        // For example, prefix "_a" reads firmwares_a.json, and an empty prefix reads
        // firmwares.json.
        String filename = "firmwares" + prefix + ".json";
        android.util.Log.i(TAG, "ReadPackagesFile for firmware update from " + filename);
        // Read the packages file
        String packages = null;
        try (InputStream inputStream = context.getAssets().open(filename)) {
            byte[] buffer = ByteUtils.toByteArray(inputStream);
            packages = new String(buffer);
        } catch (IOException e) {
            throw new IllegalStateException("Could not read file", e);
        }
        return packages;
    }

    @Override
    public RequiredUpdateType requiresUpdate(DeviceId deviceId, BLEDeviceFirmwareChecksums deviceChecksums) throws UnsupportedDeviceException {
        BLEDeviceFirmwareBundle latestBundle = getLatestBleDeviceFirmwareBundle(deviceId);
        // Only the device's firmwareChecksum is compared. All 0xFF is tested first and forces an
        // update; all zero then means no update.
        final byte[] dummyChecksum = {(byte) 255, (byte) 255, (byte) 255, (byte) 255};
        final byte[] zeroChecksum = {(byte) 0, (byte) 0, (byte) 0, (byte) 0};
        if (Arrays.equals(deviceChecksums.firmwareChecksum, dummyChecksum)) {
            android.util.Log.i(TAG, "CRC 0xFF -> Forcing update");
            return RequiredUpdateType.UPDATE_POSSIBLE;
        } else if (Arrays.equals(deviceChecksums.firmwareChecksum, zeroChecksum)) {
            android.util.Log.i(TAG, "CRC 0x00 -> No update");
            return RequiredUpdateType.NONE;
        } else if (!Arrays.equals(deviceChecksums.firmwareChecksum, latestBundle.firmwareChecksum) && !Arrays.equals(deviceChecksums.firmwareChecksum, latestBundle.firmwareChecksumZ2)) {

            /*
             *  If device is in bootloader mode we must tell the app that we want
             *  to force the update
             */

            if( Arrays.equals(deviceChecksums.firmwareChecksum, latestBundle.bootloaderChecksum)) {
                // Matching neither latest image but the latest recovery CRC means the device runs
                // recovery, so a RECOVERY event is logged and an update offered.
                EventClient.registerLifecycleEvent(deviceId.getSerialNumber(), LifecycleEvent.RECOVERY, "");
                return RequiredUpdateType.UPDATE_POSSIBLE;
            }

            List<BLEDeviceFirmwareBundle> previousBundles = getPreviousBleDeviceFirmwareBundles(deviceId);
            // Earlier bundles come newest first. If the package list has only one entry, this list
            // is empty and the result is UPDATE_NOT_POSSIBLE.
            for (BLEDeviceFirmwareBundle bundle : previousBundles) {

                if( Arrays.equals(deviceChecksums.firmwareChecksum, bundle.bootloaderChecksum)) {
                    EventClient.registerLifecycleEvent(deviceId.getSerialNumber(), LifecycleEvent.RECOVERY, "");
                    return RequiredUpdateType.UPDATE_POSSIBLE;
                }

                // An older main or Z2 image is a known release that can be updated from.
                if ( Arrays.equals(deviceChecksums.firmwareChecksum, bundle.firmwareChecksum) || Arrays.equals(deviceChecksums.firmwareChecksum, bundle.firmwareChecksumZ2) )
                    return RequiredUpdateType.UPDATE_POSSIBLE;
            }

            return RequiredUpdateType.UPDATE_NOT_POSSIBLE;

        } else {
            // The checksum equals the latest main or Z2 CRC, so the device is current.
            return RequiredUpdateType.NONE;
        }
    }
}
