/*
 * Receives connection progress for a glove pair and passes each event, with its arguments
 * unchanged, to the attached activity. Events that arrive before attachActivity is called are
 * dropped, not queued. Only the most recently attached activity gets them, since each attach
 * overwrites the field.
 */
package com.zalnevia.myfuryconnect.helper

import com.zalnevia.myfuryconnect.WuvActivity
import com.telberia.device.devicemanagement.BLEHeatingGlove
import com.telberia.device.enums.PairOrientation
import com.telberia.device.enums.PowerOffReason
import com.telberia.device.model.device.OrientedDeviceConnectionProcessListener

object WuvConnectionProcessListener :
    OrientedDeviceConnectionProcessListener<BLEHeatingGlove> {

    /**
     * Held until the next attachActivity call replaces it.
     */
    private var activity: WuvActivity? = null
    private const val TAG = "WuvConnectionProcessListener"

    fun attachActivity(activity: WuvActivity) {
        this.activity = activity
    }

    /**
     * Forwarded on the caller's thread, with no switch to the main thread.
     */
    override fun onConnecting(pairOrientation: PairOrientation) {
        this.activity?.onConnecting(pairOrientation)
    }

    override fun onDeviceShutDown(pairOrientation: PairOrientation, powerOffReason: PowerOffReason) {
        this.activity?.onDeviceShutDown(pairOrientation, powerOffReason)
    }

    override fun onError(err: String) {
        this.activity?.onError(err)
    }

    override fun onLost(pairOrientation: PairOrientation) {
        this.activity?.onLost(pairOrientation)
    }

    override fun onNoDeviceFound() {
        this.activity?.onNoDeviceFound()
    }

    override fun onReconnecting(pairOrientation: PairOrientation) {
        this.activity?.onReconnecting(pairOrientation)
    }

    /**
     * The unnamed boolean is passed through as is.
     */
    override fun onConnected(
        pairOrientation: PairOrientation,
        bleHeatingGlove: BLEHeatingGlove,
        b: Boolean
    ) {
        this.activity?.onConnected(pairOrientation, bleHeatingGlove, b)
    }

    override fun onRequiresUpdate(
        pairOrientation: PairOrientation,
        bleHeatingGlove: BLEHeatingGlove,
        b: Boolean
    ) {
        this.activity?.onRequiresUpdate(
            pairOrientation,
            bleHeatingGlove,
            b
        )
    }
}
