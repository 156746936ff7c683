/*
 * Builds the argument-free navigation action from the preheat screen to the home destination; the
 * private constructor leaves only the companion factory.
 */
package com.zalnevia.myfuryconnect.ui.preheat

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.zalnevia.myfuryconnect.R

class PreheatFragmentDirections private constructor() {
  companion object {
    fun actionPreheatToNavHome2(): NavDirections {
      return ActionOnlyNavDirections(R.id.action_preheat_to_nav_home2)
    }
  }
}
