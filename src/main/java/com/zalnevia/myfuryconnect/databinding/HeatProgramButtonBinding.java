/*
 * Inflates the heat_program_button layout and binds three child views to typed fields. These are
 * an inner ConstraintLayout container, a ShapeableImageView for the colour and a text view. Unlike
 * GalleryItemBinding, the container is a separate child found by ID, not the root itself. Both
 * inflate overloads end in bind, which returns an instance only when all three views are present
 * and otherwise throws naming the first one missing.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevia.myfuryconnect.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

public final class HeatProgramButtonBinding implements ViewBinding {
  /**
   * This is the view given to bind, so it is distinct from heatProgramButtonContainer, which sits
   * below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout heatProgramButtonContainer;

  @NonNull
  public final ShapeableImageView hpColor;

  @NonNull
  public final MaterialTextView hpText;

  private HeatProgramButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout heatProgramButtonContainer,
      @NonNull ShapeableImageView hpColor, @NonNull MaterialTextView hpText) {
    this.rootView = rootView;
    this.heatProgramButtonContainer = heatProgramButtonContainer;
    this.hpColor = hpColor;
    this.hpText = hpText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeatProgramButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeatProgramButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater. When attachToParent is true it is added below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.heat_program_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeatProgramButtonBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the ID of the first view not found.
    missingId: {
      id = R.id.heat_program_button_container;
      // Searches only below the root, so the root cannot satisfy this ID even if it carries it.
      ConstraintLayout heatProgramButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (heatProgramButtonContainer == null) {
        break missingId;
      }

      id = R.id.hp_color;
      ShapeableImageView hpColor = ViewBindings.findChildViewById(rootView, id);
      if (hpColor == null) {
        break missingId;
      }

      id = R.id.hp_text;
      MaterialTextView hpText = ViewBindings.findChildViewById(rootView, id);
      if (hpText == null) {
        break missingId;
      }

      // The root cast runs only after all lookups pass. A root that is not a ConstraintLayout
      // throws a ClassCastException here.
      return new HeatProgramButtonBinding((ConstraintLayout) rootView,
          heatProgramButtonContainer, hpColor, hpText);
    }
    // Reports the missing view by resource name, taken from the id left by the failed step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
