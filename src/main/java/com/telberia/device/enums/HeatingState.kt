/*
 * Numbers the heating states from 1 to 5; fromInt returns null for any other value, including 0.
 */
package com.telberia.device.enums

import androidx.annotation.Keep

@Keep
enum class HeatingState(val value: Int) {

	OFF(1), ON(2), PREHEAT(3), DRY(4), AUTOREGULATION(5)

	;

	companion object {
		fun fromInt(value: Int): com.telberia.device.enums.HeatingState? {
			val heats = com.telberia.device.enums.HeatingState.values()
			return heats.find { it.value == value }
		}
	}
}
