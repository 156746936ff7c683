/*
 * Lists reasons a heat program change can be refused: a duplicate name, color or heat level, a
 * device failure, emptying the list, or active Autoregulation; each entry holds its message.
 */
package com.telberia.device.enums

import androidx.annotation.Keep

@Keep
enum class HeatProgramError(val error: String) {

	NAME_EXIST("Another HeatProgram already has this name"),

	COLOR_EXIST("Another HeatProgram already has this color selected"),

	HEAT_LEVEL_EXIST("Another HeatProgram already has this HeatLevel selected"),

	DEVICE_ERROR("An error occurred while updating HeatPrograms"),

	LIST_EMPTY("Cannot remove all Heat Programs"),

	AUTOREGULATION_ACTIVE("Autoregulation is active, can't change HeatProgram");
}
