/*
 * Names of the device data events, each with its own lowercase string; BATT_LEVEL.getName() gives
 * "batt_level", while the enum's name() still gives "BATT_LEVEL".
 */
package com.telberia.cloud.model;

import androidx.annotation.Keep;

@Keep
public enum DataEvent {
    BATT_LEVEL("batt_level"),
    HEAT_LEVEL("heat_level"),
    HEAT_CONF("heat_conf"),
    PRE_HEAT_CONF("pre_heat_conf");

    private String name;

    DataEvent(String name) {
        this.name = name;
    }

    @Keep
    public String getName() {
        return name;
    }
}
