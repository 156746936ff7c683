/*
 * Maps each constant to a lowercase text form that getName returns, separate from the constant's
 * own name().
 */
package com.telberia.cloud.model;

import androidx.annotation.Keep;

@Keep
public enum LifecycleEvent {
    OUT_OF_FACTORY("out_of_factory"),
    PAIRING("pairing"),
    RETIRED("retired"),
    RECOVERY("recovery"),
    UPDATE("update");

    private String name;

    LifecycleEvent(String name) {
        this.name = name;
    }

    @Keep
    public String getName() {
        return name;
    }
}
