/*
 * Keeps calling popBackStack for the destination while each call still pops something, so with
 * inclusive set every stacked instance is removed.
 */
package com.zalnevia.myfuryconnect.extension

import androidx.navigation.NavController

fun NavController.popBackStackAllInstances(
    destinationId: Int,
    inclusive: Boolean
): Boolean {
    var popped: Boolean

    do {
        popped = popBackStack(destinationId, inclusive)
    } while (popped)

    return popped
}
