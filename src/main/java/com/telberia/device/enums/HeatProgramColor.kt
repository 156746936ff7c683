/*
 * Maps heat program colors to indexes 0 to 4 and Android Color ints; both lookups return null when
 * nothing matches, for example fromIndex(5).
 */
package com.telberia.device.enums

import android.graphics.Color
import androidx.annotation.Keep

@Keep
enum class HeatProgramColor(val index: Int, val color: Int) {
	RED(0, Color.RED),
	BLUE(1, Color.BLUE),
	CYAN(2, Color.CYAN),
	GREEN(3, Color.GREEN),
	YELLOW(4, Color.YELLOW)

	;

	companion object {

		fun fromColor(color: Int) = com.telberia.device.enums.HeatProgramColor.values()
				.find { it.color == color }

		fun fromIndex(index: Int) = com.telberia.device.enums.HeatProgramColor.values()
				.find { it.index == index }

	}
}
