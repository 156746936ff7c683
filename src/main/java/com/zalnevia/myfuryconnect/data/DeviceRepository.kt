package com.zalnevia.myfuryconnect.data

import android.content.Context
import android.content.SharedPreferences

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * The pairs of gloves the app has added, and the one it shows, kept as WarmthDevice JSON.
 */
object DeviceRepository {
    private lateinit var prefs: SharedPreferences

    private const val DEVICES_KEY = "WUV3_DEVICES"
    private const val CURRENT_DEVICE_KEY = "WUV3_CURRENT_DEVICE"

    /**
     * Must be called before any other member, because it binds prefs and prefs is lateinit. A file
     * of its own: the gloves' factory reset clears the user's file WUV3, and the gloves stay added.
     */
    operator fun invoke(context: Context): DeviceRepository {
        prefs = context.getSharedPreferences("WUV3_DEVICES", Context.MODE_PRIVATE)
        return this
    }

    /**
     * The devices in the order they were added.
     */
    fun getDevices(): List<WarmthDevice> =
        prefs.getString(DEVICES_KEY, null)?.let { Json.decodeFromString<List<WarmthDevice>>(it) } ?: listOf()

    fun notEmpty(): Boolean = getDevices().isNotEmpty()

    fun add(device: WarmthDevice) {
        saveDevices(getDevices() + device)
    }

    /**
     * Forgetting the current device makes the first one left current, or leaves none.
     */
    fun remove(device: WarmthDevice) {
        saveDevices(getDevices() - device)
        if (currentDevice == device) currentDevice = getDevices().firstOrNull()
    }

    var currentDevice: WarmthDevice?
        get() = prefs.getString(CURRENT_DEVICE_KEY, null)?.let { Json.decodeFromString<WarmthDevice>(it) }
        set(value) = prefs.edit().putString(CURRENT_DEVICE_KEY, value?.let { Json.encodeToString(it) }).apply()

    private fun saveDevices(devices: List<WarmthDevice>) {
        prefs.edit().putString(DEVICES_KEY, Json.encodeToString(devices)).apply()
    }
}
