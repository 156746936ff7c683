package com.zalnevia.myfuryconnect.data

import com.zalnevia.myfuryconnect.helper.MyGlovesHelper
import com.telberia.device.features.process.AutoHeat
import com.telberia.device.features.process.listener.ActionListener

/**
 * The gloves' auto heat (smart mode), kept by their SDK and reached through the helper.
 */
object AutoHeatRepository {

    fun getAutoHeat(): AutoHeat? = MyGlovesHelper.getHelper().autoHeat

    fun getAutoHeatActive(): Boolean = getAutoHeat()?.active ?: false

    fun saveAutoHeat(autoHeat: AutoHeat, listener: ActionListener) {
        MyGlovesHelper.getHelper().setAutoHeat(autoHeat, listener)
    }
}
