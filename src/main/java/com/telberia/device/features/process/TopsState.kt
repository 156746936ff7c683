/*
 * Mutable status snapshot: heat level, battery, remaining and maximum time, heat program index and
 * feature flags; hasJustConnected starts true, and toString leaves out the time and super fields.
 */
package com.telberia.device.features.process

import androidx.annotation.Keep

@Keep
class TopsState {
	var heatLevel: HeatLevel = HeatLevel.OFF
	var batteryPercent = 0
	var timeLeft = 0
	var maxTimeLeft = 0
	var heatProgramIndex = 0
	var superEnabled = false

	var autoregulationActive = false
	var autoHeatActive = false

	var hasJustConnected = true
	override fun toString(): String {
		return "TopsState(heatLevel=$heatLevel, batteryPercent=$batteryPercent, heatProgramIndex=$heatProgramIndex, autoregulationActive=$autoregulationActive, autoHeatActive=$autoHeatActive)"
	}
}
