/*
 * Drives one firmware update of a connected device as an event-driven state machine. Link,
 * download-request and transfer events come in through fire(), and each transition runs action
 * methods that start or stop timers, send the go-to-bootloader message, start image transfers and
 * record an error type. FsmContext holds the shared state of one run: attempt counters, update
 * flags, the error type, the overclock flag and the current timer thread. Its abstract hooks let
 * the machine reach the link and transfer layers. Timers sleep on their own threads and come back
 * as TIMEOUT events, so events can reach the machine from timer threads as well as from whoever
 * fires link events. Conditions read the context to choose between transitions on the same event,
 * such as retry versus give up.
 */
package com.telberia.device.features.process.dataupload;

import android.util.Log;

import androidx.annotation.Keep;

import com.telberia.device.messages.MessageInfo;
import com.telberia.device.model.device.DeviceMessage;
import com.telberia.device.properties.Properties;
import com.telberia.device.utils.communication.ByteUtils;
import com.telberia.device.utils.firmware.UnsupportedDeviceException;

import org.squirrelframework.foundation.fsm.Condition;
import org.squirrelframework.foundation.fsm.annotation.State;
import org.squirrelframework.foundation.fsm.annotation.States;
import org.squirrelframework.foundation.fsm.annotation.Transit;
import org.squirrelframework.foundation.fsm.annotation.Transitions;
import org.squirrelframework.foundation.fsm.impl.AbstractStateMachine;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Transitions of one firmware update, with squirrel-foundation's annotations. A transition listed
 * again adds an action method; they run in the order listed, but squirrel runs a method whose name
 * starts with "after" last. Entering DONE or ERROR ends the machine and drops any overclock of the
 * BLE transmission rate.
 */
@States({
        // Both states are final, so once either is entered the machine ends. A timer thread that
        // wakes up afterwards finds isTerminated() true and only logs instead of firing TIMEOUT.
        @State(name = "DONE", isFinal = true, entryCallMethod = "cancelBleTransmissionRateOverclock"),
        @State(name = "ERROR", isFinal = true, entryCallMethod = "cancelBleTransmissionRateOverclock")
})
@Transitions({
        // Started where run() finds the device
        @Transit(from = "START", to = "IN_FIRMWARE_GOING_TO_BOOTLOADER_WAITING_FOR_LINK_DOWN", on = "LINK_UP_IN_FIRMWARE", when = FirmwareUpdateStateMachine.UpdateRequired.class, callMethod = "goToBootloaderStartTimer"),
        @Transit(from = "START", to = "ERROR", on = "LINK_UP_IN_FIRMWARE", when = FirmwareUpdateStateMachine.NoUpdateRequired.class, callMethod = "noUpdateRequiredError"),
        @Transit(from = "START", to = "IN_BOOTLOADER_WAITING_FOR_DOWNLOAD_REQUEST", on = "LINK_UP_IN_BOOTLOADER", callMethod = "waitForDownloadRequestStartTimer"),
        @Transit(from = "START", to = "WAITING_FOR_LINK_UP", on = "LINK_DOWN", callMethod = "startTimer"),
        // Asked to go to the bootloader: it restarts, or is asked again
        @Transit(from = "IN_FIRMWARE_GOING_TO_BOOTLOADER_WAITING_FOR_LINK_DOWN", to = "IN_FIRMWARE_GOING_TO_BOOTLOADER_WAITING_FOR_LINK_DOWN", on = "TIMEOUT", when = FirmwareUpdateStateMachine.GoToBootloaderTryAgain.class, callMethod = "goToBootloaderStartTimer"),
        @Transit(from = "IN_FIRMWARE_GOING_TO_BOOTLOADER_WAITING_FOR_LINK_DOWN", to = "ERROR", on = "TIMEOUT", when = FirmwareUpdateStateMachine.GoToBootloaderNoMoreTries.class, callMethod = "timeoutError"),
        @Transit(from = "IN_FIRMWARE_GOING_TO_BOOTLOADER_WAITING_FOR_LINK_DOWN", to = "WAITING_FOR_LINK_UP", on = "LINK_DOWN", callMethod = "killTimer"),
        @Transit(from = "IN_FIRMWARE_GOING_TO_BOOTLOADER_WAITING_FOR_LINK_DOWN", to = "WAITING_FOR_LINK_UP", on = "LINK_DOWN", callMethod = "startTimer"),
        @Transit(from = "IN_FIRMWARE_GOING_TO_BOOTLOADER_WAITING_FOR_LINK_DOWN", to = "IN_BOOTLOADER_WAITING_FOR_DOWNLOAD_REQUEST", on = "LINK_UP_IN_BOOTLOADER", callMethod = "killTimer"),
        @Transit(from = "IN_FIRMWARE_GOING_TO_BOOTLOADER_WAITING_FOR_LINK_DOWN", to = "IN_BOOTLOADER_WAITING_FOR_DOWNLOAD_REQUEST", on = "LINK_UP_IN_BOOTLOADER", callMethod = "waitForDownloadRequestStartTimer"),
        // Back after a restart: in the bootloader, or in the firmware, updated or not
        @Transit(from = "WAITING_FOR_LINK_UP", to = "IN_BOOTLOADER_WAITING_FOR_DOWNLOAD_REQUEST", on = "LINK_UP_IN_BOOTLOADER", callMethod = "killTimer"),
        @Transit(from = "WAITING_FOR_LINK_UP", to = "IN_BOOTLOADER_WAITING_FOR_DOWNLOAD_REQUEST", on = "LINK_UP_IN_BOOTLOADER", callMethod = "linkBackUp"),
        @Transit(from = "WAITING_FOR_LINK_UP", to = "IN_BOOTLOADER_WAITING_FOR_DOWNLOAD_REQUEST", on = "LINK_UP_IN_BOOTLOADER", callMethod = "resetGoToBootloaderAttemptCount"),
        @Transit(from = "WAITING_FOR_LINK_UP", to = "IN_BOOTLOADER_WAITING_FOR_DOWNLOAD_REQUEST", on = "LINK_UP_IN_BOOTLOADER", callMethod = "waitForDownloadRequestStartTimer"),
        @Transit(from = "WAITING_FOR_LINK_UP", to = "IN_FIRMWARE_GOING_TO_BOOTLOADER_WAITING_FOR_LINK_DOWN", on = "LINK_UP_IN_FIRMWARE", when = FirmwareUpdateStateMachine.UpdateRequiredButNotStarted.class, callMethod = "killTimer"),
        @Transit(from = "WAITING_FOR_LINK_UP", to = "IN_FIRMWARE_GOING_TO_BOOTLOADER_WAITING_FOR_LINK_DOWN", on = "LINK_UP_IN_FIRMWARE", when = FirmwareUpdateStateMachine.UpdateRequiredButNotStarted.class, callMethod = "linkBackUp"),
        @Transit(from = "WAITING_FOR_LINK_UP", to = "IN_FIRMWARE_GOING_TO_BOOTLOADER_WAITING_FOR_LINK_DOWN", on = "LINK_UP_IN_FIRMWARE", when = FirmwareUpdateStateMachine.UpdateRequiredButNotStarted.class, callMethod = "goToBootloaderStartTimer"),
        @Transit(from = "WAITING_FOR_LINK_UP", to = "DONE", on = "LINK_UP_IN_FIRMWARE", when = FirmwareUpdateStateMachine.UpdateDone.class, callMethod = "killTimer"),
        @Transit(from = "WAITING_FOR_LINK_UP", to = "DONE", on = "LINK_UP_IN_FIRMWARE", when = FirmwareUpdateStateMachine.UpdateDone.class, callMethod = "linkBackUp"),
        @Transit(from = "WAITING_FOR_LINK_UP", to = "ERROR", on = "LINK_UP_IN_FIRMWARE", when = FirmwareUpdateStateMachine.UpdateRequiredAndStartedInconsistency.class, callMethod = "killTimer"),
        @Transit(from = "WAITING_FOR_LINK_UP", to = "ERROR", on = "LINK_UP_IN_FIRMWARE", when = FirmwareUpdateStateMachine.UpdateRequiredAndStartedInconsistency.class, callMethod = "unexpectedError"),
        @Transit(from = "WAITING_FOR_LINK_UP", to = "ERROR", on = "TIMEOUT", callMethod = "linkDownError"),
        // In the bootloader: the device asks for each image it needs
        @Transit(from = "IN_BOOTLOADER_WAITING_FOR_DOWNLOAD_REQUEST", to = "TRANSFERRING_FIRMWARE", on = "DOWNLOAD_REQUEST", when = FirmwareUpdateStateMachine.FirmwareUpdateTryAgain.class, callMethod = "killTimer"),
        @Transit(from = "IN_BOOTLOADER_WAITING_FOR_DOWNLOAD_REQUEST", to = "TRANSFERRING_FIRMWARE", on = "DOWNLOAD_REQUEST", when = FirmwareUpdateStateMachine.FirmwareUpdateTryAgain.class, callMethod = "overClockBleTransmissionRate"),
        @Transit(from = "IN_BOOTLOADER_WAITING_FOR_DOWNLOAD_REQUEST", to = "TRANSFERRING_FIRMWARE", on = "DOWNLOAD_REQUEST", when = FirmwareUpdateStateMachine.FirmwareUpdateTryAgain.class, callMethod = "transferFirmware"),
        @Transit(from = "IN_BOOTLOADER_WAITING_FOR_DOWNLOAD_REQUEST", to = "ERROR", on = "DOWNLOAD_REQUEST", when = FirmwareUpdateStateMachine.FirmwareUpdateNoMoreTries.class, callMethod = "killTimer"),
        @Transit(from = "IN_BOOTLOADER_WAITING_FOR_DOWNLOAD_REQUEST", to = "ERROR", on = "DOWNLOAD_REQUEST", when = FirmwareUpdateStateMachine.FirmwareUpdateNoMoreTries.class, callMethod = "transferError"),
        @Transit(from = "IN_BOOTLOADER_WAITING_FOR_DOWNLOAD_REQUEST", to = "ERROR", on = "TIMEOUT", callMethod = "timeoutError"),
        @Transit(from = "IN_BOOTLOADER_WAITING_FOR_DOWNLOAD_REQUEST", to = "WAITING_FOR_LINK_UP", on = "LINK_DOWN", callMethod = "killTimer"),
        @Transit(from = "IN_BOOTLOADER_WAITING_FOR_DOWNLOAD_REQUEST", to = "WAITING_FOR_LINK_UP", on = "LINK_DOWN", callMethod = "unexpectedLinkDown"),
        @Transit(from = "IN_BOOTLOADER_WAITING_FOR_DOWNLOAD_REQUEST", to = "WAITING_FOR_LINK_UP", on = "LINK_DOWN", callMethod = "startTimer"),
        @Transit(from = "TRANSFERRING_FIRMWARE", to = "WAITING_FOR_LINK_DOWN", on = "TRANSFER_SUCCESS", callMethod = "afterTransferFirmware"),
        @Transit(from = "TRANSFERRING_FIRMWARE", to = "WAITING_FOR_LINK_DOWN", on = "TRANSFER_SUCCESS", callMethod = "resetFirmwareUpdateAttemptCount"),
        @Transit(from = "TRANSFERRING_FIRMWARE", to = "WAITING_FOR_LINK_DOWN", on = "TRANSFER_SUCCESS", callMethod = "startTimer"),
        @Transit(from = "TRANSFERRING_FIRMWARE", to = "IN_BOOTLOADER_WAITING_FOR_DOWNLOAD_REQUEST", on = "TRANSFER_FAILURE", callMethod = "afterTransferFirmware"),
        @Transit(from = "TRANSFERRING_FIRMWARE", to = "IN_BOOTLOADER_WAITING_FOR_DOWNLOAD_REQUEST", on = "TRANSFER_FAILURE", callMethod = "waitForDownloadRequestStartTimer"),
        @Transit(from = "TRANSFERRING_FIRMWARE", to = "WAITING_FOR_LINK_UP", on = "LINK_DOWN", callMethod = "afterTransferFirmware"),
        @Transit(from = "TRANSFERRING_FIRMWARE", to = "WAITING_FOR_LINK_UP", on = "LINK_DOWN", callMethod = "killFirmwareTransferUnexpectedLinkDown"),
        @Transit(from = "TRANSFERRING_FIRMWARE", to = "WAITING_FOR_LINK_UP", on = "LINK_DOWN", callMethod = "startTimer"),
        // An image is written: the device restarts, or asks for the next one
        @Transit(from = "WAITING_FOR_LINK_DOWN", to = "WAITING_FOR_LINK_UP", on = "LINK_DOWN", callMethod = "killTimer"),
        @Transit(from = "WAITING_FOR_LINK_DOWN", to = "WAITING_FOR_LINK_UP", on = "LINK_DOWN", callMethod = "startTimer"),
        @Transit(from = "WAITING_FOR_LINK_DOWN", to = "TRANSFERRING_FIRMWARE", on = "DOWNLOAD_REQUEST", when = FirmwareUpdateStateMachine.FirmwareUpdateTryAgain.class, callMethod = "killTimer"),
        @Transit(from = "WAITING_FOR_LINK_DOWN", to = "TRANSFERRING_FIRMWARE", on = "DOWNLOAD_REQUEST", when = FirmwareUpdateStateMachine.FirmwareUpdateTryAgain.class, callMethod = "transferFirmware"),
        @Transit(from = "WAITING_FOR_LINK_DOWN", to = "IN_BOOTLOADER_WAITING_FOR_DOWNLOAD_REQUEST", on = "LINK_UP_IN_BOOTLOADER", callMethod = "killTimer"),
        @Transit(from = "WAITING_FOR_LINK_DOWN", to = "IN_BOOTLOADER_WAITING_FOR_DOWNLOAD_REQUEST", on = "LINK_UP_IN_BOOTLOADER", callMethod = "waitForDownloadRequestStartTimer"),
        @Transit(from = "WAITING_FOR_LINK_DOWN", to = "DONE", on = "LINK_UP_IN_FIRMWARE", when = FirmwareUpdateStateMachine.UpdateDone.class, callMethod = "killTimer"),
        @Transit(from = "WAITING_FOR_LINK_DOWN", to = "ERROR", on = "TIMEOUT", callMethod = "timeoutError")
})
@Keep
class FirmwareUpdateStateMachine extends AbstractStateMachine<FirmwareUpdateStateMachine, FirmwareUpdateStateMachine.FsmState, FirmwareUpdateStateMachine.FsmEvent, FirmwareUpdateStateMachine.FsmContext> {

    @SuppressWarnings("unused")
    protected static final boolean DEBUG = false;
    private final static String TAG = FirmwareUpdateStateMachine.class.getSimpleName();
    // Pairs linkBroken and linkBackUp on the context. unexpectedLinkDown reports a loss only while
    // this is false, and linkBackUp reports recovery only while it is true. Expected restarts,
    // such as after the go-to-bootloader message or a finished image, never set it, so they report
    // nothing.
    private boolean linkDownNotified = false;


    public static String getTag() {
        return TAG;
    }

    @Keep
    public enum FsmState {
        START,
        ERROR,
        DONE,
        IN_FIRMWARE_GOING_TO_BOOTLOADER_WAITING_FOR_LINK_DOWN,
        WAITING_FOR_LINK_UP,
        IN_BOOTLOADER_WAITING_FOR_DOWNLOAD_REQUEST,
        TRANSFERRING_FIRMWARE,
        WAITING_FOR_LINK_DOWN
    }

    @Keep
    public enum FsmEvent {
        LINK_DOWN,
        LINK_UP_IN_FIRMWARE,
        LINK_UP_IN_BOOTLOADER,
        DOWNLOAD_REQUEST,
        TRANSFER_FAILURE,
        TRANSFER_SUCCESS,
        TIMEOUT
    }

    // Paired with NoUpdateRequired to split LINK_UP_IN_FIRMWARE out of START. A null context
    // satisfies neither, so no START transition is taken for that event.
    public static class UpdateRequired implements Condition {
        @Keep
        public String name() {
            return UpdateRequired.class.getSimpleName();
        }

        @Keep
        public boolean isSatisfied(FsmContext fsmContext) {
            return (fsmContext != null) && fsmContext.requiresUpdate();
        }

        @SuppressWarnings("RedundantIfStatement")
        @Keep
        public boolean isSatisfied(Object context) {
            // This is the Condition method the library calls. The cast throws ClassCastException
            // for a context of another type, while a null context passes the cast and gives false.
            return isSatisfied((FsmContext) context);
        }
    }
    public static class NoUpdateRequired implements Condition {
        @Keep
        public String name() {
            return NoUpdateRequired.class.getSimpleName();
        }

        @Keep
        public boolean isSatisfied(FsmContext fsmContext) {
            return (fsmContext != null) && !fsmContext.requiresUpdate();
        }

        @SuppressWarnings("RedundantIfStatement")
        @Keep
        public boolean isSatisfied(Object context) {
            return isSatisfied((FsmContext) context);
        }
    }

    // Checked before goToBootloaderStartTimer counts the next attempt. The first
    // LINK_UP_IN_FIRMWARE makes the count 1, and TIMEOUTs at counts 1 to 7 each resend, reaching
    // 8. The TIMEOUT at count 8 matches GoToBootloaderNoMoreTries and goes to ERROR: eight
    // messages, about 8 × 5 s = 40 s.
    public static class GoToBootloaderTryAgain implements Condition {
        @Keep
        public String name() {
            return GoToBootloaderTryAgain.class.getSimpleName();
        }

        @Keep
        public boolean isSatisfied(FsmContext fsmContext) {
            return (fsmContext != null) && !fsmContext.goToBootloaderMaxAttemptReached();
        }

        @SuppressWarnings("RedundantIfStatement")
        @Keep
        public boolean isSatisfied(Object context) {
            return isSatisfied((FsmContext) context);
        }
    }

    public static class GoToBootloaderNoMoreTries implements Condition {
        @Keep
        public String name() {
            return GoToBootloaderNoMoreTries.class.getSimpleName();
        }

        @Keep
        public boolean isSatisfied(FsmContext fsmContext) {
            return (fsmContext != null) && fsmContext.goToBootloaderMaxAttemptReached();
        }

        @SuppressWarnings("RedundantIfStatement")
        @Keep
        public boolean isSatisfied(Object context) {
            return isSatisfied((FsmContext) context);
        }
    }

    // Checked before transferFirmware counts the attempt. The count is reset only on
    // TRANSFER_SUCCESS, so after 15 transfers without a success, the 16th DOWNLOAD_REQUEST from
    // IN_BOOTLOADER_WAITING_FOR_DOWNLOAD_REQUEST finds 15 >= 15 and goes to ERROR.
    public static class FirmwareUpdateTryAgain implements Condition {
        @Keep
        public String name() {
            return FirmwareUpdateTryAgain.class.getSimpleName();
        }

        @Keep
        public boolean isSatisfied(FsmContext fsmContext) {
            return (fsmContext != null) && !fsmContext.firmwareUdpateMaxAttemptReached();
        }

        @SuppressWarnings("RedundantIfStatement")
        @Keep
        public boolean isSatisfied(Object context) {
            return isSatisfied((FsmContext) context);
        }
    }

    public static class FirmwareUpdateNoMoreTries implements Condition {
        @Keep
        public String name() {
            return FirmwareUpdateNoMoreTries.class.getSimpleName();
        }

        @Keep
        public boolean isSatisfied(FsmContext fsmContext) {
            return (fsmContext != null) && fsmContext.firmwareUdpateMaxAttemptReached();
        }

        @SuppressWarnings("RedundantIfStatement")
        @Keep
        public boolean isSatisfied(Object context) {
            return isSatisfied((FsmContext) context);
        }
    }

    // With UpdateRequiredAndStartedInconsistency and UpdateDone, this splits every non-null
    // context on LINK_UP_IN_FIRMWARE in WAITING_FOR_LINK_UP. Not started and required resends the
    // go-to-bootloader message. Started and not required is DONE. The two equal-flag cases are
    // ERROR.
    public static class UpdateRequiredButNotStarted implements Condition {
        @Keep
        public String name() {
            return UpdateRequiredButNotStarted.class.getSimpleName();
        }

        @Keep
        public boolean isSatisfied(FsmContext fsmContext) {
            return (fsmContext != null) && !fsmContext.updateStarted() && fsmContext.requiresUpdate();
        }

        @SuppressWarnings("RedundantIfStatement")
        @Keep
        public boolean isSatisfied(Object context) {
            return isSatisfied((FsmContext) context);
        }
    }
    // Matches when updateStarted equals requiresUpdate. For example, started with an update still
    // required means the device came back in firmware without taking the update.
    public static class UpdateRequiredAndStartedInconsistency implements Condition {
        @Keep
        public String name() {
            return UpdateRequiredAndStartedInconsistency.class.getSimpleName();
        }

        @Keep
        public boolean isSatisfied(FsmContext fsmContext) {
            return (fsmContext != null) &&
                    (((!fsmContext.updateStarted() && !fsmContext.requiresUpdate()) || (fsmContext.updateStarted() && fsmContext.requiresUpdate())) ); // note that it does not handle the happy case
        }

        @SuppressWarnings("RedundantIfStatement")
        @Keep
        public boolean isSatisfied(Object context) {
            return isSatisfied((FsmContext) context);
        }
    }

    // Requires the bootloader to have been reached in this run, since only
    // waitForDownloadRequestStartTimer sets updateStarted, and a firmware that no longer reports a
    // required update.
    public static class UpdateDone implements Condition {
        @Keep
        public String name() {
            return UpdateDone.class.getSimpleName();
        }

        @Keep
        public boolean isSatisfied(FsmContext fsmContext) {
            return (fsmContext != null) && fsmContext.updateStarted() && !fsmContext.requiresUpdate();
        }

        @SuppressWarnings("RedundantIfStatement")
        @Keep
        public boolean isSatisfied(Object context) {
            return isSatisfied((FsmContext) context);
        }
    }

    // Shared state of one run, passed as the context of every fire(). A subclass supplies the
    // abstract hooks that send messages, run the image transfer, report link changes and change
    // the BLE rate.
    public static abstract class FsmContext {

        /**
         * Counts go-to-bootloader messages sent since the last reset. A link-up in the bootloader
         * from WAITING_FOR_LINK_UP resets it.
         */
        private int goToBootloaderAttempt = 0;
        private int firmwareUpdateAttempt = 0;
        /**
         * Set once the bootloader has been reached and never cleared here. requiresUpdate changes
         * only through setRequiresUpdate.
         */
        private boolean updateStarted = false;
        private boolean requiresUpdate = false;
        private FirmwareUpdateError errorType;
        /**
         * Atomic so that overclock and cancel each act at most once per request, even when called
         * from timer and event threads.
         */
        private AtomicBoolean bleTransmissionRateOverclockRequested = new AtomicBoolean(false);
        /**
         * Only the most recent timer thread is kept. Transitions leaving a timed state call
         * killTimer before starting the next timer.
         */
        private Thread currentTimerThread;

        /**
         * Static forwarders to the private mutators, used by the outer class's action methods.
         */
        public static void recordFirmwareUpdateAttempt(FsmContext fsmContext) { fsmContext.newFirmwareUpdateAttempt(); }
        public static void recordGoToBootloaderAttempt(FsmContext fsmContext) { fsmContext.newGoToBootloaderAttempt(); }
        public static void overclockBleTransmissionRate(FsmContext fsmContext) { fsmContext.overClockBleTransmissionRate(); }
        public static void resetFirmwareUpdateAttempts(FsmContext fsmContext) { fsmContext.resetFirmwareUpdateAttemptCount(); }
        public static void resetGoToBootloaderAttempts(FsmContext fsmContext) { fsmContext.resetGoToBootloaderAttemptCount(); }
        public static void markUpdateStarted(FsmContext fsmContext) { fsmContext.setUpdateStarted(); }
        public static void startContextTimer(FsmContext fsmContext, int timeout, FirmwareUpdateStateMachine fsm) { fsmContext.startTimer(fsm, timeout); }
        public static void fireTimeout(FsmContext fsmContext, FirmwareUpdateStateMachine fsm) { fsmContext.timeout(fsm); }

        private void newFirmwareUpdateAttempt() {
            ++firmwareUpdateAttempt;
        }

        private void newGoToBootloaderAttempt() {
            ++goToBootloaderAttempt;
        }

        private void overClockBleTransmissionRate() {
            // getAndSet sends the request only on a false-to-true change. Repeated
            // DOWNLOAD_REQUEST retries therefore ask once until cancelBleTransmissionRateOverclock
            // clears the flag.
            if (!bleTransmissionRateOverclockRequested.getAndSet(true)) {
                requestBleTransmissionRateOverclock();
            }
        }

        public abstract void requestBleTransmissionRateOverclock();

        private void resetFirmwareUpdateAttemptCount() {
            firmwareUpdateAttempt = 0;
        }

        private void resetGoToBootloaderAttemptCount() {
            goToBootloaderAttempt = 0;
        }

        private void setUpdateStarted() {
            updateStarted = true;
        }

        /**
         * Synchronized with killTimer so the stored thread is not swapped while it is being
         * interrupted. The timeout is in milliseconds, chosen by the outer startTimer.
         */
        private synchronized void startTimer(final FirmwareUpdateStateMachine fsm, final int timeout) {
            currentTimerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(timeout);
                        // Once the sleep has ended, interrupting this thread no longer stops the
                        // TIMEOUT. The checks in timeout() and canAccept then decide whether it is
                        // fired.
                        FsmContext.fireTimeout(FsmContext.this, fsm);
                    } catch (InterruptedException e) {
                        // An interrupt from killTimer ends up here, so the thread logs and exits
                        // without firing TIMEOUT; that is how a pending timeout is cancelled.
                        Log.e(FirmwareUpdateStateMachine.getTag(), "" + e.getMessage());
                        Thread.currentThread().interrupt(); // restore interrupted status
                    }
                }
            });
            currentTimerThread.start();
        }

        // fires the TIMEOUT event on a separate thread
        private void timeout(final FirmwareUpdateStateMachine fsm) {
            // The timer thread starts this thread and returns, so fire() runs on neither the timer
            // thread nor the caller's thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FsmEvent timeoutEvent = FsmEvent.TIMEOUT;
                    // A machine that has reached DONE or ERROR, or was terminated after an action
                    // exception, is skipped with a log. A state without a TIMEOUT transition, such
                    // as TRANSFERRING_FIRMWARE, is also logged instead of fired.
                    if (!fsm.isTerminated() && !fsm.isError()) {
                        if (fsm.canAccept(timeoutEvent)) {
                            try {
                                fsm.fire(timeoutEvent, FsmContext.this);
                            } catch (IllegalStateException e) {
                                Log.e(FirmwareUpdateStateMachine.getTag(), "Exception when trying to fire FSM event, THIS COULD BE CRITICAL, means that the process could remain stuck. Current state is " + fsm.getCurrentState() + ", with context " + FsmContext.this, e);
                            }
                        } else {
                            Log.e(FirmwareUpdateStateMachine.getTag(), "FSM cannot accept TIMEOUT event, THIS COULD BE CRITICAL, means that the process could remain stuck. Current state is " + fsm.getCurrentState() + ", with context " + FsmContext.this);
                        }
                    } else {
                        Log.e(FirmwareUpdateStateMachine.getTag(), " Trying to run event on DEAD FSM " + timeoutEvent + ", current state is " + fsm.getCurrentState() + ", with context " + FsmContext.this);
                    }
                }
            }).start();
        }


        public void cancelBleTransmissionRateOverclock() {
            // Restores the rate only if an overclock was requested and not yet cancelled. Entering
            // DONE or ERROR after a failed transfer, which already cancelled, sends nothing twice.
            if (bleTransmissionRateOverclockRequested.getAndSet(false)) {
                requestBleTransmissionRateReinstatement();
            }
        }

        public abstract void requestBleTransmissionRateReinstatement();

        /**
         * Picks the flag byte of the go-to-bootloader message. An UnsupportedDeviceException
         * thrown here leaves goToBootloaderStartTimer after its timer is started and the attempt
         * counted.
         */
        public abstract boolean bootloaderUpdateRequired() throws UnsupportedDeviceException;

        public abstract void linkBroken();

        public abstract void linkBackUp();

        public abstract void killFirmwareTransfer();

        public boolean firmwareUdpateMaxAttemptReached() {
            return firmwareUpdateAttempt >= 15;
        }

        public FirmwareUpdateError getErrorType() {
            return errorType;
        }

        public boolean goToBootloaderMaxAttemptReached() {
            return goToBootloaderAttempt >= 8;
        }

        /**
         * Interrupts only the stored thread, and does nothing before the first startTimer. A timer
         * whose sleep already ended is not stopped.
         */
        public synchronized void killTimer() {
            if (currentTimerThread != null) {
                currentTimerThread.interrupt();
            }
        }

        public boolean requiresUpdate() {
            return requiresUpdate;
        }

        public void setErrorType(FirmwareUpdateError errorType) {
            this.errorType = errorType;
        }

        /**
         * Read by the LINK_UP_IN_FIRMWARE conditions each time that event is fired.
         */
        public void setRequiresUpdate(boolean requiresUpdate) {
            this.requiresUpdate = requiresUpdate;
        }


        @SuppressWarnings("StringBufferReplaceableByString")
        @Override
        public String toString() {
            // Used in this file's log messages. It leaves out the error type and the overclock
            // flag.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("FsmContext{");
            stringBuilder.append("requiresUpdate=").append(requiresUpdate);
            stringBuilder.append(", updateStarted=").append(updateStarted);
            stringBuilder.append(", firmwareUpdateAttempt=").append(firmwareUpdateAttempt);
            stringBuilder.append(", goToBootloaderAttempt=").append(goToBootloaderAttempt);
            stringBuilder.append('}');
            return stringBuilder.toString();
        }

        public boolean updateStarted() {
            return updateStarted;
        }

        public abstract void putMessage(DeviceMessage message);

        public abstract void startFirmwareTransfer();
    }

    @SuppressWarnings("unused")
    public FirmwareUpdateStateMachine() {
    }

    @Override
    public void afterTransitionCausedException(FsmState from, FsmState to, FsmEvent event, FsmContext context) {
        // Logs the failing transition with the exception the library recorded, then ends the
        // machine. Pending timer threads then see it as terminated and only log.
        Log.e(FirmwareUpdateStateMachine.getTag(), "Exception occurred during run of FSM. From " + from + " to " + to + " on " + event + " with " + context , getLastException());
        terminate();
    }

    @SuppressWarnings("WeakerAccess")
    public void cancelBleTransmissionRateOverclock(FsmState fromState, FsmState toState, FsmEvent event, FsmContext context) {
        context.cancelBleTransmissionRateOverclock();
    }

    @SuppressWarnings("WeakerAccess")
    public void error(FsmState fromState, FsmState toState, FsmEvent event, FsmContext context) {
    }

    @SuppressWarnings("WeakerAccess")
    public void goToBootloaderStartTimer(FsmState fromState, FsmState toState, FsmEvent event, FsmContext context) throws UnsupportedDeviceException {
        // The timer is started before the attempt is counted and the message sent, with 5 s, since
        // toState is IN_FIRMWARE_GOING_TO_BOOTLOADER_WAITING_FOR_LINK_DOWN on every transition
        // using this action.
        startTimer(fromState, toState, event, context);

        FsmContext.recordGoToBootloaderAttempt(context);
        // The message is sized by the message type's total size. It holds the message id written
        // with putInt(..., 1), the configured passphrase bytes, and a flag byte: 2 when
        // bootloaderUpdateRequired() is true, else 1.
        context.putMessage(
                new DeviceMessage(
                        new ByteUtils.ByteBuilder(MessageInfo.SMARTPHONE_TO_DEVICE_GO_TO_BOOTLOADER.getTotalSize())
                        .putInt(MessageInfo.SMARTPHONE_TO_DEVICE_GO_TO_BOOTLOADER.getMessageId(), 1)
                        .putBytes(Properties.DATA_UPDATE_PROGRAM_GO_TO_BOOTLOADER_PASSPHRASE)
                        .putByte(context.bootloaderUpdateRequired() ? (byte) 2 : (byte) 1).toByteArray()
                )
        );
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    public void killFirmwareTransferUnexpectedLinkDown(FsmState fromState, FsmState toState, FsmEvent event, FsmContext context) {
        // The transfer is stopped first, then the link loss is reported at most once through
        // linkDownNotified.
        context.killFirmwareTransfer();
        unexpectedLinkDown(fromState, toState, event, context);
    }

    @SuppressWarnings("WeakerAccess")
    public void killTimer(FsmState fromState, FsmState toState, FsmEvent event, FsmContext context) {
        context.killTimer();
    }

    @SuppressWarnings("WeakerAccess")
    public void linkBackUp(FsmState fromState, FsmState toState, FsmEvent event, FsmContext context) {
        // Only a loss reported by unexpectedLinkDown leads to context.linkBackUp, and the flag is
        // cleared so the next loss can be reported again.
        if (linkDownNotified) {
            linkDownNotified = false;
            context.linkBackUp();
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void linkDownError(FsmState fromState, FsmState toState, FsmEvent event, FsmContext context) {
        context.setErrorType(FirmwareUpdateError.CONNECTION_LOST);
    }

    @SuppressWarnings("WeakerAccess")
    public void noUpdateRequiredError(FsmState fromState, FsmState toState, FsmEvent event, FsmContext context) {
        context.setErrorType(FirmwareUpdateError.NO_UPDATE_REQUIRED);
    }

    @SuppressWarnings("WeakerAccess")
    public void overClockBleTransmissionRate(FsmState fromState, FsmState toState, FsmEvent event, FsmContext context) {
        FsmContext.overclockBleTransmissionRate(context);
    }

    @SuppressWarnings("WeakerAccess")
    public void resetFirmwareUpdateAttemptCount(FsmState fromState, FsmState toState, FsmEvent event, FsmContext context) {
        FsmContext.resetFirmwareUpdateAttempts(context);
    }

    @SuppressWarnings("WeakerAccess")
    public void resetGoToBootloaderAttemptCount(FsmState fromState, FsmState toState, FsmEvent event, FsmContext context) {
        FsmContext.resetGoToBootloaderAttempts(context);
    }

    @SuppressWarnings("WeakerAccess")
    public void startTimer(FsmState fromState, FsmState toState, FsmEvent event, FsmContext context) {
        int timeout;
        // The timeout is chosen by the target state. For example, a retry into
        // IN_FIRMWARE_GOING_TO_BOOTLOADER_WAITING_FOR_LINK_DOWN gets 5000 ms, while LINK_DOWN from
        // START into WAITING_FOR_LINK_UP gets 30000 ms.
        switch (toState) {
            case IN_FIRMWARE_GOING_TO_BOOTLOADER_WAITING_FOR_LINK_DOWN:
                timeout = 5000;
                break;
            default:
                timeout = 30000;
                break;
        }
        FsmContext.startContextTimer(context, timeout, this);
    }

    @SuppressWarnings("WeakerAccess")
    public void timeoutError(FsmState fromState, FsmState toState, FsmEvent event, FsmContext context) {
        context.setErrorType(FirmwareUpdateError.TIMEOUT);
    }

    @SuppressWarnings("WeakerAccess")
    public void transferError(FsmState fromState, FsmState toState, FsmEvent event, FsmContext context) {
        context.setErrorType(FirmwareUpdateError.TRANSFER_ERROR);
    }

    @SuppressWarnings("WeakerAccess")
    public void transferFirmware(FsmState fromState, FsmState toState, FsmEvent event, FsmContext context) {
        // The attempt is counted before the transfer starts, so a transfer that fails or never
        // reports still uses up one of the 15 tries.
        FsmContext.recordFirmwareUpdateAttempt(context);
        context.startFirmwareTransfer();
    }

    @SuppressWarnings("WeakerAccess")
    public void afterTransferFirmware(FsmState fromState, FsmState toState, FsmEvent event, FsmContext context) {
        // On success the overclock stays, because a DOWNLOAD_REQUEST from WAITING_FOR_LINK_DOWN
        // re-enters TRANSFERRING_FIRMWARE without overclocking again. After failure or link loss
        // it is dropped, and the next DOWNLOAD_REQUEST from
        // IN_BOOTLOADER_WAITING_FOR_DOWNLOAD_REQUEST requests it anew.
        if (event != FsmEvent.TRANSFER_SUCCESS) {
            context.cancelBleTransmissionRateOverclock();
        }
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    public void unexpectedError(FsmState fromState, FsmState toState, FsmEvent event, FsmContext context) {
        context.setErrorType(FirmwareUpdateError.UNEXPECTED_ERROR);
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    public void unexpectedLinkDown(FsmState fromState, FsmState toState, FsmEvent event, FsmContext context) {
        // Reports a link loss only once, until linkBackUp sees the link return from
        // WAITING_FOR_LINK_UP.
        if (!linkDownNotified) {
            linkDownNotified = true;
            context.linkBroken();
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void waitForDownloadRequestStartTimer(FsmState fromState, FsmState toState, FsmEvent event, FsmContext context) {
        startTimer(fromState, toState, event, context);
        // Every transition into IN_BOOTLOADER_WAITING_FOR_DOWNLOAD_REQUEST uses this action, so
        // updateStarted becomes true as soon as the device is seen in its bootloader. This is what
        // the UpdateDone condition relies on.
        FsmContext.markUpdateStarted(context);
    }


}
