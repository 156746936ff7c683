/*
 * Builds the navigation actions that leave the home screen through companion factories, since the
 * class has a private constructor. Five actions carry no arguments; only the heat-program action
 * packs an edit flag and an optional program into a Bundle.
 */
package com.zalnevia.myfuryconnect.ui.home

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.zalnevia.myfuryconnect.R
import com.telberia.device.model.HeatProgram

import java.io.Serializable

class HomeFragmentDirections private constructor() {
  data class ActionNavHome2ToHeatProgram(
    public val edit: Boolean,
    public val program: HeatProgram? = null
  ) : NavDirections {
    // NavDirections of navigation 2.3 is a Java interface: its getters are overridden as functions.
    public override fun getActionId(): Int = R.id.action_nav_home2_to_heat_program

    public override fun getArguments(): Bundle {
        val __result = Bundle()
        // How the program is stored depends on HeatProgram's type: Parcelable is chosen if it
        // implements both, and if it implements neither, the "program" key is never written.
        if (Parcelable::class.java.isAssignableFrom(HeatProgram::class.java)) {
          // A null program casts to null, so the key is present with a null value.
          __result.putParcelable("program", this.program as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HeatProgram::class.java)) {
          __result.putSerializable("program", this.program as Serializable?)
        }
        // edit is always written, whatever the program branch did.
        __result.putBoolean("edit", this.edit)
        return __result
      }
  }

  companion object {
    public fun actionNavHome2ToHeatProgram(edit: Boolean, program: HeatProgram? = null):
        NavDirections = ActionNavHome2ToHeatProgram(edit, program)

    public fun actionNavHome2ToAutoHeatFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_home2_to_autoHeatFragment)

    public fun actionNavHome2ToBrightness(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_home2_to_brightness)

    public fun actionNavHome2ToGlovesInfo(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_home2_to_glovesInfo)

    public fun actionNavHome2ToNavGallery(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_home2_to_nav_gallery)

    public fun actionNavHome2ToPreheat(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_home2_to_preheat)
  }
}
