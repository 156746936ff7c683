/*
 * Lists the kinds of smartphone event, each carrying the same wire string both as its value and as
 * its Gson serialized name.
 */
package com.telberia.cloud.model.requests

import com.google.gson.annotations.SerializedName

enum class SmartphoneEventType(val value: String) {
    @SerializedName("connect")
    CONNECT("connect"),

    @SerializedName("disconnect")
    DISCONNECT("disconnect"),


    @SerializedName("lost")
    LOST("lost"),

    @SerializedName("heatingData")
    HEATINGDATA("heatingData"),

    @SerializedName("featureDuration")
    FEATURE_DURATION("featureDuration")

}
