/*
 * Stores login, password and setup-progress flags in a private SharedPreferences file. invoke must
 * run with a context before any other member, because prefs is lateinit. Each setter writes with
 * apply, and factoryReset clears every key in the file.
 */
package com.zalnevia.myfuryconnect.utils

import android.content.Context
import android.content.SharedPreferences

object UserPrefs {
    private lateinit var prefs: SharedPreferences
    /**
     * Called as UserPrefs(context); a later call replaces the preferences object.
     */
    operator fun invoke(context: Context) {
        prefs = context.getSharedPreferences("WUV3", Context.MODE_PRIVATE)
    }

    fun factoryReset() {
        // clear then apply removes all keys in the file, including ones not declared here, and
        // commits asynchronously.
        with(prefs.edit()) {
            clear()
            apply()
        }
    }

    private const val NB_DEVICES_KNOWN = "APP_NB_DEVICES_KNOWN"

    private const val LOGIN_KEY = "WUV3_USER_LOGIN_KEY"
    var login: String
        get() = prefs.getString(LOGIN_KEY, "")!!
        set(value) = prefs.edit().putString(LOGIN_KEY, value).apply()

    private const val PASSWORD_KEY = "WUV3_USER_PASSWORD_KEY"
    var password: String
        get() = prefs.getString(PASSWORD_KEY, "")!!
        set(value) = prefs.edit().putString(PASSWORD_KEY, value).apply()

    private const val ACCOUNT_KEY = "WUV3_ACCOUNT_CREATION_KEY"
    /**
     * Unset flags read as false, so a fresh install starts with account creation, onboarding and
     * unpacking not done.
     */
    var accountCreationDone: Boolean
        get() = prefs.getBoolean(ACCOUNT_KEY, false)
        set(value) = prefs.edit().putBoolean(ACCOUNT_KEY, value).apply()

    private const val ONBOARDING_KEY = "WUV3_ONBOARDING_KEY"
    var onboardingDone: Boolean
        get() = prefs.getBoolean(ONBOARDING_KEY, false)
        set(value) = prefs.edit().putBoolean(ONBOARDING_KEY, value).apply()

    private const val UNPACKING_KEY = "WUV3_UNPACKING_KEY"
    var unpackingDone: Boolean
        get() = prefs.getBoolean(UNPACKING_KEY, false)
        set(value) = prefs.edit().putBoolean(UNPACKING_KEY, value).apply()
}
