/*
 * Holds whether temperature autoregulation is on and its target temperature, and encodes them as a
 * two-byte payload or a JSON string; unlike AutoHeat, equality includes the active flag.
 */
package com.telberia.device.features.process

import androidx.annotation.Keep

import java.io.Serializable

@Keep
open class Autoregulation(
		var active: Boolean = false,
		var temp: Int = DEFAULT_TEMP
) : Serializable {

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false
		other as Autoregulation
		if (active != other.active) return false
		return temp == other.temp
	}

	override fun hashCode(): Int {
		return active.hashCode() * 31 + temp
	}

	override fun toString(): String {
		return "Autoregulation(active=$active, temp=$temp)"
	}

	fun generateBytes(): ByteArray {
		val activeValue = if (active) {
			0x01.toByte()
		} else {
			0x00.toByte()
		}

		// Temperature is scaled by 1.5 and truncated, so the default 40 is sent as 60; results
		// above 127 turn negative as a signed Byte.
		val tempValue = (temp * 1.5f).toInt().toByte()
		return byteArrayOf(activeValue, tempValue)
	}

	fun toJsonString(): String {
		return "{" +
				"\"autoRegulation\": {" +
				"\"active\":$active, " +
				"\"temp\":$temp" +
				"}" +
				"}"
	}

	companion object {
		// constant value which is used as default when building the Autoregulation
		const val DEFAULT_TEMP = 40
	}


}
