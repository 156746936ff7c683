package com.telberia.device.utils.firmware;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telberia.device.devicemanagement.BLEDevice;
import com.telberia.device.devicemanagement.BLEDevicesManager;
import com.telberia.device.features.process.ProcessFeature;
import com.telberia.device.features.process.dataupload.FirmwareUpdate;
import com.telberia.device.features.process.dataupload.FirmwareUpdateListener;
import com.telberia.device.model.device.BLEDeviceFirmwareChecksums;
import com.telberia.device.model.device.DeviceId;
import com.telberia.device.utils.communication.ByteUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base Manager to exchange firmware between the app and the different updater services.
 */
public class FirmwareManager {

    /** Debug flag. */
    static final boolean DEBUG = false;
    static final String TAG = "FirmwareManager";

    /**
     * Holds only bundles that were built successfully, never null values. A missing key means the
     * bundle was not built yet or the build failed, and a failed build is retried on the next
     * lookup.
     */
    private final Map<Byte, BLEDeviceFirmwareBundle> latestFirmwareBundleMap = new HashMap<>();
    /**
     * Lists are newest first. A hardware version with a single package entry maps to an empty
     * list, not to a missing key.
     */
    private final Map<Byte, List<BLEDeviceFirmwareBundle>> previousFirmwareBundlesMap = new HashMap<>();

    final Context context;

    /**
     * Parsed once, during construction. The per-hardware arrays are keyed by two uppercase hex
     * digits.
     */
    private final JSONObject packagesJson;

    /**
     * General constructor.
     *
     * @param context application context to get the assets.
     */
    public FirmwareManager(Context context) {
        this.context = context;

        try {
            // readPackagesFile is overridable and runs here before subclass fields are assigned,
            // so overrides may rely only on the prefix argument. The base implementation ignores
            // the prefix.
            packagesJson = new JSONObject(readPackagesFile(""));
        } catch (JSONException e) {
            // Rethrown as unchecked, so a malformed packages file makes construction fail.
            throw new IllegalStateException("Could not parse file");
        }
    }

    /**
     * Builds the latest firmware bundle for the given hardware version.
     *
     * @param hardwareVersion The hardware version to build the bundle for.
     */
    private void buildLatestFirmwareBundle(byte hardwareVersion) {
        // Formatter treats a negative byte as unsigned: 10 gives "0A" and (byte) 0xA1 gives "A1".
        String hexVersion = String.format("%02X", hardwareVersion);
        JSONArray firmware = getFirmwareInfo(hexVersion);
        if (firmware == null) {
            return;
        }
        try {
            // The last array element is the latest package, so entries must be listed oldest to
            // newest.
            BLEDeviceFirmwareBundle bundle = extractFirmwareData(firmware.getJSONObject(firmware.length() - 1));
            latestFirmwareBundleMap.put(hardwareVersion, bundle);
        } catch (IOException | JSONException e) {
            Log.e(TAG, "buildLatestFirmwareBundle: error while getting files for hardware: " + hexVersion, e);
        }
    }

    /**
     * Builds the previous firmware bundles for the given hardware version.
     *
     * @param hardwareVersion The hardware version to build the bundles for.
     */
    private void buildPreviousFirmwareBundles(byte hardwareVersion) {
        String hexVersion = String.format("%02X", hardwareVersion);
        JSONArray firmware = getFirmwareInfo(hexVersion);
        if (firmware == null) {
            return;
        }
        try {
            LinkedList<BLEDeviceFirmwareBundle> bundles = new LinkedList<>();
            // Skips the last element and prepends each one, so [v1, v2, v3] yields [v2, v1].
            for (int i = 0; i < firmware.length() - 1; i++) {
                // One unreadable entry aborts the whole list. Nothing is stored, so the next call
                // tries again.
                bundles.addFirst(extractFirmwareData(firmware.getJSONObject(i)));
            }
            previousFirmwareBundlesMap.put(hardwareVersion, bundles);
        } catch (IOException | JSONException e) {
            Log.e(TAG, "buildPreviousFirmwareBundles: error while getting files for hardware: " + hexVersion, e);
        }
    }

    /**
     * Gets the firmware info from the JSON object.
     *
     * @param hexVersion The hardware version to get the firmware info for.
     * @return The JSON array with the firmware info or null if not found.
     */
    @Nullable
    private JSONArray getFirmwareInfo(String hexVersion) {
        JSONArray firmware;
        try {
            // A missing key and an empty array both return null, which makes the hardware version
            // unsupported.
            firmware = packagesJson.getJSONArray(hexVersion);
        } catch (JSONException e) {
            return null;
        }
        if (firmware.length() == 0) {
            return null;
        }
        return firmware;
    }

    /**
     * Extracts the firmware data from the JSON object.
     *
     * @param firmwareJson The JSON object with the firmware data.
     * @return The firmware bundle extracted from the JSON object.
     * @throws IOException If the file is not found or cannot be read.
     * @throws JSONException If the JSON object is not valid.
     */
    @NonNull
    public BLEDeviceFirmwareBundle extractFirmwareData(@NonNull JSONObject firmwareJson) throws IOException, JSONException {
        // Every key is required, including bootloaderUpdater. A missing or non-convertible value
        // throws JSONException before any asset is opened.
        String firmware = firmwareJson.getString("firmware");
        int firmwareAddress = firmwareJson.getInt("firmwareAddr");
        String bootloader = firmwareJson.getString("bootloader");
        int bootloaderAddress = firmwareJson.getInt("bootloaderAddr");
        String bootloaderUpdater = firmwareJson.getString("bootloaderUpdater");
        int bootloaderUpdaterAddress = firmwareJson.getInt("bootloaderUpdaterAddr");

        byte[] firmwareData;
        byte[] bootloaderData;
        byte[] bootloaderUpdaterData;
        // Streams close in reverse order on exit. Streams already opened are closed if a later
        // open fails.
        try (InputStream firmwareInputStream = context.getAssets().open(firmware);
             InputStream bootloaderInputStream = context.getAssets().open(bootloader);
             InputStream bootloaderUpdaterInputStream = context.getAssets().open(bootloaderUpdater);) {
                firmwareData = ByteUtils.toByteArray(firmwareInputStream);
                bootloaderData = ByteUtils.toByteArray(bootloaderInputStream);
                bootloaderUpdaterData = ByteUtils.toByteArray(bootloaderUpdaterInputStream);
        }
        return new BLEDeviceFirmwareBundle(
                firmwareJson.getString("name"),
                firmwareData,
                firmwareAddress,
                bootloaderData,
                bootloaderAddress,
                bootloaderUpdaterData,
                bootloaderUpdaterAddress);
    }

    /**
     * Gets the latest firmware bundle for the given device ID.
     *
     * @param deviceId The device ID to get the latest firmware bundle for.
     * @return The latest firmware bundle for the device.
     * @throws UnsupportedDeviceException If no matching firmware bundle is found for the device.
     */
    @NonNull
    public BLEDeviceFirmwareBundle getLatestBleDeviceFirmwareBundle(DeviceId deviceId) throws UnsupportedDeviceException {
        byte hardwareVersion = deviceId.getHardwareVersion();

        // Built lazily on first request. A version whose build fails stores nothing, so the build
        // is attempted again on every call.
        if (!latestFirmwareBundleMap.containsKey(hardwareVersion)) {
            buildLatestFirmwareBundle(hardwareVersion);
        }

        BLEDeviceFirmwareBundle bundle = latestFirmwareBundleMap.get(hardwareVersion);

        // Null means there is no package array, an asset could not be read, or the entry was
        // malformed.
        if (bundle == null) {
            throw new UnsupportedDeviceException("Could not find a matching firmware bundle: " + deviceId);
        }
        return bundle;
    }

    /**
     * Gets the previous firmware bundles for the given device ID.
     *
     * @param deviceId The device ID to get the previous firmware bundles for.
     * @return The previous firmware bundles for the device.
     * @throws UnsupportedDeviceException If no matching firmware bundles are found for the device.
     */
    @NonNull
    public List<BLEDeviceFirmwareBundle> getPreviousBleDeviceFirmwareBundles(DeviceId deviceId) throws UnsupportedDeviceException {
        byte hardwareVersion = deviceId.getHardwareVersion();

        if (!previousFirmwareBundlesMap.containsKey(hardwareVersion)) {
            buildPreviousFirmwareBundles(hardwareVersion);
        }

        List<BLEDeviceFirmwareBundle> bundles = previousFirmwareBundlesMap.get(hardwareVersion);

        // Also reached when any older entry failed to load. A single-entry array yields an empty
        // list instead of this exception.
        if (bundles == null) {
            throw new UnsupportedDeviceException("Could not find firmware bundles for: " + deviceId);
        }
        return bundles;
    }

    /**
     * Creates the process feature that performs the firmware update.
     */

    public ProcessFeature getUpdater(@NonNull BLEDevicesManager<? extends BLEDevice> bleDevicesManager,
                                     @NonNull BLEDevice selectedDevice,
                                     @NonNull FirmwareUpdateListener firmwareUpdateListener,
                                     int maxRetries,
                                     int logLevel) throws UnsupportedDeviceException {
        return new FirmwareUpdate(bleDevicesManager, selectedDevice, firmwareUpdateListener, maxRetries, logLevel);
    }

    /**
     * Checks if the hardware version is supported by the firmware manager.
     *
     * @param hardwareVersion The hardware version to check.
     * @return True if the hardware version is supported, false otherwise.
     */
    public boolean hardwareVersionSupported(byte hardwareVersion) {
        // The byte is logged as signed decimal, so 0xA1 appears as -95 while its JSON key is "A1".
        Log.i(TAG, "Checking if hardware version " + hardwareVersion + " is supported");
        if (!latestFirmwareBundleMap.containsKey(hardwareVersion)) {
            buildLatestFirmwareBundle(hardwareVersion);
        }
        // Same lazy build as getLatestBleDeviceFirmwareBundle, but absence returns false instead
        // of throwing.
        return latestFirmwareBundleMap.get(hardwareVersion) != null;
    }

    /**
     * Reads the packages file and returns its contents.
     * Needed for overriding. This implementation always reads packages.json and ignores the prefix.
     *
     * @return The contents of the packages file as a string.
     */
    @NonNull
    public String readPackagesFile(String prefix) {
        String filename = "packages.json";

        // Read packages.json
        String packages = null;
        try (InputStream inputStream = context.getAssets().open(filename)) {
            byte[] buffer = ByteUtils.toByteArray(inputStream);
            packages = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Could not read file", e);
        }
        return packages;
    }

    /**
     * Checks if the device requires a bootloader update.
     *
     * @param deviceId The device ID to check.
     * @param deviceChecksums The checksums of the device firmware.
     * @return True if the device requires a bootloader update, false otherwise.
     */
    public boolean requiresBootloaderUpdate(DeviceId deviceId, BLEDeviceFirmwareChecksums deviceChecksums) throws UnsupportedDeviceException {
        BLEDeviceFirmwareBundle latestBundle = getLatestBleDeviceFirmwareBundle(deviceId);
        // True whenever the reported bootloader checksum differs from the latest one, including
        // for an older known bootloader.
        return !Arrays.equals(deviceChecksums.bootloaderChecksum, latestBundle.bootloaderChecksum);
    }

    /**
     * Checks if the device requires an update.
     *
     * @param deviceId The device ID to check.
     * @param deviceChecksums The checksums of the device firmware.
     * @return The required update type (none, update possible or update not possible).
     * @throws UnsupportedDeviceException If the device is not supported.
     */
    public RequiredUpdateType requiresUpdate(DeviceId deviceId, BLEDeviceFirmwareChecksums deviceChecksums) throws UnsupportedDeviceException {
        BLEDeviceFirmwareBundle latestBundle = getLatestBleDeviceFirmwareBundle(deviceId);
        // The device is up to date only when both the firmware and bootloader checksums match the
        // latest bundle.
        if (Arrays.equals(deviceChecksums.firmwareChecksum, latestBundle.firmwareChecksum) &&
                Arrays.equals(deviceChecksums.bootloaderChecksum, latestBundle.bootloaderChecksum)) {
            return RequiredUpdateType.NONE;
        } else {
            // Throws UnsupportedDeviceException if the older bundles cannot be built, even when
            // the latest one exists.
            List<BLEDeviceFirmwareBundle> previousBundles = getPreviousBleDeviceFirmwareBundles(deviceId);
            for (BLEDeviceFirmwareBundle bundle : previousBundles) {
                // Both checksums must come from the same older bundle. A mixed pair falls through
                // to UPDATE_NOT_POSSIBLE.
                if (Arrays.equals(deviceChecksums.firmwareChecksum, bundle.firmwareChecksum) &&
                        Arrays.equals(deviceChecksums.bootloaderChecksum, bundle.bootloaderChecksum)) {
                    return RequiredUpdateType.UPDATE_POSSIBLE;
                }
            }
            return RequiredUpdateType.UPDATE_NOT_POSSIBLE;
        }
    }

    /**
     * Lets subclasses choose the packages file by prefix. It uses the same parse and failure rules
     * as the single-argument constructor.
     */
    public FirmwareManager(Context context, String prefix) {
        this.context = context;

        try {
            packagesJson = new JSONObject(readPackagesFile(prefix));
        } catch (JSONException e) {
            throw new IllegalStateException("Could not parse file");
        }
    }
}
