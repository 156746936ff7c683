/*
 * Identifies the glove model by its integer value; fromValue returns null for any value other than
 * 0 or 1.
 */
package com.telberia.device.enums

import androidx.annotation.Keep

@Keep
enum class HeatingGlovesType(val value: Int) {

	HEATING_GLOVE(0), HEATING_GLOVE_MINI(1)

	;

	companion object {
		fun fromValue(value: Int): com.telberia.device.enums.HeatingGlovesType? =
				com.telberia.device.enums.HeatingGlovesType.values().find { heatingGlovesType -> heatingGlovesType.value == value }
	}
}
