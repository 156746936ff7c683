/*
 * Holds typed references to the card, icon and text views of the manage-devices menu item,
 * together with its ConstraintLayout root. Both inflate overloads inflate the layout and hand the
 * root to bind. bind finds the three children by id one after another. It builds the holder only
 * if every lookup succeeds, and otherwise throws a NullPointerException naming the first absent
 * id.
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

public final class MenuItemManageDevicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvModule;

  @NonNull
  public final ImageView ivManageDevices;

  @NonNull
  public final MaterialTextView tvManageDevices;

  /**
   * Private; reached only from bind after all three lookups have succeeded.
   */
  private MenuItemManageDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvModule, @NonNull ImageView ivManageDevices,
      @NonNull MaterialTextView tvManageDevices) {
    this.rootView = rootView;
    this.cvModule = cvModule;
    this.ivManageDevices = ivManageDevices;
    this.tvManageDevices = tvManageDevices;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemManageDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemManageDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent only shapes layout params, and a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.menu_item_manage_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemManageDevicesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order matters for the message: cv_module is checked first, then iv_manage_devices, then
    // tv_manage_devices, and only the first missing one is reported.
    missingId: {
      id = R.id.cv_module;
      CardView cvModule = ViewBindings.findChildViewById(rootView, id);
      if (cvModule == null) {
        break missingId;
      }

      id = R.id.iv_manage_devices;
      ImageView ivManageDevices = ViewBindings.findChildViewById(rootView, id);
      if (ivManageDevices == null) {
        break missingId;
      }

      id = R.id.tv_manage_devices;
      MaterialTextView tvManageDevices = ViewBindings.findChildViewById(rootView, id);
      if (tvManageDevices == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new MenuItemManageDevicesBinding((ConstraintLayout) rootView, cvModule, ivManageDevices,
          tvManageDevices);
    }
    // getResourceName gives the full resource name of the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
