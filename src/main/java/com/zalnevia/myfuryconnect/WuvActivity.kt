package com.zalnevia.myfuryconnect

import android.content.DialogInterface
import android.util.Log

import com.zalnevia.myfuryconnect.helper.WuvConnectionProcessListener
import com.zalnevia.myfuryconnect.helper.WuvMonitoringListener
import com.telberia.device.devicemanagement.BLEHeatingGlove
import com.telberia.device.enums.PairOrientation
import com.telberia.device.enums.PowerOffReason
import com.telberia.device.enums.SensorError

/**
 * A BLE screen that receives the gloves' events. Once the helper is ready it attaches itself to the
 * process-wide connection and monitoring listeners, then calls providerReady(). The listeners may
 * call in from worker threads, so UI work in these callbacks goes through runOnUiThread.
 */
abstract class WuvActivity : BaseActivity() {

    private val TAG = "WuvActivity"

    override fun helperIsReady() {
        WuvConnectionProcessListener.attachActivity(this)
        WuvMonitoringListener.attachActivity(this)
        providerReady()
    }

    /**
     * Called once the gloves' helper can be used.
     */
    open fun providerReady() {}

    // Connection process
    abstract fun onConnecting(orientation: PairOrientation)
    abstract fun onConnected(orientation: PairOrientation, glove: BLEHeatingGlove, otaUpdatePossible: Boolean)
    abstract fun onRequiresUpdate(orientation: PairOrientation, glove: BLEHeatingGlove, isUpdatePossible: Boolean)
    abstract fun onDeviceShutDown(orientation: PairOrientation, reason: PowerOffReason)
    abstract fun onReconnecting(orientation: PairOrientation)
    abstract fun onLost(orientation: PairOrientation)
    abstract fun onNoDeviceFound()
    abstract fun onError(error: String)

    // Monitoring: WuvMonitoringListener has logged these events, all but a sensor error
    open fun onAlarmDisabled() {}
    open fun onBatteryStatus(orientation: PairOrientation) {}
    open fun onLevelStatus(orientation: PairOrientation) {}
    open fun onPreheatActive(active: Boolean) {}
    open fun onStatus(orientation: PairOrientation) {}

    open fun onSensorError(error: SensorError) {
        Log.e(TAG, "OnSensorError $error")
    }

    companion object {
        /**
         * The location dialog's Exit button: without location the gloves can't be found.
         */
        @JvmStatic
        fun onExitLocationDialogClicked(activity: WuvActivity, dialog: DialogInterface, which: Int) {
            activity.finish()
        }

        /**
         * The location dialog's OK button: opens the location settings, and the gate goes on when
         * they return.
         */
        @JvmStatic
        fun onEnableLocationDialogClicked(activity: WuvActivity, dialog: DialogInterface, which: Int) {
            activity.enableLocation()
        }
    }
}
