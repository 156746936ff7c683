/*
 * Runs a firmware update on one BLE device as a state machine fed from a single event queue. The
 * constructor loads the latest firmware bundle once, registers for device messages and state
 * changes, and builds the state machine in START together with two adapters. One adapter turns
 * DataUpdate transfer callbacks into queued events; the other gives the state machine's actions
 * access to messaging, transmission-rate requests and starting or killing a transfer. run() fires
 * an initial link event from the device's current state, then takes queued events one at a time
 * and fires them. It stops when the terminate listener queues DONE or ERROR, or when its thread is
 * interrupted. Handlers and callbacks only enqueue events, so fsm.fire is called only from run().
 */
package com.telberia.device.features.process.dataupload;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telberia.cloud.model.LifecycleEvent;
import com.telberia.cloud.webAPIWrapper.EventClient;
import com.telberia.device.devicemanagement.BLEDevice;
import com.telberia.device.devicemanagement.BLEDevicesManager;
import com.telberia.device.enums.DeviceState;
import com.telberia.device.features.process.ProcessFeature;
import com.telberia.device.messages.MessageInfo;
import com.telberia.device.model.device.BLEDeviceStateListener;
import com.telberia.device.model.device.DeviceMessage;
import com.telberia.device.utils.communication.ByteUtils;
import com.telberia.device.utils.firmware.BLEDeviceFirmwareBundle;
import com.telberia.device.utils.firmware.UnsupportedDeviceException;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.CRC32;

import org.squirrelframework.foundation.fsm.StateMachine;
import org.squirrelframework.foundation.fsm.StateMachineBuilder;
import org.squirrelframework.foundation.fsm.StateMachineBuilderFactory;

public class FirmwareUpdate extends ProcessFeature {
    private static final String TAG = "FirmwareUpdate";

    protected static final boolean DEBUG = false;

    /**
     * Unbounded queue (capacity Integer.MAX_VALUE), so offer() in registerEvent does not fail for
     * lack of space.
     */
    private final BlockingQueue<Event> eventQueue = new LinkedBlockingQueue<>();

    private final BLEDevice bleDevice;
    private final BLEDeviceFirmwareBundle bleDeviceFirmwareBundle;
    private final FirmwareUpdateListener firmwareUpdateListener;
    private final FirmwareUpdateStateMachine fsm;
    private final FirmwareUpdateStateMachine.FsmContext fsmContext;

    private final DataUpdateProcessListener dataUpdateProcessListener;
    /**
     * Set by handleNewMessage before DOWNLOAD_REQUEST is queued, so buildStartPacket and
     * startFirmwareTransfer read the type of the latest request.
     */
    private TransferType transferType;
    /**
     * Zero means unset; the first transfer fixes the total, and later transfers keep it.
     */
    private int totalNumberOfSteps = 0;
    private int currentStep = 0;
    private DataUpdate currentDataUpdate;

    public enum FsmStatus {
        DONE,
        ERROR;
    }

    /**
     * Holds either a state machine event or a final status, never both; isFsmStatus tells the run
     * loop which one it is.
     */
    public static class Event {
        private final FirmwareUpdateStateMachine.FsmEvent fsmEvent;
        private final FsmStatus fsmStatus;

        private boolean isFsmStatus() {
            return this.fsmStatus != null;
        }

        private Event(FirmwareUpdateStateMachine.FsmEvent fsmEvent) {
            this.fsmEvent = fsmEvent;
            this.fsmStatus = null;
        }

        private Event(FsmStatus fsmStatus) {
            this.fsmEvent = null;
            this.fsmStatus = fsmStatus;
        }
    }

    public FirmwareUpdate(@NonNull final BLEDevicesManager<? extends BLEDevice> bleDevicesManager,
                          @NonNull BLEDevice bleDevice,
                          @NonNull FirmwareUpdateListener firmwareUpdateListener,
                          int programPageSize,
                          int stepTimeout) throws UnsupportedDeviceException {
        super(bleDevice);
        this.bleDevice = bleDevice;
        this.firmwareUpdateListener = firmwareUpdateListener;

        // The bundle is chosen once here, and every transfer in this update sends its images and
        // addresses.
        bleDeviceFirmwareBundle = bleDevicesManager
            .getFirmwareManager(bleDevice.getDeviceId())
            .getLatestBleDeviceFirmwareBundle(bleDevice.getDeviceId());

        registerForNewMessages();
        registerForBLEDeviceStateChange();

        StateMachineBuilder<FirmwareUpdateStateMachine, FirmwareUpdateStateMachine.FsmState, FirmwareUpdateStateMachine.FsmEvent, FirmwareUpdateStateMachine.FsmContext> stateMachineBuilder = StateMachineBuilderFactory.create(FirmwareUpdateStateMachine.class,
            FirmwareUpdateStateMachine.FsmState.class,
            FirmwareUpdateStateMachine.FsmEvent.class,
            FirmwareUpdateStateMachine.FsmContext.class);
        FirmwareUpdateStateMachine.FsmState initialState = FirmwareUpdateStateMachine.FsmState.START;
        fsm = stateMachineBuilder.newStateMachine(initialState);

        // Forwards transfer outcomes to the queue as TRANSFER_SUCCESS or TRANSFER_FAILURE, so the
        // state machine reacts on the run() thread.
        dataUpdateProcessListener = new DataUpdateProcessListener() {
            @Override
            public void putMessage(DeviceMessage deviceMessage) {
                FirmwareUpdate.this.putMessage(deviceMessage);
            }

            @Override
            public byte[] buildStartPacket() {
                final byte[] data;
                final int startAddress;

                // Image and start address both come from the type of the latest download request.
                switch (transferType) {
                    case FIRMWARE:
                        data = bleDeviceFirmwareBundle.firmware;
                        startAddress = bleDeviceFirmwareBundle.firmwareAddress;
                        break;
                    case BOOTLOADER:
                        data = bleDeviceFirmwareBundle.bootloader;
                        startAddress = bleDeviceFirmwareBundle.bootloaderAddress;
                        break;
                    case BOOTLOADER_UPDATER:
                        data = bleDeviceFirmwareBundle.bootloaderUpdater;
                        startAddress = bleDeviceFirmwareBundle.bootloaderUpdaterAddress;
                        break;
                    default:
                        throw new IllegalStateException("this should not happen");
                }

                final int programSize = data.length;

                final CRC32 crc32 = new CRC32();
                crc32.update(data, 0, data.length);

                // getValue() returns 0 to 2^32-1 as a long; the int cast keeps the same low 32
                // bits, so 0xFFFFFFFF becomes -1 but the same four bytes are written.
                final int crc = (int) crc32.getValue();

                // Packet fields in order: 1-byte message id, 4-byte image size, 2-byte page size,
                // 4-byte CRC32 of the whole image, 4-byte start address.
                final byte[] payload = new ByteUtils.ByteBuilder(
                        MessageInfo.SMARTPHONE_TO_DEVICE_PROGRAM_DOWNLOAD_START.getTotalSize())
                        .putInt(MessageInfo.SMARTPHONE_TO_DEVICE_PROGRAM_DOWNLOAD_START.getMessageId(), 1)
                        .putInt(programSize, 4)
                        .putInt(programPageSize, 2)
                        .putInt(crc, 4)
                        .putInt(startAddress, 4)
                        .toByteArray();
                return payload;
            }

            @Override
            public void onError() {
                FirmwareUpdate.this.registerEvent(FirmwareUpdateStateMachine.FsmEvent.TRANSFER_FAILURE);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onProgress(double progress) {
                FirmwareUpdate.this.progress(progress);
            }

            @Override
            public void onTransferComplete() {
                FirmwareUpdate.this.registerEvent(FirmwareUpdateStateMachine.FsmEvent.TRANSFER_SUCCESS);
            }

        };

        // Methods called by the state machine's actions while fire() runs, bridging them to this
        // object and the devices manager.
        this.fsmContext = new FirmwareUpdateStateMachine.FsmContext() {
            @Override
            public void putMessage(DeviceMessage deviceMessage) {
                FirmwareUpdate.this.putMessage(deviceMessage);
            }

            @Override
            public void linkBackUp() {
                FirmwareUpdate.this.linkBackUp();
            }

            @Override
            public void linkBroken() {
                FirmwareUpdate.this.linkBroken();
            }

            @Override
            public boolean bootloaderUpdateRequired() throws UnsupportedDeviceException {
                // Asked again on each call, using the checksums the device reports at that moment.
                return bleDevicesManager.getFirmwareManager(bleDevice.getDeviceId()).
                    requiresBootloaderUpdate(bleDevice.getDeviceId(), bleDevice.getBleDeviceFirmwareChecksums());
            }

            @Override
            public void requestBleTransmissionRateOverclock() {
                bleDevicesManager.requestBleTransmissionRateOverclock();
            }

            @Override
            public void startFirmwareTransfer() {
                final byte[] data;
                // Step numbers depend on which image comes first. If the updater comes first, the
                // total is 3: updater is step 1, bootloader 3-1=2, firmware 3. If the bootloader
                // comes first, the total is 2: bootloader 1, firmware 2. Firmware alone is 1 of 1.
                switch (transferType) {
                    case FIRMWARE:
                        data = bleDeviceFirmwareBundle.firmware;
                        totalNumberOfSteps = totalNumberOfSteps != 0 ? totalNumberOfSteps : 1;
                        currentStep = totalNumberOfSteps;
                        break;
                    case BOOTLOADER_UPDATER:
                        data = bleDeviceFirmwareBundle.bootloaderUpdater;
                        totalNumberOfSteps = totalNumberOfSteps != 0 ? totalNumberOfSteps : 3;
                        currentStep = 1;
                        break;
                    case BOOTLOADER:
                        data = bleDeviceFirmwareBundle.bootloader;
                        totalNumberOfSteps = totalNumberOfSteps != 0 ? totalNumberOfSteps : 2;
                        currentStep = totalNumberOfSteps - 1;
                        break;
                    default:
                        throw new IllegalStateException("dis should not happen");
                }

                // A new DataUpdate is made for each transfer; it is kept in currentDataUpdate so
                // incoming messages and killFirmwareTransfer reach the active one.
                currentDataUpdate = new DataUpdate(
                    MessageInfo.SMARTPHONE_TO_DEVICE_PROGRAM_DOWNLOAD_DATA,
                    MessageInfo.DEVICE_TO_SMARTPHONE_PROGRAM_DOWNLOAD_ACK,
                    MessageInfo.SMARTPHONE_TO_DEVICE_PROGRAM_DOWNLOAD_STATUS,
                    data,
                    programPageSize,
                    dataUpdateProcessListener,
                    stepTimeout
                );
                currentDataUpdate.start();
            }

            @Override
            public void requestBleTransmissionRateReinstatement() {
                bleDevicesManager.requestBleTransmissionRateReinstatement();
            }

            @Override
            public void killFirmwareTransfer() {
                // The null check covers a kill before any transfer has started.
                if (currentDataUpdate != null && currentDataUpdate.isAlive()) {
                    currentDataUpdate.interrupt();
                }
            }
        };
    }

    /**
     * Records an UPDATE lifecycle event with metadata like {"fwVersion":"<version>"} before
     * notifying the listener.
     */
    private void done() {
        final StringBuilder metaDataSB = new StringBuilder();
        metaDataSB.append("{");
        metaDataSB.append("\"fwVersion\":\"");
        metaDataSB.append(bleDeviceFirmwareBundle.version);
        metaDataSB.append("\"");
        metaDataSB.append("}");

        EventClient.registerLifecycleEvent(bleDevice.getSerialNumber(), LifecycleEvent.UPDATE, metaDataSB.toString());
        // Listener callbacks run on new threads so listener code never blocks the event loop;
        // separate threads give no ordering between callbacks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                firmwareUpdateListener.onCompleted();
            }
        }).start();
    }

    private void error(@NonNull final FirmwareUpdateError firmwareUpdateError) {
        Log.e(TAG, bleDevice.getShortId() + " firmware update error: " + firmwareUpdateError);
        new Thread(new Runnable() {
            @Override
            public void run() {
                firmwareUpdateListener.onError(firmwareUpdateError);
            }
        }).start();
    }

    private void linkBackUp() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                firmwareUpdateListener.onLinkBackUp();
            }
        }).start();
    }

    private void linkBroken() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                firmwareUpdateListener.onLinkBroken();
            }
        }).start();
    }

    private void progress(final double progress) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // currentStep and totalNumberOfSteps are read when the thread runs, not when
                // progress() was called.
                firmwareUpdateListener.onProgress(new FirmwareUpdateListener.Progress(progress, currentStep, totalNumberOfSteps));
            }
        }).start();
    }

    private void registerEvent(FsmStatus status) {
        if (!eventQueue.offer((new Event(status)))) {
            Log.e(TAG, bleDevice.getShortId() + " registerEvent: could not insert into queue " + status);
        }
    }

    private void registerEvent(FirmwareUpdateStateMachine.FsmEvent fsmEvent) {
        if (!eventQueue.offer((new Event(fsmEvent)))) {
            Log.e(TAG, bleDevice.getShortId() + " registerEvent: could not insert into queue " + fsmEvent);
        }
    }

    /**
     * Events are dropped, not thrown, in three cases: a terminated or errored machine (logged), an
     * event the current state cannot accept (silent), and an IllegalStateException from fire
     * (logged). The loop keeps running in each case.
     */
    private void fireFsmEvent(FirmwareUpdateStateMachine.FsmEvent fsmEvent) {
        if (fsm.isTerminated() || fsm.isError()) {
            Log.e(TAG, bleDevice.getShortId() + " Trying to run event on DEAD FSM "
                + fsmEvent + ", current state is " + fsm.getCurrentState() + ", with context " + fsmContext);
            return;
        }

        if (!fsm.canAccept(fsmEvent)) {
            // This means that we can drop unwanted events on the floor
            return;
        }

        try {
            fsm.fire(fsmEvent, fsmContext);
        } catch (IllegalStateException illegalStateException) {
            Log.e(TAG, "Exception when trying to fire FSM event", illegalStateException);
        }
    }

    /**
     * Uses the error type the state machine's actions recorded in the context, or UNEXPECTED_ERROR
     * if none was set.
     */
    private void error() {
        error(
            fsmContext.getErrorType() != null
                ?
                fsmContext.getErrorType()
                :
                FirmwareUpdateError.UNEXPECTED_ERROR
        );
    }

    @Override
    public void handleBLEDeviceStateChange(BLEDeviceStateListener.StateChangeType stateChangeType, BLEDevice.DeviceStateBundle deviceStateBundle) {
        // Only device-state changes matter. IN_BOOTLOADER maps to LINK_UP_IN_BOOTLOADER, both
        // REGISTERED states map to LINK_UP_IN_FIRMWARE, and REGISTERING maps to LINK_DOWN. Any
        // other state is ignored.
        if (stateChangeType != BLEDeviceStateListener.StateChangeType.BLE_DEVICE_STATE) {
            return;
        }
        final DeviceState deviceState = deviceStateBundle.bleDeviceState;

        if (deviceState == DeviceState.IN_BOOTLOADER) {
            registerEvent(FirmwareUpdateStateMachine.FsmEvent.LINK_UP_IN_BOOTLOADER);
        } else if (deviceState == DeviceState.REGISTERED || deviceState == DeviceState.REGISTERED_REQUIRES_UPDATE) {
            // The flag is set at once on the calling thread, before the queued event is fired.
            fsmContext.setRequiresUpdate(deviceState == DeviceState.REGISTERED_REQUIRES_UPDATE);
            registerEvent(FirmwareUpdateStateMachine.FsmEvent.LINK_UP_IN_FIRMWARE);
        } else if (deviceState == DeviceState.REGISTERING) {
            registerEvent(FirmwareUpdateStateMachine.FsmEvent.LINK_DOWN);
        }
    }

    @Override
    public void handleNewMessage(BLEDevice bleDevice, byte messageId, byte[] payload) {
        // A download request carries a one-byte transfer type; an invalid payload is logged and
        // queues no event.
        if (messageId == MessageInfo.DEVICE_TO_SMARTPHONE_PROGRAM_DOWNLOAD_REQUEST.getMessageId()) {
            final TransferType transferType = TransferType.fromBytes(payload);
            if (transferType == null) {
                Log.e(TAG, bleDevice.getShortId() + " Firmware update, unexpected transfer type " + ByteUtils.toHex(payload, true));
                return;
            }
            this.transferType = transferType;
            registerEvent(FirmwareUpdateStateMachine.FsmEvent.DOWNLOAD_REQUEST);
        } else {
            // Other messages go to the current transfer only while in TRANSFERRING_FIRMWARE;
            // otherwise they are dropped.
            if (fsm.getCurrentState() == FirmwareUpdateStateMachine.FsmState.TRANSFERRING_FIRMWARE) {
                currentDataUpdate.handleNewMessage(messageId, payload);
            }
        }
    }

    @Override
    public void run() {
        // The updating flag is cleared again after the loop, whichever way it exits.
        bleDevice.setUpdating(true);

        // The listener enqueues a status instead of acting directly, so done() or error() run from
        // the loop after fire() returns.
        fsm.addTerminateListener(new StateMachine.TerminateListener<FirmwareUpdateStateMachine, FirmwareUpdateStateMachine.FsmState, FirmwareUpdateStateMachine.FsmEvent, FirmwareUpdateStateMachine.FsmContext>() {
                @Override
                public void terminated(StateMachine.TerminateEvent<FirmwareUpdateStateMachine, FirmwareUpdateStateMachine.FsmState, FirmwareUpdateStateMachine.FsmEvent, FirmwareUpdateStateMachine.FsmContext> event) {
                    if (event.getStateMachine().getCurrentState() == FirmwareUpdateStateMachine.FsmState.DONE) {
                        FirmwareUpdate.this.registerEvent(FsmStatus.DONE);
                    } else if (event.getStateMachine().getCurrentState() == FirmwareUpdateStateMachine.FsmState.ERROR) {
                        FirmwareUpdate.this.registerEvent(FsmStatus.ERROR);
                    } else {
                        Log.e(TAG, bleDevice.getShortId() + " FSM terminated but not in a final state " + event.getStateMachine().getCurrentState());
                    }
                }
            }
        );


        // Initialize FSM
        if (bleDevice.isInBootloader()) {
            fireFsmEvent(FirmwareUpdateStateMachine.FsmEvent.LINK_UP_IN_BOOTLOADER);
        } else if (bleDevice.isRegistered()) {
            fsmContext.setRequiresUpdate(false);
            fireFsmEvent(FirmwareUpdateStateMachine.FsmEvent.LINK_UP_IN_FIRMWARE);
        } else if (bleDevice.isRegisteredRequiresUpdate()) {
            fsmContext.setRequiresUpdate(true);
            fireFsmEvent(FirmwareUpdateStateMachine.FsmEvent.LINK_UP_IN_FIRMWARE);
        } else {
            fireFsmEvent(FirmwareUpdateStateMachine.FsmEvent.LINK_DOWN);
        }

        while (true) {
            final Event event;
            try {
                event = eventQueue.take();
            } catch (InterruptedException e) {
                fsmContext.killTimer();
                fsmContext.killFirmwareTransfer();
                fsmContext.cancelBleTransmissionRateOverclock();
                fsm.terminate(fsmContext);
                if (isDeviceUnbinding()) {
                    error(FirmwareUpdateError.CONNECTION_LOST);
                } else {
                    error(FirmwareUpdateError.INTERRUPTED);
                }
                Thread.currentThread().interrupt();
                break;
            }

            // A status is the last event handled: done() or error() runs and the loop ends.
            if (event.isFsmStatus()) {
                final FsmStatus fsmStatus = event.fsmStatus;
                switch (fsmStatus) {
                    case DONE:
                        done();
                        break;
                    case ERROR:
                        error();
                        break;
                    default:
                        throw new IllegalStateException("dis should not happen");
                }
                break;
            } else {
                final FirmwareUpdateStateMachine.FsmEvent fsmEvent = event.fsmEvent;
                fireFsmEvent(fsmEvent);
            }
        }

        bleDevice.setUpdating(false);
    }

    public enum TransferType {
        FIRMWARE,
        BOOTLOADER,
        BOOTLOADER_UPDATER;

        /**
         * Needs exactly one byte: 0 is FIRMWARE, 1 BOOTLOADER_UPDATER, 2 BOOTLOADER; any other
         * value or length gives null. These codes differ from the enum's declaration order, so
         * ordinal() cannot replace this mapping.
         */
        @Nullable
        private static TransferType fromBytes(byte[] payload) {
            if (payload.length != 1) {
                return null;
            }
            final byte b = payload[0];
            switch (b) {
                case 0:
                    return FIRMWARE;
                case 1:
                    return BOOTLOADER_UPDATER;
                case 2:
                    return BOOTLOADER;
                default:
                    return null;
            }
        }
    }
}
