/*
 * Holds the gloves info screen state as LiveData and forwards reset and unpair requests to the
 * shared gloves helper, signalling a finished unpair through disconnect.
 */
package com.zalnevia.myfuryconnect.ui.glovesInfo

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalnevia.myfuryconnect.data.DeviceRepository
import com.zalnevia.myfuryconnect.helper.MyGlovesHelper
import com.zalnevia.myfuryconnect.utils.UserPrefs
import com.telberia.device.enums.PairOrientation
import com.telberia.device.features.process.errors.DeviceError
import com.telberia.device.features.process.listener.ActionListener

class GlovesInfoViewModel : ViewModel() {
    private val TAG = "GlovesInfoViewModel"

    /**
     * Each glove value is read once when the view model is created and is not refreshed
     * afterwards.
     */
    val leftGloveSN=MutableLiveData<String>(MyGlovesHelper.getHelper().getSerialNumber(PairOrientation.LEFT))
    val leftGloveHW=MutableLiveData<String>(MyGlovesHelper.getHelper().getBoardVersion(PairOrientation.LEFT))
    val leftGloveFW=MutableLiveData<String>(MyGlovesHelper.getHelper().getFirmwareVersion(PairOrientation.LEFT))
    val rightGloveSN=MutableLiveData<String>(MyGlovesHelper.getHelper().getSerialNumber(PairOrientation.RIGHT))
    val rightGloveHW=MutableLiveData<String>(MyGlovesHelper.getHelper().getBoardVersion(PairOrientation.RIGHT))
    val rightGloveFW=MutableLiveData<String>(MyGlovesHelper.getHelper().getFirmwareVersion(PairOrientation.RIGHT))
    val sdkVersion=MutableLiveData<String>()
    val configString=MutableLiveData<String>()

    /**
     * Starts false so an observer that attaches receives no disconnect until an unpair succeeds.
     */
    val disconnect = MutableLiveData<Boolean>(false)



    fun factoryReset(listener: ActionListener) {
        // Local preferences are cleared before the device reset is sent, so they stay cleared even
        // if the device then reports an error.
        UserPrefs.factoryReset()
        MyGlovesHelper.getHelper().factoryReset(listener)
    }

    fun forgetGloves() {
        MyGlovesHelper.getHelper().unpair(object : ActionListener {
            override fun onDone() {
                Log.i(TAG, "ForgetGloves success")
                UserPrefs.unpackingDone = false
                // Throws if no current device is set.
                DeviceRepository.remove(DeviceRepository.currentDevice!!)
                // postValue is used because the unpair callback may run off the main thread.
                disconnect.postValue(true)
            }

            override fun onDeviceError(error: DeviceError) {
                // Errors are only logged, so disconnect stays false and the screen does not
                // change.
                Log.e(TAG, "ForgetGloves error ${error.name}")
            }
        })
    }
}
