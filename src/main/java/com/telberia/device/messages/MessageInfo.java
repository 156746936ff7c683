/*
 * Describes every message exchanged with the devices as an enum constant carrying the device type
 * it belongs to, a one-byte message id and a payload length, from which the total length is
 * derived by adding one byte. Lookup goes through fromMessageId, which scans the constants in
 * declaration order and accepts generic messages for any device type. Fixed-size messages get
 * their length at construction, while paginated ones start at a total of one byte and take their
 * payload length from setPaginatedMessagesPacketSize, which rewrites state seen by every user of
 * the enum. isCritical and shouldNotify classify a raw message by its first byte alone.
 */
package com.telberia.device.messages;

import static com.telberia.device.model.device.DeviceType.GENERIC_DEVICE_TYPE;
import static com.telberia.device.model.device.DeviceType.GLOVE_DEVICE_TYPE;
import static com.telberia.device.model.device.DeviceType.HEATING_BELT_DEVICE_TYPE;
import static com.telberia.device.model.device.DeviceType.HEATING_DEVICE_TYPE;
import static com.telberia.device.model.device.DeviceType.LIGHTUP;
import static com.telberia.device.model.device.DeviceType.SHOES_DEVICE_TYPE;
import static com.telberia.device.model.device.DeviceType.SLEEVE;
import static com.telberia.device.model.device.DeviceType.STUDIO_DEVICE_TYPE;
import static com.telberia.device.model.device.DeviceType.TRACKER_DEVICE_TYPE;

import android.util.Log;

import androidx.annotation.Nullable;

import com.telberia.device.model.device.DeviceType;

/**
 * Message ids are unique only within one device type plus the generic set: 0x30, for instance, is
 * used by shoes, gloves, heating, studio and lightup messages, so an id must always be read
 * together with a device type.
 */
public enum MessageInfo {
    /**
     * Arguments are device type, message id and payload length in bytes; the payload here is 0x12,
     * i.e. 18 bytes, so getTotalSize returns 19.
     */
    SMARTPHONE_TO_DEVICE_UNLOCK(GENERIC_DEVICE_TYPE, (byte) 0x00, 0x12),
    DEVICE_TO_SMARTPHONE_REGISTER(GENERIC_DEVICE_TYPE, (byte) 0x01, 0x0B),
    SMARTPHONE_TO_DEVICE_REGISTER_ACK(GENERIC_DEVICE_TYPE, (byte) 0x02, 0x00),
    DEVICE_TO_SMARTPHONE_SYNC_REQ(GENERIC_DEVICE_TYPE, (byte) 0x03, 0x10),
    SMARTPHONE_TO_DEVICE_SYNC_INFO(GENERIC_DEVICE_TYPE, (byte) 0x04, 0x10),
    SMARTPHONE_TO_DEVICE_SET_EPOCH(GENERIC_DEVICE_TYPE, (byte) 0x0E, 0x04),
    SMARTPHONE_TO_DEVICE_SET_NAME(GENERIC_DEVICE_TYPE, (byte) 0x05, 0x0B),
    DEVICE_TO_SMARTPHONE_BATTERY_LEVEL(GENERIC_DEVICE_TYPE, (byte) 0x06, 0x01),
    DEVICE_TO_SMARTPHONE_UPLOAD_START(GENERIC_DEVICE_TYPE, (byte) 0x07, 0x04),
    SMARTPHONE_TO_DEVICE_UPLOAD_REQ(GENERIC_DEVICE_TYPE, (byte) 0x08, 0x00),
    /**
     * No length is given, so this constant uses the paginated constructor: its payload length
     * stays 0 and its total 1 until setPaginatedMessagesPacketSize is called.
     */
    DEVICE_TO_SMARTPHONE_UPLOAD_BLOCK(GENERIC_DEVICE_TYPE, (byte) 0x09),
    DEVICE_TO_SMARTPHONE_UPLOAD_PAGE_DONE(GENERIC_DEVICE_TYPE, (byte) 0x0A, 0x02),
    SMARTPHONE_TO_DEVICE_UPLOAD_PAGE_ACK(GENERIC_DEVICE_TYPE, (byte) 0x1D, 0x01),
    DEVICE_TO_SMARTPHONE_UPLOAD_STATUS(GENERIC_DEVICE_TYPE, (byte) 0x1E, 0x01),
    DEVICE_TO_SMARTPHONE_UPLOAD_DATA(GENERIC_DEVICE_TYPE, (byte) 0x1F, 0x07),
    SMARTPHONE_TO_DEVICE_GO_TO_BOOTLOADER(GENERIC_DEVICE_TYPE, (byte) 0x0B, 0x05),
    DEVICE_TO_SMARTPHONE_PROGRAM_DOWNLOAD_REQUEST(GENERIC_DEVICE_TYPE, (byte) 0x0C, 0x01),
    SMARTPHONE_TO_DEVICE_PROGRAM_DOWNLOAD_START(GENERIC_DEVICE_TYPE, (byte) 0x0D, 0x0E),
    SMARTPHONE_TO_DEVICE_PROGRAM_DOWNLOAD_DATA(GENERIC_DEVICE_TYPE, (byte) 0x0F),
    DEVICE_TO_SMARTPHONE_PROGRAM_DOWNLOAD_ACK(GENERIC_DEVICE_TYPE, (byte) 0x10, 0x07),
    SMARTPHONE_TO_DEVICE_PROGRAM_DOWNLOAD_STATUS(GENERIC_DEVICE_TYPE, (byte) 0x11, 0x01),
    SMARTPHONE_TO_DEVICE_DOWNLOAD_START(GENERIC_DEVICE_TYPE, (byte) 0x12, 0x0E),
    SMARTPHONE_TO_DEVICE_DOWNLOAD_DATA(GENERIC_DEVICE_TYPE, (byte) 0x13),
    DEVICE_TO_SMARTPHONE_DOWNLOAD_ACK(GENERIC_DEVICE_TYPE, (byte) 0x14, 0x07),
    SMARTPHONE_TO_DEVICE_DOWNLOAD_STATUS(GENERIC_DEVICE_TYPE, (byte) 0x15, 0x01),
    SMARTPHONE_TO_DEVICE_LOCK(GENERIC_DEVICE_TYPE, (byte) 0x16, 0x04),
    DEVICE_TO_SMARTPHONE_POWER_OFF(GENERIC_DEVICE_TYPE, (byte) 0x17, 0x01),
    DEVICE_TO_SMARTPHONE_GENERIC_ACK(GENERIC_DEVICE_TYPE, (byte) 0x18, 0x01),
    SMARTPHONE_TO_DEVICE_PING(GENERIC_DEVICE_TYPE, (byte) 0x19, 0x00),
    //SHOES
    SMARTPHONE_TO_DEVICE_PREVIEW(SHOES_DEVICE_TYPE, (byte) 0x30, 0x14),
    SMARTPHONE_TO_DEVICE_SET_ACTIVE_MODE(SHOES_DEVICE_TYPE, (byte) 0x31, 0x01),
    SMARTPHONE_TO_DEVICE_STREAMING_DATA(SHOES_DEVICE_TYPE, (byte) 0x32, 0x18),
    SMARTPHONE_TO_DEVICE_STOP(SHOES_DEVICE_TYPE, (byte) 0x33, 0x01),
    SMARTPHONE_TO_DEVICE_VIBRATION(SHOES_DEVICE_TYPE, (byte) 0x34, 0x06),
    SMARTPHONE_TO_DEVICE_START_WALK(SHOES_DEVICE_TYPE, (byte) 0x35, 0x00),
    SMARTPHONE_TO_DEVICE_STOP_WALK(SHOES_DEVICE_TYPE, (byte) 0x36, 0x00),
    SMARTPHONE_TO_DEVICE_GET_WALK_DATA(SHOES_DEVICE_TYPE, (byte) 0x37, 0x00),
    SMARTPHONE_TO_DEVICE_FLUSH_WALK_DATA(SHOES_DEVICE_TYPE, (byte) 0x38, 0x00),
    SMARTPHONE_TO_DEVICE_HAS_WALK_DATA(SHOES_DEVICE_TYPE, (byte) 0x39, 0x00),
    DEVICE_TO_SMARTPHONE_WALK_DATA_STATUS(SHOES_DEVICE_TYPE, (byte) 0x3A, 0x08),
    DEVICE_TO_SMARTPHONE_OH_BABE(SHOES_DEVICE_TYPE, (byte) 0x3B, 0x00),
    SMARTPHONE_TO_DEVICE_MODE_DOWNLOAD_START(SHOES_DEVICE_TYPE, (byte) 0x3D, 0x0E),
    SMARTPHONE_TO_DEVICE_GET_WALK_STATS(SHOES_DEVICE_TYPE, (byte) 0x40, 0x00),
    SMARTPHONE_TO_DEVICE_RESET_WALK_STATS(SHOES_DEVICE_TYPE, (byte) 0x41, 0x00),
    DEVICE_TO_SMARTPHONE_WALK_STATS(SHOES_DEVICE_TYPE, (byte) 0x42, 0x08),
    //TRACKER
    SMARTPHONE_TO_DEVICE_SET_UUID(TRACKER_DEVICE_TYPE, (byte) 0x31, 0x10),
    SMARTPHONE_TO_DEVICE_GET_DEVICE_INFO(TRACKER_DEVICE_TYPE, (byte) 0x32, 0x00),
    SMARTPHONE_TO_DEVICE_START_RETRIEVING_SPEED_DATA(TRACKER_DEVICE_TYPE, (byte) 0x33, 0x00),
    SMARTPHONE_TO_DEVICE_FLUSH_SPEED_DATA(TRACKER_DEVICE_TYPE, (byte) 0x34, 0x00),
    SMARTPHONE_TO_DEVICE_START_RECORDING(TRACKER_DEVICE_TYPE, (byte) 0x37, 0x10),
    SMARTPHONE_TO_DEVICE_STOP_RECORDING(TRACKER_DEVICE_TYPE, (byte) 0x38, 0x00),
    SMARTPHONE_TO_DEVICE_START_CALIB(TRACKER_DEVICE_TYPE, (byte) 0x39, 0x10),
    SMARTPHONE_TO_DEVICE_STOP_CALIB(TRACKER_DEVICE_TYPE, (byte) 0x3A, 0x00),
    DEVICE_TO_SMARTPHONE_CALIB_VALUE(TRACKER_DEVICE_TYPE, (byte) 0x3C, 0x01),
    DEVICE_TO_SMARTPHONE_DEVICE_INFO(TRACKER_DEVICE_TYPE, (byte) 0x3F, 0x17),

    //GLOVES
    SMARTPHONE_TO_DEVICE_SET_LEDS_COLOR(GLOVE_DEVICE_TYPE, (byte) 0x30, 0x09),
    SMARTPHONE_TO_DEVICE_SET_VIBATION(GLOVE_DEVICE_TYPE, (byte) 0x31, 0x09),
    SMARTPHONE_TO_DEVICE_ACTION_BUTTON_ACK(GLOVE_DEVICE_TYPE, (byte) 0x32, 0x01),
    DEVICE_TO_SMARTPHONE_ACTION_BUTTON(GLOVE_DEVICE_TYPE, (byte) 0x33, 0x02),
    //HEAT
    SMARTPHONE_TO_DEVICE_SET_HEAT_LEVEL(HEATING_DEVICE_TYPE, (byte) 0x30, 0x01),
    SMARTPHONE_TO_DEVICE_SET_HEAT_CONFIG(HEATING_DEVICE_TYPE, (byte) 0x31, 0x03),
    DEVICE_TO_SMARTPHONE_LEVEL_STATUS(HEATING_DEVICE_TYPE, (byte) 0x34, 0x02),
    DEVICE_TO_SMARTPHONE_STATUS(HEATING_DEVICE_TYPE, (byte) 0x35, 0x06),
    SMARTPHONE_TO_DEVICE_SET_TWIN_MODE(HEATING_DEVICE_TYPE, (byte) 0x36, 0x01),
    SMARTPHONE_TO_DEVICE_SET_DEVICE_CONFIG(HEATING_DEVICE_TYPE, (byte) 0x37, 0x09),
    DEVICE_TO_SMARTPHONE_BATTERY_STATUS(HEATING_DEVICE_TYPE, (byte) 0x38, 0x06),
    SMARTPHONE_TO_DEVICE_SET_HEAT_TIMED(HEATING_DEVICE_TYPE, (byte) 0x39, 0x09),
    DEVICE_TO_SMARTPHONE_HEAT_TIMED_ACTIVE(HEATING_DEVICE_TYPE, (byte) 0x3A, 0x01),
    SMARTPHONE_TO_DEVICE_BRAND_COLOR(HEATING_DEVICE_TYPE, (byte) 0x3B, 0x03),
    SMARTPHONE_TO_DEVICE_BRIGHTNESS(HEATING_DEVICE_TYPE, (byte) 0x3C, 0x01),
    SMARTPHONE_TO_DEVICE_SET_HEAT_PROGRAM(HEATING_DEVICE_TYPE, (byte) 0x3D, 0x1E),
    SMARTPHONE_TO_DEVICE_SET_HEAT_PROGRAM_TIMER(HEATING_DEVICE_TYPE, (byte) 0x3E, 0x09),
    DEVICE_TO_SMARTPHONE_STATUS_V3(HEATING_DEVICE_TYPE, (byte) 0x3F, 0x09),
    DEVICE_TO_SMARTPHONE_HEAT_PROGRAM_STATUS(HEATING_DEVICE_TYPE, (byte) 0x41, 0x02),
    SMARTPHONE_TO_DEVICE_FACTORY_RESET(HEATING_DEVICE_TYPE, (byte) 0x42, 0x00),
    SMARTPHONE_TO_DEVICE_AUTOREGULATION(HEATING_DEVICE_TYPE, (byte) 0x43, 0x02),
    SMARTPHONE_TO_DEVICE_AUTOHEAT(HEATING_DEVICE_TYPE, (byte) 0x44, 0x09),
    DEVICE_TO_SMARTPHONE_ERROR_SENSOR(HEATING_DEVICE_TYPE, (byte) 0x45, 0x00),
    DEVICE_TO_SMARTPHONE_USER_PARAM_CRC(HEATING_DEVICE_TYPE, (byte) 0x46, 0x04),

    //HEATING_BELT
    SMARTPHONE_TO_DEVICE_SET_CURRENT_HEAT(HEATING_BELT_DEVICE_TYPE, (byte) 0x31, 0x03),
    SMARTPHONE_TO_DEVICE_START_HEAT(HEATING_BELT_DEVICE_TYPE, (byte) 0x32, 0x02),
    SMARTPHONE_TO_DEVICE_STOP_HEAT(HEATING_BELT_DEVICE_TYPE, (byte) 0x33, 0x00),
    SMARTPHONE_TO_DEVICE_GET_INFO(HEATING_BELT_DEVICE_TYPE, (byte) 0x34, 0x00),
    DEVICE_TO_SMARTPHONE_INFOS(HEATING_BELT_DEVICE_TYPE, (byte) 0x35, 0x0F),
    //STUDIO
    SMARTPHONE_TO_DEVICE_SEND_TRIGGER(STUDIO_DEVICE_TYPE, (byte) 0x30, 0x02),
    SMARTPHONE_TO_DEVICE_SET_GLOBAL_DIMMING(STUDIO_DEVICE_TYPE, (byte) 0x31, 0x02),
    SMARTPHONE_TO_DEVICE_SET_COLOR_ZONE(STUDIO_DEVICE_TYPE, (byte) 0x32, 0x0A),
    SMARTPHONE_TO_DEVICE_TRIG_COLOR_ZONE(STUDIO_DEVICE_TYPE, (byte) 0x33, 0x03),
    SMARTPHONE_TO_DEVICE_GET_COLOR_ZONE_STATUS(STUDIO_DEVICE_TYPE, (byte) 0x34, 0x00),
    DEVICE_TO_SMARTPHONE_SEND_COLOR_ZONE_STATUS(STUDIO_DEVICE_TYPE, (byte) 0x35, 0x0E),
    //GENERIC DFU
    SMARTPHONE_TO_DEVICE_PROGRAM_UPDATE_REQUIRED(GENERIC_DEVICE_TYPE, (byte) 0x20, 0x04),
    /**
     * Shares id 0x0B with SMARTPHONE_TO_DEVICE_GO_TO_BOOTLOADER, declared earlier, so
     * fromMessageId resolves 0x0B to that constant and never to this one, whatever the device
     * type.
     */
    SMARTPHONE_TO_DEVICE_PROGRAM_UPDATE_GO_TO_BOOTLAODER(GENERIC_DEVICE_TYPE, (byte) 0x0B, 0x04),
    DEVICE_TO_SMARTPHONE_PROGRAM_UPDATE_REQUEST(GENERIC_DEVICE_TYPE, (byte) 0x21, 0x01),
    SMARTPHONE_TO_DEVICE_PROGRAM_UPDATE_START(GENERIC_DEVICE_TYPE, (byte) 0x22, 0x0E),
    DEVICE_TO_SMARTPHONE_PROGRAM_UPDATE_PAGE_REQUEST(GENERIC_DEVICE_TYPE, (byte) 0x23, 0x06),
    SMARTPHONE_TO_DEVICE_PROGRAM_UPDATE_PAGE_DATA(GENERIC_DEVICE_TYPE, (byte) 0x24),
    DEVICE_TO_SMARTPHONE_PROGRAM_UPDATE_VALIDATING(GENERIC_DEVICE_TYPE, (byte) 0x25, 0x04),
    DEVICE_TO_SMARTPHONE_PROGRAM_UPDATE_DONE(GENERIC_DEVICE_TYPE, (byte) 0x26, 0x00),
    SMARTPHONE_TO_DEVICE_PROGRAM_UPDATE_COMPLETE(GENERIC_DEVICE_TYPE, (byte) 0x27, 0x00),
    DEVICE_TO_SMARTPHONE_PROGRAM_UPDATE_KO(GENERIC_DEVICE_TYPE, (byte) 0x28, 0x01),
    SMARTPHONE_TO_DEVICE_DATA_UPLOAD_REQUIRED(GENERIC_DEVICE_TYPE, (byte) 0x29, 0x04),
    DEVICE_TO_SMARTPHONE_DATA_UPLOAD_STATUS(GENERIC_DEVICE_TYPE, (byte) 0x2A, 0x01),
    //Lightup
    SMARTPHONE_TO_DEVICE_TRIGGER_ANIMATION(LIGHTUP, (byte) 0x30, 0x002),
    SMARTPHONE_TO_DEVICE_OPEN_FOR_PAIRING(LIGHTUP, (byte) 0x31, 0x000),
    SMARTPHONE_TO_DEVICE_OPEN_SET_MODE(LIGHTUP, (byte) 0x32, 0x001),
    DEVICE_TO_SMARTPHONE_SEND_STATUS(LIGHTUP, (byte) 0x33, 0x006),
    SMARTPHONE_TO_DEVICE_GO_TO_OFF(LIGHTUP, (byte) 0x36, 0x04),
    DEVICE_TO_SMARTPHONE_REQUEST_PLAY(LIGHTUP, (byte) 0x34, 0x001),
    SMARTPHONE_TO_DEVICE_SET_MAX_TRIG(LIGHTUP, (byte) 0x35, 0x001),
    SMARTPHONE_TO_DEVICE_SET_CONFIG_X408(LIGHTUP, (byte) 0x37, 0x008),
    SMARTPHONE_TO_DEVICE_SET_WALKING_MODE(LIGHTUP, (byte) 0x38, 0x00F),
    SMARTPHONE_AND_DEVICE_WALKING_INFO(LIGHTUP, (byte) 0x39, 0x001),
    SMARTPHONE_TO_DEVICE_SET_SIDE(LIGHTUP, (byte) 0x44, 0x001),
    //Sleeve
    SMARTPHONE_TO_DEVICE_STREAM_FRAME(SLEEVE, (byte) 0x34, 0x011);

    /**
     * The family of devices this message belongs to; fromMessageId filters on it, with the generic
     * type matching every device.
     */
    private final DeviceType deviceType;
    private final byte messageId;
    /**
     * Set only by the two-argument constructor and read by setPaginatedMessagesPacketSize to pick
     * which constants to resize.
     */
    private boolean paginated = false;
    /**
     * Not final because paginated constants have it overwritten at runtime; for them it holds the
     * Java default of 0 until resized.
     */
    private int payloadSize;
    /**
     * Payload length plus one byte, kept in step with payloadSize by the constructor and by
     * setPaginatedMessagesPacketSize.
     */
    private int size;

    /**
     * Fixed-length message: the total size is payloadSize + 1, e.g. a payload of 0x0B (11) gives
     * 12.
     */
    MessageInfo(DeviceType deviceType, byte messageId, int payloadSize) {
        this.deviceType = deviceType;
        this.messageId = messageId;
        this.payloadSize = payloadSize;
        this.size = payloadSize + 1;
    }

    /**
     * Paginated message: the length is unknown at construction, so the total is 1 and payloadSize
     * keeps its default of 0 until setPaginatedMessagesPacketSize supplies the packet length.
     */
    MessageInfo(DeviceType deviceType, byte messageId) {
        this.deviceType = deviceType;
        this.messageId = messageId;
        this.size = 1;
        this.paginated = true;
    }

    public byte getMessageId() {
        return this.messageId;
    }

    /**
     * For a paginated message this is the length from the last setPaginatedMessagesPacketSize
     * call, or 0 before any call.
     */
    public int getPayloadSize() {
        return this.payloadSize;
    }

    /**
     * Same dependency as getPayloadSize for paginated messages: 1 before any resize, length + 1
     * after.
     */
    public int getTotalSize() {
        return this.size;
    }

    /**
     * Resizes every paginated constant in place; since enum constants are single shared instances,
     * the new length applies to all users of the enum at once, and fixed-length constants are left
     * untouched. For example a length of 20 sets payloadSize to 20 and the total to 21 for each of
     * the four paginated messages. Any int, including zero, is stored as given.
     */
    public static void setPaginatedMessagesPacketSize(int length) {
        Log.d("FEATURE", "MessageInfo - setPaginatedMessagesPacketSize - packetSize:" + length);
        for (MessageInfo m : MessageInfo.values()) {
            if (m.paginated) {
                m.payloadSize = length;
                m.size = m.payloadSize + 1;
            }
        }
    }

    /**
     * Finds the message with the given id among the generic messages and those of the given device type.
     *
     * @param deviceType type of the device the message belongs to
     * @param messageId  id of the message
     * @return the first matching message, or null if none matches
     */
    @Nullable
    public static MessageInfo fromMessageId(DeviceType deviceType, byte messageId) {
        // Scans in declaration order and returns on the first hit, so when two eligible constants
        // share an id the earlier one wins.
        for (MessageInfo messageInfo : MessageInfo.values()) {
            // Generic constants match for any requested device type; the generic check comes
            // first, so deviceType is only dereferenced on non-generic constants, and a null
            // device type throws once the scan reaches the first non-generic constant without a
            // generic match.
            if ((GENERIC_DEVICE_TYPE.equals(messageInfo.deviceType) || deviceType.equals(messageInfo.deviceType)) &&
                    messageInfo.getMessageId() == messageId) {
                return messageInfo;
            }
        }
        // Reached when no generic or device-specific constant has this id, e.g. 0x30 with a
        // tracker device type.
        return null;
    }

    /**
     * Returns true when the first byte equals the id of one of the listed outgoing messages. Only
     * the id is compared, not the device type, so any message starting with a listed id counts:
     * 0x37 matches SMARTPHONE_TO_DEVICE_SET_DEVICE_CONFIG and also, for example, the shoes
     * GET_WALK_DATA id. The array must hold at least one byte; an empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static boolean isCritical(byte[] messageArray) {
        boolean isCritical = messageArray[0] == SMARTPHONE_TO_DEVICE_UNLOCK.getMessageId()
                || messageArray[0] == SMARTPHONE_TO_DEVICE_SYNC_INFO.getMessageId()
                || messageArray[0] == SMARTPHONE_TO_DEVICE_REGISTER_ACK.getMessageId()
                || messageArray[0] == SMARTPHONE_TO_DEVICE_LOCK.getMessageId()

                || messageArray[0] == SMARTPHONE_TO_DEVICE_GO_TO_BOOTLOADER.getMessageId()
                || messageArray[0] == SMARTPHONE_TO_DEVICE_PROGRAM_DOWNLOAD_START.getMessageId()
                || messageArray[0] == SMARTPHONE_TO_DEVICE_PROGRAM_DOWNLOAD_DATA.getMessageId()
                || messageArray[0] == SMARTPHONE_TO_DEVICE_PROGRAM_DOWNLOAD_STATUS.getMessageId()
                || messageArray[0] == SMARTPHONE_TO_DEVICE_SET_DEVICE_CONFIG.getMessageId()
                || messageArray[0] == SMARTPHONE_TO_DEVICE_PING.getMessageId()

                || messageArray[0] == SMARTPHONE_TO_DEVICE_PROGRAM_UPDATE_REQUIRED.getMessageId()
                || messageArray[0] == SMARTPHONE_TO_DEVICE_PROGRAM_UPDATE_START.getMessageId()
                || messageArray[0] == SMARTPHONE_TO_DEVICE_PROGRAM_UPDATE_PAGE_DATA.getMessageId()
                || messageArray[0] == SMARTPHONE_TO_DEVICE_PROGRAM_UPDATE_COMPLETE.getMessageId()

                || messageArray[0] == SMARTPHONE_TO_DEVICE_SET_CONFIG_X408.getMessageId();

        return isCritical;
    }

    /**
     * Returns true for every message except those whose first byte is the id of
     * DEVICE_TO_SMARTPHONE_REGISTER (0x01) or DEVICE_TO_SMARTPHONE_SYNC_REQ (0x03); as in
     * isCritical, only the first byte is read, whatever the device type, and an empty array
     * throws.
     */
    public static boolean shouldNotify(byte[] message) {
        return message[0] != DEVICE_TO_SMARTPHONE_REGISTER.getMessageId() &&
                message[0] != DEVICE_TO_SMARTPHONE_SYNC_REQ.getMessageId();
    }
}
