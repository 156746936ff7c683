/*
 * Wraps a help-and-assistance screen under a constraint-layout root. It inflates the layout, looks
 * up four gallery items and a version text by id, and keeps them in final fields. inflate always
 * goes through bind, which either returns a fully populated binding or throws naming the first
 * absent view, so no field can end up null.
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
import com.zalnevia.myfuryconnect.ui.gallery.GalleryItem;

/**
 * A view binding class for the layout fragment_help_assistance.xml.
 */
public final class FragmentHelpAssistanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GalleryItem llAbout;

  @NonNull
  public final GalleryItem llCgu;

  @NonNull
  public final GalleryItem llFirstStep;

  @NonNull
  public final GalleryItem llInstructions;

  @NonNull
  public final TextView sdkVersion;

  private FragmentHelpAssistanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull GalleryItem llAbout, @NonNull GalleryItem llCgu, @NonNull GalleryItem llFirstStep,
      @NonNull GalleryItem llInstructions, @NonNull TextView sdkVersion) {
    this.rootView = rootView;
    this.llAbout = llAbout;
    this.llCgu = llCgu;
    this.llFirstStep = llFirstStep;
    this.llInstructions = llInstructions;
    this.sdkVersion = sdkVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpAssistanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpAssistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root view is returned rather than the parent; attaching
    // is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_help_assistance, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpAssistanceBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one error path. id is set before each
    // search, so after a break it names the missing view. For example, if ll_cgu is absent, id
    // holds R.id.ll_cgu and the message shows that resource name.
    missingId: {
      id = R.id.ll_about;
      GalleryItem llAbout = ViewBindings.findChildViewById(rootView, id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.ll_cgu;
      GalleryItem llCgu = ViewBindings.findChildViewById(rootView, id);
      if (llCgu == null) {
        break missingId;
      }

      id = R.id.ll_first_step;
      GalleryItem llFirstStep = ViewBindings.findChildViewById(rootView, id);
      if (llFirstStep == null) {
        break missingId;
      }

      id = R.id.ll_instructions;
      GalleryItem llInstructions = ViewBindings.findChildViewById(rootView, id);
      if (llInstructions == null) {
        break missingId;
      }

      id = R.id.sdk_version;
      TextView sdkVersion = ViewBindings.findChildViewById(rootView, id);
      if (sdkVersion == null) {
        break missingId;
      }

      // The cast succeeds only if the root handed in is a ConstraintLayout.
      return new FragmentHelpAssistanceBinding((ConstraintLayout) rootView, llAbout, llCgu,
          llFirstStep, llInstructions, sdkVersion);
    }
    // Turns the numeric id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
