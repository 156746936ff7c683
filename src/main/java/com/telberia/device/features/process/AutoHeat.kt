/*
 * Holds automatic heating settings (an active flag plus on and off sensitivity and inactivity-time
 * values) and encodes them as a device payload or a JSON string. generateBytes writes the flag
 * byte, then four two-byte values, into a buffer sized by
 * MessageInfo.SMARTPHONE_TO_DEVICE_AUTOHEAT. Equality and hashing cover only the four numeric
 * settings.
 */
package com.telberia.device.features.process

import androidx.annotation.Keep

import com.telberia.device.messages.MessageInfo
import com.telberia.device.utils.communication.ByteUtils

import java.io.Serializable

@Keep
class AutoHeat(
		var active: Boolean,
		var sensitivityOn: Int = 940,
		var inactivityTimeOn: Int = 10,
		var sensitivityOff: Int = 940,
		var inactivityTimeOff: Int = 10
) : Serializable {

	/**
	 * Spells out the same defaults as the primary constructor, so callers from Java, which cannot
	 * use Kotlin default arguments, get them too.
	 */
	constructor(active: Boolean) : this(active, 940, 10, 940, 10)

	// The active flag is not part of equality
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false
		other as AutoHeat
		if (sensitivityOn != other.sensitivityOn) return false
		if (inactivityTimeOn != other.inactivityTimeOn) return false
		if (sensitivityOff != other.sensitivityOff) return false
		return inactivityTimeOff == other.inactivityTimeOff
	}

	override fun hashCode(): Int {
		var result = sensitivityOn
		result = 31 * result + inactivityTimeOn
		result = 31 * result + sensitivityOff
		result = 31 * result + inactivityTimeOff
		return result
	}

	override fun toString(): String {
		return "Autoheat(active=$active, sensitivityOn=$sensitivityOn, inactivityOn=$inactivityTimeOn, sensitivityOff=$sensitivityOff, inactivityOff=$inactivityTimeOff)"
	}

	fun generateBytes(): ByteArray {
		val activeValue = if (active) 0x01.toByte() else 0x00.toByte()

		// The payload size from MessageInfo must be at least 9 bytes to hold the 1 + 4×2 bytes
		// written below, or the writes throw.
		val byteArray = ByteArray(MessageInfo.SMARTPHONE_TO_DEVICE_AUTOHEAT.getPayloadSize())
		var offset = 0
		byteArray[offset] = activeValue
		offset += 1
		// Each value takes two bytes after the active flag
		for (value in intArrayOf(1000 - sensitivityOn, inactivityTimeOn, 1000 - sensitivityOff, inactivityTimeOff)) {
			// Sensitivities are sent inverted against 1000, so the default 940 goes out as 60,
			// while inactivity times are sent unchanged.
			val valueBytes: ByteArray = ByteUtils.intTo2BytesReversed(value)
			val length = valueBytes.size
			System.arraycopy(valueBytes, 0, byteArray, offset, length - 0)
			offset += 2
		}

		return byteArray
	}

	/**
	 * Built by string concatenation; the JSON keys inactivityOn and inactivityOff differ from the
	 * property names.
	 */
	fun toJsonString(): String {
		return "{ " +
				"\"autoHeat\": {" +
				"\"active\":$active, " +
				"\"sensitivityOn\":$sensitivityOn, " +
				"\"inactivityOn\":$inactivityTimeOn, " +
				"\"sensitivityOff\":$sensitivityOff, " +
				"\"inactivityOff\":$inactivityTimeOff" +
				"}" +
				"}"
	}

}
