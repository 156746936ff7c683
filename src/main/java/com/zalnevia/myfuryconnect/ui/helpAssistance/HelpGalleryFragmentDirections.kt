/*
 * Navigation directions out of the help gallery: one factory returns an argument-free action to
 * the help-assistance destination.
 */
package com.zalnevia.myfuryconnect.ui.helpAssistance

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.zalnevia.myfuryconnect.R

class HelpGalleryFragmentDirections private constructor() {
  companion object {
    fun actionHelpGalleryFragmentToNavHelpAssistance(): NavDirections =
        ActionOnlyNavDirections(R.id.action_helpGalleryFragment_to_nav_help_assistance)
  }
}
