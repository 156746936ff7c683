/*
 * Tracks one Bluetooth LE device through connection, registration, firmware-update detection and
 * shutdown. It also turns raw GATT notifications into whole messages for the device's features.
 * The flow is: bind connects the device; service discovery enables notifications on the read
 * characteristic; a successful descriptor write marks the device READY and starts sending unlock
 * messages. The device's REGISTER, PROGRAM_DOWNLOAD_REQUEST or POWER_OFF messages then move the
 * state on and call the registration listener. Two reentrant locks guard shared state: one for
 * registration state and flags, one for the GATT connection and packet sending. Background threads
 * handle timeouts and retries, and they stop on interrupt or when the state no longer matches.
 */
package com.telberia.device.devicemanagement;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telberia.device.enums.DeviceMode;
import com.telberia.device.enums.DeviceState;
import com.telberia.device.features.FeatureStore;
import com.telberia.device.features.process.dataupload.FirmwareUpdateListener;
import com.telberia.device.features.process.epoch.SetEpoch;
import com.telberia.device.features.process.epoch.SetEpochListener;
import com.telberia.device.messages.InternalPowerOfReason;
import com.telberia.device.messages.MessageBuilder;
import com.telberia.device.messages.MessageInfo;
import com.telberia.device.model.device.BLEDeviceFirmwareChecksums;
import com.telberia.device.model.device.BLEDeviceStateListener;
import com.telberia.device.model.device.Device;
import com.telberia.device.model.device.DeviceId;
import com.telberia.device.model.device.DeviceMessage;
import com.telberia.device.model.device.DeviceRegistrationListener;
import com.telberia.device.model.device.DeviceType;
import com.telberia.device.model.device.PriorityMode;
import com.telberia.device.properties.Properties;
import com.telberia.device.utils.DeviceUtils;
import com.telberia.device.utils.communication.ByteUtils;
import com.telberia.device.utils.firmware.RequiredUpdateType;
import com.telberia.device.utils.firmware.UnsupportedDeviceException;

import java.util.Arrays;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Base class for LE devices that talk over one write and one notify characteristic of a fixed
 * service. Outgoing messages are queued in a broker and drained by the manager's consumer through
 * pollMessage and sendPacket. Incoming packets arrive through handleDeviceCharacteristicChanged.
 * Identity, equality and hashing rest only on the device id.
 */
@Keep
public abstract class BLEDevice implements Device {

    private static final String TAG = BLEDevice.class.getSimpleName();
    protected static final boolean DEBUG = false;
    private static final boolean DEBUG_LOCKING = false;

    /**
     * Time a device may stay registering, connecting or awaiting reconnection after a hard reset
     * before it is considered to be hanging.
     */
    protected int deviceRegistrationHangingDuration = 15_000;
    /**
     * Pause between attempts of the hard-reset retry thread while the device still awaits
     * reconnection.
     */
    private static final int HARD_RESET_RETRY_TIMEOUT_MS = 2_000;
    /**
     * Number of extra descriptor writes tried after the first one before the retry thread gives
     * up.
     */
    private static final int MAX_CHARAC_WRITE_RETRY = 10;
    /**
     * Number of consecutive failed characteristic writes that can be absorbed; the next failure
     * forces a connection hard reset.
     */
    private static final int FAILED_PACKET_STREAK_THRESHOLD = 80;

    /**
     * Outgoing message queue; putMessage adds to it and wakes the manager's consumer, pollMessage
     * removes from it.
     */
    private Broker broker = new Broker();

    /**
     * Guards state and the registration flags; it is reentrant, so setState and the flag getters
     * can be called while it is already held.
     */
    private final ReentrantLock deviceRegistrationLock = new ReentrantLock();
    /**
     * Serializes GATT open, close and write operations and the state checks made around them.
     */
    private final ReentrantLock connectionLock = new ReentrantLock();


    @NonNull
    private DeviceState state = DeviceState.NOT_CONNECTED;
    private boolean isPlugged = false;
    /**
     * Stays -1 until a REGISTER or BATTERY_LEVEL message supplies a battery byte.
     */
    private int batteryLevel = -1;

    private DeviceMode mode;
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharac, readCharac;
    /**
     * Sequence byte put in front of every outgoing packet; it wraps from 127 to -128 and is reset
     * to 0 by reset and connectionHardReset.
     */
    private byte packetId;
    private int crc;
    /**
     * Holds 255 until setRSSI is called.
     */
    private int rssi = 255;
    private DeviceRegistrationListener deviceRegistrationListener;

    /**
     * Volatile because the descriptor-retry thread polls it while a GATT callback thread sets it.
     */
    private volatile boolean descriptorWritten = false;
    private int characWriteRetry = 0;

    /**
     * Counts consecutive failed writes in sendPacket; any successful write sets it back to 0.
     */
    private int failedPacketStreak = 0;

    private static final String WRITE_CHARAC_NOT_FOUND_MSG = "Could not find mandatory write characteristic on the device.";
    private static final String READ_CHARAC_NOT_FOUND_MSG = "Could not find mandatory read characteristic on the device.";
    private BLEDeviceFirmwareChecksums bleDeviceFirmwareChecksums;
    private final FeatureStore featureStore = new FeatureStore();
    private final DeviceId deviceId;
    private final String mac;
    private final DeviceType deviceType;
    protected boolean updatePossible;
    protected boolean requiresUpdate;

    private boolean hasRegistered;
    private boolean hasShutdown;
    private boolean isUpdating;
    private boolean isHanging;
    private final IdPrinter idPrinter;
    private Thread unlockRetryThread;
    private Thread hardResetRetryThread;
    private Thread deviceRegistrationHangingThread;
    private Byte previousChunkPacketId;
    private byte[] currentChunkedMessage;
    private int currentMessagePointer;

    protected BLEDevicesManager<? extends BLEDevice> bleDevicesManager;

    protected String name;

    /**
     * Resolves the BluetoothDevice for the MAC address right away, so the manager's adapter must
     * be available at construction time.
     */
    public BLEDevice(DeviceId deviceId, String name, String mac, BLEDevicesManager<? extends BLEDevice> bleDevicesManager, DeviceType deviceType) {
        this.deviceId = deviceId;
        this.name = name;
        this.mac = mac;
        this.bleDevicesManager = bleDevicesManager;
        this.deviceType = deviceType;
        this.mode = DeviceMode.STANDARD;
        this.packetId = 0;
        // Lets logging code ask for this device's short id without holding a reference to the
        // device.
        this.idPrinter = new IdPrinter() {
            @Override
            public String getShortId() {
                return BLEDevice.this.getShortId();
            }
        };

        device = bleDevicesManager.getPermissionsManager().getBluetoothAdapter().getRemoteDevice(mac);
    }

    /**
     * True when the manager's adapter exists; close and connectionHardReset do nothing when it is
     * missing.
     */
    private boolean BLEOK() {
        return bleDevicesManager.getPermissionsManager().getBluetoothAdapter() != null;
    }

    public interface IdPrinter {
        String getShortId();
    }

    /**
     * Static accessors like this one let the anonymous worker threads below read and write private
     * fields of the enclosing device.
     */
    public static int getCharacWriteRetry(BLEDevice obj) {
        return obj.characWriteRetry;
    }

    public static void setCharacWriteRetry(BLEDevice obj, int value) {
        obj.characWriteRetry = value;
    }

    public static boolean isDescriptorWritten(BLEDevice obj) {
        return obj.descriptorWritten;
    }

    public static boolean getUpdating(BLEDevice obj) {
        return obj.isUpdating;
    }

    /**
     * The string argument only labels the call site; locking is the same whatever it holds.
     */
    private void connectionFlowLock(String ticket) {
        connectionLock.lock();
    }

    private void connectionFlowUnlock(String ticket) {
        connectionLock.unlock();
    }

    public static DeviceState getDeviceState(BLEDevice obj) {
        return obj.state;
    }

    /**
     * Both values come from the same byte and are split by DeviceUtils.
     */
    private void extractBatteryInfo(byte batteryByte) {
        batteryLevel = DeviceUtils.extractBatteryLevel(batteryByte);
        isPlugged = DeviceUtils.extractPluggedState(batteryByte);
    }

    /**
     * Stores the firmware checksums and battery data from a REGISTER message, then asks the
     * firmware manager what kind of update is needed. A parsing error is only logged, and the
     * update check still runs with whatever checksums are stored. Arrays.copyOfRange pads with
     * zeros when the end index is past the packet, so only the battery byte at index 9 throws for
     * a short packet.
     */
    private RequiredUpdateType extractRegisterInfo(byte[] packet) {
        //[0] header MessageId (ignored)
        //[1:4] merkleFirmwareChecksum
        //[5:8] bootloaderChecksum
        //[9] battery level
        try {
            byte[] merkleFirmwareChecksum = Arrays.copyOfRange(packet, 1, 5);
            byte[] bootloaderChecksum = Arrays.copyOfRange(packet, 5, 9);
            bleDeviceFirmwareChecksums = new BLEDeviceFirmwareChecksums(merkleFirmwareChecksum, bootloaderChecksum);

            extractBatteryInfo(packet[9]);
        } catch (ArrayIndexOutOfBoundsException exception) {
            Log.e(TAG, "CloudError while parsing firmware data", exception);
        }
        // An unsupported device id is turned into an IllegalStateException, because registration
        // cannot continue without a firmware manager.
        try {
            return bleDevicesManager.getFirmwareManager(deviceId).requiresUpdate(deviceId, bleDeviceFirmwareChecksums);
        } catch (UnsupportedDeviceException exception) {
            throw new IllegalStateException(exception);
        }
    }

    public static void markHanging(BLEDevice obj) {
        obj.isHanging = true;
    }

    public static void lockConnectionFlow(BLEDevice obj) {
        obj.connectionFlowLock("startHardResetRetryThread");
    }

    public static void unlockConnectionFlow(BLEDevice obj, String ticket) {
        obj.connectionFlowUnlock(ticket);
    }

    /**
     * The listener decides whether a hanging device is dropped; it is unbound only when the
     * listener returns true.
     */
    private void handleDeviceHangingState() {
        if (deviceRegistrationListener.onDeviceRegistrationHanging(this, hasRegistered)) {
            unbind();
        }
    }

    /**
     * Handles a packet whose message id byte is not 0xff. Any chunked message in progress is
     * discarded first, so a new message always interrupts partial reassembly. Unknown message ids
     * are ignored. Messages longer than 19 bytes are reassembled from 18-byte chunks into a buffer
     * whose index 0 holds the message id. Shorter messages must match their declared size exactly,
     * or they are dropped.
     */
    private void handleNewCharacteristic(final byte[] packet, byte header, byte messageId, byte[] payload, int packetNumber) {
        previousChunkPacketId = null;//abort chunk receiving
        currentChunkedMessage = null;
        currentMessagePointer = 1;

        MessageInfo messageInfo = MessageInfo.fromMessageId(deviceType, messageId);

        if (messageInfo == null) {
            return;
        }

        // 19 is the most data that fits in one 20-byte packet after the header byte: the message
        // id plus 18 payload bytes.
        if (messageInfo.getTotalSize() > 19) { // it's a chunked message
            if (packet.length != 20) { //first chunk needs to fill the whole buffer
                return;
            }

            //creating buffer and storing messageId and first chunk
            currentChunkedMessage = new byte[messageInfo.getTotalSize()];
            currentChunkedMessage[0] = messageId;

            newChunk(header, payload);
        } else {  // it's a single message
            // The size declared for the message includes its id byte, so a 6-byte message needs a
            // 7-byte packet. The message passed on keeps the id at index 0.
            if ((packet.length - 1) == messageInfo.getTotalSize()) {
                byte[] notifiedMessage = Arrays.copyOfRange(packet, 1, packet.length);
                onNewMessage(notifiedMessage, packetNumber);
            }
        }
    }

    /**
     * Adds a continuation chunk, marked by message id 0xff, to the buffered message. Its header
     * must be exactly one more than the previous chunk's header, with byte wrap-around; otherwise
     * reassembly stops silently. Example with total size 40: the first chunk fills indexes 1 to 18
     * and leaves 21 bytes missing. The next chunk must carry 18 bytes and leaves 3. The last chunk
     * must carry exactly 3 bytes, and then the complete 40-byte message is delivered.
     */
    private void handleNewChunk(final byte[] packet, byte header, byte[] payload, int packetNumber) {
        //it's not a new message, so previous chunks must be present
        if (previousChunkPacketId != null && header == (byte) (previousChunkPacketId + 1)) {

            final int missingMessageBytes = currentChunkedMessage.length - currentMessagePointer;

            //not last chunk, so space must be filled up
            if (missingMessageBytes > 18) {

                //checking if a full payload has been received
                if (payload.length != 18) {
                    previousChunkPacketId = null;//abort chunk receiving
                    return;
                }

                newChunk(header, payload);

            } else {//Last chunk to come
                // A final chunk of the wrong length drops the whole message; either way,
                // reassembly ends after this branch.
                if (payload.length == missingMessageBytes) {

                    newChunk(header, payload);

                    //saving message
                    onNewMessage(currentChunkedMessage, packetNumber);

                }

                previousChunkPacketId = null;//abort chunk receiving
            }
        } else {
            //abort chunk receiving
            previousChunkPacketId = null;
        }
    }

    public static void handleDeviceHanging(BLEDevice obj) {
        obj.handleDeviceHangingState();
    }

    public static void handleHardReset(BLEDevice obj) {
        obj.onHardReset();
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Interrupting wakes the hanging timer from its sleep, and it then exits without checking the
     * state.
     */
    private void killDeviceRegistrationHangingThread() {
        if (deviceRegistrationHangingThread != null && deviceRegistrationHangingThread.isAlive()) {
            deviceRegistrationHangingThread.interrupt();
        }
    }

    private void killUnlockRetryThread() {
        if (unlockRetryThread != null && !unlockRetryThread.isInterrupted()) {
            unlockRetryThread.interrupt();
        }
    }


    /**
     * Entry point for raw notifications: byte 0 is the sender's sequence header, byte 1 is the
     * message id or the 0xff chunk marker, and the rest is payload. Null packets and packets
     * shorter than 2 bytes are ignored.
     */
    private void newCharacteristic(final byte[] packet, final int packetNumber) {
        if (packet == null || packet.length < 2) {
            return;
        }

        byte header = packet[0];
        byte messageId = packet[1];

        byte[] payload = Arrays.copyOfRange(packet, 2, packet.length);

        //a message id of 0xff marks a message chunk
        if (messageId == -1) {
            handleNewChunk(packet, header, payload, packetNumber);

        } else {    //it's a new message
            handleNewCharacteristic(packet, header, messageId, payload, packetNumber);
        }
    }

    /**
     * Appends the payload at the current write position and remembers the header, so the next
     * chunk can be checked for sequence order. The caller has already checked that the payload
     * fits the buffer.
     */
    private void newChunk(byte header, byte[] payload) {
        System.arraycopy(payload, 0, currentChunkedMessage, currentMessagePointer, payload.length);
        currentMessagePointer += payload.length;
        previousChunkPacketId = header;
    }

    private void notifyFeaturesOfNewMessage(BLEDevice bleDevice, byte messageId, byte[] packet) {
        featureStore.notifyFeaturesOfNewMessage(bleDevice, messageId, packet);
    }

    /**
     * Takes a locked snapshot of state and battery data and passes it to every feature in the
     * store.
     */
    private void notifyFeaturesOfStateChange(BLEDeviceStateListener.StateChangeType type) {
        DeviceStateBundle bundle = getBleDeviceState();
        featureStore.notifyFeaturesOfBleDeviceStateChange(type, bundle);
    }

    /**
     * Starts the unlock retry loop under the registration lock, then sends the first unlock
     * straight away rather than waiting 1.5 seconds for the first retry.
     */
    private void onBLEReady() {
        registrationFlowLock("onBLEReady");
        hasShutdown = false;
        startUnlockRetryThread();
        registrationFlowUnlock("onBLEReady");
        sendUnlock();
    }

    private void onHardReset() {
        unexpectedDisconnection();
    }

    /**
     * Handles one complete message whose id is at index 0. The registration lock is taken on
     * entry, and each branch releases it before queueing replies or calling the listener, so
     * listener code never runs with it held. Any message stops the unlock retry loop, because
     * receiving data shows the unlock got through.
     */
    private void onNewMessage(final byte[] packet, final int packetNumber) {
        registrationFlowLock("onNewMessage");
        killUnlockRetryThread();

        byte messageId = packet[0];

        // A download request means the device is in its bootloader. Registration is cleared and
        // the listener is told an update is needed, but only on the first such request and only if
        // no update is already running.
        if (messageId == MessageInfo.DEVICE_TO_SMARTPHONE_PROGRAM_DOWNLOAD_REQUEST.getMessageId()) {
            killDeviceRegistrationHangingThread();
            this.isHanging = false;
            if (this.state != DeviceState.IN_BOOTLOADER) {
                this.requiresUpdate = true;
                this.updatePossible = true;
                this.hasRegistered = false;
                this.setState(DeviceState.IN_BOOTLOADER);
                if (!isUpdating) {
                    registrationFlowUnlock("onNewMessage");
                    deviceRegistrationListener.onDeviceRequiresUpdate(this, true);
                } else {
                    registrationFlowUnlock("onNewMessage");
                }
            } else {
                registrationFlowUnlock("onNewMessage");
            }
        } else if (messageId == MessageInfo.DEVICE_TO_SMARTPHONE_SYNC_REQ.getMessageId()) {
            registrationFlowUnlock("onNewMessage");
            // The 4 sync bytes that follow the id are echoed back, paired with the sequence number
            // of the packet that carried the request.
            byte[] sync = Arrays.copyOfRange(packet, 1, 5);
            putMessage(MessageBuilder.buildSync(sync, packetNumber));
        } else if (messageId == MessageInfo.DEVICE_TO_SMARTPHONE_REGISTER.getMessageId()) {
            killDeviceRegistrationHangingThread();
            this.isHanging = false;

            // The firmware check runs only when the device is not already registered; repeated
            // REGISTER messages are simply acknowledged again.
            if (this.state != DeviceState.REGISTERED && this.state != DeviceState.REGISTERED_REQUIRES_UPDATE) {
                RequiredUpdateType updateType = extractRegisterInfo(packet);
                if (updateType == RequiredUpdateType.NONE) {
                    this.requiresUpdate = false;
                    this.updatePossible = false;
                    // firstRegistration lets the listener tell a first registration from one that
                    // follows a reconnection, because reset is not called on unexpected
                    // disconnection.
                    boolean firstRegistration = !this.hasRegistered;
                    this.hasRegistered = true;
                    this.setState(DeviceState.REGISTERED);
                    registrationFlowUnlock("onNewMessage");
                    putMessage(MessageBuilder.buildRegisterAck());
                    deviceRegistrationListener.onDeviceRegistered(this, firstRegistration);
                } else {
                    this.requiresUpdate = true;
                    // requiresUpdate is set for every kind of update result other than NONE, but
                    // update only proceeds when the result was UPDATE_POSSIBLE.
                    this.updatePossible = updateType == RequiredUpdateType.UPDATE_POSSIBLE;
                    registrationFlowUnlock("onNewMessage");

                    putMessage(MessageBuilder.buildRegisterAck());
                    this.setState(DeviceState.REGISTERED_REQUIRES_UPDATE);
                    if (!isUpdating) {
                        deviceRegistrationListener.onDeviceRequiresUpdate(this, updateType == RequiredUpdateType.UPDATE_POSSIBLE);
                    }
                }
            } else {
                registrationFlowUnlock("onNewMessage");
                putMessage(MessageBuilder.buildRegisterAck());
            }
        } else if (messageId == MessageInfo.DEVICE_TO_SMARTPHONE_POWER_OFF.getMessageId()) {
            InternalPowerOfReason reason = InternalPowerOfReason.fromByte(packet[1]);
            killDeviceRegistrationHangingThread();
            this.isHanging = false;
            // Marking the shutdown as device-initiated stops unexpectedDisconnection from starting
            // the hanging timer for the disconnection that follows.
            hasShutdown = true;
            registrationFlowUnlock("onNewMessage");
            if (deviceRegistrationListener.onDeviceInitiatedShutdown(this, reason)) {
                this.setState(DeviceState.DISCONNECTING);
            }
        } else if (messageId == MessageInfo.DEVICE_TO_SMARTPHONE_BATTERY_LEVEL.getMessageId()) {
            registrationFlowUnlock("onNewMessage");
            extractBatteryInfo(packet[1]);
            notifyFeaturesOfStateChange(BLEDeviceStateListener.StateChangeType.BATTERY);
        } else {
            registrationFlowUnlock("onNewMessage");
        }

        // Features get the message without its id byte, whichever branch above handled it.
        if (MessageInfo.shouldNotify(packet)) {
            notifyFeaturesOfNewMessage(this, messageId, Arrays.copyOfRange(packet, 1, packet.length));
        }
    }

    /**
     * Clears registration flags, chunk reassembly state and the packet sequence; state and the
     * listener are left as they are.
     */
    private void reset() {
        this.hasRegistered = false;
        this.requiresUpdate = false;
        this.updatePossible = false;
        this.isUpdating = false;
        this.isHanging = false;
        this.hasShutdown = false;
        this.previousChunkPacketId = null;
        this.currentChunkedMessage = null;
        this.currentMessagePointer = 0;
        this.packetId = 0;
    }

    /**
     * Both characteristic setters return false when the service is missing, and
     * handleServicesDiscovery then skips enabling notifications.
     */
    private boolean setReadCharacteristic() {
        if (gatt.getService(Properties.SERVICE_UUID) == null) {
            Log.e(TAG, READ_CHARAC_NOT_FOUND_MSG);
            return false;
        }
        readCharac = gatt.getService(Properties.SERVICE_UUID).getCharacteristic(Properties.READ_UUID);
        gatt.setCharacteristicNotification(readCharac, true);
        return true;
    }

    private boolean setWriteCharacteristic() {
        if (gatt.getService(Properties.SERVICE_UUID) == null) {
            Log.e(TAG, WRITE_CHARAC_NOT_FOUND_MSG);
            return false;
        }
        writeCharac = gatt.getService(Properties.SERVICE_UUID).getCharacteristic(Properties.WRITE_UUID);
        writeCharac.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        return true;
    }

    /**
     * One-shot watchdog that replaces any earlier one. After deviceRegistrationHangingDuration, it
     * marks the device hanging if it is still registering, connecting or awaiting reconnection
     * after a hard reset. The listener is consulted right away unless an update is running; in
     * that case, setUpdating consults it later.
     */
    private void startDeviceRegistrationHangingThread() {
        killDeviceRegistrationHangingThread();
        deviceRegistrationHangingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(deviceRegistrationHangingDuration);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
                registrationFlowLock("startDeviceRegistrationHangingThread");
                if (getDeviceState(BLEDevice.this) == DeviceState.REGISTERING
                        || getDeviceState(BLEDevice.this) == DeviceState.HARD_RESET_AWAITING_RECONNECTION
                        || getDeviceState(BLEDevice.this) == DeviceState.CONNECTING) {
                    markHanging(BLEDevice.this);
                    registrationFlowUnlock("startDeviceRegistrationHangingThread");
                    if (!getUpdating(BLEDevice.this)) {
                        handleDeviceHanging(BLEDevice.this);
                    }
                } else {
                    registrationFlowUnlock("startDeviceRegistrationHangingThread");
                }
            }
        });
        deviceRegistrationHangingThread.start();
    }

    /**
     * Resends the unlock message every 1.5 seconds while the device is REGISTERING or READY. It
     * ends on interrupt, which happens when any message arrives, or once the state moves on.
     */
    private void startUnlockRetryThread() {
        killUnlockRetryThread();
        unlockRetryThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        Log.e(getTag(), "" + e.getMessage());
                        Thread.currentThread().interrupt();
                        return;
                    }
                    registrationFlowLock("startUnlockRetryThread");

                    if (getDeviceState(BLEDevice.this) != DeviceState.REGISTERING
                            && getDeviceState(BLEDevice.this) != DeviceState.READY) {
                        registrationFlowUnlock("startUnlockRetryThread");
                        return;
                    }
                    registrationFlowUnlock("startUnlockRetryThread");
                    sendUnlock();
                }
            }
        });
        unlockRetryThread.start();
    }

    /**
     * Begins a connection and registration cycle, but only from a disconnected state; calls made
     * in any other state only store the listener. The listener is told registration started after
     * the lock is released and connect has been requested.
     */
    public void bind(@NonNull DeviceRegistrationListener deviceRegistrationListener) {
        registrationFlowLock("bind");
        this.deviceRegistrationListener = deviceRegistrationListener;
        if (this.state == DeviceState.NOT_CONNECTED
                || this.state == DeviceState.DISCONNECTING
                || this.state == DeviceState.DISCONNECTED) {
            reset();
            this.setState(DeviceState.REGISTERING);
            startDeviceRegistrationHangingThread();
            registrationFlowUnlock("bind");
            connect();
            deviceRegistrationListener.onDeviceRegistering(this, true);
        } else {
            registrationFlowUnlock("bind");
        }
    }

    /**
     * Builds 16 bytes in which each output byte is the XOR of two input bytes at fixed positions.
     * The input must be at least 16 bytes long, or an ArrayIndexOutOfBoundsException is thrown.
     */
    public byte[] buildCypher(byte[] pairingSecret) {
        byte[] cypher = new byte[16];
        cypher[0] = (byte) (pairingSecret[0] ^ pairingSecret[12]);
        cypher[1] = (byte) (pairingSecret[1] ^ pairingSecret[4]);
        cypher[2] = (byte) (pairingSecret[2] ^ pairingSecret[8]);
        cypher[3] = (byte) (pairingSecret[3] ^ pairingSecret[14]);
        cypher[4] = (byte) (pairingSecret[4] ^ pairingSecret[6]);
        cypher[5] = (byte) (pairingSecret[5] ^ pairingSecret[9]);
        cypher[6] = (byte) (pairingSecret[6] ^ pairingSecret[11]);
        cypher[7] = (byte) (pairingSecret[7] ^ pairingSecret[14]);
        cypher[8] = (byte) (pairingSecret[8] ^ pairingSecret[9]);
        cypher[9] = (byte) (pairingSecret[9] ^ pairingSecret[13]);
        cypher[10] = (byte) (pairingSecret[10] ^ pairingSecret[2]);
        cypher[11] = (byte) (pairingSecret[11] ^ pairingSecret[7]);
        cypher[12] = (byte) (pairingSecret[12] ^ pairingSecret[0]);
        cypher[13] = (byte) (pairingSecret[13] ^ pairingSecret[15]);
        cypher[14] = (byte) (pairingSecret[14] ^ pairingSecret[3]);
        cypher[15] = (byte) (pairingSecret[15] ^ pairingSecret[5]);
        return cypher;
    }

    /**
     * Closes and forgets the GATT handle, so the next connection needs a new handle through
     * setBluetoothGatt. The hard-reset retry thread is stopped first, so it cannot start another
     * reset.
     */
    public void close() {
        connectionFlowLock("close");

        if (!BLEOK()) {
            connectionFlowUnlock("close");
            return;
        }

        killHardResetRetryThread();
        setState(DeviceState.DISCONNECTED);

        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        connectionFlowUnlock("close post closing");
    }

    /**
     * Only moves the state to CONNECTING when both the adapter and the remote device exist;
     * otherwise the state is left unchanged.
     */
    public void connect() {
        connectionFlowLock("connect");
        if (bleDevicesManager.getPermissionsManager().getBluetoothAdapter() == null) {
            connectionFlowUnlock("connect");
            return;
        }
        if (device == null) {
            connectionFlowUnlock("connect");
            return;
        }
        setState(DeviceState.CONNECTING);
        connectionFlowUnlock("connect post connection");
    }

    /**
     * Moves to HARD_RESET_AWAITING_RECONNECTION and closes the GATT handle, but only when not
     * already in that state; repeated calls only reset the packet sequence. With scheduleTimer
     * set, a separate thread then runs the unexpected-disconnection handling, which starts the
     * hanging watchdog and tells the listener that registration restarted.
     */
    public void connectionHardReset(boolean scheduleTimer) {
        connectionFlowLock("connectionHardReset");

        if (!BLEOK()) {
            connectionFlowUnlock("connectionHardReset");
            return;
        }

        if (getState() != DeviceState.HARD_RESET_AWAITING_RECONNECTION) {
            setState(DeviceState.HARD_RESET_AWAITING_RECONNECTION);
            if (gatt != null) {
                gatt.close();
            }
            if (scheduleTimer) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handleHardReset(BLEDevice.this);
                    }
                }).start();
            }
        }
        packetId = 0;
        connectionFlowUnlock("connectionHardReset post closing");
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }

        // Any BLEDevice subclass can equal another; only the device ids are compared, which
        // matches hashCode.
        if (!BLEDevice.class.isAssignableFrom(other.getClass())) {
            return false;
        }

        final BLEDevice that = (BLEDevice) other;

        return this.deviceId.equals(that.deviceId);
    }

    public BLEDeviceFirmwareChecksums getBleDeviceFirmwareChecksums() {
        return bleDeviceFirmwareChecksums;
    }

    /**
     * Reads state, battery level and plugged state together under the lock, so the bundle never
     * mixes values from before and after an update.
     */
    public DeviceStateBundle getBleDeviceState() {
        registrationFlowLock("setBleDeviceStateListener");
        try {
            return new DeviceStateBundle(this, state, batteryLevel, isPlugged);
        } finally {
            registrationFlowUnlock("setBleDeviceStateListener");
        }
    }

    public BluetoothDevice getBluetoothDevice() {
        return device;
    }

    public int getCRC() {
        return crc;
    }

    @Override
    public DeviceId getDeviceId() {
        return deviceId;
    }

    @NonNull
    public FeatureStore getFeatureStore() {
        return featureStore;
    }

    public String getMac() {
        return mac;
    }

    public DeviceMode getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public int getRSSI() {
        return rssi;
    }

    public String getSerialNumber() {
        return deviceId.getSerialNumber();
    }

    @Override
    public String getShortId() {
        return deviceId + "/" + mac;
    }

    public DeviceState getState() {
        return state;
    }

    /**
     * Only a successful write of the read characteristic's notification descriptor counts. It
     * stops the descriptor retry thread, sets READY and starts unlocking; other descriptor writes
     * are ignored.
     */
    public void handleDescriptorWrite(BluetoothGattDescriptor characteristic, int status) {
        Log.d(TAG, getShortId() + " handleDescriptorWrite");

        if (characteristic.equals(readCharac.getDescriptor(Properties.CLIENT_CHARACTERISTIC_CONFIG))
                && status == BluetoothGatt.GATT_SUCCESS) {
            descriptorWritten = true;
            connectionFlowLock(getShortId() + " Descriptor written");
            setState(DeviceState.READY);
            connectionFlowUnlock(getShortId() + " Descriptor written");
            onBLEReady();
        }
    }

    public void handleDeviceCharacteristicChanged(byte[] packet, int packetNumber) {
        newCharacteristic(packet, packetNumber);
    }

    /**
     * Enables notifications on the read characteristic and keeps rewriting the descriptor every
     * 200 ms until handleDescriptorWrite confirms it. The counter starts at 0 and rises by one per
     * rewrite, so at most 10 rewrites follow the first write.
     */
    public void handleServicesDiscovery(BluetoothGatt gatt) {
        if (setWriteCharacteristic() && setReadCharacteristic()) {
            final BluetoothGattDescriptor descriptor = readCharac.getDescriptor(Properties.CLIENT_CHARACTERISTIC_CONFIG);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
            characWriteRetry = 0;
            // retries the descriptor write until it is acknowledged or the retry limit is reached
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            Log.e(getTag(), "" + e.getMessage());
                            Thread.currentThread().interrupt();
                        }
                        if (isDescriptorWritten(BLEDevice.this) || getCharacWriteRetry(BLEDevice.this) >= MAX_CHARAC_WRITE_RETRY) {
                            break;
                        }
                        gatt.writeDescriptor(descriptor);
                        setCharacWriteRetry(BLEDevice.this, getCharacWriteRetry(BLEDevice.this) + 1);
                    }
                }
            }).start();
        }
    }

    /**
     * Any state other than NOT_CONNECTED, DISCONNECTING or DISCONNECTED counts as connected,
     * including connecting and awaiting reconnection.
     */
    public boolean hasConnected() {
        registrationFlowLock("hasConnected");
        try {
            return !(state == DeviceState.NOT_CONNECTED || state == DeviceState.DISCONNECTING || state == DeviceState.DISCONNECTED);
        } finally {
            registrationFlowUnlock("hasConnected");
        }
    }

    public boolean hasShutDown() {
        registrationFlowLock("hasShutDown");
        try {
            return this.hasShutdown;
        } finally {
            registrationFlowUnlock("hasShutDown");
        }
    }

    @Override
    public int hashCode() {
        return deviceId.hashCode();
    }

    public boolean isHanging() {
        registrationFlowLock("isHanging");
        try {
            return this.isHanging;
        } finally {
            registrationFlowUnlock("isHanging");
        }
    }

    public boolean isInBootloader() {
        registrationFlowLock("isInBootloader");
        try {
            return this.state == DeviceState.IN_BOOTLOADER;
        } finally {
            registrationFlowUnlock("isInBootloader");
        }
    }

    public boolean isRegistered() {
        registrationFlowLock("isRegistered");
        try {
            return this.state == DeviceState.REGISTERED;
        } finally {
            registrationFlowUnlock("isRegistered");
        }
    }

    public boolean isRegisteredRequiresUpdate() {
        registrationFlowLock("isRegisteredRequiresUpdated");
        try {
            return this.state == DeviceState.REGISTERED_REQUIRES_UPDATE;
        } finally {
            registrationFlowUnlock("isRegisteredRequiresUpdate");
        }
    }

    /**
     * True for the three states in which the device has answered: registered, registered but
     * needing an update, or in the bootloader.
     */
    public boolean isUp() {
        registrationFlowLock("isUp");
        try {
            return this.state == DeviceState.REGISTERED || this.state == DeviceState.IN_BOOTLOADER || this.state == DeviceState.REGISTERED_REQUIRES_UPDATE;
        } finally {
            registrationFlowUnlock("isUp");
        }
    }

    public boolean isUpdating() {
        return this.isUpdating;
    }

    public void killHardResetRetryThread() {
        if (hardResetRetryThread != null && hardResetRetryThread.isAlive()) {
            hardResetRetryThread.interrupt();
        }
    }

    @Override
    public void onInternetTimeAvailable(SetEpochListener setEpochListener) {
        registrationFlowLock("onInternetTimeAvailable");
        if (this.state == DeviceState.REGISTERED) {
            registrationFlowUnlock("onInternetTimeAvailable");
            new SetEpoch(setEpochListener, this).execute();
        } else {
            registrationFlowUnlock("onInternetTimeAvailable");
        }
    }

    @Nullable
    public DeviceMessage pollMessage() {
        return broker.poll();
    }

    public boolean putMessage(DeviceMessage message) {
        return putMessage(PriorityMode.NORMAL, message);
    }

    /**
     * The manager's consumer is woken only when the broker accepted the message; the broker's
     * result is returned to the caller.
     */
    public boolean putMessage(PriorityMode priorityMode, DeviceMessage message) {
        boolean state = broker.put(priorityMode, message);
        if (state) {
            bleDevicesManager.notifyConsumer();
        }
        return state;
    }

    public void registrationFlowLock(String ticket) {
        deviceRegistrationLock.lock();
    }

    public void registrationFlowUnlock(String ticket) {
        deviceRegistrationLock.unlock();
    }

    @Override
    public boolean requiresUpdate() {
        registrationFlowLock("requiresUpdate");
        try {
            return this.requiresUpdate;
        } finally {
            registrationFlowUnlock("requiresUpdate");
        }
    }

    public void resetMessageStack() {
        broker.clear();
    }

    /**
     * Prepends the sequence byte and writes the packet without waiting for a response. The
     * sequence advances even when the packet is dropped because the state is not READY, REGISTERED
     * or REGISTERED_REQUIRES_UPDATE. The 81st consecutive failed write clears the streak and
     * forces a hard reset with its follow-up thread.
     */
    public boolean sendPacket(byte[] data) {
        byte[] packet = new byte[data.length + 1];
        packet[0] = packetId++;
        System.arraycopy(data, 0, packet, 1, data.length);
        connectionFlowLock("sendPacket");
        if (!DeviceState.READY.equals(state)
                && !DeviceState.REGISTERED.equals(state)
                && !DeviceState.REGISTERED_REQUIRES_UPDATE.equals(state)) {
            connectionFlowUnlock("sendPacket dropped");
            return false;
        }

        writeCharac.setValue(packet);
        boolean res = gatt.writeCharacteristic(writeCharac);
        connectionFlowUnlock("sendPacket ready");

        if (res) {
            idPrinter.getShortId();

            ByteUtils.toHex(packet, 0, packet.length, true);
            failedPacketStreak = 0;

        } else {
            idPrinter.getShortId();

            ByteUtils.toHex(packet, 0, packet.length, true);
            if (++failedPacketStreak > FAILED_PACKET_STREAK_THRESHOLD) {
                Log.e(TAG, idPrinter.getShortId() + " too many failed packets, resetting connection");
                failedPacketStreak = 0;
                connectionHardReset(true);
            }
        }
        return res;
    }

    /**
     * The unlock payload is built from the device id transformed by buildCypher, together with the
     * manager's pairing id.
     */
    public void sendUnlock() {
        putMessage(MessageBuilder.buildUnlocking(buildCypher(deviceId.toByteArray()), bleDevicesManager.getPairingId()));
    }

    public void setBluetoothDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setBluetoothGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    public void setCRC(int crc) {
        this.crc = crc;
    }

    public void setDeviceRegistrationHangingDuration(int duration) {
        deviceRegistrationHangingDuration = duration;
    }

    public void setMode(DeviceMode mode) {
        this.mode = mode;
    }

    @Override
    public void setPriorityMode(PriorityMode priorityMode) {
        broker.setPriorityMode(priorityMode);
    }

    public void setRSSI(int rssi) {
        this.rssi = rssi;
    }

    /**
     * The state is written under the lock, but features are notified after it is released. They
     * get a fresh snapshot, which may already show a later change.
     */
    public void setState(@NonNull DeviceState state) {
        registrationFlowLock("setState");
        this.state = state;
        registrationFlowUnlock("setState");
        notifyFeaturesOfStateChange(BLEDeviceStateListener.StateChangeType.BLE_DEVICE_STATE);
    }

    /**
     * A hanging device that was found while an update ran is handled here, once the earlier
     * updating flag was true. This resumes what the watchdog deferred.
     */
    public void setUpdating(boolean updating) {
        registrationFlowLock("setUpdating");
        boolean previousUpdatingValue = this.isUpdating;
        this.isUpdating = updating;
        registrationFlowUnlock("setUpdating");
        if (previousUpdatingValue && this.isHanging) {
            handleDeviceHangingState();
        }
    }

    /**
     * While the device stays in HARD_RESET_AWAITING_RECONNECTION, asks the manager every 2 seconds
     * to hard reset it again, without scheduling the follow-up thread. The thread holds the
     * connection lock during that call and exits once the state changes or it is interrupted.
     */
    public void startHardResetRetryThread() {
        hardResetRetryThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(HARD_RESET_RETRY_TIMEOUT_MS);
                    } catch (InterruptedException e) {
                        Log.e(getTag(), "" + e.getMessage());
                        Thread.currentThread().interrupt();
                        return;
                    }
                    lockConnectionFlow(BLEDevice.this);

                    if (getDeviceState(BLEDevice.this) != DeviceState.HARD_RESET_AWAITING_RECONNECTION) {
                        unlockConnectionFlow(BLEDevice.this, "startHardResetRetryThread break");
                        return;
                    }
                    bleDevicesManager.connectionHardReset(BLEDevice.this, false);
                    unlockConnectionFlow(BLEDevice.this, "startHardResetRetryThread prior to connectionHardReset");
                }
            }
        });
        hardResetRetryThread.start();
    }

    @Override
    public String toString() {
        return name + " " + deviceId + " " + mac;
    }

    /**
     * Has no effect on a device that is not connected. Otherwise it starts disconnecting, stops
     * both registration threads, clears the flags and removes all features. The GATT handle is
     * disconnected but not closed here.
     */
    public void unbind() {
        registrationFlowLock("unbind");
        if (!this.hasConnected()) {
            Log.w(TAG, "Cannot unbind an already disconnected device " + getShortId());
            registrationFlowUnlock("unbind");
            return;
        }
        this.setState(DeviceState.DISCONNECTING);
        if (gatt != null) {
            gatt.disconnect();
        }
        killUnlockRetryThread();
        killDeviceRegistrationHangingThread();
        reset();
        featureStore.clearFeatures(true);
        registrationFlowUnlock("unbind");
    }

    /**
     * After an unexpected disconnection, the watchdog is restarted unless the device announced its
     * own shutdown, and the listener hears that registration is starting again. If registration
     * was still in progress, only the unlock retries stop.
     */
    public void unexpectedDisconnection() {
        registrationFlowLock("unexpectedDisconnection");
        Log.w(TAG, "UnexpectedDisconnection from device " + getShortId());
        if (state != DeviceState.REGISTERING) {
            if (!hasShutdown) {
                startDeviceRegistrationHangingThread();
            }
            registrationFlowUnlock("unexpectedDisconnection");
            deviceRegistrationListener.onDeviceRegistering(this, false);
        } else {
            killUnlockRetryThread();
            registrationFlowUnlock("unexpectedDisconnection");
        }
    }

    @Override
    public boolean update(FirmwareUpdateListener firmwareUpdateListener) {
        registrationFlowLock("update");
        try {
            if (!this.requiresUpdate) {
                return false;
            }
            if (!this.updatePossible) {
                return false;
            }
        } finally {
            registrationFlowUnlock("update");
        }
        try {
            this.bleDevicesManager.getFirmwareManager(deviceId).getUpdater(
                    this.bleDevicesManager, this, firmwareUpdateListener,
                    256, 10000).execute();
            return true;
        } catch (UnsupportedDeviceException e) {
            // only supported devices are expected to reach this point
            throw new IllegalStateException("this should not happen", e);
        }
    }

    /**
     * Immutable snapshot of a device's state and battery data, passed to features on every state
     * or battery change.
     */
    public static class DeviceStateBundle {
        public final BLEDevice bleDevice;
        public final DeviceState bleDeviceState;
        public final int batteryLevel;
        public final boolean isPlugged;

        public DeviceStateBundle(BLEDevice bleDevice, DeviceState bleDeviceState, int batteryLevel, boolean isPlugged) {
            this.bleDevice = bleDevice;
            this.bleDeviceState = bleDeviceState;
            this.batteryLevel = batteryLevel;
            this.isPlugged = isPlugged;
        }

        @Override
        public String toString() {
            return "DeviceStateBundle{" +
                    "bleDevice=" + bleDevice +
                    ", bleDeviceState=" + bleDeviceState +
                    ", batteryLevel=" + batteryLevel +
                    ", isPlugged=" + isPlugged +
                    '}';
        }
    }
}
