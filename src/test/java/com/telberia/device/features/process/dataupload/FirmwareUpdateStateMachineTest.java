/*
 * Runs FirmwareUpdateStateMachine through one full update and through its two error endings. The
 * context records overclock, reinstatement, transfer start and the first byte of each message put.
 * It never asks for a bootloader update and ignores link events. The requires-update flag, set on
 * the context between events, decides whether a link up in firmware heads to the bootloader, ends
 * in DONE, or ends in ERROR. Each step checks the state right after its event, and at the end the
 * test checks the error type or the order of the calls.
 */
package com.telberia.device.features.process.dataupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telberia.device.features.process.dataupload.FirmwareUpdateStateMachine.FsmEvent;
import com.telberia.device.features.process.dataupload.FirmwareUpdateStateMachine.FsmState;
import com.telberia.device.messages.MessageInfo;
import com.telberia.device.model.device.DeviceMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.squirrelframework.foundation.fsm.StateMachineBuilderFactory;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FirmwareUpdateStateMachineTest {

    private final List<String> calls = new ArrayList<>();

    /**
     * bootloaderUpdateRequired returns false, so the bootloader is never updated. The three link
     * and kill callbacks do nothing, so they leave no trace in calls.
     */
    private final FirmwareUpdateStateMachine.FsmContext context = new FirmwareUpdateStateMachine.FsmContext() {
        @Override
        public void requestBleTransmissionRateOverclock() {
            calls.add("overclock");
        }

        @Override
        public void requestBleTransmissionRateReinstatement() {
            calls.add("reinstate");
        }

        @Override
        public boolean bootloaderUpdateRequired() {
            return false;
        }

        @Override
        public void linkBroken() {
        }

        @Override
        public void linkBackUp() {
        }

        @Override
        public void killFirmwareTransfer() {
        }

        @Override
        public void putMessage(DeviceMessage message) {
            // Only the first data byte is kept. The full test compares it with a message id.
            calls.add("message " + message.data[0]);
        }

        @Override
        public void startFirmwareTransfer() {
            calls.add("transfer");
        }
    };

    /** FirmwareUpdate's machine, as it builds it, starting where it starts. */
    private static FirmwareUpdateStateMachine newMachine() {
        return StateMachineBuilderFactory.create(FirmwareUpdateStateMachine.class, FsmState.class,
                FsmEvent.class, FirmwareUpdateStateMachine.FsmContext.class).newStateMachine(FsmState.START);
    }

    @Test
    public void anUpdateGoesThroughTheBootloaderToDone() {
        FirmwareUpdateStateMachine fsm = newMachine();
        // With the update required, the first LINK_UP_IN_FIRMWARE sends the gloves toward the
        // bootloader instead of ending the run.
        context.setRequiresUpdate(true);
        Object[][] steps = {
                {FsmEvent.LINK_UP_IN_FIRMWARE, FsmState.IN_FIRMWARE_GOING_TO_BOOTLOADER_WAITING_FOR_LINK_DOWN},
                {FsmEvent.LINK_DOWN, FsmState.WAITING_FOR_LINK_UP},
                {FsmEvent.LINK_UP_IN_BOOTLOADER, FsmState.IN_BOOTLOADER_WAITING_FOR_DOWNLOAD_REQUEST},
                {FsmEvent.DOWNLOAD_REQUEST, FsmState.TRANSFERRING_FIRMWARE},
                {FsmEvent.TRANSFER_SUCCESS, FsmState.WAITING_FOR_LINK_DOWN},
                {FsmEvent.LINK_DOWN, FsmState.WAITING_FOR_LINK_UP},
        };
        for (Object[] step : steps) {
            fsm.fire((FsmEvent) step[0], context);
            assertEquals(step[1], fsm.getCurrentState());
        }
        // Cleared only after the transfer and reboot, so the next firmware link up counts as the
        // update having landed and ends in DONE.
        context.setRequiresUpdate(false);
        fsm.fire(FsmEvent.LINK_UP_IN_FIRMWARE, context);

        assertEquals(FsmState.DONE, fsm.getCurrentState());
        assertTrue(fsm.isTerminated());
        byte goToBootloader = MessageInfo.SMARTPHONE_TO_DEVICE_GO_TO_BOOTLOADER.getMessageId();
        // The bootloader message comes first, and the rate is overclocked only around the
        // transfer. Reinstatement comes after the transfer, once the transfer succeeds.
        assertEquals(List.of("message " + goToBootloader, "overclock", "transfer", "reinstate"), calls);
    }

    @Test
    public void endsInErrorWhenNoUpdateIsRequiredOrTheTransfersRunOut() {
        FirmwareUpdateStateMachine fsm = newMachine();
        // The flag was never set here, so a firmware that reports link up ends at once with
        // NO_UPDATE_REQUIRED.
        fsm.fire(FsmEvent.LINK_UP_IN_FIRMWARE, context);
        assertEquals(FsmState.ERROR, fsm.getCurrentState());
        assertEquals(FirmwareUpdateError.NO_UPDATE_REQUIRED, context.getErrorType());

        fsm = newMachine();
        // From START, a link up already in the bootloader skips the firmware-to-bootloader steps.
        fsm.fire(FsmEvent.LINK_UP_IN_BOOTLOADER, context);
        // Each of the 15 failed attempts still leaves room for another request, which goes back
        // into TRANSFERRING_FIRMWARE.
        for (int attempt = 0; attempt < 15; attempt++) {
            fsm.fire(FsmEvent.DOWNLOAD_REQUEST, context);
            assertEquals(FsmState.TRANSFERRING_FIRMWARE, fsm.getCurrentState());
            fsm.fire(FsmEvent.TRANSFER_FAILURE, context);
        }
        // The 16th request, made after 15 failures, is refused, and the machine ends with
        // TRANSFER_ERROR.
        fsm.fire(FsmEvent.DOWNLOAD_REQUEST, context);
        assertEquals(FsmState.ERROR, fsm.getCurrentState());
        assertEquals(FirmwareUpdateError.TRANSFER_ERROR, context.getErrorType());
        assertTrue(fsm.isTerminated());
    }
}
