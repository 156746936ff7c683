/*
 * Models a BLE lighting device. It adds lighting-specific behaviour to the base device: unlocking,
 * firmware update entry, and bookkeeping of uploaded animations. sendUnlock derives a 16-byte
 * value from the device id with buildCypher and queues an unlocking message on a background
 * thread. The pairing id comes from the device or from the manager, depending on the manager's
 * mode. update checks the update flags under the registration-flow lock and then runs the firmware
 * updater. triggerIndex selects which uploaded animation getCurrentlyPlaying reports.
 */
package com.telberia.device.devicemanagement;

import android.util.Log;

import androidx.annotation.Keep;

import com.telberia.cloud.CreatorProject;
import com.telberia.cloud.model.LifecycleEvent;
import com.telberia.cloud.webAPIWrapper.EventClient;
import com.telberia.device.features.process.dataupload.FirmwareUpdateListener;
import com.telberia.device.features.process.epoch.SetEpochListener;
import com.telberia.device.messages.MessageBuilder;
import com.telberia.device.model.device.DeviceId;
import com.telberia.device.model.device.DeviceMessage;
import com.telberia.device.model.device.DeviceType;
import com.telberia.device.utils.communication.ByteUtils;
import com.telberia.device.utils.firmware.UnsupportedDeviceException;

import java.util.HashMap;

/**
 * A bluetooth low energy lighting device.
 */
@Keep
public abstract class BLESingleLightingDevice extends BLEDevice {

    private static final String TAG = "BLESingleLightingDevice";

    protected HashMap<String, CreatorProject> localAnimationsUploaded = new HashMap<String, CreatorProject>();
    protected HashMap<String, CreatorProject> localAnimationsToUpload = new HashMap<String, CreatorProject>();
    /**
     * -1 means no animation is marked as playing.
     */
    protected int triggerIndex = -1;

    public BLESingleLightingDevice(DeviceId deviceId, String mac, String name, BLEDevicesManager<? extends BLEDevice> bleDevicesManager, DeviceType bleDeviceType) {
        super(deviceId, mac, name, bleDevicesManager, bleDeviceType);
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public byte[] buildCypher(byte[] pairingKey) {
        // Each output byte is the XOR of two key bytes, so pairingKey needs at least eight bytes
        // or an ArrayIndexOutOfBoundsException is thrown. Example: key[0]=0x0F and key[2]=0x03
        // give newCypher[0]=0x0C.
        byte[] newCypher = new byte[16];

        newCypher[0] = (byte) (pairingKey[0] ^ pairingKey[2]);
        newCypher[1] = (byte) (pairingKey[1] ^ pairingKey[4]);
        newCypher[2] = (byte) (pairingKey[2] ^ pairingKey[0]);
        newCypher[3] = (byte) (pairingKey[3] ^ pairingKey[7]);

        newCypher[4] = (byte) (pairingKey[4] ^ pairingKey[6]);
        newCypher[5] = (byte) (pairingKey[5] ^ pairingKey[1]);
        newCypher[6] = (byte) (pairingKey[6] ^ pairingKey[3]);
        newCypher[7] = (byte) (pairingKey[7] ^ pairingKey[2]);

        newCypher[8] = (byte) (pairingKey[0] ^ pairingKey[1]);
        newCypher[9] = (byte) (pairingKey[1] ^ pairingKey[5]);
        newCypher[10] = (byte) (pairingKey[2] ^ pairingKey[2]);
        newCypher[11] = (byte) (pairingKey[3] ^ pairingKey[4]);

        newCypher[12] = (byte) (pairingKey[0] ^ pairingKey[4]);
        newCypher[13] = (byte) (pairingKey[5] ^ pairingKey[7]);
        newCypher[14] = (byte) (pairingKey[6] ^ pairingKey[3]);
        newCypher[15] = (byte) (pairingKey[7] ^ pairingKey[5]);

        return newCypher;
    }

    public HashMap<String, CreatorProject> getLocalAnimationsUploaded() {
        return localAnimationsUploaded;
    }

    public HashMap<String, CreatorProject> getLocalAnimationsToUpload() {
        return localAnimationsToUpload;
    }

    /**
     * Scans the uploaded projects and returns the first whose trigger index matches. Returns null
     * when triggerIndex is -1 or when nothing matches.
     */
    public CreatorProject getCurrentlyPlaying() {

        if (triggerIndex != -1) {
            for (CreatorProject creatorProject : localAnimationsUploaded.values()) {
                if (creatorProject.getTriggerIndex() == triggerIndex) {
                    return creatorProject;
                }
            }
        }
        return null;
    }

    public void setCurrentlyPlaying(int triggerIndex) {
        this.triggerIndex = triggerIndex;
    }

    @Override
    public void sendUnlock() {
        // The message is built and queued on a new thread after a 100 ms pause. If the pause is
        // interrupted, the interruption is logged and the unlock is still sent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Log.e(getTag(), "InterruptedException " + e.getMessage());
                }

                DeviceMessage messageToSend;
                // The manager must be a BLESingleLightingManager, or these casts throw
                // ClassCastException. In admin or ping mode the device's own pairing id is used,
                // and otherwise the manager's.
                if (((BLESingleLightingManager) bleDevicesManager).getIsAdminMode() || ((BLESingleLightingManager) bleDevicesManager).getIsModePing()) {
                    Log.d(getTag(), "Get pairingId with MODE " + ByteUtils.toHex(getDeviceId().getPairingId()));
                    messageToSend = MessageBuilder.buildUnlocking(buildCypher(getDeviceId().toByteArray()), getDeviceId().getPairingId());
                } else {
                    Log.d(getTag(), "Get pairingId " + ByteUtils.toHex(bleDevicesManager.getPairingId()));
                    messageToSend = MessageBuilder.buildUnlocking(buildCypher(getDeviceId().toByteArray()), bleDevicesManager.getPairingId());
                }

                putMessage(messageToSend);
            }
        }).start();

    }

    /**
     * The listener is never called here, so no time-set completion is reported for lighting
     * devices.
     */
    @Override
    public void onInternetTimeAvailable(SetEpochListener listener) {
        // Nothing
    }

    @Override
    public boolean update(FirmwareUpdateListener listener) {
        // Both flags are read under the registration-flow lock. The finally block releases the
        // lock on the early returns as well.
        registrationFlowLock("update");
        try {
            if (!requiresUpdate) {
                return false;
            }

            if (!updatePossible) {
                return false;
            }
        }
        finally {
            registrationFlowUnlock("update");
        }

        // A device already in its bootloader is recorded as a RECOVERY lifecycle event before the
        // update runs.
        if (isInBootloader()) {
            EventClient.registerLifecycleEvent(getDeviceId().getSerialNumber(), LifecycleEvent.RECOVERY, "");
        }

        try {
            bleDevicesManager.getFirmwareManager(getDeviceId()).getUpdater(bleDevicesManager, this, listener, 256, 10000).execute();
            return true;
        }
        catch (UnsupportedDeviceException e) {
            throw new IllegalStateException("This should not happen", e);
        }
    }
}
