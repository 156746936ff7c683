/*
 * Pulls logged records from a device page by page and uploads each record as cloud events. The
 * constructor sets the paginated packet size, registers for messages and sends the upload request
 * at once. handleNewMessage then collects blocks, checks each page against its announced block
 * count, uploads its records, acks it, and stops on a non-zero upload status; run() only parks its
 * thread until interrupt.
 */
package com.telberia.device.features.process.monitoring;

import android.util.Log;

import androidx.annotation.Keep;

import com.telberia.cloud.model.DataEvent;
import com.telberia.cloud.webAPIWrapper.EventClient;
import com.telberia.device.devicemanagement.BLEDevice;
import com.telberia.device.features.process.HeatLevel;
import com.telberia.device.features.process.ProcessFeature;
import com.telberia.device.messages.MessageBuilder;
import com.telberia.device.messages.MessageInfo;
import com.telberia.device.utils.DeviceUtils;
import com.telberia.device.utils.communication.ByteUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

@Keep
public class DataPull extends ProcessFeature {
    private static final String TAG = DataPull.class.getSimpleName();
    private static final boolean DEBUG = false;
    private final Lock lock = new ReentrantLock();
    private final Condition stateChange = lock.newCondition();
    private final List<byte[]> blocks;
    private final int dataSize;
    private final String deviceId;
    private int nbMessageUploadBlock;

    public DataPull(BLEDevice bleDevice, int packetSize, int dataSize) {
        super(bleDevice);

        this.dataSize = dataSize;
        this.deviceId = bleDevice.getDeviceId().getSerialNumber();
        this.blocks = new ArrayList<>();

        // This is set through the MessageInfo class itself, before the upload request is built.
        MessageInfo.setPaginatedMessagesPacketSize(packetSize);
        registerForNewMessages();

        putMessage(MessageBuilder.buildDeviceUploadReq());
    }

    /**
     * Decodes one record of at least 7 bytes: bytes 0–3 are the timestamp, byte 4 the value named
     * temperature, which is sent as BATT_LEVEL and capped at 100 (120 becomes 100), byte 5 the
     * HeatLevel and byte 6 its conf. Both events share the timestamp; null or shorter records are
     * dropped.
     */
    public static void addDataEvent(BLEDevice bleDevice, byte[] payload) {
        if (payload == null || payload.length < 7) {
            return;
        }

        long timestamp = ByteUtils.reverseFourBytesToLong(Arrays.copyOfRange(payload, 0, 4));
        int temperature = DeviceUtils.extractBatteryLevel(payload[4]);
        HeatLevel heatLevel = HeatLevel.from(payload[5]);
        int accelerometerConf = DeviceUtils.extractBatteryLevel(payload[6]);

        EventClient.registerEvent(bleDevice.getDeviceId().getSerialNumber(), DataEvent.BATT_LEVEL,
                "{\"level\": " + (temperature > 100 ? 100 : temperature) + "}", timestamp);
        EventClient.registerEvent(bleDevice.getDeviceId().getSerialNumber(), DataEvent.HEAT_LEVEL,
                "{\"level\": \"" + heatLevel.toString().toLowerCase(Locale.ROOT) + "\", \"conf\": " + accelerometerConf + "}", timestamp);

    }

    @Override
    public void handleNewMessage(BLEDevice bleDevice, byte messageId, byte[] payload) {
        lock.lock();
        //Check if is DEVICE_TO_SMARTPHONE_UPLOAD_BLOCK
        if (MessageInfo.DEVICE_TO_SMARTPHONE_UPLOAD_BLOCK.getMessageId() == messageId) {
            // Blocks are kept in arrival order under the lock until the page-done message.
            blocks.add(payload);
        }//Check if NbBlockUpload reached
        else if (MessageInfo.DEVICE_TO_SMARTPHONE_UPLOAD_PAGE_DONE.getMessageId() == messageId) {
            boolean validate = true;
            int nbBlock = ByteUtils.reverse2BytesToInt(Arrays.copyOfRange(payload, 0, 2));

            // On a count mismatch nothing is uploaded, a negative ack is sent and the page's
            // blocks are still cleared.
            if (nbBlock != blocks.size()) {
                Log.w(TAG, "DEVICE_TO_SMARTPHONE_UPLOAD_PAGE_DONE - deviceId:" + deviceId + "; messageId:" + messageId + "; nbBlock:" + nbBlock + "; blocks.size():" + blocks.size() + "; nbBlock not equal to blocks.size");
                validate = false;
            }

            // Requiring dataSize above 0 keeps the slicing loop below from never advancing; the
            // page is still acked.
            if (validate && dataSize > 0) {
                for (byte[] b : blocks) {
                    // copyOfRange pads past the block end with zeros, so a 20-byte block with
                    // dataSize 7 gives slices at 0, 7 and 14, the last ending in one zero byte.
                    for (int i = 0; i < b.length; i += dataSize) {
                        addDataEvent(bleDevice, Arrays.copyOfRange(b, i, i + dataSize));
                    }
                }
            }

            putMessage(MessageBuilder.buildDeviceUploadPageAck(validate));
            blocks.clear();


        }//Check if is "DEVICE_TO_SMARTPHONE_UPLOAD_STATUS"
        else if (MessageInfo.DEVICE_TO_SMARTPHONE_UPLOAD_STATUS.getMessageId() == messageId) {
            // Only a non-zero first status byte calls kill(false) and wakes run(); a zero byte is
            // ignored.
            if (payload.length > 0 && payload[0] != 0) {
                kill(false);
                stateChange.signal();
            }

        }

        lock.unlock();
    }

    @Override
    public void run() {
        nbMessageUploadBlock = 0;

        lock.lock();
        // A signal only wakes the await; the loop ends only once the interrupt flag is set.
        while (!Thread.currentThread().isInterrupted()) {
            try {
                stateChange.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        lock.unlock();
    }
}
