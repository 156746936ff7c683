/*
 * Runs a paged data upload to a device on its own thread, driven by acknowledgements the device
 * sends back. run sends a start packet and then waits on a condition. handleNewMessage and
 * handleBLEDeviceStateChange, called from other threads, set the shared state and latest ack
 * payload under the same lock and signal that condition. Each ack either asks for a page to send
 * or moves the upload into validating, done or failed, and carries a deadline for the next ack.
 * The listener hears the outcome once: completed when a done state stays quiet until its deadline,
 * otherwise an error.
 */
package com.telberia.device.features.process.dataupload;

import android.util.Log;

import androidx.annotation.NonNull;

import com.telberia.device.devicemanagement.BLEDevice;
import com.telberia.device.enums.DeviceState;
import com.telberia.device.messages.MessageInfo;
import com.telberia.device.model.device.BLEDeviceStateListener;
import com.telberia.device.model.device.DeviceMessage;
import com.telberia.device.utils.communication.ByteUtils;
import com.telberia.device.utils.communication.Scheduling;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The worker thread holds stateLock for its whole run except while parked in await, so the message
 * and link callbacks can only change state at those moments.
 */
class DataUpdate extends Thread {
    private static final String TAG = DataUpdate.class.getSimpleName();
    private static final boolean DEBUG = false;

    /**
     * handleNewMessage has no case that accepts NOT_STARTED, so it drops every ack until run
     * switches to TRANSFERRING.
     */
    public enum State {
        NOT_STARTED, TRANSFERRING, LINK_BROKEN, KO, VALIDATING, DONE
    }

    public enum Errors {
        ERROR_CODE_INTERRUPTED,
        ERROR_CODE_KO,
        ERROR_CODE_TIMEOUT,
        ERROR_CODE_LINK_BROKEN,
        ERROR_CODE_BAD_ACK
    }


    private final MessageInfo updateDataMessageInfo;
    private final MessageInfo updateAckMessageInfo;
    private final MessageInfo updateStatusMessageInfo;
    private final int pageSize;
    private final @NonNull byte[] payload;
    private State state = State.NOT_STARTED;
    private final Lock stateLock = new ReentrantLock();
    private final Condition stateChange = stateLock.newCondition();
    /**
     * Starts at -1 (no page sent yet), so the first request, even for page 0, counts as forward
     * progress.
     */
    private int currentPageId = -1;
    /**
     * Latest ack stored by handleNewMessage and parsed by run after a signal; it is only read or
     * written under stateLock.
     */
    private byte[] ackPayload;
    /**
     * Upper bound in ms on how far ahead any ack deadline may reach, except during validation.
     */
    private final int STEP_TIMEOUT;
    private final double numberOfPages;
    private final @NonNull DataUpdateProcessListener dataUpdateProcessListener;


    public DataUpdate(MessageInfo updateDataMessageInfo,
                      MessageInfo updateAckMessageInfo,
                      MessageInfo updateStatusMessageInfo,
                      @NonNull byte[] data,
                      int pageSize,
                      @NonNull DataUpdateProcessListener dataUpdateProcessListener,
                      int stepTimeout) {
        this.payload = data;
        this.pageSize = pageSize;
        this.updateDataMessageInfo = updateDataMessageInfo;
        this.updateAckMessageInfo = updateAckMessageInfo;
        this.updateStatusMessageInfo = updateStatusMessageInfo;
        this.dataUpdateProcessListener = dataUpdateProcessListener;
        this.STEP_TIMEOUT = stepTimeout;
        // Float division rounded up: 1000 bytes with pageSize 128 gives ceil(7.8125) = 8 pages.
        numberOfPages = Math.ceil((float) payload.length / pageSize);
    }


    private void handleAck(final Ack ack) throws BadAckException {
        // Progress is reported only when the device asks for a later page than the last one, as
        // requested index over page count: page 4 of 8 gives 0.5. A repeat request for the same or
        // an earlier page reports nothing.
        if (Ack.getRequestedPage(ack) > currentPageId) {
            dataUpdateProcessListener.onProgress(Ack.getRequestedPage(ack) / numberOfPages);
        }

        currentPageId = Ack.getRequestedPage(ack);

        // Valid indexes run from 0 to numberOfPages - 1; anything else ends the transfer with
        // ERROR_CODE_BAD_ACK in run.
        if (currentPageId < 0 || currentPageId > (numberOfPages - 1)) {
            throw new BadAckException();
        }


        // The last page may be short: page 7 of a 1000-byte payload with pageSize 128 copies bytes
        // 896 to 999.
        byte[] fragment = Arrays.copyOfRange(payload, currentPageId * pageSize,
                Math.min((currentPageId * pageSize) + pageSize, payload.length));

        // Data message layout is the message id, the page index in two bytes, then the fragment,
        // hence the 3 + pageSize capacity.
        ByteUtils.ByteBuilder b = new ByteUtils.ByteBuilder(3 + pageSize)
                .putByte(updateDataMessageInfo.getMessageId())
                .putInt(currentPageId, 2)
                .putBytes(fragment);

        dataUpdateProcessListener.putMessage(new DeviceMessage(b.toByteArray()));

    }

    private void completed() {
        dataUpdateProcessListener.onCompleted();
    }

    private void putStatusValidating() {
        // Status codes 3, 2 and 1 match the codes handleNewMessage reads in byte 0 of an ack for
        // VALIDATING, DONE and KO.
        putUpdateStatus((byte) 3);
    }

    private void putStatusDone() {
        putUpdateStatus((byte) 2);
    }

    private void putStatusKo() {
        putUpdateStatus((byte) 1);
    }

    private void putUpdateStatus(final byte status) {
        // The buffer takes the message's total size; only the id and status bytes are set, and the
        // rest stay zero.
        final byte[] operationPayload = new byte[updateStatusMessageInfo.getTotalSize()];
        operationPayload[0] = updateStatusMessageInfo.getMessageId();
        operationPayload[1] = status;
        dataUpdateProcessListener.putMessage(new DeviceMessage(operationPayload));
    }


    private void error(DataUpdate.Errors errorCode) {
        Log.e(TAG, "data transfer error " + errorCode);
        dataUpdateProcessListener.onError();
    }

    private void startDataTransfer(byte[] startMessage) {
        dataUpdateProcessListener.putMessage(new DeviceMessage(startMessage));
        currentPageId = -1;
    }

    public void handleBLEDeviceStateChange(BLEDeviceStateListener.StateChangeType state,
                                           BLEDevice.DeviceStateBundle deviceState) {
        if (state == BLEDeviceStateListener.StateChangeType.BLE_DEVICE_STATE) {
            stateLock.lock();
            // A device falling back to REGISTERING is treated as a dropped link, except once DONE
            // is reached, so a finished upload can still complete.
            if (deviceState.bleDeviceState == DeviceState.REGISTERING) {
                if (this.state != State.DONE) {
                    this.state = State.LINK_BROKEN;
                    stateChange.signal();
                }
            }
            stateLock.unlock();
        }
    }


    @Override
    public void run() {

        // Because the lock is held before state becomes TRANSFERRING, acks arriving during
        // start-up block until the first await.
        stateLock.lock();

        startDataTransfer(dataUpdateProcessListener.buildStartPacket());

        int currentDeadline = Scheduling.getCurrentTimeMillis() + STEP_TIMEOUT;
        state = State.TRANSFERRING;
        try {
            boolean transferCompleted = false;
            while (!Thread.currentThread().isInterrupted()) {
                boolean signaled;
                try {
                    // A deadline already in the past gives a non-positive wait, so await returns
                    // false at once and the timeout path runs.
                    signaled = stateChange.await(currentDeadline - Scheduling.getCurrentTimeMillis(), TimeUnit.MILLISECONDS);
                } catch (InterruptedException ie) {
                    error(Errors.ERROR_CODE_INTERRUPTED);
                    Thread.currentThread().interrupt();
                    return;
                }

                // Deadline elapsed without a new ack: the final state decides the outcome
                if (!signaled) {
                    // KO and DONE become final only when no further ack arrives before the
                    // deadline; repeated KO or DONE acks re-send the status and push the deadline
                    // out.
                    switch (state) {
                        case KO:
                            error(Errors.ERROR_CODE_KO);
                            return;
                        case DONE:
                            completed();
                            return;
                        default:
                            error(Errors.ERROR_CODE_TIMEOUT);
                            return;
                    }
                }

                // The link callback signals without storing a payload, so this check must come
                // before any ack is parsed.
                if (state == State.LINK_BROKEN) {
                    error(Errors.ERROR_CODE_LINK_BROKEN);
                    return;
                }

                try {
                    Ack ack;
                    switch (state) {
                        case TRANSFERRING:
                            // Each branch parses the stored payload first; an ack shorter than 7
                            // bytes throws BadAckException before any message goes out.
                            ack = new Ack(ackPayload, STEP_TIMEOUT);
                            handleAck(ack);
                            break;
                        case VALIDATING:
                            // Validation may take longer than one step, so its deadline is capped
                            // at 120000 ms from now instead of STEP_TIMEOUT.
                            ack = new Ack(ackPayload, 120000);
                            putStatusValidating();
                            break;
                        case KO:
                            ack = new Ack(ackPayload, STEP_TIMEOUT);
                            putStatusKo();
                            break;
                        case DONE:
                            ack = new Ack(ackPayload, STEP_TIMEOUT);
                            putStatusDone();
                            // Repeated DONE acks re-send the status each time, but
                            // onTransferComplete fires only once.
                            if (!transferCompleted) {
                                dataUpdateProcessListener.onTransferComplete();
                                transferCompleted = true;
                            }
                            break;
                        default:
                            throw new IllegalStateException("dis should not happen");
                    }
                    // The next await runs until the deadline carried by this ack.
                    currentDeadline = Ack.getDeadline(ack);
                } catch (BadAckException e) {
                    error(Errors.ERROR_CODE_BAD_ACK);
                    return;
                }
            }
            // The loop only ends here when the thread's interrupt flag is set.
            error(Errors.ERROR_CODE_INTERRUPTED);
        } finally {
            stateLock.unlock();
        }
    }

    public void handleNewMessage(byte messageId, byte[] payload) {

        if (messageId == updateAckMessageInfo.getMessageId()) {
            stateLock.lock();
            try {
            // Byte 0 is the ack code: 0 asks for a page, 1 means KO, 2 DONE, 3 VALIDATING. Other
            // codes, and codes not allowed from the current state, are dropped without a signal,
            // so a page request after VALIDATING, KO or DONE is ignored.
            switch (payload[0]) {
                case 0:
                    if (state == State.TRANSFERRING) {
                        ackPayload = payload;
                        // If a second ack lands before run reacquires the lock, it overwrites
                        // ackPayload and only the later one is handled.
                        stateChange.signal();
                    }
                    break;
                case 1:
                    if (state == State.TRANSFERRING || state == State.VALIDATING || state == State.KO) {
                        state = State.KO;
                        ackPayload = payload;
                        stateChange.signal();
                    }
                    break;
                case 3:
                    if (state == State.TRANSFERRING || state == State.VALIDATING) {
                        state = State.VALIDATING;
                        ackPayload = payload;
                        stateChange.signal();
                    }
                    break;
                case 2:
                    if (state == State.TRANSFERRING || state == State.VALIDATING || state == State.DONE) {
                        state = State.DONE;
                        ackPayload = payload;
                        stateChange.signal();
                    }
                    break;
            }
            } finally {
                stateLock.unlock();
            }
        }
    }

    public static class BadAckException extends Exception {
        /**
         * The private constructor means only code inside DataUpdate can raise this exception.
         */
        private BadAckException() {
            super();
        }
    }

    /**
     * Ack layout is the code in byte 0, the requested page in bytes 1 to 2, and a deadline in
     * bytes 3 to 6 on the Scheduling clock.
     */
    public static class Ack {
        private final int deadline;
        private final int requestedPage;

        public static int getDeadline(Ack ack) {
            return ack.deadline;
        }

        public static int getRequestedPage(Ack ack) {
            return ack.requestedPage;
        }

        public Ack(byte[] ackPayload, int stepTimeout) throws BadAckException {
            if (ackPayload == null || ackPayload.length < 7) {
                throw new BadAckException();
            }
            requestedPage = ByteUtils.bytesToShort(Arrays.copyOfRange(ackPayload, 1, 3));
            long payloadDeadline = ByteUtils.fourBytesToLong(Arrays.copyOfRange(ackPayload, 3, 7));
            // The device's deadline is capped at stepTimeout from now: with stepTimeout 5000 and
            // now at 1000, 9000 becomes 6000, while 3000 is kept.
            if (payloadDeadline - Scheduling.getCurrentTimeMillis() > stepTimeout) {
                deadline = Scheduling.getCurrentTimeMillis() + stepTimeout;
            } else {
                deadline = (int) payloadDeadline;
            }
        }

    }

}
