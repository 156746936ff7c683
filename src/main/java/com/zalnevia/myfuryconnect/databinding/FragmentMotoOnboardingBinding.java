/*
 * Holds the two guidelines, the image and the two text views of the moto onboarding layout as
 * final fields, with static factories to inflate fragment_moto_onboarding or to bind a view
 * already inflated from it. The default-component overloads fetch DataBindingUtil's default
 * component and forward to the overloads taking one, which call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. No data variable is declared, so the class provides only typed view
 * access.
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
 * The views of fragment_moto_onboarding, one field for each id.
 */
public abstract class FragmentMotoOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineV20;

  @NonNull
  public final Guideline guidelineV80;

  @NonNull
  public final ImageView ivMoto;

  @NonNull
  public final TextView tvSubtitleMoto;

  @NonNull
  public final TextView tvTitleMoto;

  /**
   * Parameters follow field-name order, subtitle before title, while the layout map places title
   * at slot 4 and subtitle at 5. Callers must pass views in this parameter order.
   */
  public FragmentMotoOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineV20,
      Guideline guidelineV80,
      ImageView ivMoto,
      TextView tvSubtitleMoto,
      TextView tvTitleMoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineV20 = guidelineV20;
    this.guidelineV80 = guidelineV80;
    this.ivMoto = ivMoto;
    this.tvSubtitleMoto = tvSubtitleMoto;
    this.tvTitleMoto = tvTitleMoto;
  }

  @NonNull
  public static FragmentMotoOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, matching the four-argument overload called with it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMotoOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a given root only provides layout parameters and the result stays
    // detached.
    return ViewDataBinding.<FragmentMotoOnboardingBinding>inflateInternal(inflater, R.layout.fragment_moto_onboarding, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMotoOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMotoOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attachment, so the root must be inserted by the caller.
    return ViewDataBinding.<FragmentMotoOnboardingBinding>inflateInternal(inflater, R.layout.fragment_moto_onboarding, null, false, component);
  }

  public static FragmentMotoOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMotoOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for this view under the moto onboarding layout id.
    return (FragmentMotoOnboardingBinding)bind(component, view, R.layout.fragment_moto_onboarding);
  }
}
