/*
 * Receives a paged data upload from a BLE device on its own thread and drives a
 * squirrel-foundation state machine (DataPullStateMachine) through it. BLE callbacks, the user
 * validation handle and the machine's own listeners only queue Events, and run() takes them one at
 * a time, so buffer and page state are touched only by the worker thread. A start packet sizes the
 * buffer, or resumes from a RetryBundle. Each page is copied in when it is the next one expected,
 * and the machine answers through FsmContext callbacks that turn into acknowledgement messages
 * built in putAck. The loop ends with onCompleted, onCanceled or onError on the listener, and
 * interrupt, link loss and most errors also hand back a RetryBundle.
 */
package com.telberia.device.features.process.datadownload;

import android.util.Log;

import androidx.annotation.Nullable;

import com.telberia.device.devicemanagement.BLEDevice;
import com.telberia.device.enums.DeviceState;
import com.telberia.device.messages.MessageInfo;
import com.telberia.device.model.device.BLEDeviceStateListener;
import com.telberia.device.model.device.DeviceMessage;
import com.telberia.device.properties.Properties;
import com.telberia.device.utils.communication.ByteUtils;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.CRC32;

import org.squirrelframework.foundation.fsm.StateMachine;
import org.squirrelframework.foundation.fsm.StateMachineBuilder;
import org.squirrelframework.foundation.fsm.StateMachineBuilderFactory;

/**
 * Each instance handles one transfer, since its state machine and buffers are created with it and
 * never reset; start() runs the loop in run().
 */
public class OldDataPull extends Thread {

  private static final String TAG = OldDataPull.class.getSimpleName();
  private static final boolean DEBUG = false;

  /**
   * Snapshot of a partial transfer, built by error(DataPullError) from the current buffer, page
   * size, last stored page id and announced checksum, and given back through a constructor to
   * resume.
   */
  public static class RetryBundle {

    private final byte[] data;
    private final int pageSize;
    /**
     * Id of the last page copied into data, or -1 if none had arrived.
     */
    private final int pageReceived;
    private final byte[] checksum;

    @Override
    public String toString() {
      return "RetryBundle{"
          + "pageSize="+pageSize+
          ", pageReceived="+pageReceived+
          ", checksum="+ByteUtils.toHex(checksum)+
          '}';
    }

    private RetryBundle(
        final byte[] data,
        final int pageSize,
        final int pageReceived,
        final byte[] checksum) {
      this.data = data;
      this.pageSize = pageSize;
      this.pageReceived = pageReceived;
      this.checksum = checksum;
    }

    public static byte[] getData(final RetryBundle bundle) {
      return bundle.data;
    }

    public static int getPageReceived(final RetryBundle bundle) {
      return bundle.pageReceived;
    }

    /**
     * handleStartPacket reuses a bundle only when this is true, so a resumed buffer always belongs
     * to a transfer with the same page size and checksum.
     */
    public static boolean isBundleCompatible(
        final RetryBundle bundle,
        final int pageSize,
        final byte[] checksum) {
      return bundle.isCompatible(pageSize, checksum);
    }

    private boolean isCompatible(final int pageSize, final byte[] checksum) {
      // handleStartPacket always passes a fresh 4-byte checksum, so a bundle taken before any
      // start packet, whose checksum is null, never matches.
      return pageSize == this.pageSize && Arrays.equals(checksum, this.checksum);
    }
  }

  private StateMachineBuilder<DataPullStateMachine, DataPullStateMachine.FsmState, DataPullStateMachine.FsmEvent, DataPullStateMachine.FsmContext> fsmBuilder = StateMachineBuilderFactory.create(DataPullStateMachine.class,
      DataPullStateMachine.FsmState.class,
      DataPullStateMachine.FsmEvent.class,
      DataPullStateMachine.FsmContext.class);
  /**
   * The machine starts in TRIGGER_START_PACKET, but it only runs once run() calls fsm.start.
   */
  private final DataPullStateMachine fsm = fsmBuilder.newStateMachine(DataPullStateMachine.FsmState.TRIGGER_START_PACKET);

  /**
   * putAck writes these as status bytes ACK=0, KO=1, DONE=2, VALIDATING=3, the same numbering
   * handleNewMessage reads from device status messages.
   */
  public enum AckType {
    ACK,
    KO,
    DONE,
    VALIDATING,
  }



  /**
   * Given to onDataPulled; both methods only queue events, so the user's choice is applied on the
   * worker thread whatever thread calls them.
   */
  public class DataPullValidation {
    public void cancel() {
      cancelTransfer();
    }

    public void confirm() {
      registerEvent(DataPullStateMachine.FsmEvent.TRANSFER_CONFIRMED);
    }
  }

  /**
   * Holds either a raw FSM event, with status null, or a Status with an optional payload; run()
   * tells the two apart by checking status for null.
   */
  public static class Event {

    private final DataPullStateMachine.FsmEvent fsmEvent;
    private final Status status;
    private final byte[] payload;

    private Event(final DataPullStateMachine.FsmEvent event) {
      fsmEvent = event;
      status = null;
      payload = null;
    }

    private Event(final Status status) {
      fsmEvent = null;
      this.status = status;
      payload = null;
    }

    private Event(final Status status, final byte[] payload) {
      fsmEvent = null;
      this.status = status;
      this.payload = payload;
    }

    public static DataPullStateMachine.FsmEvent getFsmEvent(final Event event) {
      return event.fsmEvent;
    }

    public static byte[] getPayload(final Event event) {
      return event.payload;
    }

    public static Status getStatus(final Event event) {
      return event.status;
    }
  }

  /**
   * The FSM_ values are queued by the machine's listeners on the worker thread; the DEVICE_ values
   * come from the BLE callbacks.
   */
  public enum Status {
    FSM_DONE,
    FSM_ERROR,
    FSM_VALIDATION,
    DEVICE_LINK_DOWN,
    DEVICE_START_PACKET,
    DEVICE_PAGE,
  }

  private final DataPullListener dataPullListener;
  private final boolean validationEnabled;
  private final MessageInfo startPacketMessageInfo;
  /**
   * Unbounded queue, so offer fails only in the Integer.MAX_VALUE capacity case; run() is its only
   * consumer.
   */
  private final BlockingQueue<Event> eventQueue = new LinkedBlockingQueue<>();
  private final DataPullStateMachine.FsmContext fsmContext;
  /**
   * Buffer sized to the announced total, or taken from a retry bundle; stays null until a start
   * packet announces a non-zero size.
   */
  private byte[] data;
  private int pageSize;
  private int currentPageId = -1;
  /**
   * Index of the last page: for 1000 bytes in 128-byte pages it is ceil(7.8125)-1 = 7.
   */
  private int finalPageId;
  private final RetryBundle retryBundle;
  private boolean dataCorrupted = false;
  private byte[] checksum;

  public OldDataPull(final SimpleDataPullListener listener) {
    this(listener, MessageInfo.DEVICE_TO_SMARTPHONE_UPLOAD_START);
  }

  public OldDataPull(final ValidatedDataPullListener listener) {
    this(listener, MessageInfo.DEVICE_TO_SMARTPHONE_UPLOAD_START);
  }

  public OldDataPull(final SimpleDataPullListener listener, @Nullable final RetryBundle retryBundle) {
    this(listener, MessageInfo.DEVICE_TO_SMARTPHONE_UPLOAD_START, retryBundle);
  }

  public OldDataPull(
      final ValidatedDataPullListener listener,
      @Nullable final RetryBundle retryBundle) {
    this(listener, MessageInfo.DEVICE_TO_SMARTPHONE_UPLOAD_START, retryBundle);
  }

  public OldDataPull(final SimpleDataPullListener dataPullListener,
      final MessageInfo startPacketMessageInfo) {
    this(dataPullListener, startPacketMessageInfo, null);
  }

  public OldDataPull(final ValidatedDataPullListener dataPullListener,
      final MessageInfo startPacketMessageInfo) {
    this(dataPullListener, startPacketMessageInfo, null);
  }

  /**
   * validationEnabled is false, so on FSM_DONE the buffer is handed over through onCompleted(data,
   * ...) instead of waiting for user confirmation.
   */
  public OldDataPull(final SimpleDataPullListener dataPullListener,
      final MessageInfo startPacketMessageInfo, @Nullable final RetryBundle retryBundle) {
    fsmContext = new DataPullStateMachine.FsmContext() {
      @Override public void sendDone(final int pageId) {
        putAck(AckType.DONE, pageId);
      }

      @Override public void sendKo(final int pageId) {
        putAck(AckType.KO, pageId);
      }

      @Override public void sendAck(final int pageId) {
        putAck(AckType.ACK, pageId);
      }

      @Override
      public void sendValidating(final int pageId) {
        putAck(AckType.VALIDATING, pageId);
      }

      @Override public void triggerStartPacket() {
        dataPullListener.triggerProcess();
      }
    };
    this.dataPullListener = dataPullListener;
    this.validationEnabled = false;
    this.startPacketMessageInfo = startPacketMessageInfo;
    this.retryBundle = retryBundle;
  }

  /**
   * validationEnabled is true, which makes run() call setValidationEnabled before starting the
   * machine, and FSM_DONE then calls onCompleted without the data.
   */
  public OldDataPull(final ValidatedDataPullListener dataPullListener,
      final MessageInfo startPacketMessageInfo, @Nullable final RetryBundle retryBundle) {
    fsmContext = new DataPullStateMachine.FsmContext() {
      @Override public void sendDone(final int pageId) {
        putAck(AckType.DONE, pageId);
      }

      @Override public void sendKo(final int pageId) {
        putAck(AckType.KO, pageId);
      }

      @Override public void sendAck(final int pageId) {
        putAck(AckType.ACK, pageId);
      }

      @Override
      public void sendValidating(final int pageId) {
        putAck(AckType.VALIDATING, pageId);
      }

      @Override public void triggerStartPacket() {
        dataPullListener.triggerProcess();
      }
    };
    this.dataPullListener = dataPullListener;
    this.validationEnabled = true;
    this.startPacketMessageInfo = startPacketMessageInfo;
    this.retryBundle = retryBundle;
  }

  /**
   * Goes through the queue, so it can be called from any thread; if the machine ends in ERROR,
   * run() reports onCanceled through isTransferCanceled, unless a checksum mismatch came first.
   */
  public void cancelTransfer() {
    registerEvent(DataPullStateMachine.FsmEvent.TRANSFER_CANCELED);
  }

  /**
   * A device falling back to REGISTERING counts as a lost link, and the loop ends with
   * CONNECTION_LOST.
   */
  public void handleBLEDeviceStateChange(final BLEDeviceStateListener.StateChangeType what,
      final BLEDevice.DeviceStateBundle opt) {
    if (what == BLEDeviceStateListener.StateChangeType.BLE_DEVICE_STATE
        && opt.bleDeviceState == DeviceState.REGISTERING) {
      registerEvent(Status.DEVICE_LINK_DOWN);
    }
  }

  /**
   * Sorts device messages by id; status messages map byte 2 to DONE, 1 to KO and 3 to VALIDATING,
   * and any other status value is ignored.
   */
  public void handleNewMessage(final byte messageId, final byte[] payload) {
    if (messageId == startPacketMessageInfo.getMessageId()) {
      registerEvent(Status.DEVICE_START_PACKET, payload);
    } else if (messageId == MessageInfo.DEVICE_TO_SMARTPHONE_UPLOAD_DATA.getMessageId()) {
      registerEvent(Status.DEVICE_PAGE, payload);
    } else if (messageId == MessageInfo.DEVICE_TO_SMARTPHONE_UPLOAD_STATUS.getMessageId()) {
      final byte status = payload[0];
      if (status == 2) {
        registerEvent(DataPullStateMachine.FsmEvent.STATUS_DONE_RECEIVED);
      } else if (status == 1) {
        registerEvent(DataPullStateMachine.FsmEvent.STATUS_KO_RECEIVED);
      } else if (status == 3) {
        registerEvent(DataPullStateMachine.FsmEvent.STATUS_VALIDATING_RECEIVED);
      }
    }
  }

  @Override public void run() {
    // Turns termination into a queued Status so that DONE and ERROR are handled in the same loop
    // as every other event; listeners are added before fsm.start so no early termination is
    // missed.
    fsm.addTerminateListener(
        new StateMachine.TerminateListener<DataPullStateMachine, DataPullStateMachine.FsmState, DataPullStateMachine.FsmEvent, DataPullStateMachine.FsmContext>() {
          @Override public void terminated(
              StateMachine.TerminateEvent<DataPullStateMachine, DataPullStateMachine.FsmState, DataPullStateMachine.FsmEvent, DataPullStateMachine.FsmContext> terminateEvent) {
            if (terminateEvent.getStateMachine().getCurrentState() == DataPullStateMachine.FsmState.DONE) {
              registerEvent(Status.FSM_DONE);
            } else if (terminateEvent.getStateMachine().getCurrentState()
                == DataPullStateMachine.FsmState.ERROR) {
              registerEvent(Status.FSM_ERROR);
            } else {
              Log.e(TAG, "FSM terminated but not in a final state " + terminateEvent.getStateMachine()
                  .getCurrentState());
            }
          }
        });
    fsm.addTransitionCompleteListener(
        new StateMachine.TransitionCompleteListener<DataPullStateMachine, DataPullStateMachine.FsmState, DataPullStateMachine.FsmEvent, DataPullStateMachine.FsmContext>() {
          @Override public void transitionComplete(
              StateMachine.TransitionCompleteEvent<DataPullStateMachine, DataPullStateMachine.FsmState, DataPullStateMachine.FsmEvent, DataPullStateMachine.FsmContext> transitionEvent) {
            // Entering WAITING_FOR_USER_VALIDATION queues FSM_VALIDATION, and the loop then checks
            // the checksum and offers the data to the listener.
            if (transitionEvent.getTargetState()
                == DataPullStateMachine.FsmState.WAITING_FOR_USER_VALIDATION) {
              registerEvent(Status.FSM_VALIDATION);
            }
          }
        });

    // Must come before fsm.start so the machine's first transitions already see the validation
    // mode.
    if (validationEnabled) {
      fsmContext.setValidationEnabled();
    }

    fsm.start(fsmContext);

    // Exits only on interrupt, FSM_ERROR, FSM_DONE or DEVICE_LINK_DOWN; any other status keeps the
    // loop going.
    while (true) {
      Event event;
      try {
        event = eventQueue.take();
      } catch (InterruptedException e) {
        killFsm();
        error(DataPullError.INTERRUPTED);
        break;
      }

      if (Event.getStatus(event) == null) {
        fireFsmEvent(Event.getFsmEvent(event));
      } else {
        switch (Event.getStatus(event)) {
          case FSM_VALIDATION:
            // With no data (a zero-size start packet) there is nothing to check and onDataPulled
            // gets null. On a mismatch dataCorrupted is set first, so that if the machine then
            // ends in ERROR it is reported as DATA_CORRUPTED without a retry bundle rather than as
            // a cancel.
            if (data != null) {
              final byte[] hash = computeDataChecksum();
              if (!Arrays.equals(hash, checksum)) {
                Log.e(TAG,
                    "Data received was corrupted. Received checksum: " + ByteUtils.toHex(checksum)
                        + ", computed: " + ByteUtils.toHex(hash));
                dataCorrupted = true;
                fireFsmEvent(DataPullStateMachine.FsmEvent.TRANSFER_CANCELED);
                break;
              }
            }
            dataPullListener.onDataPulled(data, new DataPullValidation());
            break;
          case FSM_ERROR:
            // Order matters: corruption wins over cancel, cancel over protocol error, and anything
            // left is treated as a timeout.
            if (dataCorrupted) {
              error(DataPullError.DATA_CORRUPTED, null);
            } else if (fsmContext.isTransferCanceled()) {
              dataPullListener.onCanceled();
            } else if (fsmContext.isProtocolError()) {
              error(DataPullError.UNEXPECTED_ERROR);
            } else {
              error(DataPullError.TIMEOUT);
            }
            return;
          case FSM_DONE:
            if (validationEnabled) {
              dataPullListener.onCompleted(fsmContext.isDoneAcknowledged());
            } else {
              dataPullListener.onCompleted(data, fsmContext.isDoneAcknowledged());
            }
            return;
          case DEVICE_START_PACKET:
            handleStartPacket(Event.getPayload(event));
            break;
          case DEVICE_PAGE:
            handleNewPage(Event.getPayload(event));
            break;
          case DEVICE_LINK_DOWN:
            // The machine is stopped by hand because no terminal state was reached; the error
            // carries a retry bundle of the pages received so far.
            killFsm();
            error(DataPullError.CONNECTION_LOST);
            return;
          default:
            throw new IllegalStateException("dis should not happen");
        }
      }
    }
  }

  /**
   * Events the current state cannot accept are dropped without a log, such as a duplicate status
   * message; firing on a terminated or errored machine is only logged.
   */
  private void fireFsmEvent(final DataPullStateMachine.FsmEvent event) {
    if (fsm.isTerminated() || fsm.isError()) {
      Log.e(TAG,
          "Trying to run event on DEAD fsm " + event + ", current state is " + fsm.getCurrentState()
              + ", with context " + fsmContext);
      return;
    }

    if (!fsm.canAccept(event)) {
      return;
    }

    try {
      fsm.fire(event, fsmContext);
    } catch (IllegalStateException e) {
      Log.e(TAG, "Exception when trying to fire FSM event", e);
    }
  }

  private void killFsm() {
    // Terminating alone leaves the context's timers running; killTimers stops them so none fires
    // after the loop has ended.
    fsm.terminate(fsmContext);
    fsmContext.killTimers();
  }

  private void handleNewPage(final byte[] payload) {
    // data is null until a valid non-empty start packet, so pages arriving earlier are dropped
    // here.
    if (data == null || payload == null || payload.length < 2) {
      Log.e(TAG, "Page received without a matching start packet or with an invalid header");
      return;
    }
    // Page id is the first two bytes, big-endian: 0x01,0x02 gives 258. Ids at or below
    // currentPageId are duplicates and ignored, and a gap raises FUTURE_PAGE_RECEIVED without
    // storing anything.
    final int pageId = ((payload[0] << 8) & 0xff00) | (payload[1] & 0xff);
    if (pageId > currentPageId) {
      if (pageId > currentPageId + 1) {
        registerEvent(DataPullStateMachine.FsmEvent.FUTURE_PAGE_RECEIVED);
      } else {
        // Computed in long because a 16-bit id times a 16-bit page size can exceed the int range.
        final long offset = (long) pageId * pageSize;
        if (offset > data.length) {
          Log.e(TAG, "Page " + pageId + " is outside of the announced data size");
          return;
        }
        currentPageId = pageId;
        // Copies the smallest of page size, room left and bytes carried. For 1000 bytes in
        // 128-byte pages, page 7 starts at 896 and copies 104 bytes.
        final int dataSize = Math.min(Math.min(pageSize, data.length - (int) offset),
            payload.length - 2);
        System.arraycopy(payload, 2, data, (int) offset, dataSize);
        // Set before WANTED_PAGE_RECEIVED is queued, so the machine already sees completion when
        // it handles that event.
        if (currentPageId >= finalPageId) {
          fsmContext.setDataComplete();
        }
        registerEvent(DataPullStateMachine.FsmEvent.WANTED_PAGE_RECEIVED);
        // Reports currentPageId over finalPageId, for example 3/7 ≈ 0.43; a single-page transfer
        // (finalPageId 0) reports 1.0.
        dataPullListener.onProgress(finalPageId <= 0 ? 1.0
            : Math.min((double) currentPageId / (double) finalPageId, 1.0f));
      }
    }
  }

  private byte[] computeDataChecksum() {
    final CRC32 crc32 = new CRC32();
    crc32.update(data, 0, data.length);
    // CRC32 of the whole buffer, cast to int and turned into bytes, compared against the 4
    // checksum bytes from the start packet.
    return ByteUtils.intToBytes((int) crc32.getValue());
  }

  private void handleStartPacket(final byte[] payload) {
    // Start packet layout: 4-byte total size, 2-byte page size, 4-byte checksum, 2 extra bytes,
    // all big-endian.
    final byte[] totalSize = Arrays.copyOfRange(payload, 0, 4);
    final byte[] packetSize = Arrays.copyOfRange(payload, 4, 6);
    checksum = Arrays.copyOfRange(payload, 6, 10);
    final byte[] extra = Arrays.copyOfRange(payload, 10, 12);

    dataPullListener.onStartPacketReceived(extra);

    final int dataSize;
    // totalSize is always 4 bytes here, so the 4-byte branch runs: 00 00 03 E8 gives 1000. A set
    // top bit yields a negative size, which the check below rejects.
    if (totalSize.length == 2 || totalSize.length == 4) {
      if (totalSize.length == 2) {
        dataSize = ((totalSize[0] << 8) & 0xff00) | (totalSize[1] & 0xff);
      } else {
        dataSize = ((totalSize[0] << 24) & 0xff000000) | ((totalSize[1] << 16) & 0xff0000) | (
            (totalSize[2] << 8) & 0xff00) | (totalSize[3] & 0xff);
      }
    } else {
      throw new IllegalStateException("Not implemented (1)");
    }

    if (packetSize.length == 2) {
      pageSize = ((packetSize[0] << 8) & 0xff00) | (packetSize[1] & 0xff);
    } else {
      throw new IllegalStateException("Not implemented (2)");
    }

    // On an invalid packet START_PACKET_RECEIVED is not fired, so the machine stays where it is.
    if (dataSize < 0 || (dataSize > 0 && pageSize == 0)) {
      Log.e(TAG, "Invalid start packet: dataSize=" + dataSize + ", pageSize=" + pageSize);
      return;
    }

    if (dataSize == 0) {
      fsmContext.setNoData();
    } else {
      finalPageId = (int) Math.ceil((float) dataSize / (float) pageSize) - 1;
      // A compatible bundle brings back its buffer and last page, so the next expected page is
      // pageReceived+1; if it already held every page, the data is marked complete at once.
      if (retryBundle != null && RetryBundle.isBundleCompatible(retryBundle, pageSize, checksum)) {
        data = RetryBundle.getData(retryBundle);
        currentPageId = RetryBundle.getPageReceived(retryBundle);
        if (currentPageId >= finalPageId) {
          fsmContext.setDataComplete();
        }
      } else {
        data = new byte[dataSize];
        currentPageId = -1;
      }
      // Page size is passed to MessageInfo's static setter only for non-empty transfers.
      MessageInfo.setPaginatedMessagesPacketSize(pageSize);
    }

    // Fired directly instead of queued because this already runs on the worker thread.
    fireFsmEvent(DataPullStateMachine.FsmEvent.START_PACKET_RECEIVED);
  }

  /**
   * These three enqueue methods are the only way other threads and FSM listeners reach the worker
   * loop.
   */
  private void registerEvent(final Status status) {
    if (!eventQueue.offer(new Event(status))) {
      Log.e(TAG, "registerEvent: could not insert into queue " + status);
    }
  }

  private void registerEvent(final Status status, final byte[] payload) {
    if (!eventQueue.offer(new Event(status, payload))) {
      Log.e(TAG, "registerEvent: could not insert into queue " + status);
    }
  }

  private void registerEvent(final DataPullStateMachine.FsmEvent event) {
    if (!eventQueue.offer(new Event(event))) {
      Log.e(TAG, "registerEvent: could not insert into queue " + event);
    }
  }

  private void error(final DataPullError error) {
    // Snapshot of the current transfer for a later resume; data and checksum are null if no start
    // packet was accepted.
    error(error, new RetryBundle(data, pageSize, currentPageId, checksum));
  }

  private void error(final DataPullError error, @Nullable final RetryBundle retryBundle) {
    dataPullListener.onError(error, retryBundle, fsmContext.isDeviceBusy());
  }

  /**
   * Ack message: message id, status byte, a 2-byte field, then pageId via intToBytes. For ACK the
   * field is currentPageId+1, the next page wanted, so after page 4 it is 5; other types use
   * BLANK_PAGE_ID.
   */
  private void putAck(final AckType what, final int pageId) {
    final ByteUtils.ByteBuilder bb = new ByteUtils.ByteBuilder(
        MessageInfo.SMARTPHONE_TO_DEVICE_UPLOAD_PAGE_ACK.getTotalSize());
    bb.putByte(MessageInfo.SMARTPHONE_TO_DEVICE_UPLOAD_PAGE_ACK.getMessageId());

    switch (what) {
      case ACK:
        bb.putByte((byte) 0);
        bb.putBytes(ByteUtils.intTo2Bytes(currentPageId + 1));
        break;
      case KO:
        bb.putByte((byte) 1);
        bb.putBytes(Properties.BLANK_PAGE_ID);
        break;
      case DONE:
        bb.putByte((byte) 2);
        bb.putBytes(Properties.BLANK_PAGE_ID);
        break;
      case VALIDATING:
        bb.putByte((byte) 3);
        bb.putBytes(Properties.BLANK_PAGE_ID);
        break;
      default:
        throw new IllegalStateException("Dis should not happen");
    }

    bb.putBytes(ByteUtils.intToBytes(pageId));

    dataPullListener.putMessage(new DeviceMessage(bb.toByteArray()));
  }
}
