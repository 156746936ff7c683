package com.zalnevia.myfuryconnect.data

import com.zalnevia.myfuryconnect.helper.MyGlovesHelper
import com.zalnevia.myfuryconnect.utils.FormatUtils
import com.telberia.device.enums.PairOrientation
import com.telberia.device.features.process.GloveState
import com.telberia.device.model.HeatProgram

/**
 * What the home screen shows of each glove, read from the state the helper keeps. A glove that is
 * not there reads as "--%" and "--:--".
 */
object HomeRepository {

    private fun getGloveState(orientation: PairOrientation): GloveState? =
        MyGlovesHelper.getHelper().getGlove(orientation)?.gloveState

    /**
     * "NN%", e.g. "05%" or "100%".
     */
    fun getBatteryPercentage(orientation: PairOrientation): String =
        getGloveState(orientation)?.let { FormatUtils.getFormattedStringPercent(it.batteryPercent) } ?: "--%"

    /**
     * Minutes of heating left as "HH:mm", or "> 24h".
     */
    fun getTimeLeft(orientation: PairOrientation): String =
        getGloveState(orientation)?.let { FormatUtils.getFormattedTimeString(it.timeLeft) } ?: "--:--"

    /**
     * The index of the program the gloves run, HeatProgram.OFF_PROGRAM_INDEX while they are not
     * connected.
     */
    fun getCurrentHeatProgramIndex(): Int =
        MyGlovesHelper.getHelper().currentHeatProgram?.index ?: HeatProgram.OFF_PROGRAM_INDEX

    fun getHeatProgramIndex(orientation: PairOrientation): Int =
        getGloveState(orientation)?.heatProgramIndex ?: HeatProgram.OFF_PROGRAM_INDEX
}
