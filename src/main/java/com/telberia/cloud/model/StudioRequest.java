package com.telberia.cloud.model;

import androidx.annotation.Keep;

import com.google.gson.GsonBuilder;

@Keep
public abstract class StudioRequest {

    /**
     * Shared by every subclass. License.toJson uses the same Gson toJson call.
     */
    public String toJson() {
        return new GsonBuilder().create().toJson(this);
    }
}
