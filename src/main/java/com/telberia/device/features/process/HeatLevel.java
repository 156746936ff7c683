package com.telberia.device.features.process;

import androidx.annotation.Keep;

/**
 * Heat level of a glove. The level, its position here, is both the byte sent and received on the
 * wire and the index into the manager's heat percentages {0, 25, 50, 75, 100, 120}.
 */
@Keep
public enum HeatLevel {
    OFF,
    LOW,
    MEDIUM,
    HIGH,
    BOOST,
    SUPER;

    public int getLevel() {
        return ordinal();
    }

    /**
     * A byte that is no level gives OFF.
     */
    public static HeatLevel from(byte level) {
        return level >= 0 && level < values().length ? values()[level] : OFF;
    }
}
