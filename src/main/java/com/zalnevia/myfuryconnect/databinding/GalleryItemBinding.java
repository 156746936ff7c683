/*
 * Inflates the gallery_item layout and exposes its views as typed fields. The root
 * ConstraintLayout doubles as containerDevice, and three child views are looked up by ID beneath
 * it. Both inflate overloads end in bind. bind either returns an instance with every field filled
 * or throws when a required child is absent, so all public fields are non-null once an instance
 * exists.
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
import com.google.android.material.textview.MaterialTextView;

public final class GalleryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerDevice;

  @NonNull
  public final ImageView deviceImage;

  @NonNull
  public final ImageView deviceNext;

  @NonNull
  public final MaterialTextView deviceText;

  private GalleryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerDevice, @NonNull ImageView deviceImage,
      @NonNull ImageView deviceNext, @NonNull MaterialTextView deviceText) {
    this.rootView = rootView;
    this.containerDevice = containerDevice;
    this.deviceImage = deviceImage;
    this.deviceNext = deviceNext;
    this.deviceText = deviceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build layout parameters, and attaching is done by hand
    // below. So parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id holding the ID of the first missing view in
    // the order checked. For example, if device_image is present but device_next is absent, the
    // message names device_next even when device_text is also absent.
    missingId: {
      // The root itself serves as the container. A root of any other type fails here with a
      // ClassCastException before any child is looked up.
      ConstraintLayout containerDevice = (ConstraintLayout) rootView;

      id = R.id.device_image;
      ImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.device_next;
      ImageView deviceNext = ViewBindings.findChildViewById(rootView, id);
      if (deviceNext == null) {
        break missingId;
      }

      id = R.id.device_text;
      MaterialTextView deviceText = ViewBindings.findChildViewById(rootView, id);
      if (deviceText == null) {
        break missingId;
      }

      return new GalleryItemBinding((ConstraintLayout) rootView, containerDevice, deviceImage,
          deviceNext, deviceText);
    }
    // The numeric ID is turned into its resource name so that the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
