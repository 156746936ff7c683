/*
 * Gives typed access to the views of the heat-mode onboarding layout: two vertical guidelines, an
 * image and a title and subtitle text. Callers get an instance by inflating the layout through an
 * inflate overload or by wrapping an already inflated view with bind. Every overload ends in the
 * ViewDataBinding helpers with the fragment_heat_mode_onboarding resource id, using the default
 * binding component when none is passed. The constructor keeps the views it is handed in final
 * fields, so they stay fixed for the binding's life.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;

public abstract class FragmentHeatModeOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineV20;

  @NonNull
  public final Guideline guidelineV80;

  @NonNull
  public final ImageView ivHeatMode;

  @NonNull
  public final TextView tvSubtitleHeatMode;

  @NonNull
  public final TextView tvTitleHeatMode;

  /**
   * Called by the concrete subclass with the views it looked up; _localFieldCount goes to
   * ViewDataBinding for its observable-field tracking, and the shown subclass passes 0.
   */
  public FragmentHeatModeOnboardingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guidelineV20, Guideline guidelineV80, ImageView ivHeatMode,
      TextView tvSubtitleHeatMode, TextView tvTitleHeatMode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineV20 = guidelineV20;
    this.guidelineV80 = guidelineV80;
    this.ivHeatMode = ivHeatMode;
    this.tvSubtitleHeatMode = tvSubtitleHeatMode;
    this.tvTitleHeatMode = tvTitleHeatMode;
  }

  /**
   * Wraps a view already inflated from this layout, using the default binding component.
   */
  public static FragmentHeatModeOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated tree is added to root; otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  public static FragmentHeatModeOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHeatModeOnboardingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the layout id resolves to this binding type.
    return (FragmentHeatModeOnboardingBinding)bind(component, view, R.layout.fragment_heat_mode_onboarding);
  }

  @Deprecated
  @NonNull
  public static FragmentHeatModeOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentHeatModeOnboardingBinding)inflateInternal(inflater, R.layout.fragment_heat_mode_onboarding, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the result is unattached and has no parent layout parameters.
   */
  @NonNull
  public static FragmentHeatModeOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHeatModeOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so nothing is attached.
    return (FragmentHeatModeOnboardingBinding)inflateInternal(inflater, R.layout.fragment_heat_mode_onboarding, null, false, component);
  }
}
