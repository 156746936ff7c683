/*
 * Gives typed access to the five views that have ids in the fragment_user_info_onboarding layout:
 * two guidelines, an image and two texts. A caller gets an instance in one of two ways: inflating
 * the layout with an inflate overload, or wrapping an already inflated root with bind. Each
 * overload without a component forwards to its twin with DataBindingUtil's default component. The
 * final fields are filled once in the constructor, from views a subclass resolves by id.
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
 * The views of fragment_user_info_onboarding, one field for each id.
 */
public abstract class FragmentUserInfoOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineV20;

  @NonNull
  public final Guideline guidelineV80;

  @NonNull
  public final ImageView ivUserInfo;

  @NonNull
  public final TextView tvSubtitleUserInfo;

  @NonNull
  public final TextView tvTitleUserInfo;

  /**
   * _localFieldCount is the number of observable fields the binding watches, passed straight to
   * ViewDataBinding.
   */
  public FragmentUserInfoOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineV20,
      Guideline guidelineV80,
      ImageView ivUserInfo,
      TextView tvSubtitleUserInfo,
      TextView tvTitleUserInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineV20 = guidelineV20;
    this.guidelineV80 = guidelineV80;
    this.ivUserInfo = ivUserInfo;
    this.tvSubtitleUserInfo = tvSubtitleUserInfo;
    this.tvTitleUserInfo = tvTitleUserInfo;
  }

  @NonNull
  public static FragmentUserInfoOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: true adds the inflated view to root, false only takes
    // layout parameters from root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserInfoOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and returns the binding data binding
    // registers for it, cast to this type.
    return ViewDataBinding.<FragmentUserInfoOnboardingBinding>inflateInternal(inflater, R.layout.fragment_user_info_onboarding, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserInfoOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserInfoOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the layout is inflated detached, so its root gets no container layout
    // parameters.
    return ViewDataBinding.<FragmentUserInfoOnboardingBinding>inflateInternal(inflater, R.layout.fragment_user_info_onboarding, null, false, component);
  }

  /**
   * The view must be the root of fragment_user_info_onboarding.
   */
  public static FragmentUserInfoOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserInfoOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects this layout's binding, so the cast holds.
    return (FragmentUserInfoOnboardingBinding)bind(component, view, R.layout.fragment_user_info_onboarding);
  }
}
