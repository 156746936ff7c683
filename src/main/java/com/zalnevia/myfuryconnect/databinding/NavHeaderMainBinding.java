/*
 * Holds typed references to the two image views of the navigation header: the logo and the close
 * control, together with the ConstraintLayout root. Both inflate overloads inflate the layout and
 * pass the root to bind. bind finds each image by id in turn. It returns a holder only when both
 * are present, and otherwise throws a NullPointerException naming the first missing id.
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

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClientLogo;

  @NonNull
  public final ImageView navHeaderClose;

  /**
   * Private; bind creates instances only once both image views have been found.
   */
  private NavHeaderMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClientLogo,
      @NonNull ImageView navHeaderClose) {
    this.rootView = rootView;
    this.ivClientLogo = ivClientLogo;
    this.navHeaderClose = navHeaderClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the header root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; addView attaches it afterwards, and it throws if
    // attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // iv_client_logo is checked before nav_header_close, so if both are absent only the logo is
    // reported.
    missingId: {
      id = R.id.iv_client_logo;
      ImageView ivClientLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivClientLogo == null) {
        break missingId;
      }

      id = R.id.nav_header_close;
      ImageView navHeaderClose = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderClose == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new NavHeaderMainBinding((ConstraintLayout) rootView, ivClientLogo, navHeaderClose);
    }
    // id still holds the lookup that failed; getResourceName makes it readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
