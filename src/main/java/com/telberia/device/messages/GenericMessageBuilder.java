package com.telberia.device.messages;

import com.telberia.device.model.device.DeviceMessage;
import com.telberia.device.utils.communication.ByteUtils;

abstract class GenericMessageBuilder {
	private static final String TAG = "GenericMessageBuilder";

	public GenericMessageBuilder() {
	}

	public static DeviceMessage buildProgramUpdateComplete() {
		MessageInfo info = MessageInfo.SMARTPHONE_TO_DEVICE_PROGRAM_UPDATE_COMPLETE;
		byte[] rawMessage = new byte[info.getTotalSize()];
		// Only the id is set; the other getTotalSize() - 1 bytes stay zero, since Java zero-fills
		// new arrays.
		rawMessage[0] = info.getMessageId();

		return new DeviceMessage(rawMessage);
	}

	public static DeviceMessage buildProgramUpdateGoToRecovery() {
		MessageInfo info = MessageInfo.SMARTPHONE_TO_DEVICE_PROGRAM_UPDATE_GO_TO_BOOTLAODER;
		byte[] rawMessage = new byte[info.getTotalSize()];
		rawMessage[0] = info.getMessageId();
		// Fixed four-byte sequence after the id. buildProgramUpdateRequired writes the same bytes,
		// so the two messages differ only in their id.
		rawMessage[1] = (byte)0xDE;
		rawMessage[2] = (byte)0xAD;
		rawMessage[3] = (byte)0xCA;
		rawMessage[4] = (byte)0xFE;

		return new DeviceMessage(rawMessage);
	}

	public static DeviceMessage buildProgramUpdatePageData(int pageSize, int pageNumber, byte[] pageData) {
		MessageInfo info = MessageInfo.SMARTPHONE_TO_DEVICE_PROGRAM_UPDATE_PAGE_DATA;
		ByteUtils.ByteBuilder builder = new ByteUtils.ByteBuilder(1 + 2 + pageSize);
		// Layout is the id byte, a two-byte page number, then the page bytes as given.
		builder.putByte(info.getMessageId());
		builder.putInt(pageNumber, 2);
		builder.putBytes(pageData);

		return new DeviceMessage(builder.toByteArray());
	}

	public static DeviceMessage buildProgramUpdateRequired() {
		MessageInfo info = MessageInfo.SMARTPHONE_TO_DEVICE_PROGRAM_UPDATE_REQUIRED;
		byte[] rawMessage = new byte[info.getTotalSize()];
		rawMessage[0] = info.getMessageId();
		rawMessage[1] = (byte)0xDE;
		rawMessage[2] = (byte)0xAD;
		rawMessage[3] = (byte)0xCA;
		rawMessage[4] = (byte)0xFE;

		return new DeviceMessage(rawMessage);
	}

	/**
	 * Constructs the message that initiates the program update
	 * 
	 * @param	programSize
	 * 				Size (number of bytes) of the new program
	 * @param	programVersion
	 * 				Version number of the new program
	 * @param	programBeginAddress
	 * 				Address (in bytes) where the writing of the new program begins
	 * @param	programCrc
	 * 				CRC of the new program
	 * @return	The encoded message to be sent to the device
	 */
	public static DeviceMessage buildProgramUpdateStart(
			int programSize,
			int programVersion,
			int programBeginAddress,
			int programCrc) {
		MessageInfo info = MessageInfo.SMARTPHONE_TO_DEVICE_PROGRAM_UPDATE_START;
		// Fields are written in this order and take 1+4+2+4+4 = 15 bytes; the buffer is sized by
		// getTotalSize() rather than by this sum.
		ByteUtils.ByteBuilder builder = new ByteUtils.ByteBuilder(info.getTotalSize());
		builder
		.putInt( info.getMessageId(), 1)
		.putInt( programSize,         4)
		.putInt( programVersion,      2)
		.putInt( programBeginAddress, 4)
		.putInt( programCrc,          4);

		return new DeviceMessage( builder.toByteArray() );
	}
}
