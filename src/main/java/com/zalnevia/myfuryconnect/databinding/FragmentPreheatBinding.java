/*
 * Declares typed, final references to the nineteen id-bearing views of the preheat layout, plus a
 * slot for a PreheatViewModel. The views fall into a main container with the save button, switch,
 * card, calendar picker and day/time texts, and a help container with title, description, step
 * indicator, close icon and done button. Static factories inflate fragment_preheat or attach to a
 * view already inflated from it; the overloads without a component fetch DataBindingUtil's default
 * one and forward to the overloads taking one. Those call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the layout id. A subclass must implement setVm, which is the only path
 * that fills mVm for getVm. All view fields are assigned once in the constructor and cannot change
 * afterwards, so code holding the binding may cache them.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.zalnevia.myfuryconnect.ui.preheat.PreheatViewModel;
import me.relex.circleindicator.CircleIndicator;

/**
 * The views of fragment_preheat, one field for each id.
 */
public abstract class FragmentPreheatBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnPreheatHelpDone;

  @NonNull
  public final MaterialButton btnPreheatSave;

  @NonNull
  public final MaterialCardView cardDefinePreheat;

  /**
   * Holds the main preheat controls; containerPreheatHelp holds the help content.
   */
  @NonNull
  public final ConstraintLayout containerPreheat;

  @NonNull
  public final ConstraintLayout containerPreheatHelp;

  @NonNull
  public final Guideline guideline25;

  @NonNull
  public final Guideline guideline75;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPreheat;

  @NonNull
  public final ImageView ivPreheatEdit;

  @NonNull
  public final ConstraintLayout preheatCalendarPicker;

  @NonNull
  public final MaterialTextView preheatDay;

  @NonNull
  public final MaterialTextView preheatHelpDesc;

  @NonNull
  public final MaterialTextView preheatHelpTitle;

  /**
   * A CircleIndicator from the me.relex library, used as the help step indicator.
   */
  @NonNull
  public final CircleIndicator preheatStepper;

  @NonNull
  public final MaterialTextView preheatTime;

  @NonNull
  public final SwitchMaterial swPreheat;

  @NonNull
  public final MaterialTextView tvPreheat;

  @NonNull
  public final TextView tvPreheatHelp;

  /**
   * Written only by the subclass's setVm and returned as-is by getVm.
   */
  @Bindable
  protected PreheatViewModel mVm;

  /**
   * The nineteen views arrive in alphabetical field-name order, not layout order, so a subclass
   * must pass them in exactly this sequence or the casts will put views in the wrong fields.
   */
  public FragmentPreheatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnPreheatHelpDone,
      MaterialButton btnPreheatSave,
      MaterialCardView cardDefinePreheat,
      ConstraintLayout containerPreheat,
      ConstraintLayout containerPreheatHelp,
      Guideline guideline25,
      Guideline guideline75,
      ImageView ivClose,
      ImageView ivPreheat,
      ImageView ivPreheatEdit,
      ConstraintLayout preheatCalendarPicker,
      MaterialTextView preheatDay,
      MaterialTextView preheatHelpDesc,
      MaterialTextView preheatHelpTitle,
      CircleIndicator preheatStepper,
      MaterialTextView preheatTime,
      SwitchMaterial swPreheat,
      MaterialTextView tvPreheat,
      TextView tvPreheatHelp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPreheatHelpDone = btnPreheatHelpDone;
    this.btnPreheatSave = btnPreheatSave;
    this.cardDefinePreheat = cardDefinePreheat;
    this.containerPreheat = containerPreheat;
    this.containerPreheatHelp = containerPreheatHelp;
    this.guideline25 = guideline25;
    this.guideline75 = guideline75;
    this.ivClose = ivClose;
    this.ivPreheat = ivPreheat;
    this.ivPreheatEdit = ivPreheatEdit;
    this.preheatCalendarPicker = preheatCalendarPicker;
    this.preheatDay = preheatDay;
    this.preheatHelpDesc = preheatHelpDesc;
    this.preheatHelpTitle = preheatHelpTitle;
    this.preheatStepper = preheatStepper;
    this.preheatTime = preheatTime;
    this.swPreheat = swPreheat;
    this.tvPreheat = tvPreheat;
    this.tvPreheatHelp = tvPreheatHelp;
  }

  /**
   * Left to the subclass; until it is called, getVm returns null.
   */
  public abstract void setVm(@Nullable PreheatViewModel Vm);

  @Nullable
  public PreheatViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentPreheatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component, giving the same result as the
    // four-argument overload called with it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPreheatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, a non-null root only supplies layout parameters and the returned
    // root is not added to it.
    return ViewDataBinding.<FragmentPreheatBinding>inflateInternal(inflater, R.layout.fragment_preheat, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPreheatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPreheatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false, so the caller must place the returned root in a hierarchy.
    return ViewDataBinding.<FragmentPreheatBinding>inflateInternal(inflater, R.layout.fragment_preheat, null, false, component);
  }

  public static FragmentPreheatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPreheatBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this view under R.layout.fragment_preheat and casts it.
    return (FragmentPreheatBinding)bind(component, view, R.layout.fragment_preheat);
  }
}
