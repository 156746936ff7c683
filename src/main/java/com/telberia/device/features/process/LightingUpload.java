/*
 * Uploads a byte payload to a BLE device page by page, answering each request the device sends.
 * The constructor derives the page count and a CRC32 of the payload and subscribes to device
 * messages and state changes. run() sends the opening "upload required" message, then sleeps on
 * stepEvent; handleNewMessage picks a reply for each upload status or page request, stores it in
 * msgToSend and signals, and run() sends it. Each served page arms a deadline thread, which
 * reports a timeout and ends the upload unless a later status or page request interrupts it first.
 */
package com.telberia.device.features.process;

import android.util.Log;

import androidx.annotation.NonNull;

import com.telberia.device.ble.scanner.listeners.DataUploadListener;
import com.telberia.device.devicemanagement.BLEDevice;
import com.telberia.device.enums.DataUploadError;
import com.telberia.device.enums.DeviceState;
import com.telberia.device.messages.MessageBuilder;
import com.telberia.device.messages.MessageInfo;
import com.telberia.device.model.device.BLEDeviceStateListener;
import com.telberia.device.model.device.DeviceMessage;
import com.telberia.device.model.device.PriorityMode;
import com.telberia.device.utils.communication.ByteUtils;

import java.util.Arrays;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.CRC32;

public class LightingUpload extends ProcessFeature {

  private static final String TAG = "LightingUpload";
  private static final boolean DEBUG = false;

  // Reentrant lock for synchronization and condition occurred signal
  private final Lock lock = new ReentrantLock();
  /**
   * Awaited only by run(); handleNewMessage and the deadline thread change msgToSend or
   * updateComplete while holding lock before signalling, so run() sees the new value when it
   * wakes.
   */
  private final Condition stepEvent = lock.newCondition();

  private byte[] uploadPayload;
  /**
   * Integer division drops a trailing partial page: 1000 bytes in 256-byte pages gives 3, yet
   * index 3 is still served because handlePageRequest rejects only indexes above nbPages.
   */
  private int nbPages;
  private int pageSize;
  private int checksum;
  /**
   * Set by handleUploadDone or the deadline thread; run() exits at its next wake once it is true,
   * and kill() reports TimeOut only while it is false.
   */
  private boolean updateComplete = false;
  private DataUploadListener dataUploadListener;

  private Thread deadlineThread;
  private BLEDevice device;
  private DeviceMessage msgToSend;

  public LightingUpload(@NonNull BLEDevice device, byte[] payload, int pageSize, DataUploadListener dataUploadListener) {
    super(device);
    this.device = device;

    this.uploadPayload = payload;
    this.dataUploadListener = dataUploadListener;
    this.pageSize = pageSize;

    this.nbPages = payload.length / pageSize;

    CRC32 crc32 = new CRC32();
    crc32.update(uploadPayload, 0, uploadPayload.length);
    this.checksum = (int) crc32.getValue();

    registerForNewMessages();
    registerForBLEDeviceStateChange();
  }

  /**
   * Counts time in 500 ms sleeps rather than reading a clock: with deadline 1200 the checks run at
   * 500, 1000 and 1500 ms, and the loop ends at 1500. An interrupt during a sleep makes the thread
   * return without touching the upload.
   */
  private void handleDeadline(long deadline){
    stopDeadline();
    deadlineThread = new Thread(new Runnable() {
      @Override
      public void run() {
        long currentTime = 0;
        while (true) {
          try {
            Thread.sleep(500);
            currentTime += 500;
            Log.w(TAG, "dealine: " + deadline + " | " + currentTime);
          } catch (InterruptedException ignored) {
            Log.i(TAG, "Deadline thread interrupted");
            return;
          }
          if(currentTime > deadline){
            break;
          }
        }
        if(!isCompleted()){
          Log.e(TAG, "Feature not complete and deadline reached");
          getDataUploadListener(LightingUpload.this).onError(DataUploadError.TimeOut);
        }
        deregisterForNewMessages();
        deregisterForBLEDeviceStateChange();
        device.setUpdating(false);
        // Clearing msgToSend before signalling lets run() wake without sending, see updateComplete
        // and exit.
        lock.lock();
        try {
          msgToSend = null;
          updateComplete = true;
          stepEvent.signal();
        } finally {
          lock.unlock();
        }
        Log.d(TAG, "Deadline reached, feature complete");
      }
    });
    deadlineThread.start();
  }

  /**
   * Bytes 0 to 3 of payload carry the deadline for handleDeadline and bytes 4 and 5 the page
   * index, so the payload needs at least six bytes.
   */
  private DeviceMessage handlePageRequest(byte[] payload){
    long deadline = ByteUtils.fourBytesToLong(Arrays.copyOfRange(payload,0, 4));
    int requestedPage = ByteUtils.bytesTo2Int(Arrays.copyOfRange(payload, 4, 6));

    if(requestedPage > nbPages){
      return null;
    }

    // Page 2 of 4 reports 50.0. If the payload is shorter than one page, nbPages is 0 and its one
    // page reports 100.0.
    dataUploadListener.onProgress(nbPages == 0 ? 100.0 : (requestedPage * 100.0) / nbPages);

    int offset = requestedPage * pageSize;
    // The slice end is capped at the payload length: page 3 of 1000 bytes in 256-byte pages gives
    // offset 768 and end min(1024, 1000) = 1000, so 232 bytes.
    int sizeToCopy = Math.min(offset + pageSize, uploadPayload.length);
    byte[] uploadPayload = Arrays.copyOfRange(this.uploadPayload, offset, sizeToCopy);

    Log.d(TAG, "Page Request uploadPayload : " + ByteUtils.toHex(uploadPayload));

    handleDeadline(deadline);

    return MessageBuilder.buildLightingUploadPageData(pageSize, requestedPage, uploadPayload);
  }

  private void handleUploadDone() {
    Log.d(TAG, "Handle upload done");
    deregisterForNewMessages();
    deregisterForBLEDeviceStateChange();
    device.setUpdating(false);
    updateComplete = true;
    dataUploadListener.onCompleted();
  }

  /**
   * Dispatches on the first status byte. Only 0x00 yields a reply, the start message with payload
   * length, page size and checksum. 0x01 and 0x05 finish the upload, 0x02 to 0x04 report an error
   * without ending it, and other codes are ignored.
   */
  private DeviceMessage handleUploadStatus(byte[] payload){

    switch (payload[0]){
      case 0x00: return MessageBuilder.buildLightingUploadStart(uploadPayload.length, pageSize, checksum, 458752);
      case 0x01: handleUploadDone(); break;

      case 0x02:
      case 0x03: dataUploadListener.onError(DataUploadError.TransferError); break;

      case 0x04: dataUploadListener.onError(DataUploadError.UnexpectedError); break;

      case 0x05: handleUploadDone(); break;
    }

    return null;
  }

  /**
   * Called by run() for the first send and again whenever the device becomes REGISTERED, so a
   * re-registered device is asked again from the start.
   */
  private void startUpload(){
    Log.d(TAG, "Upload starting");
    device.setUpdating(true);
    msgToSend = MessageBuilder.buildLightingUploadRequired(checksum);

    putMessage(msgToSend);
  }

  private void stopDeadline(){
    if(deadlineThread != null){
      deadlineThread.interrupt();
    }
  }

  @Override
  public void handleBLEDeviceStateChange(BLEDeviceStateListener.StateChangeType type, BLEDevice.DeviceStateBundle bundle) {
    // Only BLE_DEVICE_STATE changes act: REGISTERED restarts the upload, and any other state just
    // cancels the pending deadline.
    if (type == BLEDeviceStateListener.StateChangeType.BLE_DEVICE_STATE) {
      if(bundle.bleDeviceState == DeviceState.REGISTERED){
        startUpload();
      } else {
        stopDeadline();
      }
    }
  }

  @Override
  public void handleNewMessage(BLEDevice device, byte messageID, byte[] payload) {
    lock.lock();
    // Upload statuses and page requests cancel the pending deadline. A served page request arms a fresh one.
    Log.d(TAG, "HandleNewMessage : " + ByteUtils.toHex(messageID) + " Payload " + ByteUtils.toHex(payload));

    if (messageID == MessageInfo.DEVICE_TO_SMARTPHONE_DATA_UPLOAD_STATUS.getMessageId()) {
      Log.d(TAG, "HandleNewMessage : Received upload status");
      stopDeadline();
      msgToSend = handleUploadStatus(payload);
    } else if(messageID == MessageInfo.DEVICE_TO_SMARTPHONE_PROGRAM_UPDATE_PAGE_REQUEST.getMessageId()){
      Log.d(TAG, "HandleNewMessage : Received page request");
      stopDeadline();
      msgToSend = handlePageRequest(payload);
    } else {
      // Not the upload's: run() is not woken, so it neither sends again nor loses its reply.
      lock.unlock();
      return;
    }

    stepEvent.signal();
    lock.unlock();
  }

  @Override
  public boolean kill(boolean killOrNot) {
    final boolean toContinue = super.kill(killOrNot);
    deregisterForNewMessages();
    deregisterForBLEDeviceStateChange();
    if(!updateComplete) {
      Log.w(TAG, "Feature lighting upload killed");
      dataUploadListener.onError(DataUploadError.TimeOut);
    } else {
      Log.i(TAG, "Feature lighting upload done but killed");
    }
    return toContinue;
  }

  public static DataUploadListener getDataUploadListener(LightingUpload lightingUpload) {
    return lightingUpload.dataUploadListener;
  }

  public static String getTag() {
    return TAG;
  }

  /**
   * Holds lock except inside stepEvent.await(), which releases it so handleNewMessage and the
   * deadline thread can get in. Each wake sends the stored reply with NORMAL priority; the loop
   * ends once updateComplete is set or the thread is interrupted.
   */
  @Override
  public void run() {
    lock.lock();
    Log.w(TAG, "Sending msg");

    startUpload();

    while (!Thread.currentThread().isInterrupted()) {
      try {
        // Wait for new message
        stepEvent.await();

        if(msgToSend != null) {
          putMessage(PriorityMode.NORMAL, msgToSend);
        } else {
          Log.w(TAG, "No message to send");
        }

        if(updateComplete){
          Log.i(TAG, "Update is tagged as complete");
          break;
        }
      } catch (InterruptedException ignored) {
        break;
      }
    }
    Log.d(TAG, "Done running");
    lock.unlock();
  }

  public void setDataUploadListener(DataUploadListener dataUploadListener){
    this.dataUploadListener = dataUploadListener;
  }
}
