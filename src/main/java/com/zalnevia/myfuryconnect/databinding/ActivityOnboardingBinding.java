/*
 * Typed holder for the onboarding screen's eight views, including two guidelines and a
 * CircleIndicator stepper. Static factories either inflate the layout or bind an already inflated
 * root. Overloads without a component use DataBindingUtil's default and delegate to the deprecated
 * ones, which call ViewDataBinding's bind or inflateInternal with R.layout.activity_onboarding and
 * cast the result to this type. The subclass does the slot mapping and change tracking.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import me.relex.circleindicator.CircleIndicator;

public abstract class ActivityOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnNextOnboarding;

  @NonNull
  public final ConstraintLayout containerOnboarding;

  @NonNull
  public final Guideline guideline25;

  @NonNull
  public final Guideline guideline75;

  @NonNull
  public final MaterialTextView onboardingDesc;

  @NonNull
  public final ImageView onboardingImage;

  @NonNull
  public final CircleIndicator onboardingStepper;

  @NonNull
  public final MaterialTextView onboardingTitle;

  /**
   * Fields are assigned in parameter order, which is alphabetical by field name and differs from
   * the slot order the subclass maps them in. _localFieldCount is handed to the superclass as the
   * count of observable local fields.
   */
  public ActivityOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnNextOnboarding, ConstraintLayout containerOnboarding, Guideline guideline25,
      Guideline guideline75, MaterialTextView onboardingDesc, ImageView onboardingImage,
      CircleIndicator onboardingStepper, MaterialTextView onboardingTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNextOnboarding = btnNextOnboarding;
    this.containerOnboarding = containerOnboarding;
    this.guideline25 = guideline25;
    this.guideline75 = guideline75;
    this.onboardingDesc = onboardingDesc;
    this.onboardingImage = onboardingImage;
    this.onboardingStepper = onboardingStepper;
    this.onboardingTitle = onboardingTitle;
  }

  public static ActivityOnboardingBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityOnboardingBinding)bind(component, view, R.layout.activity_onboarding);
  }

  @Deprecated
  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated tree is added to root.
    return (ActivityOnboardingBinding)inflateInternal(inflater, R.layout.activity_onboarding, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityOnboardingBinding)inflateInternal(inflater, R.layout.activity_onboarding, null, false, component);
  }
}
