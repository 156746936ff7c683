/*
 * Gives the brightness screen one navigation action, built from its action id with no arguments;
 * the class itself cannot be instantiated.
 */
package com.zalnevia.myfuryconnect.ui.brightness

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalnevia.myfuryconnect.R

class BrightnessFragmentDirections private constructor() {
  companion object {
    fun actionBrightnessToNavHome2(): NavDirections =
        ActionOnlyNavDirections(R.id.action_brightness_to_nav_home2)
  }
}
