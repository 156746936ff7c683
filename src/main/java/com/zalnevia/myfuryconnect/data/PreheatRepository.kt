package com.zalnevia.myfuryconnect.data

import android.content.Context
import android.content.SharedPreferences

import com.zalnevia.myfuryconnect.enums.Days

/**
 * The preheat schedule the app last sent to the gloves, and whether it is on.
 */
object PreheatRepository {
    private lateinit var prefs: SharedPreferences

    private const val ACTIVE_KEY = "WUV3_PREHEAT_ACTIVE_KEY"
    private const val DAY_KEY = "WUV3_PREHEAT_DAY_KEY"
    private const val TIME_KEY = "WUV3_PREHEAT_TIME_KEY"

    /**
     * Must be called before any other member, because it binds prefs and prefs is lateinit.
     */
    operator fun invoke(context: Context): PreheatRepository {
        prefs = context.getSharedPreferences("WUV3", Context.MODE_PRIVATE)
        return this
    }

    fun getPreheatActive(): Boolean = prefs.getBoolean(ACTIVE_KEY, false)

    fun savePreheatActive(active: Boolean) {
        prefs.edit().putBoolean(ACTIVE_KEY, active).apply()
    }

    /**
     * Monday at 08:00 until a preheat is saved.
     */
    fun getPreheat(): Preheat = Preheat(
        Days.valueOf(prefs.getString(DAY_KEY, Days.MONDAY.name)!!),
        prefs.getString(TIME_KEY, "08:00")!!
    )

    fun savePreheat(preheat: Preheat) {
        prefs.edit().putString(DAY_KEY, preheat.day.name).putString(TIME_KEY, preheat.formattedTime).apply()
    }
}
