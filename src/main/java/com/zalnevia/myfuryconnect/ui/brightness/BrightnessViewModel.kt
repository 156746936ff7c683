/*
 * Holds the brightness being edited and an unsaved-changes flag, both seeded from
 * MyGlovesHelper.helper; resetUI reloads them, and save writes the value back to the helper and
 * forwards the result to the caller's listener.
 */
package com.zalnevia.myfuryconnect.ui.brightness

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalnevia.myfuryconnect.helper.MyGlovesHelper
import com.telberia.device.features.process.errors.DeviceError
import com.telberia.device.features.process.listener.ActionListener

class BrightnessViewModel : ViewModel() {
    private val TAG = "BrightnessViewModel"
    /**
     * Read from the helper once, at creation; later helper changes reach it only through resetUI.
     */
    val brightness = MutableLiveData(MyGlovesHelper.helper.brightness)
    val hasModifications = MutableLiveData(false)

    fun resetUI() {
        brightness.postValue(MyGlovesHelper.helper.brightness)
        hasModifications.postValue(false)
    }

    fun save(listener: ActionListener) {
        MyGlovesHelper.helper.setBrightness(brightness.value!!, object : ActionListener {
            override fun onDone() {
                Log.i(TAG, "SetBrightness done")
                // Only success clears the flag, so after a device error the edit still counts as
                // unsaved.
                hasModifications.postValue(false)
                listener.onDone()
            }

            override fun onDeviceError(error: DeviceError) {
                Log.e(TAG, "SetBrightness error ${error.name}")
                listener.onDeviceError(error)
            }
        })
    }
}
