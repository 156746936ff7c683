/*
 * Inflates the glove_mini_module_settings_menu layout and binds five of its child views to typed
 * fields. These are three SettingsMenuItem entries (brightness, gloves info and preheat), a close
 * ImageView and a title text view. It has the same shape as GloveModuleSettingsMenuBinding minus
 * the autoheat profiles item. Both inflate overloads funnel into bind, which checks each required
 * child in a fixed order and throws if any is absent. Every field of a returned instance is
 * therefore set.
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

public final class GloveMiniModuleSettingsMenuBinding implements ViewBinding {
  /**
   * Not found by ID. This is the view handed to bind, kept private and reached only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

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

  private GloveMiniModuleSettingsMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull SettingsMenuItem settingsMenuBrightness, @NonNull ImageView settingsMenuCloseButton,
      @NonNull SettingsMenuItem settingsMenuGlovesInfo, @NonNull SettingsMenuItem settingsMenuPreheat,
      @NonNull MaterialTextView settingsMenuTitle) {
    this.rootView = rootView;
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
  public static GloveMiniModuleSettingsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GloveMiniModuleSettingsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself. When attachToParent is true, the root is added by
    // hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.glove_mini_module_settings_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GloveMiniModuleSettingsMenuBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so when a check breaks out of this block it still holds the
    // ID that was not found.
    missingId: {
      id = R.id.settings_menu_brightness;
      // findChildViewById searches the views below the root, not the root itself. A null result
      // means no descendant carries this ID.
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

      // The root is cast only after all five children are found. A root that is not a
      // ConstraintLayout fails here with a ClassCastException, not with the missing-view message.
      return new GloveMiniModuleSettingsMenuBinding((ConstraintLayout) rootView,
          settingsMenuBrightness, settingsMenuCloseButton, settingsMenuGlovesInfo,
          settingsMenuPreheat, settingsMenuTitle);
    }
    // Only the first missing ID in the checking order is reported, given as its resource name
    // rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
