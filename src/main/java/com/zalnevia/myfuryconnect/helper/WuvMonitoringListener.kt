/*
 * Receives monitoring events from the gloves and forwards most of them to the attached activity.
 * Battery-level and device-time events are only logged. Battery-status, level and sensor-error
 * events go straight through and are lost when no activity is attached. Alarm, preheat and status
 * events each start a thread that polls for an activity before handing the event over.
 */
package com.zalnevia.myfuryconnect.helper

import android.util.Log
import com.zalnevia.myfuryconnect.WuvActivity
import com.telberia.device.enums.PairOrientation
import com.telberia.device.enums.SensorError
import com.telberia.device.features.process.monitoring.HeatingGlovesMonitoringListener
import kotlin.concurrent.thread

object WuvMonitoringListener : HeatingGlovesMonitoringListener {

    private const val TAG = "WuvMonitoringListener"
    private var activity: WuvActivity? = null

    fun attachActivity(activity: WuvActivity) {
        this.activity = activity
    }

    override fun onAlarmDisabled() {
        Log.i(TAG, "OnAlarmDisabled")
        // If the activity is still missing after the last poll, the event is dropped. When one is
        // found, its method runs on this new thread rather than on the main thread.
        thread(start = true) {
            // Wait up to 20 seconds for an activity to be attached
            var i = 0
            while (activity == null && i < 20) {
                Log.d(TAG, "Waiting for activity to attach")
                Thread.sleep(1000)
                i++
            }
            activity?.let {
                it.onAlarmDisabled()
            }
        }
    }

    /**
     * Neither the level nor the flag is used.
     */
    override fun onBatteryLevel(level: Int, flag: Boolean) {
        Log.i(TAG, "OnBatteryLevel")
    }

    override fun onBatteryStatus(orientation: PairOrientation) {
        Log.i(TAG, "OnBatteryStatus $orientation")
        this.activity?.let {
            it.onBatteryStatus(orientation)
        }
    }

    override fun onDeviceTimeStateChanged(state: Boolean) {
        Log.i(TAG, "OnDeviceTimeStateChanged")
    }

    override fun onLevelStatus(orientation: PairOrientation) {
        Log.i(TAG, "OnLevelStatus $orientation")
        this.activity?.let {
            it.onLevelStatus(orientation)
        }
    }

    override fun onPreheatActive(active: Boolean) {
        Log.i(TAG, "OnPreheatActive $active")
        // Each call starts its own thread, so events that come close together may reach the
        // activity in a different order than they arrived.
        thread(start = true) {
            // Wait up to 20 seconds for an activity to be attached
            var i = 0
            while (activity == null && i < 20) {
                Log.d(TAG, "Waiting for activity to attach")
                Thread.sleep(1000)
                i++
            }
            activity?.let {
                it.onPreheatActive(active)
            }
        }
    }

    override fun onSensorError(error: SensorError) {
        // Forwarded at once without logging; nothing happens if no activity is attached.
        this.activity?.onSensorError(error)
    }

    override fun onStatus(orientation: PairOrientation) {
        Log.i(TAG, "OnStatus $orientation")
        thread(start = true) {
            // Wait up to 20 seconds for an activity to be attached
            var i = 0
            while (activity == null && i < 20) {
                Log.d(TAG, "Waiting for activity to attach")
                Thread.sleep(1000)
                i++
            }
            activity?.let {
                it.onStatus(orientation)
            }
        }
    }
}
