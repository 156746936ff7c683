/*
 * A glove pair as the app stores and passes it: a display name, an image, the left and right
 * device ids and the glove type. It is both kotlinx-serializable and java.io.Serializable, the
 * second being what lets ConnectionDialog put it in a Bundle.
 */
package com.zalnevia.myfuryconnect.data

import androidx.annotation.Keep

import com.telberia.device.enums.HeatingGlovesType

import kotlinx.serialization.Serializable

@Keep
@Serializable
class WarmthDevice (
    var name: String,
    var image: String,
    var deviceIdLeft: String,
    var deviceIdRight: String,
    var type: HeatingGlovesType,
): java.io.Serializable {
    override fun toString(): String {
        return "WarmthDevice : { " +
                "\"name\": $name, " +
                "\"image\": $image, " +
                "\"deviceIdLeft\":${deviceIdLeft}, " +
                "\"deviceIdRight\":${deviceIdRight}, " +
                "\"type:${type.name}\" }"
    }

    /**
     * The fields are folded in order with a multiplier of 31, the same fields that equals
     * compares.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + deviceIdLeft.hashCode()
        result = 31 * result + deviceIdRight.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null or an object of another class is never equal.
        if (javaClass != other?.javaClass) return false

        other as WarmthDevice

        if (name != other.name) return false
        if (image != other.image) return false
        if (deviceIdLeft != other.deviceIdLeft) return false
        if (deviceIdRight != other.deviceIdRight) return false
        return type == other.type
    }
}
