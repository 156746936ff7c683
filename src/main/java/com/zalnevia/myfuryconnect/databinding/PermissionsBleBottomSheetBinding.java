/*
 * Inflates the permissions_ble_bottom_sheet layout, or wraps a view already inflated from it, and
 * holds its root ConstraintLayout with two buttons and two text views in final fields. Both
 * inflate overloads end in bind. bind looks up each child by ID in a fixed order and builds the
 * binding only when all four are found. Otherwise it throws a NullPointerException naming the
 * first absent ID. Once built, an instance never changes, so callers read the fields directly.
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

public final class PermissionsBleBottomSheetBinding implements ViewBinding {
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

  private PermissionsBleBottomSheetBinding(@NonNull ConstraintLayout rootView,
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
  public static PermissionsBleBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionsBleBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the parent only supplies layout params and inflate
    // returns the layout's own root rather than the parent; attaching happens separately below. If
    // attachToParent is true, parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.permissions_ble_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionsBleBottomSheetBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // Breaking out of this labeled block skips the return while id still holds the ID that failed;
    // for example, if both buttons are found but permission_desc is not, id equals
    // R.id.permission_desc when the message is built.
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

      // The cast requires the layout's root to be a ConstraintLayout, otherwise a
      // ClassCastException is thrown here.
      return new PermissionsBleBottomSheetBinding((ConstraintLayout) rootView,
          btnLocationPermission, btnLocationPermissionNo, permissionDesc, permissionTitle);
    }
    // getResourceName turns the integer ID into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
