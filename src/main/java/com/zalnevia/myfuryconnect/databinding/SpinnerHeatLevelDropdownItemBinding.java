/*
 * Inflates the spinner_heat_level_dropdown_item layout, or binds to an existing view of it. It
 * holds the root LinearLayout with an estimate text view and a percent text view. inflate always
 * hands the new root to bind, which finds both children by ID in order. If either child is absent,
 * bind throws a NullPointerException naming that ID; otherwise it returns the binding.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevia.myfuryconnect.R;
import com.google.android.material.textview.MaterialTextView;

public final class SpinnerHeatLevelDropdownItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView heatLevelEstimate;

  @NonNull
  public final MaterialTextView heatLevelPercent;

  private SpinnerHeatLevelDropdownItemBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView heatLevelEstimate, @NonNull MaterialTextView heatLevelPercent) {
    this.rootView = rootView;
    this.heatLevelEstimate = heatLevelEstimate;
    this.heatLevelPercent = heatLevelPercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerHeatLevelDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the item gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerHeatLevelDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item's own root. With attachToParent
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.spinner_heat_level_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerHeatLevelDropdownItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // If heat_level_estimate is found but heat_level_percent is not, the break leaves id at
    // R.id.heat_level_percent for the error.
    missingId: {
      id = R.id.heat_level_estimate;
      MaterialTextView heatLevelEstimate = ViewBindings.findChildViewById(rootView, id);
      if (heatLevelEstimate == null) {
        break missingId;
      }

      id = R.id.heat_level_percent;
      MaterialTextView heatLevelPercent = ViewBindings.findChildViewById(rootView, id);
      if (heatLevelPercent == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new SpinnerHeatLevelDropdownItemBinding((LinearLayout) rootView, heatLevelEstimate,
          heatLevelPercent);
    }
    // Converts the failed ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
