package com.telberia.cloud.model.requests

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement

/**
 * A device event (data or lifecycle) as the cloud receives it: its type, its blob as given and
 * when it happened.
 */
class EventRequest(
    val type: String,
    val blob: String
): DataRequest() {

    var timestamp = System.currentTimeMillis()

    /**
     * A negative timestamp (EventClient passes -1 when the caller has none) keeps the current time.
     */
    constructor(type: String, blob: String, timestamp: Long) : this(type, blob) {
        if (timestamp >= 0) {
            this.timestamp = timestamp
        }
    }

    fun toJsonObject(): JsonElement = GsonBuilder().create().toJsonTree(this)
}
