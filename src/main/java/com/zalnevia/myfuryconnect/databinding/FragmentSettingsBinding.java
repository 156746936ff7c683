/*
 * Declares typed handles to the settings screen's three SettingsMenuItem rows and its bindable
 * SettingsViewModel, plus static inflate and bind entry points for the fragment_settings layout.
 * The subclass implements setVm and fills the rows from the model's LiveData. getVm returns
 * whatever model was last set, or null.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;
import com.zalnevia.myfuryconnect.ui.settings.SettingsMenuItem;
import com.zalnevia.myfuryconnect.ui.settings.SettingsViewModel;

public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final SettingsMenuItem brightnessMode;

  @NonNull
  public final SettingsMenuItem glovesInfo;

  @NonNull
  public final SettingsMenuItem preheatMode;

  @Bindable
  protected SettingsViewModel mVm;

  /**
   * Rows must be passed in the order brightness, gloves info, preheat, matching the field
   * assignments below.
   */
  public FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingsMenuItem brightnessMode, SettingsMenuItem glovesInfo, SettingsMenuItem preheatMode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brightnessMode = brightnessMode;
    this.glovesInfo = glovesInfo;
    this.preheatMode = preheatMode;
  }

  /**
   * Implemented to store the model in mVm and schedule a rebind so the rows update.
   */
  public abstract void setVm(@Nullable SettingsViewModel vm);

  @Nullable
  public SettingsViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
  }

  public static FragmentSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for view to this type; view is expected to come from
    // fragment_settings.
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}
