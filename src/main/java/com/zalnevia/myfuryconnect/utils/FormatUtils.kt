/*
 * Formats integers with at least two digits, optionally with a Celsius or percent suffix, and
 * minutes as hours and minutes.
 */
package com.zalnevia.myfuryconnect.utils

object FormatUtils {

    fun getFormattedString(value: Int): String {
        return String.format("%02d", value)
    }

    fun getFormattedStringCelsius(value: Int): String {
       return "${getFormattedString(value)}°C"
    }

    fun getFormattedStringPercent(value: Int): String {
        return "${getFormattedString(value)}%"
    }

    fun getFormattedTimeString(time: Int): String {
        val hour = time / 60
        val minute = time % 60
        // For example, 125 gives 02:05, while 1440 or more gives "> 24h".
        return if (hour >= 24)
            "> 24h"
        else
            String.format("%1$02d:%2$02d", hour, minute)
    }
}
