/*
 * Keeps typed references to the brightness layout's seek bar and save button, plus a slot for a
 * BrightnessViewModel, and offers static factories that either inflate fragment_brightness or
 * attach to a view already inflated from it. Each overload without a component argument fetches
 * DataBindingUtil's default component and forwards to its twin. The twins hand the layout id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. A subclass supplies setVm and the
 * rebinding logic, so callers get an instance here and then hand it a view model.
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
import com.google.android.material.button.MaterialButton;
import com.lukelorusso.verticalseekbar.VerticalSeekBar;
import com.zalnevia.myfuryconnect.ui.brightness.BrightnessViewModel;

/**
 * The views of fragment_brightness, one field for each id.
 */
public abstract class FragmentBrightnessBinding extends ViewDataBinding {
  @NonNull
  public final VerticalSeekBar brightnessSeekbar;

  @NonNull
  public final MaterialButton btnSaveBrightness;

  /**
   * Written only by the subclass's setVm and read back unchanged by getVm.
   */
  @Bindable
  protected BrightnessViewModel mVm;

  /**
   * Both views are stored once and never reassigned; _localFieldCount is passed straight to the
   * superclass.
   */
  public FragmentBrightnessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VerticalSeekBar brightnessSeekbar,
      MaterialButton btnSaveBrightness) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brightnessSeekbar = brightnessSeekbar;
    this.btnSaveBrightness = btnSaveBrightness;
  }

  /**
   * The getter returns whatever was last passed here, or null before the first call.
   */
  public abstract void setVm(@Nullable BrightnessViewModel Vm);

  @Nullable
  public BrightnessViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentBrightnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so this overload and the four-argument one produce the
    // same kind of binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBrightnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only supplies layout parameters and the returned
    // root stays detached.
    return ViewDataBinding.<FragmentBrightnessBinding>inflateInternal(inflater, R.layout.fragment_brightness, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBrightnessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBrightnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<FragmentBrightnessBinding>inflateInternal(inflater, R.layout.fragment_brightness, null, false, component);
  }

  public static FragmentBrightnessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBrightnessBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this view under R.layout.fragment_brightness and casts it to this
    // type.
    return (FragmentBrightnessBinding)bind(component, view, R.layout.fragment_brightness);
  }
}
