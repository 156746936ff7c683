package com.zalnevia.myfuryconnect.ui.helpAssistance

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalnevia.myfuryconnect.R

/**
 * Only the companion's factory is meant to be used, so the constructor is private.
 */
class AboutFragmentDirections private constructor() {
    companion object {
        /**
         * @return a generated directions object used to navigate to the destination referenced by the
         * navigation action `action_aboutFragment_to_nav_help_assistance`.
         */
        fun actionAboutFragmentToNavHelpAssistance(): NavDirections {
            // This action carries no arguments.
            return ActionOnlyNavDirections(R.id.action_aboutFragment_to_nav_help_assistance)
        }
    }
}
