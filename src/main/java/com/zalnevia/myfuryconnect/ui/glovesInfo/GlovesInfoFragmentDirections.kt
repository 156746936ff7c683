/*
 * Typed factories for the two navigation actions that leave the gloves info screen, each wrapping
 * an action id with no arguments.
 */
package com.zalnevia.myfuryconnect.ui.glovesInfo

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalnevia.myfuryconnect.R

/**
 * The private constructor means only the companion factories are used.
 */
class GlovesInfoFragmentDirections private constructor() {
  companion object {
    fun actionGlovesInfoToNavGallery(): NavDirections =
        ActionOnlyNavDirections(R.id.action_glovesInfo_to_nav_gallery)

    fun actionGlovesInfoToNavHome2(): NavDirections =
        ActionOnlyNavDirections(R.id.action_glovesInfo_to_nav_home2)
  }
}
