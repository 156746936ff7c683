/*
 * Keeps the pending welcome and goodbye picks, with null meaning no pick, and a flag for unsaved
 * changes. On save it hands both picks to MyGlovesHelper.
 */
package com.zalnevia.myfuryconnect.ui.lighting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalnevia.myfuryconnect.helper.MyGlovesHelper
import com.telberia.cloud.CreatorProject
import com.telberia.device.ble.scanner.listeners.DataUploadListener

class LightingViewModel : ViewModel(){
    private val TAG = "LightingViewModel"
    var welcomeAnim: CreatorProject? = null
    var goodbyeAnim: CreatorProject? = null
    val hasModifications: MutableLiveData<Boolean> = MutableLiveData(false)

    fun handleGoodbye(anim: CreatorProject, checked: Boolean) {
        hasModifications.postValue(true)
        // Any uncheck clears the slot, whichever animation held it: with A as goodbye, unchecking
        // B still sets goodbyeAnim to null.
        if(checked) {
            goodbyeAnim = anim
        } else {
            goodbyeAnim = null
        }
    }

    fun handleWelcome(anim: CreatorProject, checked: Boolean) {
        hasModifications.postValue(true)
        if(checked) {
            welcomeAnim = anim
        } else {
            welcomeAnim = null
        }
    }

    fun resetUI() {
        welcomeAnim = null
        goodbyeAnim = null
        hasModifications.postValue(false)
    }

    fun saveAnims(listener: DataUploadListener) {
        // Either argument is null when nothing is picked for that slot.
        MyGlovesHelper.helper.setAnimations(welcomeAnim, goodbyeAnim, listener)
    }
}
