/*
 * Gives typed access to the views of the heat-program onboarding layout: two vertical guidelines,
 * an image and title and subtitle texts. There are no bindable variables. The static factories
 * either inflate fragment_heat_program_onboarding or wrap an already inflated view. Each one ends
 * in the ViewDataBinding helpers with that layout id, using the default binding component when
 * none is given. The constructor stores the views it is handed in final fields that stay fixed for
 * the binding's life.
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

public abstract class FragmentHeatProgramOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineV20;

  @NonNull
  public final Guideline guidelineV80;

  @NonNull
  public final ImageView ivHeatProgram;

  @NonNull
  public final TextView tvSubtitleHeatProgram;

  @NonNull
  public final TextView tvTitleHeatProgram;

  /**
   * Called by a concrete subclass with its looked-up views; _localFieldCount goes to
   * ViewDataBinding for observable-field tracking.
   */
  public FragmentHeatProgramOnboardingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guidelineV20, Guideline guidelineV80, ImageView ivHeatProgram,
      TextView tvSubtitleHeatProgram, TextView tvTitleHeatProgram) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineV20 = guidelineV20;
    this.guidelineV80 = guidelineV80;
    this.ivHeatProgram = ivHeatProgram;
    this.tvSubtitleHeatProgram = tvSubtitleHeatProgram;
    this.tvTitleHeatProgram = tvTitleHeatProgram;
  }

  /**
   * Wraps an already inflated view of this layout with the default component.
   */
  public static FragmentHeatProgramOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false the root only supplies layout parameters.
   */
  @NonNull
  public static FragmentHeatProgramOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHeatProgramOnboardingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the layout id resolves to this binding type.
    return (FragmentHeatProgramOnboardingBinding)bind(component, view, R.layout.fragment_heat_program_onboarding);
  }

  @Deprecated
  @NonNull
  public static FragmentHeatProgramOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Shared path for the parent-aware inflate overloads.
    return (FragmentHeatProgramOnboardingBinding)inflateInternal(inflater, R.layout.fragment_heat_program_onboarding, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHeatProgramOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHeatProgramOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so nothing is attached.
    return (FragmentHeatProgramOnboardingBinding)inflateInternal(inflater, R.layout.fragment_heat_program_onboarding, null, false, component);
  }
}
