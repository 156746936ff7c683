package com.zalnevia.myfuryconnect.data

import com.zalnevia.myfuryconnect.enums.Days

import java.util.Calendar

/**
 * A weekly preheat time: a day and a time of day written "HH:mm".
 */
class Preheat(val day: Days, val formattedTime: String) {

    /**
     * The next time to come on that day at that time: later today, or up to a week ahead.
     */
    fun getAsCalendar(): Calendar {
        val (hour, minute) = formattedTime.split(":").map { it.toInt() }
        val now = Calendar.getInstance()
        return (now.clone() as Calendar).apply {
            set(Calendar.DAY_OF_WEEK, day.index)
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            if (!after(now)) add(Calendar.WEEK_OF_YEAR, 1)
        }
    }
}
