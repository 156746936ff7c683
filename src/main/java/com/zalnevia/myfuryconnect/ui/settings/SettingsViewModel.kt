/*
 * Keeps one SettingsMenu per settings row in a SavedStateHandle under a string key and exposes
 * each row as MutableLiveData from getLiveData. The init block writes defaults. Because Kotlin
 * runs initializers in declaration order, it runs before the properties below, so each LiveData
 * starts from those defaults. Later saveSetting calls, such as those from SettingsFragment, update
 * the handle and so reach observers of the matching LiveData.
 */
package com.zalnevia.myfuryconnect.ui.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.zalnevia.myfuryconnect.data.SettingsMenu

class SettingsViewModel(private val state : SavedStateHandle) : ViewModel() {

    companion object {
        private const val HEAT_PROGRAM_KEY = "heatProgram"
        /**
         * Only the preheat and brightness keys are public, for callers outside this class.
         */
        const val PREHEAT_KEY = "preheat"
        private const val AUTOHEAT_KEY = "autoheat"
        const val BRIGHTNESS_KEY = "brightness"
        private const val LIGHTING_KEY = "lighting"
        private const val DRY_KEY = "dry"
        private const val VOICE_KEY = "voice"
        private const val BATTERY_KEY = "battery"
        private const val BRAND_KEY = "brand"
        private const val USER_KEY = "user"
        private const val GLOVES_KEY = "gloves"
        private const val AUTOREGULATION = "autoregulation"
    }

    private val savedStateHandle: SavedStateHandle = state

    fun getSetting(key: String) : SettingsMenu? {
        // Null when nothing is stored under the key.
        return savedStateHandle[key]
    }

    fun saveSetting(settingsMenu: SettingsMenu, key: String) {
        // Writing through the handle also sets the value of any LiveData it returned for the same
        // key.
        savedStateHandle[key] = settingsMenu
    }

    // Default menu entries, written over any restored state
    init {
        // Each row gets a label and, where one is shown, an info value such as "3" heat programs
        // or "45%" brightness.
        saveSetting(SettingsMenu("Heat Programs", "3"), HEAT_PROGRAM_KEY)
        saveSetting(SettingsMenu("Preheat mode", "OFF"), PREHEAT_KEY)
        saveSetting(SettingsMenu("Auto heat mode", "OFF"), AUTOHEAT_KEY)
        saveSetting(SettingsMenu("Brightness", "45%", true), BRIGHTNESS_KEY)
        saveSetting(SettingsMenu("Lighting"), LIGHTING_KEY)
        saveSetting(SettingsMenu("Autoregulation", "40\u00b0C", false), AUTOREGULATION)
        saveSetting(SettingsMenu("Dry Help"), DRY_KEY)
        saveSetting(SettingsMenu("Voice Command"), VOICE_KEY)
        saveSetting(SettingsMenu("Low Battery Alert"), BATTERY_KEY)
        saveSetting(SettingsMenu("Brand color"), BRAND_KEY)
        saveSetting(SettingsMenu("User Info"), USER_KEY)
        saveSetting(SettingsMenu("Gloves Info"), GLOVES_KEY)
    }

    /**
     * Calling setValue on any of these writes back into the handle under the same key.
     */
    val heatPrograms: MutableLiveData<SettingsMenu> = state.getLiveData<SettingsMenu>(HEAT_PROGRAM_KEY)
    val preheat: MutableLiveData<SettingsMenu> = state.getLiveData<SettingsMenu>(PREHEAT_KEY)
    val autoheat: MutableLiveData<SettingsMenu> = state.getLiveData<SettingsMenu>(AUTOHEAT_KEY)
    val brightness: MutableLiveData<SettingsMenu> = state.getLiveData<SettingsMenu>(BRIGHTNESS_KEY)
    val lighting: MutableLiveData<SettingsMenu> = state.getLiveData<SettingsMenu>(LIGHTING_KEY)
    val dryHelp: MutableLiveData<SettingsMenu> = state.getLiveData<SettingsMenu>(DRY_KEY)
    val voiceCommand: MutableLiveData<SettingsMenu> = state.getLiveData<SettingsMenu>(VOICE_KEY)
    val lowBattery: MutableLiveData<SettingsMenu> = state.getLiveData<SettingsMenu>(BATTERY_KEY)
    val brandInfo: MutableLiveData<SettingsMenu> = state.getLiveData<SettingsMenu>(BRAND_KEY)
    val userInfo: MutableLiveData<SettingsMenu> = state.getLiveData<SettingsMenu>(USER_KEY)
    val glovesInfo: MutableLiveData<SettingsMenu> = state.getLiveData<SettingsMenu>(GLOVES_KEY)
    val autoregulation: MutableLiveData<SettingsMenu> = state.getLiveData<SettingsMenu>(AUTOREGULATION)
}
