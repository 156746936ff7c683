/*
 * Saves one heat program at a given index through HeatProgramRepository and passes the result on
 * to the caller's listener. hasModifications is cleared when the save starts and is set back to
 * true only if the repository reports an error, so a failed save leaves the edit marked as
 * unsaved.
 */
package com.zalnevia.myfuryconnect.ui.heatProgram

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalnevia.myfuryconnect.data.HeatProgramRepository
import com.telberia.device.enums.HeatProgramError
import com.telberia.device.features.process.listener.HeatProgramListener
import com.telberia.device.model.HeatProgram

class HeatProgramViewModel : ViewModel() {
    private val TAG = "HeatProgramViewModel"
    var hasModifications = MutableLiveData(false)


    fun addHeatProgram(
        program: HeatProgram, index: Int,
        listener: HeatProgramListener
    ) {
        hasModifications.postValue(false)
        HeatProgramRepository.saveHeatProgram(program, index, object : HeatProgramListener {
            override fun onDone() {
                listener.onDone()
            }

            override fun onError(error: HeatProgramError) {
                hasModifications.postValue(true)
                listener.onError(error)
            }
        })
    }
}
