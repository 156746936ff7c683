package com.telberia.device.messages;

import com.telberia.device.enums.PowerOffReason;

public enum InternalPowerOfReason {
	BATTERY_LOW(0),
	BUTTON_ACTION(1),
	CRITICAL_HEAT(2),
	LOCK(3),
	UPDATING(4),
	SMARTPHONE(5);

	private static final String TAG = "PowerOffReason";
	private static final boolean DEBUG = false;

	public byte value;

	private InternalPowerOfReason(int aValue) {
		value = (byte) aValue;
	}

	/**
	 * Converts a byte into the corresponding {@link InternalPowerOfReason}, if possible.
	 * @param aData       Value of the byte which might contain a {@link InternalPowerOfReason}
	 * @return            The corresponding {@link InternalPowerOfReason}, or null if there is none
	 */
	public static InternalPowerOfReason fromByte(byte aData) {
		// Stays null for any byte outside 0x00..0x05, so callers must handle a null result.
		InternalPowerOfReason cmd = null;
		// Case values must match the constructor arguments; a new constant needs a case here too.
		switch (aData) {
			case 0x00:
				cmd = BATTERY_LOW;
				break;
			case 0x01:
				cmd = BUTTON_ACTION;
				break;
			case 0x02:
				cmd = CRITICAL_HEAT;
				break;
			case 0x03:
				cmd = LOCK;
				break;
			case 0x04:
				cmd = UPDATING;
				break;
			case 0x05:
				cmd = SMARTPHONE;
				break;
		}
		return cmd;
	}

	public PowerOffReason toExternalPowerOff() {
		switch (this) {
		case BATTERY_LOW:
			return PowerOffReason.BATTERY_LOW;
		case BUTTON_ACTION:
			return PowerOffReason.BUTTON_ACTION;
		case CRITICAL_HEAT:
			return PowerOffReason.CRITICAL_HEAT;
		case SMARTPHONE:
			return PowerOffReason.SMARTPHONE;
		// LOCK and UPDATING have no external counterpart and end up as UNKNOWN.
		default:
			return PowerOffReason.UNKNOWN;
		}
	}
}
