/*
 * View binding for the top_sheet_dialog layout, whose root is a FrameLayout that doubles as the
 * container field. bind looks up the coordinator, design_bottom_sheet and touch_outside children
 * in that order. It returns a binding only when all three are found, and otherwise throws a
 * NullPointerException naming the first missing id. Both inflate overloads end in bind.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnevia.myfuryconnect.R;

@SuppressWarnings("unused")
public final class TopSheetDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FrameLayout designBottomSheet;

  @NonNull
  public final View touchOutside;

  private TopSheetDialogBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull CoordinatorLayout coordinator, @NonNull FrameLayout designBottomSheet,
      @NonNull View touchOutside) {
    this.rootView = rootView;
    this.container = container;
    this.coordinator = coordinator;
    this.designBottomSheet = designBottomSheet;
    this.touchOutside = touchOutside;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that bind runs on it directly, and
    // parent.addView follows only when attachToParent is true, so parent must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.top_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopSheetDialogBinding bind(@NonNull View rootView) {
    // The root itself is exposed as container, and the cast throws if the root is not a
    // FrameLayout.
    FrameLayout container = (FrameLayout) rootView;
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id it searched
    // for. A successful pass returns inside the block.
    missingId: {
      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.design_bottom_sheet;
      FrameLayout designBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (designBottomSheet == null) {
        break missingId;
      }

      id = R.id.touch_outside;
      View touchOutside = ViewBindings.findChildViewById(rootView, id);
      if (touchOutside == null) {
        break missingId;
      }

      return new TopSheetDialogBinding((FrameLayout) rootView, container, coordinator,
          designBottomSheet, touchOutside);
    }
    // Turns the numeric id into its resource name for the exception message, for example the name
    // of R.id.touch_outside when only that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
