/*
 * Enumerates Autoregulation failure cases, each carrying a fixed human-readable message in its
 * error property.
 */
package com.telberia.device.enums

import androidx.annotation.Keep

@Keep
enum class AutoregulationError(val error: String) {

	HEAT_PROGRAM_OFF("Can't start Autoregulation when wearable is OFF"),

	DEVICE_ERROR("An error occurred while setting Autoregulation on the wearable")
}
