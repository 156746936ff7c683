/*
 * Declares the binding type for the fragment_heat_customization_onboarding layout. It exposes two
 * vertical guidelines, an image view and title and subtitle text views as public final fields set
 * once in the constructor. The inflate overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the ones that take it. Those call inflateInternal with
 * this layout id. The bind overloads wrap an existing view of that layout.
 * FragmentHeatCustomizationOnboardingBindingImpl provides the views.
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

public abstract class FragmentHeatCustomizationOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineV20;

  @NonNull
  public final Guideline guidelineV80;

  @NonNull
  public final ImageView ivHeatCustom;

  @NonNull
  public final TextView tvSubtitleHeatCustom;

  @NonNull
  public final TextView tvTitleHeatCustom;

  /**
   * The subclass passes the views it found, and _localFieldCount goes unchanged to ViewDataBinding
   * for tracking observed fields.
   */
  public FragmentHeatCustomizationOnboardingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guidelineV20, Guideline guidelineV80, ImageView ivHeatCustom,
      TextView tvSubtitleHeatCustom, TextView tvTitleHeatCustom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineV20 = guidelineV20;
    this.guidelineV80 = guidelineV80;
    this.ivHeatCustom = ivHeatCustom;
    this.tvSubtitleHeatCustom = tvSubtitleHeatCustom;
    this.tvTitleHeatCustom = tvTitleHeatCustom;
  }

  @NonNull
  public static FragmentHeatCustomizationOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so this is the same as the four-argument overload called
    // with it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHeatCustomizationOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHeatCustomizationOnboardingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // root provides layout parameters, and the inflated view is added to root only when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentHeatCustomizationOnboardingBinding>inflateInternal(inflater, R.layout.fragment_heat_customization_onboarding, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentHeatCustomizationOnboardingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching, so the caller must place the returned root view itself.
    return ViewDataBinding.<FragmentHeatCustomizationOnboardingBinding>inflateInternal(inflater, R.layout.fragment_heat_customization_onboarding, null, false, component);
  }

  public static FragmentHeatCustomizationOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHeatCustomizationOnboardingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id decides which binding type is built for the view. The result is cast to this
    // class.
    return (FragmentHeatCustomizationOnboardingBinding)bind(component, view, R.layout.fragment_heat_customization_onboarding);
  }
}
