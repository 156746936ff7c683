/*
 * Single sensor failure case carrying its fixed human-readable message.
 */
package com.telberia.device.enums

import androidx.annotation.Keep

@Keep
enum class SensorError(val error: String) {

	BROKEN_SENSOR("The sensor is not operational")

}
