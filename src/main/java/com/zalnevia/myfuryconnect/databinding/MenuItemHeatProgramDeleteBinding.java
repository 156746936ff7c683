/*
 * Holds a typed reference to the single image view of the heat-program delete menu item, together
 * with its ConstraintLayout root. Either inflate overload inflates the layout and passes the root
 * to bind. bind looks the image up by id and either builds the holder or throws a
 * NullPointerException naming the missing id.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevia.myfuryconnect.R;

public final class MenuItemHeatProgramDeleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMenuItemHeatProgramDelete;

  /**
   * Private, so instances come only from bind, after the image view has been found.
   */
  private MenuItemHeatProgramDeleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMenuItemHeatProgramDelete) {
    this.rootView = rootView;
    this.ivMenuItemHeatProgramDelete = ivMenuItemHeatProgramDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemHeatProgramDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no parent to derive layout params from and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemHeatProgramDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params while false defers attaching; addView
    // then attaches, and it fails if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.menu_item_heat_program_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemHeatProgramDeleteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // A missing view breaks out before the return, and id still names it for the message.
      id = R.id.iv_menu_item_heat_program_delete;
      ImageView ivMenuItemHeatProgramDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuItemHeatProgramDelete == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new MenuItemHeatProgramDeleteBinding((ConstraintLayout) rootView,
          ivMenuItemHeatProgramDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
