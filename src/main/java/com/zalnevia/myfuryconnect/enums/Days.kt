/*
 * Pairs each weekday with its string resource and a number running from 1 for Sunday to 7 for
 * Saturday.
 */
package com.zalnevia.myfuryconnect.enums

import com.zalnevia.myfuryconnect.R

enum class Days(val value: Int, val index: Int) {
    MONDAY(R.string.day_monday, 2),
    TUESDAY(R.string.day_tuesday, 3),
    WEDNESDAY(R.string.day_wednesday, 4),
    THURSDAY(R.string.day_thursday, 5),
    FRIDAY(R.string.day_friday, 6),
    SATURDAY(R.string.day_saturday, 7),
    SUNDAY(R.string.day_sunday, 1);

    companion object {
        /**
         * Picks by declaration position: 0 gives MONDAY, 6 gives SUNDAY, and anything else throws.
         */
        fun fromIndex(index: Int): Days = values()[index]
    }
}
