/*
 * Typed holder for this screen's navigation arguments: a required edit flag and an optional
 * HeatProgram. It converts in both directions between itself and a Bundle or a SavedStateHandle,
 * using the keys "program" and "edit". The program is written as Parcelable when HeatProgram
 * implements that interface, and as Serializable otherwise. Reading accepts either form and fails
 * only if HeatProgram implements neither, while a missing edit key always fails.
 */
package com.zalnevia.myfuryconnect.ui.heatProgram

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telberia.device.model.HeatProgram
import java.io.Serializable

data class HeatProgramFragmentArgs(
    val edit: Boolean,
    val program: HeatProgram? = null,
) : NavArgs {
    /**
     * If HeatProgram is neither Parcelable nor Serializable, no program entry is written at all.
     * fromBundle then yields a null program instead of throwing.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(HeatProgram::class.java)) {
            result.putParcelable("program", this.program as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HeatProgram::class.java)) {
            result.putSerializable("program", this.program as Serializable?)
        }
        result.putBoolean("edit", this.edit)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(HeatProgram::class.java)) {
            result.set("program", this.program as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HeatProgram::class.java)) {
            result.set("program", this.program as Serializable?)
        }
        result.set("edit", this.edit)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HeatProgramFragmentArgs {
            // The class loader is set before any read, so the Bundle can rebuild the stored
            // HeatProgram from this app's classes.
            bundle.classLoader = HeatProgramFragmentArgs::class.java.classLoader
            val __program : HeatProgram?
            if (bundle.containsKey("program")) {
                if (Parcelable::class.java.isAssignableFrom(HeatProgram::class.java) ||
                    Serializable::class.java.isAssignableFrom(HeatProgram::class.java)) {
                    // bundle.get returns the value whether it was stored as Parcelable or
                    // Serializable, and the cast then restores the HeatProgram type.
                    __program = bundle.get("program") as HeatProgram?
                } else {
                    throw UnsupportedOperationException(HeatProgram::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __program = null
            }
            if (!bundle.containsKey("edit")) {
                // Unlike program, edit has no default, so a missing key is rejected instead of
                // being read as false.
                throw IllegalArgumentException("Required argument \"edit\" is missing and does not have an android:defaultValue")
            }
            val __edit : Boolean
            __edit = bundle.getBoolean("edit")
            return HeatProgramFragmentArgs(__edit, __program)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): HeatProgramFragmentArgs {
            val __program : HeatProgram?
            if (savedStateHandle.contains("program")) {
                if (Parcelable::class.java.isAssignableFrom(HeatProgram::class.java) ||
                    Serializable::class.java.isAssignableFrom(HeatProgram::class.java)) {
                    __program = savedStateHandle.get("program") as HeatProgram?
                } else {
                    throw UnsupportedOperationException(HeatProgram::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __program = null
            }
            if (!savedStateHandle.contains("edit")) {
                throw IllegalArgumentException("Required argument \"edit\" is missing and does not have an android:defaultValue")
            }
            val __edit : Boolean?
            __edit = savedStateHandle["edit"]
            if (__edit == null) {
                throw IllegalArgumentException("Argument \"edit\" of type boolean does not support null values")
            }
            return HeatProgramFragmentArgs(__edit, __program)
        }
    }
}
