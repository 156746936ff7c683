/*
 * Exposes the two guidelines, the image and the two text views of the brightness onboarding layout
 * as final fields. Static factories either inflate fragment_brightness_onboarding or attach to a
 * view already inflated from it. Overloads without a component fetch DataBindingUtil's default one
 * and forward, so every path ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * this layout id. No data variable is declared, so the binding serves only as typed lookup of
 * views that are set once in the constructor.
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

/**
 * The views of fragment_brightness_onboarding, one field for each id.
 */
public abstract class FragmentBrightnessOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineV20;

  @NonNull
  public final Guideline guidelineV80;

  @NonNull
  public final ImageView ivBrightness;

  @NonNull
  public final TextView tvSubtitleBrightness;

  @NonNull
  public final TextView tvTitleBrightness;

  /**
   * Views arrive in field-name order, subtitle before title, which is not their slot order in the
   * layout map (title 4, subtitle 5). Callers must follow this parameter order.
   */
  public FragmentBrightnessOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineV20,
      Guideline guidelineV80,
      ImageView ivBrightness,
      TextView tvSubtitleBrightness,
      TextView tvTitleBrightness) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineV20 = guidelineV20;
    this.guidelineV80 = guidelineV80;
    this.ivBrightness = ivBrightness;
    this.tvSubtitleBrightness = tvSubtitleBrightness;
    this.tvTitleBrightness = tvTitleBrightness;
  }

  @NonNull
  public static FragmentBrightnessOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so results match the four-argument overload called
    // with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBrightnessOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only lends layout parameters and the returned root
    // is not added to it.
    return ViewDataBinding.<FragmentBrightnessOnboardingBinding>inflateInternal(inflater, R.layout.fragment_brightness_onboarding, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBrightnessOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBrightnessOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the root detached, so the caller has to insert it into a
    // hierarchy.
    return ViewDataBinding.<FragmentBrightnessOnboardingBinding>inflateInternal(inflater, R.layout.fragment_brightness_onboarding, null, false, component);
  }

  public static FragmentBrightnessOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBrightnessOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for this view under the onboarding layout id and casts it to this
    // class.
    return (FragmentBrightnessOnboardingBinding)bind(component, view, R.layout.fragment_brightness_onboarding);
  }
}
