/*
 * Gives typed access to the views of the drying help onboarding layout: two vertical guidelines,
 * one image, and a title and subtitle text. A concrete subclass finds the views and hands them to
 * the constructor, which stores them in final fields. The static inflate and bind methods are the
 * entry points. The short overloads fill in DataBindingUtil's default component and call the
 * longer ones, which pass this layout's resource id to the ViewDataBinding helpers.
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

public abstract class FragmentDryingHelpOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineV20;

  @NonNull
  public final Guideline guidelineV80;

  @NonNull
  public final ImageView ivDryMode;

  @NonNull
  public final TextView tvSubtitleDryMode;

  @NonNull
  public final TextView tvTitleDryMode;

  /**
   * The subclass passes each view already cast to its type, and _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  public FragmentDryingHelpOnboardingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guidelineV20, Guideline guidelineV80, ImageView ivDryMode,
      TextView tvSubtitleDryMode, TextView tvTitleDryMode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineV20 = guidelineV20;
    this.guidelineV80 = guidelineV80;
    this.ivDryMode = ivDryMode;
    this.tvSubtitleDryMode = tvSubtitleDryMode;
    this.tvTitleDryMode = tvTitleDryMode;
  }

  @NonNull
  public static FragmentDryingHelpOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDryingHelpOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDryingHelpOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentDryingHelpOnboardingBinding>inflateInternal(inflater, R.layout.fragment_drying_help_onboarding, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentDryingHelpOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned binding's root view itself.
    return ViewDataBinding.<FragmentDryingHelpOnboardingBinding>inflateInternal(inflater, R.layout.fragment_drying_help_onboarding, null, false, component);
  }

  public static FragmentDryingHelpOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDryingHelpOnboardingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this type; the
    // layout id says which layout the view must come from.
    return (FragmentDryingHelpOnboardingBinding)bind(component, view, R.layout.fragment_drying_help_onboarding);
  }
}
