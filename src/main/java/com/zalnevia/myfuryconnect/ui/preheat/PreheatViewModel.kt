/*
 * Holds the preheat form state (on/off, day and "HH:MM" time) as LiveData seeded from
 * PreheatRepository, so the screen edits copies rather than the stored values. Saving first sends
 * the change to the gloves through MyGlovesHelper.helper, either starting a timer or stopping it.
 * Only when the device reports onDone does it write the values back to the repository, clear
 * hasModifications and tell the caller. On a device error nothing is stored, so the edits stay on
 * screen. ll_clear throws the edits away by reloading them from the repository.
 */
package com.zalnevia.myfuryconnect.ui.preheat

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zalnevia.myfuryconnect.data.Preheat
import com.zalnevia.myfuryconnect.data.PreheatRepository
import com.zalnevia.myfuryconnect.enums.Days
import com.zalnevia.myfuryconnect.helper.MyGlovesHelper
import com.telberia.device.features.process.errors.DeviceError
import com.telberia.device.features.process.listener.ActionListener

class PreheatViewModel : ViewModel() {

    private val TAG = "PreheatViewModel"

    val preheatActive: MutableLiveData<Boolean> =
        MutableLiveData(PreheatRepository.getPreheatActive())
    val preheatDay: MutableLiveData<Days> = MutableLiveData(PreheatRepository.getPreheat().day)
    val preheatTime: MutableLiveData<String> = MutableLiveData(PreheatRepository.getPreheat().formattedTime)
    val hasModifications: MutableLiveData<Boolean> = MutableLiveData(false)

    private fun saveToRepository(preheat : Preheat) {
        PreheatRepository.savePreheat(preheat)
        PreheatRepository.savePreheatActive(preheatActive.value!!)
    }

    fun getPreheatTimeHour(): String {
        // Splits the time on the colon, so "07:30" gives "07" here and "30" from the minute
        // getter; a value with no colon makes the minute getter throw.
        return preheatTime.value!!.split(":")[0]
    }

    fun getPreheatTimeMinute(): String {
        return preheatTime.value!!.split(":")[1]
    }

    fun ll_clear() {
        preheatActive.value = PreheatRepository.getPreheatActive()
        preheatDay.value = PreheatRepository.getPreheat().day
        preheatTime.value = PreheatRepository.getPreheat().formattedTime
        hasModifications.postValue(false)
    }

    fun onAlarmDisabled() {
        Log.i(TAG, "OnAlarmDisabled")
        // Only the stored flag changes; preheatActive and the device timer are left as they are.
        PreheatRepository.savePreheatActive(false)
    }

    fun save(listener : ActionListener) {
        val preheat = Preheat(preheatDay.value!!, preheatTime.value!!)
        if (preheatActive.value!!) {
            // Milliseconds from now until the chosen day and time, e.g. 09:30 now and a 10:00
            // target on the same day give 1,800,000.
            val delay = preheat.getAsCalendar().timeInMillis - System.currentTimeMillis()
            Log.d(TAG, "Setting preheat level timer to start in $delay")
            MyGlovesHelper.helper.setPreheatTimer(delay, object : ActionListener {
                override fun onDone() {
                    saveToRepository(preheat)
                    hasModifications.postValue(false)
                    listener.onDone()
                }

                override fun onDeviceError(error: DeviceError) {
                    Log.e(TAG, "Error saving preheat timer ${error.name}")
                    listener.onDeviceError(error)
                }
            })
        } else {
            MyGlovesHelper.helper.stopPreheatTimer(object : ActionListener {
                override fun onDone() {
                    saveToRepository(preheat)
                    hasModifications.postValue(false)
                    listener.onDone()
                }

                override fun onDeviceError(error: DeviceError) {
                    Log.e(TAG, "Error saving preheat timer ${error.name}")
                    listener.onDeviceError(error)
                }
            })
        }
    }

}
