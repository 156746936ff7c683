/*
 * Holds typed references to the card, image and name text of the new-module menu item, together
 * with its ConstraintLayout root. Both inflate overloads inflate the layout and pass the root to
 * bind. bind looks up the three children by id in a fixed order. It builds the holder only if all
 * are found, and otherwise throws a NullPointerException for the first id that is missing.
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

public final class MenuItemNewModuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvModule;

  @NonNull
  public final ImageView ivModule;

  @NonNull
  public final MaterialTextView tvModuleName;

  /**
   * Private, so only bind can create an instance, and only after every lookup has succeeded.
   */
  private MenuItemNewModuleBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvModule,
      @NonNull ImageView ivModule, @NonNull MaterialTextView tvModuleName) {
    this.rootView = rootView;
    this.cvModule = cvModule;
    this.ivModule = ivModule;
    this.tvModuleName = tvModuleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemNewModuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, leaving the root unattached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemNewModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching is done by addView, which fails
    // on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_item_new_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemNewModuleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if only tv_module_name is absent, the first two lookups pass and the message names
    // tv_module_name.
    missingId: {
      id = R.id.cv_module;
      CardView cvModule = ViewBindings.findChildViewById(rootView, id);
      if (cvModule == null) {
        break missingId;
      }

      id = R.id.iv_module;
      ImageView ivModule = ViewBindings.findChildViewById(rootView, id);
      if (ivModule == null) {
        break missingId;
      }

      id = R.id.tv_module_name;
      MaterialTextView tvModuleName = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new MenuItemNewModuleBinding((ConstraintLayout) rootView, cvModule, ivModule,
          tvModuleName);
    }
    // Converts the numeric id left by the failed lookup into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
