/*
 * Inflates the recycler_view_item row layout, or binds to an existing row view, and keeps its root
 * LinearLayout, a Switch and two TextViews as final fields. inflate delegates to bind, which finds
 * the three children by ID in order and throws a NullPointerException naming the first one it
 * cannot find. When all three are found, the returned binding gives direct access to the row's
 * views.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevia.myfuryconnect.R;

public final class RecyclerViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch rcvSwActive;

  @NonNull
  public final TextView rcvTvLabel;

  @NonNull
  public final TextView rcvTvMoreInfo;

  private RecyclerViewItemBinding(@NonNull LinearLayout rootView, @NonNull Switch rcvSwActive,
      @NonNull TextView rcvTvLabel, @NonNull TextView rcvTvMoreInfo) {
    this.rootView = rootView;
    this.rcvSwActive = rcvSwActive;
    this.rcvTvLabel = rcvTvLabel;
    this.rcvTvMoreInfo = rcvTvMoreInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the row is inflated without container layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view the row's own root. When attachToParent is true
    // the row is added to parent below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.recycler_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // For example, if rcv_sw_active and rcv_tv_label exist but rcv_tv_more_info does not, the
    // break leaves id at R.id.rcv_tv_more_info for the message.
    missingId: {
      id = R.id.rcv_sw_active;
      Switch rcvSwActive = ViewBindings.findChildViewById(rootView, id);
      if (rcvSwActive == null) {
        break missingId;
      }

      id = R.id.rcv_tv_label;
      TextView rcvTvLabel = ViewBindings.findChildViewById(rootView, id);
      if (rcvTvLabel == null) {
        break missingId;
      }

      id = R.id.rcv_tv_more_info;
      TextView rcvTvMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (rcvTvMoreInfo == null) {
        break missingId;
      }

      // Requires the row's root to be a LinearLayout; any other root type fails this cast.
      return new RecyclerViewItemBinding((LinearLayout) rootView, rcvSwActive, rcvTvLabel,
          rcvTvMoreInfo);
    }
    // Resolves the failed ID to its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
