/*
 * Gives access to the views of the permissions_bottom_sheet layout, either by inflating it or by
 * binding to an existing view of it. It exposes the root ConstraintLayout, the two location
 * permission buttons and the title and description text views. Each path ends in bind, which
 * resolves the four children by ID one after another and constructs the binding only if every
 * lookup succeeds. The first absent child stops the search and produces a NullPointerException
 * carrying that view's resource name.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class PermissionsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnLocationPermission;

  @NonNull
  public final MaterialButton btnLocationPermissionNo;

  @NonNull
  public final MaterialTextView permissionDesc;

  @NonNull
  public final MaterialTextView permissionTitle;

  private PermissionsBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnLocationPermission,
      @NonNull MaterialButton btnLocationPermissionNo,
      @NonNull MaterialTextView permissionDesc, @NonNull MaterialTextView permissionTitle) {
    this.rootView = rootView;
    this.btnLocationPermission = btnLocationPermission;
    this.btnLocationPermissionNo = btnLocationPermissionNo;
    this.permissionDesc = permissionDesc;
    this.permissionTitle = permissionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the sheet's root instead of the
    // parent, which bind needs, while parent still supplies layout params. A true attachToParent
    // with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.permissions_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionsBottomSheetBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // id is updated before every lookup, so after a break it names exactly the child that was not
    // found; for example, it holds R.id.permission_title when the first three exist.
    missingId: {
      id = R.id.btn_location_permission;
      MaterialButton btnLocationPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnLocationPermission == null) {
        break missingId;
      }

      id = R.id.btn_location_permission_no;
      MaterialButton btnLocationPermissionNo = ViewBindings.findChildViewById(rootView, id);
      if (btnLocationPermissionNo == null) {
        break missingId;
      }

      id = R.id.permission_desc;
      MaterialTextView permissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (permissionDesc == null) {
        break missingId;
      }

      id = R.id.permission_title;
      MaterialTextView permissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionTitle == null) {
        break missingId;
      }

      // Succeeds only when the layout's root is a ConstraintLayout; any other root type fails this
      // cast.
      return new PermissionsBottomSheetBinding((ConstraintLayout) rootView,
          btnLocationPermission, btnLocationPermissionNo, permissionDesc, permissionTitle);
    }
    // getResourceName converts the integer ID into its full name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
