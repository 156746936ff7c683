/*
 * Abstract binding for the gloves info layout. It holds two buttons, left and right containers
 * split by a guideline, paired label and tv text views for each side's Sn, Hw and Fw, and a
 * versions text. Two bindable inputs, a click listener for the forget-gloves action and a
 * GlovesInfoViewModel, live in protected fields. Subclasses set those fields through the abstract
 * setters, and the public getters read them. The static inflate and bind methods resolve the
 * layout by R.layout.fragment_gloves_info, with the short overloads supplying DataBindingUtil's
 * default component.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;
import com.zalnevia.myfuryconnect.ui.glovesInfo.GlovesInfoViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class FragmentGlovesInfoBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnFactoryReset;

  @NonNull
  public final MaterialButton btnForgetGloves;

  @NonNull
  public final ConstraintLayout containerLeft;

  @NonNull
  public final ConstraintLayout containerRight;

  @NonNull
  public final Guideline guidelineV50;

  @NonNull
  public final MaterialTextView labelLeftFw;

  @NonNull
  public final MaterialTextView labelLeftGlove;

  @NonNull
  public final MaterialTextView labelLeftHw;

  @NonNull
  public final MaterialTextView labelLeftSn;

  @NonNull
  public final MaterialTextView labelRightFw;

  @NonNull
  public final MaterialTextView labelRightGlove;

  @NonNull
  public final MaterialTextView labelRightHw;

  @NonNull
  public final MaterialTextView labelRightSn;

  @NonNull
  public final MaterialTextView tvLeftFw;

  @NonNull
  public final MaterialTextView tvLeftHw;

  @NonNull
  public final MaterialTextView tvLeftSn;

  @NonNull
  public final MaterialTextView tvRightFw;

  @NonNull
  public final MaterialTextView tvRightHw;

  @NonNull
  public final MaterialTextView tvRightSn;

  @NonNull
  public final MaterialTextView tvVersions;

  /**
   * Listener set through setForgetGlovesClickListener; null until one is set.
   */
  @Bindable
  protected View.OnClickListener mForgetGlovesClickListener;

  /**
   * View model set through setVm; null until one is set.
   */
  @Bindable
  protected GlovesInfoViewModel mVm;

  /**
   * Twenty views are taken in alphabetical name order. A subclass must pass them in exactly this
   * order, because many adjacent parameters share a type and a swap would still compile.
   */
  public FragmentGlovesInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnFactoryReset, MaterialButton btnForgetGloves, ConstraintLayout containerLeft,
      ConstraintLayout containerRight, Guideline guidelineV50, MaterialTextView labelLeftFw,
      MaterialTextView labelLeftGlove, MaterialTextView labelLeftHw, MaterialTextView labelLeftSn,
      MaterialTextView labelRightFw, MaterialTextView labelRightGlove, MaterialTextView labelRightHw,
      MaterialTextView labelRightSn, MaterialTextView tvLeftFw, MaterialTextView tvLeftHw,
      MaterialTextView tvLeftSn, MaterialTextView tvRightFw, MaterialTextView tvRightHw,
      MaterialTextView tvRightSn, MaterialTextView tvVersions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFactoryReset = btnFactoryReset;
    this.btnForgetGloves = btnForgetGloves;
    this.containerLeft = containerLeft;
    this.containerRight = containerRight;
    this.guidelineV50 = guidelineV50;
    this.labelLeftFw = labelLeftFw;
    this.labelLeftGlove = labelLeftGlove;
    this.labelLeftHw = labelLeftHw;
    this.labelLeftSn = labelLeftSn;
    this.labelRightFw = labelRightFw;
    this.labelRightGlove = labelRightGlove;
    this.labelRightHw = labelRightHw;
    this.labelRightSn = labelRightSn;
    this.tvLeftFw = tvLeftFw;
    this.tvLeftHw = tvLeftHw;
    this.tvLeftSn = tvLeftSn;
    this.tvRightFw = tvRightFw;
    this.tvRightHw = tvRightHw;
    this.tvRightSn = tvRightSn;
    this.tvVersions = tvVersions;
  }

  /**
   * The setters are abstract so the concrete binding decides how a new value updates its state;
   * the getters just return the protected fields.
   */
  public abstract void setForgetGlovesClickListener(@Nullable View.OnClickListener forgetGlovesClickListener);

  @Nullable
  public View.OnClickListener getForgetGlovesClickListener() {
    return mForgetGlovesClickListener;
  }

  public abstract void setVm(@Nullable GlovesInfoViewModel vm);

  @Nullable
  public GlovesInfoViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentGlovesInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaches to root when attachToRoot is true, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGlovesInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGlovesInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root lets the inflater apply its layout parameters even when the view is not
    // attached.
    return ViewDataBinding.<FragmentGlovesInfoBinding>inflateInternal(inflater, R.layout.fragment_gloves_info, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentGlovesInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the caller adds the returned root view to a container itself.
    return ViewDataBinding.<FragmentGlovesInfoBinding>inflateInternal(inflater, R.layout.fragment_gloves_info, null, false, component);
  }

  public static FragmentGlovesInfoBinding bind(@NonNull View view) {
    // Binds a view that is already inflated rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGlovesInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which layout the view belongs to, and the result is cast
    // to this type.
    return (FragmentGlovesInfoBinding)bind(component, view, R.layout.fragment_gloves_info);
  }
}
