package standin;

import static com.telberia.device.messages.MessageInfo.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.util.Log;

import com.telberia.device.enums.HeatingState;
import com.telberia.device.enums.PairOrientation;
import com.telberia.device.messages.InternalPowerOfReason;
import com.telberia.device.messages.MessageInfo;
import com.telberia.device.model.device.DeviceId;
import com.telberia.device.model.device.DeviceType;
import com.telberia.device.properties.Properties;
import com.telberia.device.utils.communication.ByteUtils;
import com.telberia.device.utils.firmware.DualFirmwareManager;
import com.telberia.device.utils.firmware.UnsupportedDeviceException;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

/**
 * Stand-in for one heated glove of the device SDK (com.telberia.device), a device that can't be
 * had here; for tests and tries under Robolectric, whose shadows are the Bluetooth. It holds what
 * it was sent and answers from it, with no heating physics and no timers.
 * <ul>
 *   <li>Advertises through ShadowBluetoothLeScanner a 62-byte scan record with what
 *   BLEDevicesManager.onDiscoveredDevice reads: the company id, hardware version, com id 5, range
 *   and product of the gloves (1, 1), client 0, its pairing id, serial number and side.</li>
 *   <li>Accepts the GATT connection (ShadowBluetoothDevice's connection interceptor) with the
 *   service, write and notified read characteristics of Properties, and delivers every GATT
 *   callback on its own thread, as a radio would.</li>
 *   <li>Reads the packets the SDK writes as one stream of messages sized by MessageInfo; sends each
 *   message in one notification, or in 0xFF chunks when longer than 19 bytes.</li>
 *   <li>UNLOCK with its cypher and an open or equal pairing id pairs it with the phone and is
 *   answered with REGISTER (CRC32 of its firmware, of its recovery image, its battery, hardware
 *   version); REGISTER_ACK with STATUS_V3, BATTERY_STATUS, USER_PARAM_CRC (CRC32 of the settings
 *   block it holds, as the manager builds it) and, with a log to give, UPLOAD_START.</li>
 *   <li>Each command of ACKED is held ({@link #held}) and acknowledged (GENERIC_ACK);
 *   those that change the heating are followed by STATUS_V3 and BATTERY_STATUS made from what it
 *   holds. SET_DEVICE_CONFIG sets its side, LOCK opens its pairing, FACTORY_RESET forgets all.
 *   A preheat timer it holds is reported set, and preheating (PREHEAT) only once
 *   {@link #preheatDue} says its time has come, until it is sent a heat level.</li>
 *   <li>PROGRAM_UPDATE_REQUIRED and DATA_UPLOAD_REQUIRED (answered 1 when it holds data of that
 *   CRC, else 0) open a page exchange: START, then a PAGE_REQUEST for each page, then the CRC
 *   check: VALIDATING and DONE or KO for a program, which it runs after COMPLETE by restarting
 *   (POWER_OFF updating, link dropped); status 5 or 2 for lighting data.</li>
 *   <li>Each heat level or program it is told is logged (time, battery, level, 0), and the log is
 *   given on UPLOAD_REQ: pages of UPLOAD_BLOCKs and UPLOAD_PAGE_DONE until acknowledged, then
 *   UPLOAD_STATUS 1.</li>
 * </ul>
 */
public final class GloveStandIn {

    private static final String TAG = "GloveStandIn";
    private static final byte[] RECOVERY = "stand-in recovery".getBytes();
    /** Pairs of serial number bytes whose xor makes each of the 16 cypher bytes. */
    private static final String CYPHER = "02140237645163720151224304756375";
    private static final int RECORD = 7;
    private static final int PAGE_RECORDS = 4;
    private static final int DEADLINE_MS = 10000;
    private static final EnumSet<MessageInfo> ACKED = EnumSet.of(SMARTPHONE_TO_DEVICE_SET_HEAT_LEVEL,
            SMARTPHONE_TO_DEVICE_SET_HEAT_CONFIG, SMARTPHONE_TO_DEVICE_SET_TWIN_MODE,
            SMARTPHONE_TO_DEVICE_SET_DEVICE_CONFIG, SMARTPHONE_TO_DEVICE_SET_HEAT_TIMED,
            SMARTPHONE_TO_DEVICE_BRAND_COLOR, SMARTPHONE_TO_DEVICE_BRIGHTNESS,
            SMARTPHONE_TO_DEVICE_SET_HEAT_PROGRAM, SMARTPHONE_TO_DEVICE_SET_HEAT_PROGRAM_TIMER,
            SMARTPHONE_TO_DEVICE_FACTORY_RESET, SMARTPHONE_TO_DEVICE_AUTOREGULATION,
            SMARTPHONE_TO_DEVICE_AUTOHEAT, SMARTPHONE_TO_DEVICE_LOCK, SMARTPHONE_TO_DEVICE_SET_EPOCH,
            SMARTPHONE_TO_DEVICE_PING);
    private static final EnumSet<MessageInfo> HEATING = EnumSet.of(SMARTPHONE_TO_DEVICE_SET_HEAT_LEVEL,
            SMARTPHONE_TO_DEVICE_SET_HEAT_PROGRAM_TIMER, SMARTPHONE_TO_DEVICE_AUTOREGULATION,
            SMARTPHONE_TO_DEVICE_AUTOHEAT, SMARTPHONE_TO_DEVICE_FACTORY_RESET);

    private final ExecutorService radio = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, TAG);
        thread.setDaemon(true);
        return thread;
    });
    private final byte[] serial;
    private final byte hardware;
    private final byte[] advertised = new byte[62];
    private final Map<MessageInfo, byte[]> held = new ConcurrentHashMap<>();
    private final List<byte[]> log = new ArrayList<>();
    private final ByteArrayOutputStream stream = new ByteArrayOutputStream();
    private volatile byte[] firmware;
    private volatile byte[] lighting = new byte[0];
    private volatile int battery = 80;
    private volatile boolean registered;
    private volatile boolean preheatDue;
    private volatile boolean outOfRange;

    private BluetoothGatt gatt;
    private BluetoothGattCallback phone;
    private BluetoothGattCharacteristic notified;
    private byte header;
    private int logSent;
    private MessageInfo transferKind;
    private byte[] transfer;
    private int pageSize;
    private int page;
    private int transferCrc;
    /** The last heat program it was told to run; -1 (off) keeps it. */
    private byte program;

    /**
     * Switches on a glove of the given side, hardware version and serial number (8 bytes in hex),
     * running the given firmware: from now on the phone's scans find it. Also makes the host a
     * phone with Bluetooth LE on.
     */
    public GloveStandIn(Context context, PairOrientation side, int hardwareVersion, String serialHex,
                        byte[] firmware) {
        this.serial = ByteUtils.hexStringToByteArray(serialHex);
        this.hardware = (byte) hardwareVersion;
        this.firmware = firmware;
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        String mac = String.format("C0:%02X:%02X:%02X:%02X:%02X", serial[3], serial[4], serial[5],
                serial[6], serial[7]);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName("Glove " + side);
        shadowOf(device).setGattConnectionInterceptor(g -> run(() -> accept(g)));

        byte[] company = Properties.COMPANY_PATTERN_ID;
        byte[] record = {2, 1, 6, 20, (byte) 0xFF, company[0], company[1], hardware, 5, 1, 1, 0};
        System.arraycopy(record, 0, advertised, 0, record.length);
        System.arraycopy(Properties.OPEN_PAIRING_ID, 0, advertised, 12, 2);
        System.arraycopy(serial, 0, advertised, 14, 8);
        advertised[22] = side.getIdentifier();
        // The record keeps this array, so what is written to it later is advertised too. Scans
        // started later find it in the shadow's list; a scan under way hears it now, as by radio.
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertised), -50,
                SystemClock.elapsedRealtimeNanos());
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(result);
        for (ScanCallback scan : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** A left and a right glove of hardware version 2, running the given firmware. */
    public static GloveStandIn[] pair(Context context, byte[] firmware) {
        return new GloveStandIn[]{
                new GloveStandIn(context, PairOrientation.LEFT, 2, "4C45465431323334", firmware),
                new GloveStandIn(context, PairOrientation.RIGHT, 2, "5249474854353637", firmware)};
    }

    /** The latest firmware of hardware version 2 that the app holds (firmwares.json). */
    public static byte[] latestFirmware(Context context) throws UnsupportedDeviceException {
        return new DualFirmwareManager(context, "").getLatestBleDeviceFirmwareBundle(
                new DeviceId(new byte[8], new byte[]{1, 1, 2}, new byte[2])).firmware;
    }

    public String serialNumber() {
        return ByteUtils.toHex(serial);
    }

    public int battery() {
        return battery;
    }

    /** Its battery is now at the level given; a registered glove reports it. */
    public void setBattery(int percent) {
        battery = percent;
        run(() -> {
            if (registered) {
                report();
            }
        });
    }

    /** The time of the preheat timer it holds has come: it preheats, and a registered glove reports it. */
    public void preheatDue() {
        run(() -> {
            preheatDue = true;
            if (registered) {
                report();
            }
        });
    }

    /** It is out of the phone's range: what the phone sends no longer reaches it. */
    public void outOfRange() {
        outOfRange = true;
    }

    /** The payload of the last command of this kind it was sent, or null. */
    public byte[] held(MessageInfo command) {
        return held.get(command);
    }

    public byte[] firmware() {
        return firmware;
    }

    public byte[] lighting() {
        return lighting;
    }

    private void run(Runnable task) {
        radio.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                Log.e(TAG, serialNumber(), e);
            }
        });
    }

    private void accept(BluetoothGatt connection) {
        BluetoothGattService service = new BluetoothGattService(Properties.SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(Properties.WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic read = new BluetoothGattCharacteristic(Properties.READ_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        read.addDescriptor(new BluetoothGattDescriptor(Properties.CLIENT_CHARACTERISTIC_CONFIG,
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(read);
        ShadowBluetoothGatt shadow = shadowOf(connection);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(read);
        phone = shadow.getGattCallback();
        shadow.setGattCallback(new Link(connection));
        gatt = connection;
        notified = read;
        drop();
        // Robolectric notes connections in one HashMap: the gloves' threads take turns
        synchronized (GloveStandIn.class) {
            shadow.notifyConnection(connection.getDevice().getAddress());
        }
    }

    /** The link is down: what was under way is forgotten and the phone must unlock it again. */
    private void drop() {
        registered = false;
        stream.reset();
        transfer = null;
        logSent = 0;
    }

    /** The GATT callbacks of one connection: each goes to the phone on the glove's thread. */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGatt connection;
        private final BluetoothGattCallback to = phone;

        Link(BluetoothGatt connection) {
            this.connection = connection;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            run(() -> {
                if (newState == BluetoothProfile.STATE_DISCONNECTED && connection == gatt) {
                    drop();
                    gatt = null;
                }
                to.onConnectionStateChange(g, status, newState);
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            run(() -> to.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            run(() -> to.onDescriptorWrite(g, descriptor, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] packet = characteristic.getValue().clone();
            run(() -> {
                if (connection == gatt && !outOfRange) {
                    received(packet);
                }
            });
        }
    }

    /**
     * A packet is its id, then a byte of 0x80 or more where it carries the rest of a message, then
     * messages one after the other; a message may go on in the next packet.
     */
    private void received(byte[] packet) {
        int from = packet.length > 1 && (packet[1] & 0xFF) >= 0x80 ? 2 : 1;
        stream.write(packet, from, packet.length - from);
        byte[] bytes = stream.toByteArray();
        int at = 0;
        while (at < bytes.length) {
            MessageInfo info = MessageInfo.fromMessageId(DeviceType.HEATING_DEVICE_TYPE, bytes[at]);
            if (info == null) {
                Log.w(TAG, "unknown message " + bytes[at]);
                at = bytes.length;
                break;
            }
            int size = info == SMARTPHONE_TO_DEVICE_PROGRAM_UPDATE_PAGE_DATA ? 3 + pageSize : info.getTotalSize();
            if (at + size > bytes.length) {
                break;
            }
            onMessage(info, Arrays.copyOfRange(bytes, at + 1, at + size));
            at += size;
        }
        stream.reset();
        stream.write(bytes, at, bytes.length - at);
    }

    private void onMessage(MessageInfo info, byte[] payload) {
        switch (info) {
            case SMARTPHONE_TO_DEVICE_UNLOCK:
                unlock(payload);
                return;
            case SMARTPHONE_TO_DEVICE_REGISTER_ACK:
                registered = true;
                report();
                send(DEVICE_TO_SMARTPHONE_USER_PARAM_CRC, ByteBuffer.allocate(4).putInt(settingsCrc()).array());
                if (!log.isEmpty()) {
                    send(DEVICE_TO_SMARTPHONE_UPLOAD_START, le(RECORD), le(RECORD));
                }
                return;
            default:
                break;
        }
        if (!registered) {
            return;
        }
        switch (info) {
            case SMARTPHONE_TO_DEVICE_UPLOAD_PAGE_ACK:
                if (payload[0] == Properties.DATA_PULL_ACK_ACK) {
                    log.subList(0, logSent).clear();
                }
                // fall through: the next page, or the same again
            case SMARTPHONE_TO_DEVICE_UPLOAD_REQ:
                sendLogPage();
                break;
            case SMARTPHONE_TO_DEVICE_PROGRAM_UPDATE_REQUIRED:
                transferKind = info;
                send(DEVICE_TO_SMARTPHONE_PROGRAM_UPDATE_REQUEST, (byte) 0);
                break;
            case SMARTPHONE_TO_DEVICE_DATA_UPLOAD_REQUIRED:
                transferKind = info;
                boolean holds = ByteBuffer.wrap(payload).getInt() == crc(lighting);
                send(DEVICE_TO_SMARTPHONE_DATA_UPLOAD_STATUS, (byte) (holds ? 1 : 0));
                break;
            case SMARTPHONE_TO_DEVICE_PROGRAM_UPDATE_START:
                ByteBuffer start = ByteBuffer.wrap(payload);
                transfer = new byte[start.getInt()];
                pageSize = start.getShort() & 0xFFFF;
                transferCrc = start.getInt();
                page = 0;
                nextPage();
                break;
            case SMARTPHONE_TO_DEVICE_PROGRAM_UPDATE_PAGE_DATA:
                onPage(payload);
                break;
            case SMARTPHONE_TO_DEVICE_PROGRAM_UPDATE_COMPLETE:
                restart();
                break;
            default:
                if (ACKED.contains(info)) {
                    command(info, payload);
                }
        }
    }

    private void unlock(byte[] payload) {
        byte[] pairing = Arrays.copyOfRange(payload, 16, 18);
        byte[] advertisedPairing = Arrays.copyOfRange(advertised, 12, 14);
        if (!Arrays.equals(Arrays.copyOf(payload, 16), cypher())
                || !(Arrays.equals(advertisedPairing, Properties.OPEN_PAIRING_ID) || Arrays.equals(advertisedPairing, pairing))) {
            return;
        }
        System.arraycopy(pairing, 0, advertised, 12, 2);
        send(DEVICE_TO_SMARTPHONE_REGISTER, ByteBuffer.allocate(11).putInt(crc(firmware))
                .putInt(crc(RECOVERY)).put((byte) battery).putShort(hardware).array());
    }

    private byte[] cypher() {
        byte[] cypher = new byte[16];
        for (int i = 0; i < 16; i++) {
            cypher[i] = (byte) (serial[CYPHER.charAt(2 * i) - '0'] ^ serial[CYPHER.charAt(2 * i + 1) - '0']);
        }
        return cypher;
    }

    private void command(MessageInfo info, byte[] payload) {
        if (info == SMARTPHONE_TO_DEVICE_FACTORY_RESET) {
            held.clear();
            program = 0;
        } else {
            held.put(info, payload);
        }
        if (info == SMARTPHONE_TO_DEVICE_SET_DEVICE_CONFIG) {
            advertised[22] = payload[0];
        } else if (info == SMARTPHONE_TO_DEVICE_LOCK) {
            System.arraycopy(Properties.OPEN_PAIRING_ID, 0, advertised, 12, 2);
        } else if (info == SMARTPHONE_TO_DEVICE_SET_HEAT_LEVEL) {
            preheatDue = false;
            program = payload[0] < 0 ? program : payload[0];
            log.add(ByteBuffer.allocate(RECORD).order(ByteOrder.LITTLE_ENDIAN)
                    .putInt((int) (System.currentTimeMillis() / 1000)).put((byte) battery)
                    .put((byte) Math.max(0, payload[0])).array());
        }
        send(DEVICE_TO_SMARTPHONE_GENERIC_ACK, info.getMessageId());
        if (HEATING.contains(info)) {
            report();
        }
    }

    /** STATUS_V3 and BATTERY_STATUS, made from what it holds. */
    private void report() {
        byte[] level = held.get(SMARTPHONE_TO_DEVICE_SET_HEAT_LEVEL);
        byte[] timer = held.get(SMARTPHONE_TO_DEVICE_SET_HEAT_PROGRAM_TIMER);
        boolean preheat = timer != null && ByteBuffer.wrap(timer, 1, 8).getLong() != 0;
        preheatDue &= preheat;
        boolean regulated = isOn(SMARTPHONE_TO_DEVICE_AUTOREGULATION);
        HeatingState state = preheatDue ? HeatingState.PREHEAT : level == null || level[0] < 0 ? HeatingState.OFF
                : regulated ? HeatingState.AUTOREGULATION : HeatingState.ON;
        byte side = advertised[22];
        send(DEVICE_TO_SMARTPHONE_STATUS_V3, (byte) state.getValue(), side, program, (byte) battery, 0, 0,
                flag(preheat), flag(regulated), flag(isOn(SMARTPHONE_TO_DEVICE_AUTOHEAT)));
        send(DEVICE_TO_SMARTPHONE_BATTERY_STATUS, side, (byte) battery, 0, 0, 0, 0);
    }

    private boolean isOn(MessageInfo command) {
        byte[] payload = held.get(command);
        return payload != null && payload[0] == 1;
    }

    /** CRC32 of programs (30 bytes), brightness, autoregulation (2) and AutoHeat (9), as held. */
    private int settingsCrc() {
        ByteBuffer block = ByteBuffer.allocate(42);
        MessageInfo[] parts = {SMARTPHONE_TO_DEVICE_SET_HEAT_PROGRAM, SMARTPHONE_TO_DEVICE_BRIGHTNESS,
                SMARTPHONE_TO_DEVICE_AUTOREGULATION, SMARTPHONE_TO_DEVICE_AUTOHEAT};
        for (MessageInfo part : parts) {
            byte[] payload = held.get(part);
            block.put(payload != null ? payload : new byte[part.getPayloadSize()]);
        }
        return crc(block.array());
    }

    private void sendLogPage() {
        logSent = Math.min(PAGE_RECORDS, log.size());
        if (logSent == 0) {
            send(DEVICE_TO_SMARTPHONE_UPLOAD_STATUS, (byte) 1);
            return;
        }
        for (byte[] record : log.subList(0, logSent)) {
            send(DEVICE_TO_SMARTPHONE_UPLOAD_BLOCK, record);
        }
        send(DEVICE_TO_SMARTPHONE_UPLOAD_PAGE_DONE, le(logSent));
    }

    private void nextPage() {
        if ((long) page * pageSize < transfer.length) {
            send(DEVICE_TO_SMARTPHONE_PROGRAM_UPDATE_PAGE_REQUEST,
                    ByteBuffer.allocate(6).putInt(DEADLINE_MS).putShort((short) page).array());
            return;
        }
        boolean valid = crc(transfer) == transferCrc;
        if (transferKind == SMARTPHONE_TO_DEVICE_DATA_UPLOAD_REQUIRED) {
            if (valid) {
                lighting = transfer;
            }
            transfer = null;
            send(DEVICE_TO_SMARTPHONE_DATA_UPLOAD_STATUS, (byte) (valid ? 5 : 2));
        } else {
            send(DEVICE_TO_SMARTPHONE_PROGRAM_UPDATE_VALIDATING, ByteBuffer.allocate(4).putInt(DEADLINE_MS).array());
            if (valid) {
                send(DEVICE_TO_SMARTPHONE_PROGRAM_UPDATE_DONE);
            } else {
                transfer = null;
                send(DEVICE_TO_SMARTPHONE_PROGRAM_UPDATE_KO, (byte) 1);
            }
        }
    }

    /** A page it asked for: its number (2 bytes), then the page, padded when the last. */
    private void onPage(byte[] payload) {
        if (transfer == null || (ByteBuffer.wrap(payload).getShort() & 0xFFFF) != page) {
            return;
        }
        int offset = page * pageSize;
        System.arraycopy(payload, 2, transfer, offset, Math.min(pageSize, transfer.length - offset));
        page++;
        nextPage();
    }

    /** After a program is validated: it runs it, which takes a restart. */
    private void restart() {
        if (transfer == null || transferKind != SMARTPHONE_TO_DEVICE_PROGRAM_UPDATE_REQUIRED) {
            return;
        }
        firmware = transfer;
        transfer = null;
        send(DEVICE_TO_SMARTPHONE_POWER_OFF, InternalPowerOfReason.UPDATING.value);
        BluetoothGatt connection = gatt;
        run(() -> shadowOf(connection).notifyDisconnection(connection.getDevice().getAddress()));
    }

    private void send(MessageInfo info, Object... fields) {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        message.write(info.getMessageId());
        for (Object field : fields) {
            if (field instanceof byte[]) {
                message.write((byte[]) field, 0, ((byte[]) field).length);
            } else {
                message.write(((Number) field).intValue());
            }
        }
        byte[] bytes = message.toByteArray();
        notifyPhone(0, Math.min(19, bytes.length), bytes, false);
        for (int at = 19; at < bytes.length; at += 18) {
            notifyPhone(at, Math.min(at + 18, bytes.length), bytes, true);
        }
    }

    private void notifyPhone(int from, int to, byte[] message, boolean chunk) {
        if (gatt == null) {
            return;
        }
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        packet.write(header++);
        if (chunk) {
            packet.write(0xFF);
        }
        packet.write(message, from, to - from);
        notified.setValue(packet.toByteArray());
        phone.onCharacteristicChanged(gatt, notified);
    }

    private static byte flag(boolean on) {
        return (byte) (on ? 1 : 0);
    }

    private static byte[] le(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    private static int crc(byte[] bytes) {
        CRC32 crc = new CRC32();
        crc.update(bytes, 0, bytes.length);
        return (int) crc.getValue();
    }
}
