/*
 * Holds one shared glove helper for the app. Calling the object with a context and a Bluetooth
 * availability listener must come first. initHelper then builds the helper from them, and
 * getHelper or helper hand it out. releaseHelper stops its connection process and clears it, so a
 * later initHelper starts fresh.
 */
package com.zalnevia.myfuryconnect.helper

import android.annotation.SuppressLint
import android.content.Context
import com.telberia.device.ble.availability.BLEAvailabilityListener
import com.telberia.device.devicemanagement.HeatingGlovesHelper

@SuppressLint("StaticFieldLeak")
object MyGlovesHelper {

    private lateinit var context: Context
    private lateinit var listener: BLEAvailabilityListener

    private var glovesHelper: HeatingGlovesHelper? = null

    operator fun invoke(context: Context, bleListener: BLEAvailabilityListener) {
        this.context = context
        this.listener = bleListener
    }

    fun isInit(): Boolean {
        return this.glovesHelper != null
    }

    /**
     * Throws both before initHelper and after releaseHelper.
     */
    fun getHelper(): HeatingGlovesHelper = glovesHelper ?: throw IllegalStateException("initHelpers needs to be called before getHelper")
    val helper: HeatingGlovesHelper @JvmName("helper") get() = getHelper()

    fun initHelper() {
        this.glovesHelper = HeatingGlovesHelper(
            this.context,
            "YOUR_TELBERIA_APP_ID",
            this.listener
        )
    }

    fun releaseHelper() {
        this.glovesHelper?.let {
            it.stopDeviceConnectionProcess()
            this.glovesHelper = null
        }
    }
}
