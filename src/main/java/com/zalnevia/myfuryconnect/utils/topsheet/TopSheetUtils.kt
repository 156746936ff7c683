package com.zalnevia.myfuryconnect.utils.topsheet

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import androidx.annotation.StyleableRes
import androidx.appcompat.content.res.AppCompatResources

object TopSheetUtils {

    /**
     * Get themed ColorStateList from given TypedArray and index
     *
     * @param context the current context.
     * @param attributes the [TypedArray] to get the ColorStateList.
     * @param index the index of the ColorStateList containing in the [TypedArray].
     * @return ColorStateList for the given index, null if not a valid color.
     */
    fun getColorStateList(
        context: Context,
        attributes: TypedArray,
        @StyleableRes index: Int
    ): ColorStateList? {
        // Unset attributes skip the resource lookup and fall through to the direct read below.
        if (attributes.hasValue(index)) {
            val resourceId = attributes.getResourceId(index, Resources.ID_NULL)
            if (resourceId != Resources.ID_NULL) {
                // AppCompatResources resolves theme attributes inside color state list resources
                // on older API levels as well.
                val value = AppCompatResources.getColorStateList(context, resourceId)
                if (value != null) {

                    return value
                }
            }
        }

        // Fallback for raw color values or unresolvable resources; null when the attribute is
        // absent.
        return attributes.getColorStateList(index)
    }
}
