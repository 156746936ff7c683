/*
 * Inflates the glove_module_settings_menu layout and binds six child views to typed fields. These
 * are four SettingsMenuItem entries (autoheat profiles, brightness, gloves info and preheat), a
 * close ImageView and a title text view. The static inflate overloads inflate the layout without
 * attaching it, optionally add it to the parent, and then call bind. bind looks up each ID in turn
 * and either builds an instance with every field filled or throws naming the first ID it could not
 * find.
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
import com.zalnevia.myfuryconnect.ui.settings.SettingsMenuItem;
import com.google.android.material.textview.MaterialTextView;

public final class GloveModuleSettingsMenuBinding implements ViewBinding {
  /**
   * Not found by ID. This is the view given to bind, kept private and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SettingsMenuItem settingsMenuAutoheatProfiles;

  @NonNull
  public final SettingsMenuItem settingsMenuBrightness;

  @NonNull
  public final ImageView settingsMenuCloseButton;

  @NonNull
  public final SettingsMenuItem settingsMenuGlovesInfo;

  @NonNull
  public final SettingsMenuItem settingsMenuPreheat;
  @NonNull
  public final MaterialTextView settingsMenuTitle;

  private GloveModuleSettingsMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull SettingsMenuItem settingsMenuAutoheatProfiles,
      @NonNull SettingsMenuItem settingsMenuBrightness, @NonNull ImageView settingsMenuCloseButton,
      @NonNull SettingsMenuItem settingsMenuGlovesInfo, @NonNull SettingsMenuItem settingsMenuPreheat,
      @NonNull MaterialTextView settingsMenuTitle) {
    this.rootView = rootView;
    this.settingsMenuAutoheatProfiles = settingsMenuAutoheatProfiles;
    this.settingsMenuBrightness = settingsMenuBrightness;
    this.settingsMenuCloseButton = settingsMenuCloseButton;
    this.settingsMenuGlovesInfo = settingsMenuGlovesInfo;
    this.settingsMenuPreheat = settingsMenuPreheat;
    this.settingsMenuTitle = settingsMenuTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GloveModuleSettingsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GloveModuleSettingsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, and attaching is done below
    // instead. A true attachToParent with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.glove_module_settings_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GloveModuleSettingsMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before looking it up, so leaving the block early keeps the failing
    // ID in id for the message below.
    missingId: {
      id = R.id.settings_menu_autoheat_profiles;
      // This is checked first, so when several views are missing the message names this one.
      SettingsMenuItem settingsMenuAutoheatProfiles = ViewBindings.findChildViewById(rootView, id);
      if (settingsMenuAutoheatProfiles == null) {
        break missingId;
      }

      id = R.id.settings_menu_brightness;
      // The lookup searches descendants of the root only, and a null result sends control to the
      // error path.
      SettingsMenuItem settingsMenuBrightness = ViewBindings.findChildViewById(rootView, id);
      if (settingsMenuBrightness == null) {
        break missingId;
      }

      id = R.id.settings_menu_close_button;
      ImageView settingsMenuCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsMenuCloseButton == null) {
        break missingId;
      }

      id = R.id.settings_menu_gloves_info;
      SettingsMenuItem settingsMenuGlovesInfo = ViewBindings.findChildViewById(rootView, id);
      if (settingsMenuGlovesInfo == null) {
        break missingId;
      }

      id = R.id.settings_menu_preheat;
      SettingsMenuItem settingsMenuPreheat = ViewBindings.findChildViewById(rootView, id);
      if (settingsMenuPreheat == null) {
        break missingId;
      }

      id = R.id.settings_menu_title;
      MaterialTextView settingsMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsMenuTitle == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A root of another type fails here with
      // a ClassCastException.
      return new GloveModuleSettingsMenuBinding((ConstraintLayout) rootView,
          settingsMenuAutoheatProfiles, settingsMenuBrightness, settingsMenuCloseButton,
          settingsMenuGlovesInfo, settingsMenuPreheat, settingsMenuTitle);
    }
    // Turns the numeric ID into its resource name so that the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
