package com.zalnevia.myfuryconnect.utils

import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.zalnevia.myfuryconnect.extension.popBackStackAllInstances

/**
 * BaseBottomTabFragment
 *
 * Tracks navigation within a single individual bottom tab fragment.
 * If the view is destroyed without having navigated on its own, a back press
 * pops all instances of the current destination off the back stack, or pops
 * the back stack once when there is no current destination.
 */
open class BaseBottomTabFragment : Fragment() {

    // Indicates if the view has navigated when it is destroyed.
    var isNavigated = false

    fun navigate(directionStringRes: Int) {
        // Set before navigating, so the onDestroyView that follows this navigation skips adding
        // the back callback.
        isNavigated = true
        findNavController().navigate(directionStringRes)
    }

    fun navigateWithAction(action: NavDirections) {
        isNavigated = true
        findNavController().navigate(action)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // If this view is destroyed and not by navigating to a child view of itself.
        val navigatedAway = isNavigated
        isNavigated = false
        if (!navigatedAway) {

            // Adds an OnBackPressedCallback on the activity onBackPressedDispatcher.
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                val navController = findNavController()
                if (navController.currentBackStackEntry?.destination?.id != null) {
                    findNavController().popBackStackAllInstances(
                        navController.currentBackStackEntry?.destination?.id!!,
                        true
                    )
                } else {
                    navController.popBackStack()
                }
            }
        }
    }

}
