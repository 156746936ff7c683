/*
 * Declares typed handles for the preheat onboarding layout, plus the static ways to get them. The
 * inflate overloads create the layout's views through DataBindingUtil, and the bind overloads
 * attach to a view that is already inflated. Both paths end in a concrete subclass that fills the
 * five final fields. The layout has no bound variables, so the class only gives direct, cast-free
 * access to two guidelines, an image and two texts.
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

public abstract class FragmentPreheatOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineV20;

  @NonNull
  public final Guideline guidelineV80;

  @NonNull
  public final ImageView ivPreheat;

  @NonNull
  public final TextView tvSubtitlePreheat;

  @NonNull
  public final TextView tvTitlePreheat;

  /**
   * _localFieldCount is the number of observed-value slots the base class reserves; this layout's
   * implementation passes 0.
   */
  public FragmentPreheatOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineV20, Guideline guidelineV80, ImageView ivPreheat, TextView tvSubtitlePreheat,
      TextView tvTitlePreheat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineV20 = guidelineV20;
    this.guidelineV80 = guidelineV80;
    this.ivPreheat = ivPreheat;
    this.tvSubtitlePreheat = tvSubtitlePreheat;
    this.tvTitlePreheat = tvTitlePreheat;
  }

  @NonNull
  public static FragmentPreheatOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component fall back to DataBindingUtil's default component; attachToRoot
    // decides whether the new views are added to root or only take its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPreheatOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPreheatOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Ties the binding to the fragment_preheat_onboarding layout resource, which fixes the set of
    // views the fields refer to.
    return ViewDataBinding.<FragmentPreheatOnboardingBinding>inflateInternal(inflater, R.layout.fragment_preheat_onboarding, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentPreheatOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPreheatOnboardingBinding>inflateInternal(inflater, R.layout.fragment_preheat_onboarding, null, false, component);
  }

  /**
   * Works on views already inflated from fragment_preheat_onboarding, using the default component.
   */
  public static FragmentPreheatOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPreheatOnboardingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentPreheatOnboardingBinding)bind(component, view, R.layout.fragment_preheat_onboarding);
  }
}
