package com.telberia.cloud.model.requests

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser

class SmartphoneRequest(
    val type: SmartphoneEventType,
    val blob: String
): DataRequest() {

    /**
     * Defaults to the moment of construction; the secondary constructor overwrites it with a
     * caller-supplied time.
     */
    var timestamp = System.currentTimeMillis()

    constructor(type: SmartphoneEventType, blob: String, timestamp: Long) : this(type, blob) {
        this.timestamp = timestamp
    }

    override fun toJson(): String {
        val gson = GsonBuilder().create()
        val stringReader = blob.reader()
        // The blob is already JSON, so embed it as a tree instead of an escaped string
        val jsonElement = JsonParser.parseReader(stringReader)
        // Gson first writes blob as a quoted string, so it is removed and re-added as the parsed
        // tree.
        val jsonObject = gson.toJsonTree(this).asJsonObject.apply{
            remove("blob")
            add("blob", jsonElement)
        }
        return jsonObject.toString()
    }
}
