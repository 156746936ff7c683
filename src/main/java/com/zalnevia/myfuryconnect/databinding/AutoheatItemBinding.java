/*
 * Wraps an inflated autoheat_item layout: a ConstraintLayout root holding a card, a title and a
 * description text. inflate inflates the layout without attaching it, adds the root to parent when
 * asked, and passes that root to bind. bind looks up the card, then the description, then the
 * title, and throws on the first one missing.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevia.myfuryconnect.R;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding of autoheat_item.
 */
public final class AutoheatItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView autoheatCard;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private AutoheatItemBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView autoheatCard, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.autoheatCard = autoheatCard;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoheatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoheatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so root is the item's own root and never
    // parent.
    View root = inflater.inflate(R.layout.autoheat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoheatItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set again before each lookup so that, after a break, it names the view not found. For
    // example, a layout missing both tv_desc and tv_title fails on tv_desc, which is looked up
    // first.
    missingId: {
      id = R.id.autoheat_card;
      MaterialCardView autoheatCard = ViewBindings.findChildViewById(rootView, id);
      if (autoheatCard == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      // findChildViewById searches the root's descendants, so these views need not be direct
      // children of the root.
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AutoheatItemBinding((ConstraintLayout) rootView, autoheatCard, tvDesc, tvTitle);
    }
    // getResourceName turns the missing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
