/*
 * Represents a BLE heating glove that derives a 16-byte cypher from a device key, reports whether
 * its running firmware is a known bootloader image, and starts firmware updates. Its left or right
 * side comes from the oriented-device constructor. isInBootloader and the precheck in update both
 * take the registration flow lock and release it in a finally block. After that check, update asks
 * the manager's firmware manager for an updater, using a chunk size picked by hardware version,
 * and executes it.
 */
package com.telberia.device.devicemanagement;

import android.util.Log;

import androidx.annotation.Keep;

import com.bugsnag.android.Bugsnag;
import com.telberia.device.enums.PairOrientation;
import com.telberia.device.features.process.GloveState;
import com.telberia.device.features.process.dataupload.FirmwareUpdateListener;
import com.telberia.device.features.process.epoch.SetEpochListener;
import com.telberia.device.model.device.DeviceId;
import com.telberia.device.model.device.DeviceType;
import com.telberia.device.utils.firmware.BLEDeviceFirmwareBundle;
import com.telberia.device.utils.firmware.UnsupportedDeviceException;

import java.util.Arrays;

@Keep
public class BLEHeatingGlove extends BLEOrientedDevice {

    private static final String TAG = BLEHeatingGlove.class.getName();

    private GloveState gloveState;


    public BLEHeatingGlove(DeviceId deviceId, String mac, String name, BLEDevicesManager<? extends BLEDevice> bleDevicesManager) {
        super(deviceId, mac, name, bleDevicesManager, DeviceType.HEATING_DEVICE_TYPE);
        // Each glove instance gets its own GloveState, and getGloveState returns that same object
        // every time.
        gloveState = new GloveState();
    }

    @Override
    public void onInternetTimeAvailable(SetEpochListener setEpochListener) {
        // nothing to do here
    }

    @Override
    public byte[] buildCypher(byte[] deviceKey) {
        // Only indexes 0 to 7 of deviceKey are read, so a key shorter than eight bytes throws
        // ArrayIndexOutOfBoundsException.
        byte[] cypher = new byte[16];
        // each cypher byte is the xor of two key bytes
        cypher[0] = (byte) (deviceKey[0] ^ deviceKey[2]);
        cypher[1] = (byte) (deviceKey[1] ^ deviceKey[4]);
        cypher[2] = (byte) (deviceKey[0] ^ deviceKey[2]);
        cypher[3] = (byte) (deviceKey[3] ^ deviceKey[7]);
        cypher[4] = (byte) (deviceKey[6] ^ deviceKey[4]);
        cypher[5] = (byte) (deviceKey[5] ^ deviceKey[1]);
        cypher[6] = (byte) (deviceKey[6] ^ deviceKey[3]);
        cypher[7] = (byte) (deviceKey[7] ^ deviceKey[2]);
        cypher[8] = (byte) (deviceKey[0] ^ deviceKey[1]);
        cypher[9] = (byte) (deviceKey[5] ^ deviceKey[1]);
        cypher[10] = (byte) (deviceKey[2] ^ deviceKey[2]);
        cypher[11] = (byte) (deviceKey[4] ^ deviceKey[3]);
        cypher[12] = (byte) (deviceKey[0] ^ deviceKey[4]);
        cypher[13] = (byte) (deviceKey[7] ^ deviceKey[5]);
        cypher[14] = (byte) (deviceKey[6] ^ deviceKey[3]);
        cypher[15] = (byte) (deviceKey[7] ^ deviceKey[5]);
        return cypher;
    }

    public GloveState getGloveState() {
        return gloveState;
    }

    @Override
    public boolean isInBootloader() {
        registrationFlowLock("isInBootloader");
        try {
            // The device's reported firmware checksum is compared with the bootloader checksum of
            // the latest bundle first and then with each previous bundle. The first match returns
            // true.
            BLEDeviceFirmwareBundle latestFirmwareBundle = bleDevicesManager.getFirmwareManager(getDeviceId()).getLatestBleDeviceFirmwareBundle(getDeviceId());
            if (Arrays.equals(getBleDeviceFirmwareChecksums().firmwareChecksum, latestFirmwareBundle.bootloaderChecksum)) {
                return true;
            }
            for (BLEDeviceFirmwareBundle previousFirmwareBundle : bleDevicesManager.getFirmwareManager(getDeviceId()).getPreviousBleDeviceFirmwareBundles(getDeviceId())) {
                if (Arrays.equals(getBleDeviceFirmwareChecksums().firmwareChecksum, previousFirmwareBundle.bootloaderChecksum)) {
                    return true;
                }
            }
        } catch (UnsupportedDeviceException ex) {
            // An unsupported device is reported to Bugsnag, and the method then falls through to
            // return false.
            Bugsnag.getClient().notify(ex, null);
        } finally {
            // The finally block releases the lock on every exit, including the early returns of
            // true.
            registrationFlowUnlock("isInBootloader");
        }
        return false;
    }

    public boolean isLeft() {
        return getOrientation() == PairOrientation.LEFT;
    }

    public boolean isMini() {
        // This compares the integer product id exactly, so any other id gives false.
        return getDeviceId().getIntProductId() == 0x03;
    }

    @Override
    public void sendUnlock() {
        super.sendUnlock();
    }

    @Override
    public boolean update(FirmwareUpdateListener listener) {
        // only the update check runs under the registration flow lock
        registrationFlowLock("update");
        try {
            // The two flags are read while the lock is held. If either one is false, the method
            // logs both and returns false without starting an updater.
            if (!requiresUpdate || !updatePossible) {
                Log.e(TAG, "Update: " + requiresUpdate + " " + updatePossible);
                return false;
            }
        } finally {
            registrationFlowUnlock("update");
        }

        try {
            // For example, hardware version 1 requests a lower transmission rate and uses
            // 1024-byte chunks, while version 2 skips that request and uses 256.
            if (getDeviceId().getHardwareVersion() <= 1) {
                bleDevicesManager.requestBleTransmissionRateDiminution();
            }

            int chunkSize;
            int timeout;

            // newer hardware versions get smaller chunks
            chunkSize = getDeviceId().getHardwareVersion() > 1 ? 256 : 1024;
            timeout = 10000;

            bleDevicesManager.getFirmwareManager(getDeviceId()).getUpdater(bleDevicesManager, this, listener, chunkSize, timeout).execute();
        } catch (UnsupportedDeviceException ex) {
            // An unsupported device at this point is rethrown unchecked instead of returning
            // false.
            throw new IllegalStateException("This should not happen", ex);
        }
        // True means the updater was started. It does not mean the update has finished.
        return true;
    }
}
