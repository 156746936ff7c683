package com.telberia.cloud.model;

import androidx.annotation.Keep;

import f2.k_2;

@Keep
public abstract class StudioRequest {

    /**
     * Shared by every subclass. License.toJson uses the same k_2().a().g call.
     */
    public String toJson() {
        return new k_2().a().g(this);
    }
}
