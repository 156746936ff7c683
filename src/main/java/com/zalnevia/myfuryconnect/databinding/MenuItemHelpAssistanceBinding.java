/*
 * Holds typed references to the card, icon and text views of the help-and-assistance menu item,
 * together with its ConstraintLayout root. Both inflate overloads inflate the layout and pass the
 * root to bind. bind looks up the three children in a fixed order. It returns a holder only when
 * all three are found, and otherwise throws for the first one missing.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevia.myfuryconnect.R;
import com.google.android.material.textview.MaterialTextView;

public final class MenuItemHelpAssistanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvModule;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final MaterialTextView tvHelp;

  /**
   * Private; bind is the only caller, so every field is non-null once built.
   */
  private MenuItemHelpAssistanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvModule, @NonNull ImageView ivHelp, @NonNull MaterialTextView tvHelp) {
    this.rootView = rootView;
    this.cvModule = cvModule;
    this.ivHelp = ivHelp;
    this.tvHelp = tvHelp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemHelpAssistanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemHelpAssistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent for layout params but never attaches; addView does that, and it throws
    // on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_item_help_assistance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemHelpAssistanceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run cv_module, iv_help, tv_help; example: with iv_help and tv_help both absent the
    // message names iv_help, since the first break ends the block.
    missingId: {
      id = R.id.cv_module;
      CardView cvModule = ViewBindings.findChildViewById(rootView, id);
      if (cvModule == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.tv_help;
      MaterialTextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new MenuItemHelpAssistanceBinding((ConstraintLayout) rootView, cvModule, ivHelp,
          tvHelp);
    }
    // Reached only through a break, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
