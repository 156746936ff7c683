/*
 * Provides the argument-free navigation action from the auto-heat screen to the home destination.
 */
package com.zalnevia.myfuryconnect.ui.autoheat

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalnevia.myfuryconnect.R

class AutoHeatFragmentDirections private constructor() {
  companion object {
    fun actionAutoHeatFragmentToNavHome2(): NavDirections {
      return ActionOnlyNavDirections(R.id.action_autoHeatFragment_to_nav_home2)
    }
  }
}
