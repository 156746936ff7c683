package com.telberia.device.messages;

import com.telberia.device.features.process.AutoHeat;
import com.telberia.device.features.process.Autoregulation;
import com.telberia.device.model.device.DeviceMessage;
import com.telberia.device.properties.Properties;
import com.telberia.device.utils.communication.ByteUtils;

/**
 * Builds the messages sent to a device: the id byte of its MessageInfo, then the payload, in a
 * buffer of the message's total size. Numbers are big-endian, as ByteBuilder writes them.
 */
public class MessageBuilder extends GenericMessageBuilder {

    private static ByteUtils.ByteBuilder message(MessageInfo info) {
        return new ByteUtils.ByteBuilder(info.getTotalSize()).putByte(info.getMessageId());
    }

    private static DeviceMessage idOnly(MessageInfo info) {
        return new DeviceMessage(message(info).toByteArray());
    }

    /** 16-byte cypher of the device id, then the 2-byte pairing id. */
    public static DeviceMessage buildUnlocking(byte[] cypher, byte[] pairingId) {
        return new DeviceMessage(message(MessageInfo.SMARTPHONE_TO_DEVICE_UNLOCK)
                .putBytes(cypher).putBytes(pairingId).toByteArray());
    }

    /**
     * Answer to SYNC_REQ: its 4 sync bytes, the time the request was received, then the time the
     * answer is sent and the epoch, both stamped when the message goes out.
     */
    public static DeviceMessage buildSync(byte[] sync, int packetNumber) {
        byte[] data = message(MessageInfo.SMARTPHONE_TO_DEVICE_SYNC_INFO)
                .putBytes(sync).putInt(packetNumber, 4).toByteArray();
        return new DeviceMessage(data, 9, 13);
    }

    public static DeviceMessage buildRegisterAck() {
        return idOnly(MessageInfo.SMARTPHONE_TO_DEVICE_REGISTER_ACK);
    }

    public static DeviceMessage buildPingDevice() {
        return idOnly(MessageInfo.SMARTPHONE_TO_DEVICE_PING);
    }

    /** A heat level, or a heat program index where -1 (0xFF) turns heating off. */
    public static DeviceMessage buildSetHeatLevel(int level) {
        return new DeviceMessage(message(MessageInfo.SMARTPHONE_TO_DEVICE_SET_HEAT_LEVEL)
                .putInt(level, 1).toByteArray());
    }

    /** The 30-byte program table: color, percent and next index of each program. */
    public static DeviceMessage buildSetHeatPrograms(byte[] programs) {
        return new DeviceMessage(message(MessageInfo.SMARTPHONE_TO_DEVICE_SET_HEAT_PROGRAM)
                .putBytes(programs).toByteArray());
    }

    /** Level, then start (ms from now) and duration (ms), 4 bytes each. */
    public static DeviceMessage buildSetHeatLevelTimed(int level, long startTime, int duration) {
        return timed(MessageInfo.SMARTPHONE_TO_DEVICE_SET_HEAT_TIMED, level, startTime, duration);
    }

    /** Program index, then start (ms from now) and duration (ms), 4 bytes each. */
    public static DeviceMessage buildSetHeatProgramTimer(int heatProgramIndex, long startTime, int duration) {
        return timed(MessageInfo.SMARTPHONE_TO_DEVICE_SET_HEAT_PROGRAM_TIMER, heatProgramIndex, startTime, duration);
    }

    private static DeviceMessage timed(MessageInfo info, int value, long startTime, int duration) {
        return new DeviceMessage(message(info).putInt(value, 1).putInt((int) startTime, 4)
                .putInt(duration, 4).toByteArray());
    }

    /** Percentages of the low, medium and high levels. */
    public static DeviceMessage buildSetHeatConfig(int levelLow, int levelMed, int levelHigh) {
        return new DeviceMessage(message(MessageInfo.SMARTPHONE_TO_DEVICE_SET_HEAT_CONFIG)
                .putInt(levelLow, 1).putInt(levelMed, 1).putInt(levelHigh, 1).toByteArray());
    }

    /** The bytes of AutoHeat.generateBytes, which the gloves' config CRC is made of too. */
    public static DeviceMessage buildAutoHeat(boolean active, int sensitivityOn, int inactivityTimeOn,
                                              int sensitivityOff, int inactivityTimeOff) {
        byte[] payload = new AutoHeat(active, sensitivityOn, inactivityTimeOn, sensitivityOff, inactivityTimeOff).generateBytes();
        return new DeviceMessage(message(MessageInfo.SMARTPHONE_TO_DEVICE_AUTOHEAT).putBytes(payload).toByteArray());
    }

    /** The bytes of Autoregulation.generateBytes: active flag and scaled temperature. */
    public static DeviceMessage buildAutoregulation(boolean active, int temp) {
        byte[] payload = new Autoregulation(active, temp).generateBytes();
        return new DeviceMessage(message(MessageInfo.SMARTPHONE_TO_DEVICE_AUTOREGULATION).putBytes(payload).toByteArray());
    }

    /** This glove's side, then the other glove's 8-byte serial number. */
    public static DeviceMessage buildSetDeviceConfig(byte orientation, byte[] otherSerialNumber) {
        return new DeviceMessage(message(MessageInfo.SMARTPHONE_TO_DEVICE_SET_DEVICE_CONFIG)
                .putByte(orientation).putBytes(otherSerialNumber).toByteArray());
    }

    public static DeviceMessage buildBrightness(int brightness) {
        return new DeviceMessage(message(MessageInfo.SMARTPHONE_TO_DEVICE_BRIGHTNESS)
                .putInt(brightness, 1).toByteArray());
    }

    /** Carries the same passphrase as the other commands that take a device out of use. */
    public static DeviceMessage buildLock() {
        return new DeviceMessage(message(MessageInfo.SMARTPHONE_TO_DEVICE_LOCK)
                .putBytes(Properties.DATA_UPDATE_PROGRAM_GO_TO_BOOTLOADER_PASSPHRASE).toByteArray());
    }

    public static DeviceMessage buildFactoryReset() {
        return idOnly(MessageInfo.SMARTPHONE_TO_DEVICE_FACTORY_RESET);
    }

    /** The epoch is stamped when the message goes out. */
    public static DeviceMessage buildSetEpoch() {
        return new DeviceMessage(message(MessageInfo.SMARTPHONE_TO_DEVICE_SET_EPOCH).toByteArray(), 1);
    }

    public static DeviceMessage buildDeviceUploadReq() {
        return idOnly(MessageInfo.SMARTPHONE_TO_DEVICE_UPLOAD_REQ);
    }

    /** ACK when the page was complete, else KO, so the device sends it again. */
    public static DeviceMessage buildDeviceUploadPageAck(boolean validated) {
        return new DeviceMessage(message(MessageInfo.SMARTPHONE_TO_DEVICE_UPLOAD_PAGE_ACK)
                .putByte(validated ? Properties.DATA_PULL_ACK_ACK : Properties.DATA_PULL_ACK_KO).toByteArray());
    }

    /** CRC of the lighting data; the device answers with its upload status. */
    public static DeviceMessage buildLightingUploadRequired(int crc) {
        return new DeviceMessage(message(MessageInfo.SMARTPHONE_TO_DEVICE_DATA_UPLOAD_REQUIRED)
                .putInt(crc, 4).toByteArray());
    }

    /** The lighting data goes through the program update messages: size, page size, CRC, address. */
    public static DeviceMessage buildLightingUploadStart(int size, int pageSize, int crc, int address) {
        return buildProgramUpdateStart(size, pageSize, crc, address);
    }

    public static DeviceMessage buildLightingUploadPageData(int pageSize, int page, byte[] pageData) {
        return buildProgramUpdatePageData(pageSize, page, pageData);
    }
}
