/*
 * Lists four states for a settings menu entry, each tied to a stored integer.
 */
package com.zalnevia.myfuryconnect.enums

enum class MenuSettingsState(val value: Int) {
    DISABLED(0),
    ENABLED(1),
    ENABLED_TEXT(2),
    ENABLED_SWITCH(3);

    companion object {
        /**
         * Looks a state up from its integer; an unknown number throws NullPointerException.
         */
        fun valueOf(value: Int): MenuSettingsState = values().firstOrNull { it.value == value }!!
    }
}
