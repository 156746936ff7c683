/*
 * Holds the sign-in fields as LiveData seeded from UserPrefs and forwards sign-in to
 * MyGlovesHelper. Each setter writes the preference first and then posts the value.
 */
package com.zalnevia.myfuryconnect.ui.lighting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalnevia.myfuryconnect.helper.MyGlovesHelper
import com.zalnevia.myfuryconnect.utils.UserPrefs
import com.telberia.device.features.process.listener.ActionListener

class LightingLoginViewModel : ViewModel() {
    private val TAG: String = "LightingLoginViewModel"
    /**
     * Read once when the view model is created; later changes to UserPrefs that skip the setters
     * are not reflected here.
     */
    var login = MutableLiveData(UserPrefs.login)
    var password = MutableLiveData(UserPrefs.password)

    fun setLogin(value:String) {
        UserPrefs.login = value
        login.postValue(value)
    }
    fun setPassword(value:String) {
        UserPrefs.password = value
        password.postValue(value)
    }

    /**
     * Signs in to the lighting service through the gloves' SDK, which answers on the listener.
     */
    fun login(login: String, pwd: String, listener: ActionListener) {
        MyGlovesHelper.helper.lightingLogin(login, pwd, listener)
    }
}
