package com.zalnevia.myfuryconnect.ui.helpAssistance

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalnevia.myfuryconnect.R

/**
 * Only the companion's factories are meant to be used, so the constructor is private.
 */
class HelpAssistanceFragmentDirections private constructor() {
    companion object {
        /**
         * @return a generated directions object used to navigate to the destination referenced by the
         * navigation action `action_nav_help_assistance_to_aboutFragment`.
         */
        fun actionNavHelpAssistanceToAboutFragment(): NavDirections {
            // Takes no arguments. The target is whatever destination the navigation graph assigns
            // to this action id.
            return ActionOnlyNavDirections(R.id.action_nav_help_assistance_to_aboutFragment)
        }

        /**
         * @return a generated directions object used to navigate to the destination referenced by the
         * navigation action `action_nav_help_assistance_to_helpGalleryFragment`.
         */
        fun actionNavHelpAssistanceToHelpGalleryFragment(): NavDirections {
            // Takes no arguments and opens the help gallery through its action id.
            return ActionOnlyNavDirections(R.id.action_nav_help_assistance_to_helpGalleryFragment)
        }
    }
}
