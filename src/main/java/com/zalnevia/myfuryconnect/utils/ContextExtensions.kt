/*
 * Hides the soft keyboard from a fragment, an activity or any context; the fragment and activity
 * versions resolve a view and end in the Context version.
 */
package com.zalnevia.myfuryconnect.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

fun Fragment.hideKeyboard() {
    if (view != null && activity != null) {
        activity?.hideKeyboard(requireView())
    }
}

fun Activity.hideKeyboard() {
    // With no focused view, a new unattached View is passed instead.
    hideKeyboard(if (currentFocus == null) View(this) else currentFocus!!)
}

fun Context.hideKeyboard(view: View) {
    val inputMethodManager =
        getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}
