/*
 * Drives a page-by-page firmware transfer to one BLE device as a process feature. run() holds the
 * lock, sends the opening request and waits on stepEvent; the message and state handlers take the
 * same lock, prepare msgToSend and set flags, then signal so run() sends the reply. Replies to
 * start, page, validation, done and KO messages are built from the latest firmware bundle. A
 * watchdog thread fails the update with TIMEOUT if a deadline given by the device passes first.
 * Success is reported only when the device returns to REGISTERED after a done message.
 */
package com.telberia.device.features.process.programupdate;

import android.util.Log;

import androidx.annotation.NonNull;

import com.telberia.cloud.model.LifecycleEvent;
import com.telberia.cloud.webAPIWrapper.EventClient;
import com.telberia.device.devicemanagement.BLEDevice;
import com.telberia.device.devicemanagement.BLEDevicesManager;
import com.telberia.device.enums.DeviceState;
import com.telberia.device.features.process.ProcessFeature;
import com.telberia.device.features.process.dataupload.FirmwareUpdateError;
import com.telberia.device.features.process.dataupload.FirmwareUpdateListener;
import com.telberia.device.messages.MessageBuilder;
import com.telberia.device.messages.MessageInfo;
import com.telberia.device.model.device.BLEDeviceStateListener;
import com.telberia.device.model.device.DeviceMessage;
import com.telberia.device.model.device.PriorityMode;
import com.telberia.device.utils.communication.ByteUtils;
import com.telberia.device.utils.firmware.BLEDeviceFirmwareBundle;
import com.telberia.device.utils.firmware.FirmwareManager;
import com.telberia.device.utils.firmware.UnsupportedDeviceException;

import java.util.Arrays;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.CRC32;

public class ProgramUpdate extends ProcessFeature {

    // Constants
    private static final String TAG = ProgramUpdate.class.getSimpleName();
    private static final boolean DEBUG = false;

    // Synchronization
    private final Lock lock = new ReentrantLock();
    /**
     * Signalled by the handlers while they hold the lock; await releases the lock, which is what
     * lets handlers run while run() waits.
     */
    private final Condition stepEvent = lock.newCondition();

    // Update handling
    private boolean updateComplete = false;
    /**
     * Set by the done message; a later REGISTERED state counts as success with it and as a general
     * error without it.
     */
    private boolean updateFWComplete = false;
    /**
     * Devices whose bootloader checksum reads zero are sent to recovery before the update request.
     */
    private boolean updatingMini = false;

    // Update data
    private FirmwareManager firmwareManager;
    private FirmwareUpdateListener firmwareUpdateListener;
    private BLEDevice bleDevice;


    private Thread deadlineThread;

    /**
     * Reply prepared by a handler and sent by run() after the signal; null means nothing is sent
     * for that step.
     */
    private DeviceMessage msgToSend;

    private final int pageSize;

    private int programSize;
    private byte[] programPayload;
    /**
     * A double so that pageIndex / nbPages yields a fraction for progress rather than an integer
     * quotient.
     */
    private double nbPages;
    private String updatedVersion;
    private boolean isInRecovery;


    public ProgramUpdate(BLEDevicesManager<? extends BLEDevice> deviceManager, @NonNull BLEDevice bleDevice, int pageSize, @NonNull FirmwareUpdateListener firmwareUpdateListener) {

        super(bleDevice);

        this.firmwareManager = deviceManager.getFirmwareManager(bleDevice.getDeviceId());
        this.firmwareUpdateListener = firmwareUpdateListener;

        this.bleDevice = bleDevice;

        this.pageSize = pageSize;
        this.isInRecovery = false;

        if (ByteUtils.bytesToInt(bleDevice.getBleDeviceFirmwareChecksums().bootloaderChecksum) == 0) {
            updatingMini = true;
        }

        // Registration happens in the constructor, so messages and state changes can arrive before
        // run() starts; they block on the lock until run() awaits.
        registerForNewMessages();
        registerForBLEDeviceStateChange();

        Log.i(TAG, "ProgramUpdate init for " + bleDevice.getShortId());
    }

    /**
     * Replaces any running watchdog with one that counts in 500 ms sleeps: for a deadline of 1200
     * it checks at 500, 1000 and 1500, and fires at 1500. An interrupt from stopDeadline ends it
     * without reporting.
     */
    private void handleDeadline(final long deadline) {

        stopDeadline();


        deadlineThread = new Thread(new Runnable() {

            @Override
            public void run() {

                long currentElapsedTime = 0;
                int sleepTime = 500;

                while (true) {

                    try {
                        Thread.sleep(sleepTime);
                        currentElapsedTime += sleepTime;
                        Log.w(TAG, "dealine: " + deadline + " | " + currentElapsedTime);
                        if (currentElapsedTime > deadline) {
                            break;
                        }
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }

                if (!isCompleted()) {
                    Log.e(TAG, "Feature not complete and deadline reached");
                    firmwareUpdateListener.onError(FirmwareUpdateError.TIMEOUT);
                    bleDevice.setUpdating(false);
                    // super.kill is called instead of the override, so only TIMEOUT is reported
                    // and not UNEXPECTED_ERROR as well.
                    ProgramUpdate.super.kill(false);
                }

                Log.d(TAG, "Deadline reached, feature complete");
            }

        });

        deadlineThread.start();

    }

    /**
     * Bytes 0–3 carry the deadline in ms and bytes 4–5 the page index. It returns null, so nothing
     * is sent, on short data, before a start request has loaded a payload, or for an index out of
     * range.
     */
    private DeviceMessage handlePageRequest(byte[] messageData) {

        if (messageData == null || messageData.length < 6 || programPayload == null) {
            return null;
        }

        long deadline = ByteUtils.fourBytesToLong(Arrays.copyOfRange(messageData, 0, 4));         // Deadline in ms
        int pageIndex = ByteUtils.bytesTo2Int(Arrays.copyOfRange(messageData, 4, 6));        // Page index

        if (pageIndex < 0 || pageIndex > nbPages || (long) pageIndex * pageSize > programSize) {
            return null;
        }

        // Send progress
        FirmwareUpdateListener.Progress progress = new FirmwareUpdateListener.Progress(pageIndex / nbPages, 1, 1);
        firmwareUpdateListener.onProgress(progress);

        // With programSize 1000 and pageSize 256, page 3 is bytes 768 to 1000, a short 232-byte
        // last page.
        byte[] pageToSend = Arrays.copyOfRange(programPayload, pageIndex * pageSize, Math.min(pageIndex * pageSize + pageSize, programSize));

        // The watchdog is rearmed with each page's own deadline, so a stalled transfer times out
        // between pages.
        handleDeadline(deadline);

        DeviceMessage msg = MessageBuilder.buildProgramUpdatePageData(pageSize, pageIndex, pageToSend);

        return msg;

    }

    /**
     * Byte 0 picks the image: 0x00 selects the main firmware and address, and any other value
     * selects the Z2 ones. The payload, version and page count are stored for the later page
     * requests.
     */
    private DeviceMessage handleStartRequest(byte[] messageData) {

        DeviceMessage msgToSend = null;

        if (messageData == null || messageData.length < 1) {
            return null;
        }

        // Get updater target
        byte updaterTarget = messageData[0];
        int firmwareAddress;

        try {
            BLEDeviceFirmwareBundle firmwareBundle = firmwareManager.getLatestBleDeviceFirmwareBundle(bleDevice.getDeviceId());
            updatedVersion = firmwareBundle.version;

            if (updaterTarget == 0x00) {
                programPayload = firmwareBundle.firmware;
                firmwareAddress = firmwareBundle.firmwareAddress;
            }

            else {
                programPayload = firmwareBundle.firmwareZ2;
                firmwareAddress = firmwareBundle.firmwareAddressZ2;
            }

            programSize = programPayload.length;
            // programSize / pageSize is integer division before rounding: 1000 / 256 gives 3, so
            // nbPages is 3.0.
            nbPages = Math.round(programSize / pageSize);

            // Compute checksum
            CRC32 checksum = new CRC32();
            checksum.update(programPayload, 0, programSize);

            // Build update request
            msgToSend = MessageBuilder.buildProgramUpdateStart(programSize, pageSize, (int) checksum.getValue(), firmwareAddress);

        } catch (UnsupportedDeviceException e) {
            e.printStackTrace();
            // An unsupported device is treated as a general error, which ends the update;
            // msgToSend stays null, so no start reply is sent.
            handleUpdateError(new byte[]{0x01});
        }

        return msgToSend;

    }

    /**
     * Marks the firmware as written and logs a lifecycle event with the new version. The feature
     * still waits for the device to return to REGISTERED before it reports completion.
     */
    private DeviceMessage handleUpdateDone() {

        DeviceMessage msgToSend = null;

        updateFWComplete = true;
        String eventInfo = "{\"fwVersion\":\"" + updatedVersion + "\"}";
        EventClient.registerLifecycleEvent(bleDevice.getSerialNumber(), LifecycleEvent.UPDATE, eventInfo);
        msgToSend = MessageBuilder.buildProgramUpdateComplete();

        return msgToSend;

    }

    /**
     * Missing or empty data counts as case 0x01. That case ends the update: it reports
     * TRANSFER_ERROR and sets updateComplete so run() exits after the signal. Other cases restart
     * after 100 ms on a separate thread. Both paths reply with the complete message. Callers must
     * hold the lock, since stepEvent.signal requires it.
     */
    private DeviceMessage handleUpdateError(byte[] messageData) {

        byte errorCase = (messageData != null && messageData.length > 0) ? messageData[0] : 0x01;
        Log.e(TAG, "Handle update error with error case " + errorCase);

        // General Error
        if (errorCase == 0x01) {
            firmwareUpdateListener.onError(FirmwareUpdateError.TRANSFER_ERROR);
            updateComplete = true;
            stepEvent.signal();
            bleDevice.setUpdating(false);
            // super.kill avoids the override's extra UNEXPECTED_ERROR after TRANSFER_ERROR has
            // been reported.
            super.kill(false);
        }

        // Other error: restart the update after a short delay
        else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        Log.e(TAG, e.getMessage() + "");
                        Thread.currentThread().interrupt();
                    }
                    startProgramUpdate();
                }
            }).start();
        }

        return MessageBuilder.buildProgramUpdateComplete();

    }

    /**
     * Only rearms the watchdog from bytes 0–3; it returns null, so run() sends nothing for this
     * step.
     */
    private DeviceMessage handleValidation(byte[] messageData) {

        if (messageData == null || messageData.length < 4) {
            return null;
        }

        long deadline = ByteUtils.fourBytesToLong(Arrays.copyOfRange(messageData, 0, 4));

        handleDeadline(deadline);
        DeviceMessage msgToSend = null;

        return msgToSend;

    }

    /**
     * Cancels the watchdog and flags the device as updating. Mini devices are sent to recovery and
     * marked, so the next REGISTERED_REQUIRES_UPDATE sends the update request; other devices get
     * that request at once. Progress restarts at 0.
     */
    private void startProgramUpdate() {

        stopDeadline();

        bleDevice.setUpdating(true);

        if (updatingMini) {
            putMessage(PriorityMode.NORMAL, MessageBuilder.buildProgramUpdateGoToRecovery());
            isInRecovery = true;
        } else {
            putMessage(PriorityMode.NORMAL, MessageBuilder.buildProgramUpdateRequired());
        }

        firmwareUpdateListener.onProgress(new FirmwareUpdateListener.Progress(0, 1, 1));

    }

    private void stopDeadline() {
        if (deadlineThread != null) {
            // Interrupting makes the watchdog return without reporting; interrupting a thread that
            // has already ended has no effect.
            deadlineThread.interrupt();
        }
    }

    @Override
    public void handleBLEDeviceStateChange(BLEDeviceStateListener.StateChangeType changeType, BLEDevice.DeviceStateBundle deviceStateBundle) {

        switch (changeType) {

            case BLE_DEVICE_STATE:

                // Taken because this branch writes msgToSend, the flags and stepEvent, just as
                // handleNewMessage does.
                lock.lock();

                if (deviceStateBundle.bleDeviceState == DeviceState.REGISTERED_REQUIRES_UPDATE) {

                    // If device is a Mini and isn't in recovery yet
                    if (updatingMini && !isInRecovery) {
                        Log.i(TAG, "Is a mini device and not in recovery yet");
                        startProgramUpdate();

                    } else {

                        Log.i(TAG, "In recovery, start update request");
                        // A device already in recovery, or not a mini, gets the update request
                        // after a 1 s delay on its own thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                putMessage(PriorityMode.NORMAL, MessageBuilder.buildProgramUpdateRequired());

                            }
                        }).start();

                    }
                }

                // Device has left the recovery mode
                else if (deviceStateBundle.bleDeviceState == DeviceState.REGISTERED) {
                    // Returning to REGISTERED marks the end: success if a done message came,
                    // otherwise a general error.
                    if (updateFWComplete)
                    {
                        bleDevice.setUpdating(false);
                        updateComplete = true;
                        msgToSend = null;
                        stepEvent.signal();
                    }
                    else
                    {
                        byte[] errorPayload = {0x01};
                        msgToSend = null;
                        handleUpdateError(errorPayload);
                    }
                } else {
                    // Any other state cancels the watchdog, so no timeout fires while the device
                    // is in that state.
                    stopDeadline();
                }

                lock.unlock();

                break;

        }

    }

    @Override
    public void handleNewMessage(BLEDevice bleDevice, byte messageId, byte[] data) {

        // run() holds the lock except inside await, so this handler runs only while run() waits
        // for a step.
        lock.lock();

        // Every update message cancels the watchdog. The page and validation handlers start a new
        // one from the deadline they carry. Other messages leave it running.
        if (messageId == MessageInfo.DEVICE_TO_SMARTPHONE_PROGRAM_UPDATE_REQUEST.getMessageId()) {
            stopDeadline();
            msgToSend = handleStartRequest(data);
        } else if (messageId == MessageInfo.DEVICE_TO_SMARTPHONE_PROGRAM_UPDATE_PAGE_REQUEST.getMessageId()) {
            stopDeadline();
            msgToSend = handlePageRequest(data);
        } else if (messageId == MessageInfo.DEVICE_TO_SMARTPHONE_PROGRAM_UPDATE_VALIDATING.getMessageId()) {
            stopDeadline();
            msgToSend = handleValidation(data);
        } else if (messageId == MessageInfo.DEVICE_TO_SMARTPHONE_PROGRAM_UPDATE_DONE.getMessageId()) {
            stopDeadline();
            msgToSend = handleUpdateDone();
        } else if (messageId == MessageInfo.DEVICE_TO_SMARTPHONE_PROGRAM_UPDATE_KO.getMessageId()) {
            stopDeadline();
            msgToSend = handleUpdateError(data);
        } else {
            // Not the update's: run() is not woken, so it neither sends again nor loses its reply.
            lock.unlock();
            return;
        }

        // Wakes run(), which gets the lock back after the unlock below and then sends msgToSend.
        stepEvent.signal();
        lock.unlock();

    }

    @Override
    public boolean kill(boolean removed) {
        // UNEXPECTED_ERROR is reported only when super.kill returns true.
        boolean killed = super.kill(removed);

        if (killed)
            firmwareUpdateListener.onError(FirmwareUpdateError.UNEXPECTED_ERROR);

        return killed;
    }

    @Override
    public void run() {
        // Start the update, then wait for each step of the device
        lock.lock();
        // The lock is held from here on, so no handler can signal before await is reached and no
        // signal is lost.
        startProgramUpdate();

        while (!Thread.currentThread().isInterrupted()) {

            try {

                stepEvent.await();

                if (msgToSend != null) {
                    putMessage(PriorityMode.NORMAL, msgToSend);
                } else {
                    Log.w(TAG, bleDevice.getShortId() + " No message to send");
                }

                // Set by a general error or by REGISTERED after done; either way the loop ends
                // after sending the last reply.
                if (updateComplete) {
                    Log.i(TAG, bleDevice.getShortId() + " Update is tagged as complete");
                    // A failed update has reported onError instead.
                    if (updateFWComplete) {
                        firmwareUpdateListener.onCompleted();
                    }
                    break;
                }

            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }

        }

        lock.unlock();

    }

    /**
     * DualProgramUpdate uses this to swap in its own handler before execute.
     */
    public void setFirmwareUpdateListener(FirmwareUpdateListener firmwareUpdateListener) {
        this.firmwareUpdateListener = firmwareUpdateListener;
    }

}
