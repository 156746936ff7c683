/*
 * Tests the device SDK at message level and through the manager that SdkTestRule starts. One table
 * checks every MessageBuilder output in it against its MessageInfo id and total size; others pin
 * byte layouts, including the sync answer, which gets its times only when processed for sending.
 * Broker is checked for priority, mode filtering and capacity, the battery byte for level and
 * plugged flag, canCreateBLEDevice and hasAccess for per-client ranges and products, and the
 * manager's choice of firmware manager and update feature by a glove's hardware version.
 */
package com.telberia.device.devicemanagement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.telberia.device.enums.DeviceState;
import com.telberia.device.enums.HeatingGlovesType;
import com.telberia.device.features.Feature;
import com.telberia.device.features.process.dataupload.FirmwareUpdate;
import com.telberia.device.features.process.dataupload.FirmwareUpdateError;
import com.telberia.device.features.process.dataupload.FirmwareUpdateListener;
import com.telberia.device.features.process.programupdate.ProgramUpdate;
import com.telberia.device.messages.InternalPowerOfReason;
import com.telberia.device.enums.PairOrientation;
import com.telberia.device.features.process.AutoHeat;
import com.telberia.device.messages.MessageBuilder;
import com.telberia.device.messages.MessageInfo;
import com.telberia.device.model.device.DeviceId;
import com.telberia.device.model.device.DeviceMessage;
import com.telberia.device.model.device.DeviceRegistrationListener;
import com.telberia.device.model.device.PriorityMode;
import com.telberia.device.properties.Properties;
import com.telberia.device.utils.DeviceUtils;
import com.telberia.device.utils.communication.ByteUtils;
import com.telberia.device.utils.communication.Scheduling;
import com.telberia.device.utils.firmware.BLEDeviceFirmwareBundle;
import com.telberia.device.utils.firmware.DualFirmwareManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceSdkTest {

    @Rule
    public final SdkTestRule sdk = new SdkTestRule();

    /**
     * Eight-byte serial shared by every id built here, so the config and register messages carry
     * known bytes.
     */
    private static final byte[] SERIAL = ByteUtils.hexStringToByteArray("0011223344556677");

    @Test
    public void eachMessageHasTheIdAndSizeOfItsMessageInfo() {
        Object[][] messages = {
                {MessageBuilder.buildUnlocking(new byte[16], new byte[2]), MessageInfo.SMARTPHONE_TO_DEVICE_UNLOCK},
                {MessageBuilder.buildSync(new byte[4], 7), MessageInfo.SMARTPHONE_TO_DEVICE_SYNC_INFO},
                {MessageBuilder.buildRegisterAck(), MessageInfo.SMARTPHONE_TO_DEVICE_REGISTER_ACK},
                {MessageBuilder.buildPingDevice(), MessageInfo.SMARTPHONE_TO_DEVICE_PING},
                {MessageBuilder.buildSetHeatLevel(2), MessageInfo.SMARTPHONE_TO_DEVICE_SET_HEAT_LEVEL},
                {MessageBuilder.buildSetHeatPrograms(new byte[30]), MessageInfo.SMARTPHONE_TO_DEVICE_SET_HEAT_PROGRAM},
                {MessageBuilder.buildSetHeatLevelTimed(1, 0L, 0), MessageInfo.SMARTPHONE_TO_DEVICE_SET_HEAT_TIMED},
                {MessageBuilder.buildSetHeatProgramTimer(1, 0L, 0), MessageInfo.SMARTPHONE_TO_DEVICE_SET_HEAT_PROGRAM_TIMER},
                {MessageBuilder.buildSetHeatConfig(25, 50, 75), MessageInfo.SMARTPHONE_TO_DEVICE_SET_HEAT_CONFIG},
                {MessageBuilder.buildAutoHeat(true, 940, 10, 940, 3), MessageInfo.SMARTPHONE_TO_DEVICE_AUTOHEAT},
                {MessageBuilder.buildAutoregulation(true, 40), MessageInfo.SMARTPHONE_TO_DEVICE_AUTOREGULATION},
                {MessageBuilder.buildSetDeviceConfig((byte) 0, SERIAL), MessageInfo.SMARTPHONE_TO_DEVICE_SET_DEVICE_CONFIG},
                {MessageBuilder.buildBrightness(100), MessageInfo.SMARTPHONE_TO_DEVICE_BRIGHTNESS},
                {MessageBuilder.buildLock(), MessageInfo.SMARTPHONE_TO_DEVICE_LOCK},
                {MessageBuilder.buildFactoryReset(), MessageInfo.SMARTPHONE_TO_DEVICE_FACTORY_RESET},
                {MessageBuilder.buildSetEpoch(), MessageInfo.SMARTPHONE_TO_DEVICE_SET_EPOCH},
                {MessageBuilder.buildDeviceUploadReq(), MessageInfo.SMARTPHONE_TO_DEVICE_UPLOAD_REQ},
                {MessageBuilder.buildDeviceUploadPageAck(true), MessageInfo.SMARTPHONE_TO_DEVICE_UPLOAD_PAGE_ACK},
                {MessageBuilder.buildLightingUploadRequired(1), MessageInfo.SMARTPHONE_TO_DEVICE_DATA_UPLOAD_REQUIRED},
                {MessageBuilder.buildLightingUploadStart(1000, 256, 1, 0x70000), MessageInfo.SMARTPHONE_TO_DEVICE_PROGRAM_UPDATE_START},
        };
        for (Object[] row : messages) {
            // The processed bytes are checked, the form that is sent, with the message id first.
            byte[] data = DeviceMessage.getProcessedData((DeviceMessage) row[0]);
            MessageInfo info = (MessageInfo) row[1];
            // The MessageInfo name is the assertion message, so a failure names its row.
            assertEquals(info.name(), info.getMessageId(), data[0]);
            assertEquals(info.name(), info.getTotalSize(), data.length);
        }
    }

    @Test
    public void payloadsAreLaidOutAsTheDeviceReadsThem() {
        // A level of -1 fits the one payload byte as 0xFF, after the leading 0x30.
        assertArrayEquals(new byte[]{0x30, (byte) 0xFF}, MessageBuilder.buildSetHeatLevel(-1).data);
        // Level 2, then 1000 (0x03E8) and 2000 (0x07D0), each as four big-endian bytes.
        assertArrayEquals(new byte[]{0x39, 2, 0, 0, 0x03, (byte) 0xE8, 0, 0, 0x07, (byte) 0xD0},
                MessageBuilder.buildSetHeatLevelTimed(2, 1000L, 2000).data);
        byte[] config = MessageBuilder.buildSetDeviceConfig(PairOrientation.RIGHT.getIdentifier(), SERIAL).data;
        // RIGHT's identifier lands at byte 1 as 1, and the serial fills bytes 2 to 9.
        assertEquals(1, config[1]);
        assertArrayEquals(SERIAL, Arrays.copyOfRange(config, 2, 10));
        // The auto-heat payload is exactly AutoHeat's own bytes, at positions 1 to 9.
        assertArrayEquals(new AutoHeat(true, 900, 10, 940, 3).generateBytes(),
                Arrays.copyOfRange(MessageBuilder.buildAutoHeat(true, 900, 10, 940, 3).data, 1, 10));
        assertEquals(1, MessageBuilder.buildDeviceUploadPageAck(false).data[1]);

        // The sync answer echoes the request, then gets the send time and the epoch as it goes out
        byte[] sync = {1, 2, 3, 4};
        // Pins the internet time so the epoch field has a known value.
        Scheduling.setInternetTime(1_700_000_000_000L);
        byte[] answer = DeviceMessage.getProcessedData(MessageBuilder.buildSync(sync, 500));
        assertArrayEquals(sync, Arrays.copyOfRange(answer, 1, 5));
        // The int fields start at bytes 5, 9 and 13: the 500 passed in, the current time within
        // 1000, and the epoch in seconds, where the 1_700_000_000_000 ms set above gives
        // 1_700_000_000, allowing 5 for time passing.
        assertEquals(500, ByteUtils.bytesToInt(answer, 5));
        assertEquals(Scheduling.getCurrentTimeMillis(), ByteUtils.bytesToInt(answer, 9), 1000);
        assertEquals(1_700_000_000, ByteUtils.bytesToInt(answer, 13), 5);
    }

    @Test
    public void brokerDeliversHigherPrioritiesFirstAndOnlyThoseOfItsMode() {
        Broker broker = new Broker();
        DeviceMessage a = MessageBuilder.buildPingDevice();
        DeviceMessage b = MessageBuilder.buildRegisterAck();
        DeviceMessage c = MessageBuilder.buildLock();
        broker.put(PriorityMode.NORMAL, a);
        broker.put(PriorityMode.HIGH, b);
        broker.put(PriorityMode.NORMAL, c);
        // The HIGH message b is polled first though it was put second.
        assertSame(b, broker.poll());
        broker.setPriorityMode(PriorityMode.HIGH);
        // In HIGH mode the NORMAL messages a and c stay queued but are not handed out.
        assertNull(broker.poll());
        broker.setPriorityMode(PriorityMode.NORMAL);
        // Back in NORMAL mode they come out in the order they were put.
        assertSame(a, broker.poll());
        assertSame(c, broker.poll());
        assertNull(broker.poll());

        // The queue takes NUMBER_OF_MESSAGES puts; the next one is refused even at HIGH priority,
        // so the limit counts both priorities together.
        for (int i = 0; i < Properties.NUMBER_OF_MESSAGES; i++) {
            assertTrue(broker.put(PriorityMode.NORMAL, a));
        }
        assertFalse(broker.put(PriorityMode.HIGH, b));
        // clear empties the queue and frees room for new puts.
        broker.clear();
        assertNull(broker.poll());
        assertTrue(broker.put(PriorityMode.NORMAL, a));
    }

    @Test
    public void batteryByteGivesLevelAndPluggedFlag() {
        // Each row is raw byte, level, plugged. The level is the low seven bits and the top bit is
        // the plugged flag: 0xE4 is 0x80 plus 0x64, so level 100 and plugged, while 0x7F gives 127
        // unplugged.
        int[][] rows = {{0x00, 0, 0}, {0x64, 100, 0}, {0xE4, 100, 1}, {0x80, 0, 1}, {0x7F, 127, 0}};
        for (int[] row : rows) {
            assertEquals(row[1], DeviceUtils.extractBatteryLevel((byte) row[0]));
            assertEquals(row[2] == 1, DeviceUtils.extractPluggedState((byte) row[0]));
        }
    }

    /** A glove id: serial, then range, product and hardware version, side, pairing and client. */
    private static DeviceId glove(int range, int product, int client) {
        // The hardware version is fixed at 2 here; a client of -1 becomes the byte 0xFF, used
        // below for a glove with no client id.
        return new DeviceId(SERIAL, new byte[]{(byte) range, (byte) product, 2}, new byte[]{0, 0},
                Properties.OPEN_PAIRING_ID, new byte[]{(byte) client});
    }

    /** The SDK as the app starts it, behind the licence check, with this key; the cloud on its stand-in. */
    private BLEHeatingGlovesManager startSdk(String clientKey) {
        return sdk.manager(sdk.startHelper(clientKey));
    }

    @Test
    public void accessFollowsTheClientsRangesAndProducts() throws Exception {
        // client 0 holds range 1 (gloves 1, tops 2, gloves mini 3) and range 2
        BLEHeatingGlovesManager ll = startSdk("56d2079424d44898995c63458d94a80f");
        // Empty name, address and scan bytes are enough when range, product and client all match.
        assertTrue(ll.canCreateBLEDevice(glove(1, 1, 4), "", "", new byte[0], 0));
        assertFalse("product not scanned for", ll.canCreateBLEDevice(glove(1, 2, 4), "", "", new byte[0], 0));
        // hasAccess takes the range and product pairs to check, one two-byte array each.
        assertFalse("product not in the range", ll.hasAccess(glove(1, 9, 4), Collections.singletonList(new byte[]{1, 9})));
        assertFalse("range not the client's", ll.hasAccess(glove(3, 1, 4), Collections.singletonList(new byte[]{3, 1})));
        assertTrue(ll.hasAccess(glove(2, 2, 4), Collections.singletonList(new byte[]{2, 2})));
        assertFalse("no client id", ll.canCreateBLEDevice(glove(1, 1, -1), "", "", new byte[0], 0));
        // client 1 holds range 1 only; client 3 has no access JSON at all
        BLEHeatingGlovesManager fhs = startSdk("58506661fda54a3d8fe8b348771d53bc");
        assertFalse(fhs.hasAccess(glove(2, 2, 1), Collections.singletonList(new byte[]{2, 2})));
        BLEHeatingGlovesManager other = startSdk("5ab65c1930bb4c04b36fea82fbe3e4d7");
        assertFalse(other.canCreateBLEDevice(glove(1, 1, 3), "", "", new byte[0], 0));
        assertFalse("another client's glove", other.canCreateBLEDevice(glove(1, 1, 4), "", "", new byte[0], 0));
    }

    /** A glove that registers with the given firmware and bootloader checksums. */
    private static BLEHeatingGlove register(BLEHeatingGlovesManager manager, int hardware, byte[] firmware, byte[] bootloader) {
        // Range 1, product 1 and client 4, as accepted under the first key; only the hardware
        // version varies.
        DeviceId id = new DeviceId(SERIAL, new byte[]{1, 1, (byte) hardware}, new byte[]{0, 0},
                Properties.OPEN_PAIRING_ID, new byte[]{4});
        // The address ends in the hardware digit, so the two gloves in the update test get
        // different addresses.
        BLEHeatingGlove glove = manager.createBLEDevice(id, "glove", "00:11:22:33:44:0" + hardware, new byte[0], 0);
        // A listener that ignores every callback and answers false where asked.
        glove.bind(new DeviceRegistrationListener<BLEDevice>() {
            public void onDeviceRegistered(BLEDevice device, boolean first) { }
            public void onDeviceRegistering(BLEDevice device, boolean first) { }
            public boolean onDeviceRegistrationHanging(BLEDevice device, boolean registered) { return false; }
            public void onDeviceRequiresUpdate(BLEDevice device, boolean possible) { }
            public boolean onDeviceInitiatedShutdown(BLEDevice device, InternalPowerOfReason reason) { return false; }
        });
        // Fed in as if the glove sent it: a leading 0, the REGISTER id, then the firmware and
        // bootloader checksums, from which the glove's registered state follows.
        glove.handleDeviceCharacteristicChanged(new ByteUtils.ByteBuilder(13).putByte((byte) 0)
                .putByte(MessageInfo.DEVICE_TO_SMARTPHONE_REGISTER.getMessageId())
                .putBytes(firmware).putBytes(bootloader).putInt(0, 3).toByteArray(), 0);
        return glove;
    }

    /** Starts the glove's update and gives the feature running it. */
    private static Feature update(BLEHeatingGlove glove) {
        // The checksums must have marked the glove as needing an update before update is called.
        assertEquals(DeviceState.REGISTERED_REQUIRES_UPDATE, glove.getState());
        assertTrue(glove.update(new FirmwareUpdateListener() {
            public void onLinkBackUp() { }
            public void onLinkBroken() { }
            public void onError(FirmwareUpdateError error) { }
            public void onProgress(Progress progress) { }
            public void onCompleted() { }
        }));
        // Takes the update's feature to be the first in the glove's feature store.
        return glove.getFeatureStore().getFeatures().get(0);
    }

    @Test
    public void theUpdaterFollowsTheHardwareVersion() throws Exception {
        BLEHeatingGlovesManager manager = startSdk("56d2079424d44898995c63458d94a80f");
        // hardware 2: the dual manager (firmwares.json); an erased firmware (FFFFFFFF) is updated
        byte[] erased = {-1, -1, -1, -1};
        BLEHeatingGlove glove2 = register(manager, 2, erased, new byte[4]);
        assertTrue(manager.getFirmwareManager(glove2.getDeviceId()) instanceof DualFirmwareManager);
        assertTrue(update(glove2) instanceof ProgramUpdate);

        // hardware 1, once the type is set again: packages.json, and an older version is updated
        manager.setDeviceConnectionType(HeatingGlovesType.HEATING_GLOVE);
        DeviceId hardware1 = new DeviceId(SERIAL, new byte[]{1, 1, 1}, new byte[]{0, 0});
        // The first previous bundle for hardware 1 gives checksums of an older release, so the
        // glove registers as needing an update.
        BLEDeviceFirmwareBundle older = manager.getFirmwareManager(hardware1).getPreviousBleDeviceFirmwareBundles(hardware1).get(0);
        BLEHeatingGlove glove1 = register(manager, 1, older.firmwareChecksum, older.bootloaderChecksum);
        // For hardware 1 the manager is not the dual one, and the update runs as FirmwareUpdate
        // rather than ProgramUpdate.
        assertFalse(manager.getFirmwareManager(hardware1) instanceof DualFirmwareManager);
        assertTrue(update(glove1) instanceof FirmwareUpdate);
    }
}
