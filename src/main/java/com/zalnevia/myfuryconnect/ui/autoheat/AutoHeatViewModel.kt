/*
 * Holds the auto-heat profile list, the selected index and a modified flag for the auto-heat
 * screen, and sends the chosen profile to the gloves. setSelectedProfile posts the index and sets
 * the modified flag. save sends the chosen profile through the helper, clears the flag on success,
 * and passes the result on to the caller's listener.
 */
package com.zalnevia.myfuryconnect.ui.autoheat

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalnevia.myfuryconnect.helper.MyGlovesHelper
import com.telberia.device.features.process.AutoHeat
import com.telberia.device.features.process.errors.DeviceError
import com.telberia.device.features.process.listener.ActionListener

class AutoHeatViewModel : ViewModel() {

  private val TAG = "AutoHeatViewModel"

  val autoHeatProfiles: List<AutoHeat> = MyGlovesHelper.helper.autoHeatProfiles
  /**
   * -1 means no profile is chosen yet, and save does nothing in that state.
   */
  var selected = MutableLiveData(-1)
  val hasModifications = MutableLiveData(false)

  fun save(listener: ActionListener) {
    if (selected.value == null || selected.value != -1) {
      val wasActive = MyGlovesHelper.helper.autoHeat.active
      val autoHeat = autoHeatProfiles[selected.value!!]
      // The chosen profile object in the list is changed so it keeps the device's current on/off
      // state, and saving a profile never switches heating on or off.
      autoHeat.active = wasActive

      MyGlovesHelper.helper.setAutoHeat(
          autoHeat, object : ActionListener {
        override fun onDone() {
          Log.d(TAG, "SetAutoHeat done with values $autoHeat")
          // The flag is cleared only after the device confirms; on a device error it stays true.
          hasModifications.postValue(false)
          listener.onDone()
        }

        override fun onDeviceError(error: DeviceError) {
          Log.e(TAG, "SetAutoHeat on error $error")
          listener.onDeviceError(error)
        }
      }
      )
    }
  }

  fun setSelectedProfile(index: Int) {
    Log.d(TAG, "SelectedProfile $index")
    // Both updates are posted, so observers see them on the main thread, not at once.
    selected.postValue(index)
    hasModifications.postValue(true)
  }
}
