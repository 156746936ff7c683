/*
 * Runs one data pull as a squirrel-foundation state machine: the annotations pick transitions
 * using the guard classes, which read flags in FsmContext, and the action methods here pass their
 * work to that context. FsmContext holds the outcome flags, the current deadline and the timer
 * threads. Those timers send REPEAT_TIMEOUT and DEAD_TIMEOUT back into the machine through
 * fireEvent, each time from a new thread, so events reach the machine from several threads.
 * Subclasses of FsmContext do the actual sending to the device. Guards read the flags at the
 * moment an event is fired, so a flag such as dataComplete must be set before the event whose
 * branch depends on it.
 */
package com.telberia.device.features.process.datadownload;

import android.util.Log;

import androidx.annotation.Keep;

import com.telberia.device.utils.communication.Scheduling;

import org.squirrelframework.foundation.fsm.Condition;
import org.squirrelframework.foundation.fsm.TransitionType;
import org.squirrelframework.foundation.fsm.annotation.State;
import org.squirrelframework.foundation.fsm.annotation.States;
import org.squirrelframework.foundation.fsm.annotation.Transit;
import org.squirrelframework.foundation.fsm.annotation.Transitions;
import org.squirrelframework.foundation.fsm.impl.AbstractStateMachine;

/**
 * Data pull state machine.
 * Transitions of one data pull, with squirrel-foundation's annotations; it starts in
 * TRIGGER_START_PACKET. A transition listed again adds an action method, run in the order listed.
 * Entering DONE or ERROR ends the machine and stops its timers.
 */
@States({
        // When the start state is entered, the 25 s dead timer and the 5 s repeat timer start
        // before the first start-packet request goes out. Each later REPEAT_TIMEOUT in this state
        // sends the request again.
        @State(name = "TRIGGER_START_PACKET", entryCallMethod = "triggerStartPackerStartTriggerTimers"),
        @State(name = "DONE", isFinal = true, entryCallMethod = "killTimers"),
        @State(name = "ERROR", isFinal = true, entryCallMethod = "killTimers")
})
@Transitions({
        // Asking for the start packet
        @Transit(from = "TRIGGER_START_PACKET", to = "TRIGGER_START_PACKET", on = "REPEAT_TIMEOUT", type = TransitionType.INTERNAL, callMethod = "triggerStartPacket"),
        @Transit(from = "TRIGGER_START_PACKET", to = "ERROR", on = "DEAD_TIMEOUT"),
        @Transit(from = "TRIGGER_START_PACKET", to = "ERROR", on = "TRANSFER_CANCELED", callMethod = "flagTransferCanceled"),
        @Transit(from = "TRIGGER_START_PACKET", to = "ERROR", on = "STATUS_KO_RECEIVED", callMethod = "flagDeviceBusy"),
        @Transit(from = "TRIGGER_START_PACKET", to = "REQUEST_PAGE_TRANSFER", on = "START_PACKET_RECEIVED", when = DataPullStateMachine.StartTransfer.class, callMethod = "killTimers"),
        @Transit(from = "TRIGGER_START_PACKET", to = "REQUEST_PAGE_TRANSFER", on = "START_PACKET_RECEIVED", when = DataPullStateMachine.StartTransfer.class, callMethod = "sendAckStartTransferTimers"),
        @Transit(from = "TRIGGER_START_PACKET", to = "TRANSFER_DONE", on = "START_PACKET_RECEIVED", when = DataPullStateMachine.NoTransferNoValidation.class, callMethod = "killTimers"),
        @Transit(from = "TRIGGER_START_PACKET", to = "TRANSFER_DONE", on = "START_PACKET_RECEIVED", when = DataPullStateMachine.NoTransferNoValidation.class, callMethod = "sendDoneStartTransferTimers"),
        @Transit(from = "TRIGGER_START_PACKET", to = "TRANSFER_VALIDATING", on = "START_PACKET_RECEIVED", when = DataPullStateMachine.NoTransferValidation.class, callMethod = "killTimers"),
        @Transit(from = "TRIGGER_START_PACKET", to = "TRANSFER_VALIDATING", on = "START_PACKET_RECEIVED", when = DataPullStateMachine.NoTransferValidation.class, callMethod = "handleValidation"),
        // Pages, each asked for by an ACK of the one before
        @Transit(from = "REQUEST_PAGE_TRANSFER", to = "REQUEST_PAGE_TRANSFER", on = "WANTED_PAGE_RECEIVED", when = DataPullStateMachine.DataIncomplete.class, type = TransitionType.INTERNAL, callMethod = "sendAckResetTransferTimers"),
        @Transit(from = "REQUEST_PAGE_TRANSFER", to = "TRANSFER_DONE", on = "WANTED_PAGE_RECEIVED", when = DataPullStateMachine.DataCompleteNoValidation.class, callMethod = "killTimers"),
        @Transit(from = "REQUEST_PAGE_TRANSFER", to = "TRANSFER_DONE", on = "WANTED_PAGE_RECEIVED", when = DataPullStateMachine.DataCompleteNoValidation.class, callMethod = "sendDoneStartTransferTimers"),
        @Transit(from = "REQUEST_PAGE_TRANSFER", to = "TRANSFER_VALIDATING", on = "WANTED_PAGE_RECEIVED", when = DataPullStateMachine.DataCompleteValidation.class, callMethod = "killTimers"),
        @Transit(from = "REQUEST_PAGE_TRANSFER", to = "TRANSFER_VALIDATING", on = "WANTED_PAGE_RECEIVED", when = DataPullStateMachine.DataCompleteValidation.class, callMethod = "handleValidation"),
        @Transit(from = "REQUEST_PAGE_TRANSFER", to = "REQUEST_PAGE_TRANSFER", on = "FUTURE_PAGE_RECEIVED", type = TransitionType.INTERNAL, callMethod = "sendAck"),
        @Transit(from = "REQUEST_PAGE_TRANSFER", to = "REQUEST_PAGE_TRANSFER", on = "REPEAT_TIMEOUT", type = TransitionType.INTERNAL, callMethod = "sendAck"),
        @Transit(from = "REQUEST_PAGE_TRANSFER", to = "ERROR", on = "DEAD_TIMEOUT"),
        @Transit(from = "REQUEST_PAGE_TRANSFER", to = "ERROR", on = "STATUS_KO_RECEIVED", callMethod = "flagProtocolErrorKillTimers"),
        @Transit(from = "REQUEST_PAGE_TRANSFER", to = "TRANSFER_KO", on = "TRANSFER_CANCELED", callMethod = "killTimers"),
        @Transit(from = "REQUEST_PAGE_TRANSFER", to = "TRANSFER_KO", on = "TRANSFER_CANCELED", callMethod = "flagTransferCanceled"),
        @Transit(from = "REQUEST_PAGE_TRANSFER", to = "TRANSFER_KO", on = "TRANSFER_CANCELED", callMethod = "sendKoStartTransferTimers"),
        // Validation: the device holds the data until the user confirms or cancels it
        @Transit(from = "TRANSFER_VALIDATING", to = "TRANSFER_VALIDATING", on = "REPEAT_TIMEOUT", type = TransitionType.INTERNAL, callMethod = "sendValidating"),
        @Transit(from = "TRANSFER_VALIDATING", to = "WAITING_FOR_USER_VALIDATION", on = "STATUS_VALIDATING_RECEIVED", callMethod = "killTimers"),
        @Transit(from = "TRANSFER_VALIDATING", to = "WAITING_FOR_USER_VALIDATION", on = "STATUS_VALIDATING_RECEIVED", callMethod = "startValidationTimer"),
        @Transit(from = "TRANSFER_VALIDATING", to = "ERROR", on = "DEAD_TIMEOUT"),
        @Transit(from = "TRANSFER_VALIDATING", to = "TRANSFER_KO", on = "TRANSFER_CANCELED", callMethod = "killTimers"),
        @Transit(from = "TRANSFER_VALIDATING", to = "TRANSFER_KO", on = "TRANSFER_CANCELED", callMethod = "flagTransferCanceled"),
        @Transit(from = "TRANSFER_VALIDATING", to = "TRANSFER_KO", on = "TRANSFER_CANCELED", callMethod = "sendKoStartTransferTimers"),
        @Transit(from = "WAITING_FOR_USER_VALIDATION", to = "TRANSFER_DONE", on = "TRANSFER_CONFIRMED", callMethod = "killTimers"),
        @Transit(from = "WAITING_FOR_USER_VALIDATION", to = "TRANSFER_DONE", on = "TRANSFER_CONFIRMED", callMethod = "sendDoneStartTransferTimers"),
        @Transit(from = "WAITING_FOR_USER_VALIDATION", to = "TRANSFER_KO", on = "TRANSFER_CANCELED", callMethod = "killTimers"),
        @Transit(from = "WAITING_FOR_USER_VALIDATION", to = "TRANSFER_KO", on = "TRANSFER_CANCELED", callMethod = "flagTransferCanceled"),
        @Transit(from = "WAITING_FOR_USER_VALIDATION", to = "TRANSFER_KO", on = "TRANSFER_CANCELED", callMethod = "sendKoStartTransferTimers"),
        @Transit(from = "WAITING_FOR_USER_VALIDATION", to = "ERROR", on = "DEAD_TIMEOUT"),
        // DONE or KO, repeated until the device acknowledges it
        @Transit(from = "TRANSFER_DONE", to = "TRANSFER_DONE", on = "REPEAT_TIMEOUT", type = TransitionType.INTERNAL, callMethod = "sendDone"),
        @Transit(from = "TRANSFER_DONE", to = "DONE", on = "STATUS_DONE_RECEIVED", callMethod = "flagDoneAcknowledgedKillRepeatTimer"),
        @Transit(from = "TRANSFER_DONE", to = "ERROR", on = "DEAD_TIMEOUT", callMethod = "doneCheckAndFlagDeviceBusy"),
        @Transit(from = "TRANSFER_KO", to = "TRANSFER_KO", on = "REPEAT_TIMEOUT", type = TransitionType.INTERNAL, callMethod = "sendKo"),
        @Transit(from = "TRANSFER_KO", to = "ERROR", on = "STATUS_KO_RECEIVED", callMethod = "flagKoAcknowledgedKillTransferRepeatTimer"),
        @Transit(from = "TRANSFER_KO", to = "ERROR", on = "DEAD_TIMEOUT", callMethod = "koCheckAndFlagDeviceBusy")
})
@Keep
class DataPullStateMachine extends
        AbstractStateMachine<DataPullStateMachine, DataPullStateMachine.FsmState,
                DataPullStateMachine.FsmEvent,
                DataPullStateMachine.FsmContext> {

    // Returned by getTag so FsmContext and the timer runnables log under the same tag.
    private static final String TAG = "DataPullStateMachine";

    private static final boolean DEBUG = false;

    public DataPullStateMachine() {
    }

    // One context per pull, passed to fire and then to every guard and action. Every set method
    // only sets its flag to true and nothing clears it, so after DONE or ERROR the flags record
    // how the pull ended.
    public static abstract class FsmContext {
        private boolean noData = false;
        private boolean dataComplete = false;
        private boolean validationEnabled = false;
        private boolean validationStarted = false;
        private boolean deviceBusy = false;
        private boolean koAcknowledged = false;
        private boolean doneAcknowledged = false;
        private boolean transferCanceled = false;
        private boolean protocolError = false;
        /**
         * Each timer field is null while its thread is not running. killTimers interrupts the
         * thread and clears the field while holding this object's monitor.
         */
        private Thread triggerDeadTimer;
        private Thread triggerRepeatInterval;
        private Thread transferDeadTimer;
        private Thread transferRepeatInterval;
        private Thread validationDeadTimer;
        /**
         * An absolute time from Scheduling.getCurrentTimeMillis, set by setDeadline, passed to
         * every send, and used as the wake-up time of the validation timer.
         */
        private int currentDeadline;

        public FsmContext() {
        }

        /**
         * Static bridges used by the anonymous timer runnables to reach the private members of the
         * context they were created by.
         */
        public static int getCurrentDeadline(FsmContext fsmContext) {
            return fsmContext.currentDeadline;
        }

        public static void invokeDeadTimeout(FsmContext fsmContext,
                                             DataPullStateMachine dataPullStateMachine) {
            fsmContext.deadTimeout(dataPullStateMachine);
        }

        public static void invokeFireEvent(FsmContext fsmContext,
                                           DataPullStateMachine dataPullStateMachine,
                                           FsmEvent deadTimerTimeout) {
            fsmContext.fireEvent(dataPullStateMachine, deadTimerTimeout);
        }

        public static void invokeRepeatTimeout(FsmContext fsmContext,
                                               DataPullStateMachine dataPullStateMachine) {
            fsmContext.repeatTimeout(dataPullStateMachine);
        }

        /**
         * Fires on a separate thread rather than on the timer thread. The transition to ERROR runs
         * killTimers, whose interrupt then lands on the timer thread and not on the thread running
         * the transition. If the current state has no DEAD_TIMEOUT transition, the event is logged
         * as an error and dropped, because then no timer can move the machine on.
         */
        private void deadTimeout(final DataPullStateMachine fsm) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (!fsm.canAccept(FsmEvent.DEAD_TIMEOUT)) {
                        Log.e(DataPullStateMachine.getTag(),
                                "DEAD_TIMEOUT not accepted, this is a major problem (" +
                                        "data pull process could stay stuck). current " +
                                        "state is " + fsm.getCurrentState() + ", " +
                                        "with context " + FsmContext.this);
                        return;
                    }
                    FsmContext.invokeFireEvent(FsmContext.this, fsm, FsmEvent.DEAD_TIMEOUT);
                }
            }).start();
        }

        /**
         * Events for a terminated or failed machine are logged and dropped. Events the current
         * state cannot take are dropped without a log, for example REPEAT_TIMEOUT in
         * WAITING_FOR_USER_VALIDATION, which has no repeat transition. An IllegalStateException
         * from fire is logged instead of being passed on to the timer thread.
         */
        private void fireEvent(DataPullStateMachine fsm, FsmEvent event) {
            if (fsm.isTerminated() || fsm.isError()) {
                Log.e(DataPullStateMachine.getTag(),
                        "Trying to run event on DEAD FSM " + event + ", current " +
                                "state is " + fsm.getCurrentState() + ", with " +
                                "context " + this);
                return;
            }
            if (!fsm.canAccept(event)) {
                return;
            }
            try {
                fsm.fire(event, this);
            } catch (IllegalStateException e) {
                Log.e(DataPullStateMachine.getTag(), "Exception when trying to fire FSM event",
                        e);
            }
        }

        /**
         * Same handoff to a fresh thread as deadTimeout, but without the canAccept log, since
         * fireEvent already drops repeats that do not apply.
         */
        private void repeatTimeout(final DataPullStateMachine fsm) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FsmContext.invokeFireEvent(FsmContext.this, fsm, FsmEvent.REPEAT_TIMEOUT);
                }
            }).start();
        }

        public boolean isDataComplete() {
            return dataComplete;
        }

        public boolean isDeviceBusy() {
            return deviceBusy;
        }

        public boolean isDoneAcknowledged() {
            return doneAcknowledged;
        }

        public boolean isKoAcknowledged() {
            return koAcknowledged;
        }

        public boolean isNoData() {
            return noData;
        }

        public boolean isProtocolError() {
            return protocolError;
        }

        public boolean isTransferCanceled() {
            return transferCanceled;
        }

        public boolean isValidationEnabled() {
            return validationEnabled;
        }

        public boolean isValidationStarted() {
            return validationStarted;
        }

        /**
         * Interrupting a sleeping timer makes it return without firing. Setting the fields to null
         * makes a second call, such as the DONE or ERROR entry after an action has already stopped
         * the timers, do nothing.
         */
        public synchronized void killTimers() {
            if (this.triggerDeadTimer != null) {
                this.triggerDeadTimer.interrupt();
                this.triggerDeadTimer = null;
            }
            if (this.triggerRepeatInterval != null) {
                this.triggerRepeatInterval.interrupt();
                this.triggerRepeatInterval = null;
            }
            if (this.transferDeadTimer != null) {
                this.transferDeadTimer.interrupt();
                this.transferDeadTimer = null;
            }
            killTransferRepeatTimer();
            if (this.validationDeadTimer != null) {
                this.validationDeadTimer.interrupt();
                this.validationDeadTimer = null;
            }
        }

        /**
         * Stops only the transfer repeat thread and leaves the dead timers running.
         */
        public synchronized void killTransferRepeatTimer() {
            if (this.transferRepeatInterval != null) {
                this.transferRepeatInterval.interrupt();
                this.transferRepeatInterval = null;
            }
        }

        /**
         * Sends with the deadline from the latest setDeadline call, so repeated ACKs carry the
         * same deadline until the transfer timers are restarted.
         */
        public void sendAck() {
            sendAck(this.currentDeadline);
        }

        public abstract void sendAck(int time);


        public void sendDone() {
            sendDone(this.currentDeadline);
        }

        public abstract void sendDone(int time);


        public void sendKo() {
            sendKo(this.currentDeadline);
        }

        public abstract void sendKo(int time);

        public void setDataComplete() {
            this.dataComplete = true;
        }


        public void sendValidating() {
            sendValidating(this.currentDeadline);
        }

        public abstract void sendValidating(int deadline);

        public abstract void triggerStartPacket();

        /**
         * Example: at a time of 10000 ms the deadline becomes 11600 normally, or 130000 when
         * extended for validation.
         */
        public void setDeadline(boolean extended) {
            this.currentDeadline = Scheduling.getCurrentTimeMillis() + (extended ? 120000 : 1600);
        }

        public void setDeviceBusy() {
            this.deviceBusy = true;
        }


        public void setDoneAcknowledged() {
            this.doneAcknowledged = true;
        }

        public void setKoAcknowledged() {
            this.koAcknowledged = true;
        }

        public void setNoData() {
            this.noData = true;
        }

        public void setProtocolError() {
            this.protocolError = true;
        }

        public void setTransferCanceled() {
            this.transferCanceled = true;
        }

        public void setValidationEnabled() {
            this.validationEnabled = true;
        }

        public void setValidationStarted() {
            this.validationStarted = true;
        }

        /**
         * The dead timer fires DEAD_TIMEOUT once after 1600 ms, whatever currentDeadline says. The
         * repeat thread fires REPEAT_TIMEOUT every 320 ms, about five times before the dead timer
         * goes off, and keeps going until it is interrupted. The fields are overwritten without
         * stopping older threads, so callers stop the timers first. Example:
         * sendAckResetTransferTimers kills them, and the START_PACKET_RECEIVED transitions list
         * killTimers before the action that starts them.
         */
        public synchronized void startTransferTimers(final DataPullStateMachine fsm) {
            this.transferDeadTimer = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An interrupt restores the thread's interrupt flag and returns, so a
                        // stopped timer never fires DEAD_TIMEOUT.
                        Thread.sleep(1600);
                    } catch (InterruptedException e) {
                        Log.e(DataPullStateMachine.getTag(), "" + e.getMessage());
                        Thread.currentThread().interrupt();
                        return;
                    }
                    FsmContext.invokeDeadTimeout(FsmContext.this, fsm);
                }
            });
            this.transferRepeatInterval = new Thread(new Runnable() {
                @Override
                public void run() {
                    do {
                        try {
                            Thread.sleep(320);
                        } catch (InterruptedException e) {
                            Log.e(DataPullStateMachine.getTag(), "" + e.getMessage());
                            Thread.currentThread().interrupt();
                            return;
                        }
                        FsmContext.invokeRepeatTimeout(FsmContext.this, fsm);
                    } while (true);
                }
            });
            this.transferDeadTimer.start();
            this.transferRepeatInterval.start();
        }

        /**
         * Timers for the start-packet request: the trigger is sent again every 5 s, and after 25 s
         * DEAD_TIMEOUT moves the machine to ERROR if no start packet has arrived.
         */
        public synchronized void startTriggerTimers(final DataPullStateMachine fsm) {
            this.triggerDeadTimer = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(25000);
                    } catch (InterruptedException e) {
                        Log.e(DataPullStateMachine.getTag(), "" + e.getMessage());
                        Thread.currentThread().interrupt();
                        return;
                    }
                    FsmContext.invokeDeadTimeout(FsmContext.this, fsm);
                }
            });
            this.triggerRepeatInterval = new Thread(new Runnable() {
                @Override
                public void run() {
                    do {
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            Log.e(DataPullStateMachine.getTag(), "" + e.getMessage());
                            Thread.currentThread().interrupt();
                            return;
                        }
                        FsmContext.invokeRepeatTimeout(FsmContext.this, fsm);
                    } while (true);
                }
            });
            this.triggerDeadTimer.start();
            this.triggerRepeatInterval.start();
        }

        /**
         * Sleeps until currentDeadline, which handleValidation set about 120 s ahead. This gives
         * the user that long, counted from when validation began, before DEAD_TIMEOUT. Any earlier
         * validation thread is interrupted first.
         */
        public synchronized void startValidationTimer(final DataPullStateMachine fsm) {
            if (this.validationDeadTimer != null) {
                this.validationDeadTimer.interrupt();
            }
            this.validationDeadTimer = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(FsmContext.getCurrentDeadline(FsmContext.this) -
                                Scheduling.getCurrentTimeMillis());
                    } catch (InterruptedException e) {
                        Log.e(DataPullStateMachine.getTag(), "" + e.getMessage());
                        Thread.currentThread().interrupt();
                        return;
                    }
                    FsmContext.invokeDeadTimeout(FsmContext.this, fsm);
                }
            });
            this.validationDeadTimer.start();
        }

        @Override
        public String toString() {
            return "FsmContext{" +
                    "noData=" + noData +
                    ", dataComplete=" + dataComplete +
                    ", validationEnabled=" + validationEnabled +
                    ", validationStarted=" + validationStarted +
                    ", deviceBusy=" + deviceBusy +
                    ", koAcknowledged=" + koAcknowledged +
                    ", doneAcknowledged=" + doneAcknowledged +
                    ", transferCanceled=" + transferCanceled +
                    ", currentDeadline=" + currentDeadline +
                    ", protocolError=" + protocolError +
                    '}';
        }
    }

    // Guard for a start packet that reports no data or already complete data with validation
    // enabled: the pull goes straight to validation.
    public static class NoTransferValidation implements Condition {
        @Keep
        public NoTransferValidation() {
        }

        @Keep
        public boolean isSatisfied(FsmContext context) {
            // The three START_PACKET_RECEIVED guards exclude one another and cover every case for
            // a non-null context. StartTransfer needs both noData and dataComplete false. The two
            // no-transfer guards need either one true and differ only in validationEnabled.
            return (context != null) && (context.isNoData() || context.isDataComplete()) &&
                    context.isValidationEnabled();
        }


        /**
         * The overload squirrel calls with the fire context; it casts and hands off to the typed
         * check.
         */
        @Keep
        public boolean isSatisfied(Object context) {
            return isSatisfied((FsmContext) context);
        }

        @Keep
        public String name() {
            return NoTransferValidation.class.getSimpleName();
        }
    }


    @Keep
    public enum FsmEvent {
        REPEAT_TIMEOUT,
        DEAD_TIMEOUT,
        TRANSFER_CANCELED,
        TRANSFER_CONFIRMED,
        START_PACKET_RECEIVED,
        WANTED_PAGE_RECEIVED,
        FUTURE_PAGE_RECEIVED,
        STATUS_KO_RECEIVED,
        STATUS_VALIDATING_RECEIVED,
        STATUS_DONE_RECEIVED
    }

    // Guard for the last wanted page when no validation is needed.
    public static class DataCompleteNoValidation implements Condition {
        @Keep
        public DataCompleteNoValidation() {
        }

        @Keep
        public boolean isSatisfied(FsmContext context) {
            // DataIncomplete, DataCompleteNoValidation and DataCompleteValidation split
            // WANTED_PAGE_RECEIVED three ways on dataComplete and validationEnabled, so exactly
            // one of them matches a non-null context.
            return (context != null) && (context.isDataComplete()) && !(context.isValidationEnabled());

        }


        @Keep
        public boolean isSatisfied(Object context) {
            return isSatisfied((FsmContext) context);
        }

        @Keep
        public String name() {
            return DataCompleteNoValidation.class.getSimpleName();
        }
    }

    public static class DataCompleteValidation implements Condition {
        @Keep
        public DataCompleteValidation() {
        }

        @Keep
        public boolean isSatisfied(FsmContext context) {
            return (context != null) && (context.isDataComplete()) && (context.isValidationEnabled());

        }


        @Keep
        public boolean isSatisfied(Object context) {
            return isSatisfied((FsmContext) context);
        }

        @Keep
        public String name() {
            return DataCompleteValidation.class.getSimpleName();
        }
    }

    // Guard that keeps the machine in REQUEST_PAGE_TRANSFER, asking for further pages while
    // dataComplete is still false.
    public static class DataIncomplete implements Condition {
        @Keep
        public DataIncomplete() {
        }

        @Keep
        public boolean isSatisfied(FsmContext context) {
            return (context != null) && (!(context.isDataComplete()));

        }


        @Keep
        public boolean isSatisfied(Object context) {
            return isSatisfied((FsmContext) context);
        }

        @Keep
        public String name() {
            return DataIncomplete.class.getSimpleName();
        }
    }

    public static class NoTransferNoValidation implements Condition {
        @Keep
        public NoTransferNoValidation() {
        }

        @Keep
        public boolean isSatisfied(FsmContext context) {
            return context != null && (context.isNoData() || context.isDataComplete()) &&
                    !(context.isValidationEnabled());

        }


        @Keep
        public boolean isSatisfied(Object context) {
            return isSatisfied((FsmContext) context);
        }

        @Keep
        public String name() {
            return NoTransferNoValidation.class.getSimpleName();
        }
    }

    // Guard for a start packet that announces data to transfer: neither empty nor already
    // complete.
    public static class StartTransfer implements Condition {
        @Keep
        public StartTransfer() {
        }

        @Keep
        public boolean isSatisfied(FsmContext context) {
            return (context != null) && (!(context.isNoData())) && !(context.isDataComplete());

        }


        @Keep
        public boolean isSatisfied(Object context) {
            return isSatisfied((FsmContext) context);
        }

        @Keep
        public String name() {
            return StartTransfer.class.getSimpleName();
        }
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public void afterTransitionCausedException(FsmState from, FsmState to,
                                               FsmEvent event,
                                               FsmContext context) {
        // Timers are stopped, and after terminate, fireEvent drops every later event.
        Log.e(getTag(),
                "Exception occurred during run of FSM. From " + from + " " +
                        "to " + to + " on " + event + " with " + context,
                getLastException());
        context.killTimers();
        terminate();
    }

    @Keep
    public enum FsmState {
        ERROR,
        DONE,
        TRIGGER_START_PACKET,
        REQUEST_PAGE_TRANSFER,
        TRANSFER_VALIDATING,
        WAITING_FOR_USER_VALIDATION,
        TRANSFER_KO,
        TRANSFER_DONE
    }

    // Wrapper used by the two acknowledgement actions to stop only the repeat thread.
    private void killRepeatTimer(FsmContext context) {
        context.killTransferRepeatTimer();
    }

    // The normal deadline is set before the timers start, so the send that follows carries a
    // deadline about 1600 ms ahead.
    private void startTransferTimers(FsmContext context) {
        context.setDeadline(false);
        context.startTransferTimers(this);
    }

    // Runs on DEAD_TIMEOUT in TRANSFER_DONE. doneAcknowledged is set only on the transition to
    // DONE, so while the machine is still here the busy flag depends on validationStarted alone.
    public void doneCheckAndFlagDeviceBusy(FsmState from, FsmState to,
                                           FsmEvent event,
                                           FsmContext context) {
        if (context.isValidationStarted() && !context.isDoneAcknowledged()) {
            context.setDeviceBusy();
        }
    }

    // A KO status while the start packet is being requested is recorded as the device being busy.
    public void flagDeviceBusy(FsmState from, FsmState to,
                               FsmEvent event,
                               FsmContext context) {
        context.setDeviceBusy();
    }

    // A DONE status from the device ends the resends. The DONE entry then stops the remaining
    // timers.
    public void flagDoneAcknowledgedKillRepeatTimer(FsmState from, FsmState to,
                                                    FsmEvent event,
                                                    FsmContext context) {
        context.setDoneAcknowledged();
        killRepeatTimer(context);
    }

    public void flagKoAcknowledgedKillTransferRepeatTimer(FsmState from, FsmState to,
                                                          FsmEvent event,
                                                          FsmContext context) {
        context.setKoAcknowledged();
        killRepeatTimer(context);
    }

    // A KO status in the middle of the page transfer is recorded as a protocol error, and all
    // timers stop before the machine enters ERROR.
    public void flagProtocolErrorKillTimers(FsmState from, FsmState to,
                                            FsmEvent event,
                                            FsmContext context) {
        context.setProtocolError();
        killTimers(from, to, event, context);
    }

    public void flagTransferCanceled(FsmState from, FsmState to,
                                     FsmEvent event,
                                     FsmContext context) {
        context.setTransferCanceled();
    }

    // Stops all timers and then marks the transfer as canceled.
    public void flagTransferCanceledKillTimers(FsmState from, FsmState to,
                                               FsmEvent event,
                                               FsmContext context) {
        killTimers(from, to, event, context);
        flagTransferCanceled(from, to, event, context);
    }

    // Order matters here: the extended deadline is set before the transfer timers start and before
    // sendValidating, so the validating message carries the deadline about 120 s ahead. The 320 ms
    // repeat timer keeps resending it until STATUS_VALIDATING_RECEIVED. validationStarted is set
    // here so a later DEAD_TIMEOUT in TRANSFER_DONE or TRANSFER_KO can mark the device busy.
    public void handleValidation(FsmState from, FsmState to,
                                 FsmEvent event,
                                 FsmContext context) {
        context.setDeadline(true);
        context.startTransferTimers(this);
        context.setValidationStarted();
        sendValidating(from, to, event, context);
    }

    public void killTimers(FsmState from, FsmState to,
                           FsmEvent event,
                           FsmContext context) {
        context.killTimers();
    }

    public void koCheckAndFlagDeviceBusy(FsmState from, FsmState to,
                                         FsmEvent event,
                                         FsmContext context) {
        if (context.isValidationStarted() && !context.isKoAcknowledged()) {
            context.setDeviceBusy();
        }
    }

    public void log(FsmState from, FsmState to,
                    FsmEvent event,
                    FsmContext context) {

    }

    public void sendAck(FsmState from, FsmState to,
                        FsmEvent event,
                        FsmContext context) {
        context.sendAck();
    }

    // Each wanted page restarts both transfer timers, so the 1600 ms dead timeout is counted from
    // the latest page instead of from the start of the transfer. Killing the timers first keeps
    // the old threads from firing.
    public void sendAckResetTransferTimers(FsmState from, FsmState to,
                                           FsmEvent event,
                                           FsmContext context) {
        killTimers(from, to, event, context);
        startTransferTimers(context);
        sendAck(from, to, event, context);
    }

    // Used on START_PACKET_RECEIVED right after killTimers has stopped the trigger timers, which
    // hands the timing over to the transfer timers.
    public void sendAckStartTransferTimers(FsmState from, FsmState to,
                                           FsmEvent event,
                                           FsmContext context) {
        startTransferTimers(context);
        sendAck(from, to, event, context);
    }

    public void sendDone(FsmState from, FsmState to,
                         FsmEvent event,
                         FsmContext context) {
        context.sendDone();
    }

    // Starts the DONE phase: the 320 ms repeat resends DONE until STATUS_DONE_RECEIVED, and the
    // 1600 ms dead timer sends the machine to ERROR through doneCheckAndFlagDeviceBusy.
    public void sendDoneStartTransferTimers(FsmState from, FsmState to,
                                            FsmEvent event,
                                            FsmContext context) {
        startTransferTimers(context);
        sendDone(from, to, event, context);
    }

    public void sendKo(FsmState from, FsmState to,
                       FsmEvent event,
                       FsmContext context) {
        context.sendKo();
    }


    // Starts the KO phase the same way: KO is resent until STATUS_KO_RECEIVED, or the dead timer
    // ends the pull in ERROR.
    public void sendKoStartTransferTimers(FsmState from, FsmState to,
                                          FsmEvent event,
                                          FsmContext context) {
        startTransferTimers(context);
        sendKo(from, to, event, context);
    }

    public void sendValidating(FsmState from, FsmState to,
                               FsmEvent event,
                               FsmContext context) {
        context.sendValidating();
    }

    // On the way into WAITING_FOR_USER_VALIDATION, killTimers runs first. That removes the 1600 ms
    // transfer dead timer and the repeat timer, so only this deadline-based timer remains while
    // the user decides.
    public void startValidationTimer(FsmState from, FsmState to,
                                     FsmEvent event,
                                     FsmContext context) {
        context.startValidationTimer(this);
    }

    // Entry action of the start state: the timers start before the first request, so a request
    // with no answer is already covered by the 5 s repeat and the 25 s deadline.
    public void triggerStartPackerStartTriggerTimers(FsmState from, FsmState to,
                                                     FsmEvent event,
                                                     FsmContext context) {
        context.startTriggerTimers(this);
        triggerStartPacket(from, to, event, context);
    }

    public void triggerStartPacket(FsmState from, FsmState to,
                                   FsmEvent event,
                                   FsmContext context) {
        context.triggerStartPacket();
    }

}
