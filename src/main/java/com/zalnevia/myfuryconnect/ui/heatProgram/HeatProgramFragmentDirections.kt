/*
 * Builds the only navigation action this screen defines: an argument-free ActionOnlyNavDirections
 * for R.id.action_heat_program_to_nav_home2. The private constructor leaves the companion as the
 * only entry point.
 */
package com.zalnevia.myfuryconnect.ui.heatProgram

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalnevia.myfuryconnect.R

class HeatProgramFragmentDirections private constructor() {
  companion object {
    fun actionHeatProgramToNavHome2(): NavDirections = 
        ActionOnlyNavDirections(R.id.action_heat_program_to_nav_home2)
  }
}
