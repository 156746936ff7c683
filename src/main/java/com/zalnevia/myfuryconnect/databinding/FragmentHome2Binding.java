/*
 * Abstract holder for a home screen layout. It keeps final, non-null references to its many views
 * and two nested bindings for included toggle layouts. It also holds two bindable values, a
 * heat-program color and a home view model. Subclasses implement setColor and setVm, and the
 * getters simply return the protected fields that a subclass is left to fill. The static inflate
 * and bind entry points all pass the fragment_home2 layout id to the base class and cast the
 * result to this type. They use the default component unless a deprecated overload is given one.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import com.zalnevia.myfuryconnect.ui.heatProgram.HeatProgramButton;
import com.zalnevia.myfuryconnect.ui.home.HomeViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.telberia.device.enums.HeatProgramColor;

public abstract class FragmentHome2Binding extends ViewDataBinding {
  /**
   * Every view field is assigned once in the constructor and never reassigned. Adding or removing
   * a view in the layout means changing the field, the constructor parameter list and its
   * assignment together.
   */
  @NonNull
  public final ConstraintLayout blockingHomeView;

  @NonNull
  public final ImageButton btnNewProgram;

  @NonNull
  public final ImageButton btnPower;

  @NonNull
  public final ConstraintLayout containerAutoMode;

  @NonNull
  public final ConstraintLayout containerGlovesInfo;

  @NonNull
  public final ConstraintLayout containerHeaderProgram;

  @NonNull
  public final ConstraintLayout containerHeatProgram;

  @NonNull
  public final ConstraintLayout containerPower;

  @NonNull
  public final ConstraintLayout containerPrograms;

  @NonNull
  public final ConstraintLayout containerSmartMode;

  @NonNull
  public final ConstraintLayout containerSwitchModes;

  /**
   * Guidelines are held like any other view, so code can read or move them at runtime rather than
   * only through the layout XML.
   */
  @NonNull
  public final Guideline guideWheelH15;

  @NonNull
  public final Guideline guideWheelH80;

  @NonNull
  public final Guideline guideWheelV25;

  @NonNull
  public final Guideline guideWheelV75;

  @NonNull
  public final Guideline guideline25;

  @NonNull
  public final Guideline guideline48;

  @NonNull
  public final Guideline guideline50;

  @NonNull
  public final Guideline guideline75;

  @NonNull
  public final Guideline guidelineH85;

  @NonNull
  public final MaterialTextView headerProgramDesc;

  @NonNull
  public final ImageView headerProgramIcon;

  /**
   * The five program buttons are separate fields numbered 0 to 4, not an array, so code that
   * treats them as a group has to list each one.
   */
  @NonNull
  public final HeatProgramButton heatProgramButton0;

  @NonNull
  public final HeatProgramButton heatProgramButton1;

  @NonNull
  public final HeatProgramButton heatProgramButton2;

  @NonNull
  public final HeatProgramButton heatProgramButton3;

  @NonNull
  public final HeatProgramButton heatProgramButton4;

  @NonNull
  public final TextView heatWheelDown;

  @NonNull
  public final TextView heatWheelUp;

  @NonNull
  public final ImageView ivBatteryLeft;

  @NonNull
  public final ImageView ivBatteryRight;

  @NonNull
  public final ImageView ivCustomIconGlove;

  @NonNull
  public final ImageView ivHeatWheel;

  @NonNull
  public final ImageView ivIcAutonomy;

  @NonNull
  public final ImageView ivIcBattery;

  @NonNull
  public final ImageView ivPreheat;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View lineSeperation;

  @NonNull
  public final MaterialButton notConnectedButton;

  @NonNull
  public final MaterialTextView notConnectedDesc;

  @NonNull
  public final MaterialTextView notConnectedTitle;

  @NonNull
  public final MaterialTextView smartModeDesc;

  @NonNull
  public final ImageView smartModeIcon;

  @NonNull
  public final SwitchMaterial smartModeSwitch;

  /**
   * Typed as another binding, not a view: the views of the included toggle layout are reached
   * through this object's own fields.
   */
  @NonNull
  public final ToggleAutoModeBinding toggleAutoMode;

  @NonNull
  public final ToggleManualBinding toggleManual;

  @NonNull
  public final MaterialTextView tvAutoModeTemp;

  @NonNull
  public final MaterialTextView tvAutonomyLeft;

  @NonNull
  public final MaterialTextView tvAutonomyRight;

  @NonNull
  public final MaterialTextView tvBatteryPercentageLeft;

  @NonNull
  public final MaterialTextView tvBatteryPercentageRight;

  @NonNull
  public final MaterialTextView tvL;

  @NonNull
  public final MaterialTextView tvR;

  /**
   * Stays null until a subclass setter stores a value; getColor just returns this field.
   */
  @Bindable
  protected HeatProgramColor mColor;

  /**
   * Follows the same pattern as mColor: it is protected so a subclass can write it, and getVm
   * reads it back unchanged.
   */
  @Bindable
  protected HomeViewModel mVm;

  /**
   * Parameters arrive in the same fixed order as the fields. A caller that swaps two views of the
   * same type still compiles but binds them to the wrong fields.
   */
  public FragmentHome2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout blockingHomeView, ImageButton btnNewProgram, ImageButton btnPower,
      ConstraintLayout containerAutoMode, ConstraintLayout containerGlovesInfo,
      ConstraintLayout containerHeaderProgram, ConstraintLayout containerHeatProgram,
      ConstraintLayout containerPower, ConstraintLayout containerPrograms,
      ConstraintLayout containerSmartMode, ConstraintLayout containerSwitchModes,
      Guideline guideWheelH15, Guideline guideWheelH80, Guideline guideWheelV25,
      Guideline guideWheelV75, Guideline guideline25, Guideline guideline48, Guideline guideline50,
      Guideline guideline75, Guideline guidelineH85, MaterialTextView headerProgramDesc,
      ImageView headerProgramIcon, HeatProgramButton heatProgramButton0,
      HeatProgramButton heatProgramButton1, HeatProgramButton heatProgramButton2,
      HeatProgramButton heatProgramButton3, HeatProgramButton heatProgramButton4,
      TextView heatWheelDown, TextView heatWheelUp, ImageView ivBatteryLeft, ImageView ivBatteryRight,
      ImageView ivCustomIconGlove, ImageView ivHeatWheel, ImageView ivIcAutonomy,
      ImageView ivIcBattery, ImageView ivPreheat, View lineSeperation,
      MaterialButton notConnectedButton, MaterialTextView notConnectedDesc,
      MaterialTextView notConnectedTitle, MaterialTextView smartModeDesc, ImageView smartModeIcon,
      SwitchMaterial smartModeSwitch, ToggleAutoModeBinding toggleAutoMode,
      ToggleManualBinding toggleManual, MaterialTextView tvAutoModeTemp,
      MaterialTextView tvAutonomyLeft, MaterialTextView tvAutonomyRight,
      MaterialTextView tvBatteryPercentageLeft, MaterialTextView tvBatteryPercentageRight,
      MaterialTextView tvL, MaterialTextView tvR) {
    // The base class receives the component, root and local field count before any field here is
    // set, so these fields are still null while that constructor runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.blockingHomeView = blockingHomeView;
    this.btnNewProgram = btnNewProgram;
    this.btnPower = btnPower;
    this.containerAutoMode = containerAutoMode;
    this.containerGlovesInfo = containerGlovesInfo;
    this.containerHeaderProgram = containerHeaderProgram;
    this.containerHeatProgram = containerHeatProgram;
    this.containerPower = containerPower;
    this.containerPrograms = containerPrograms;
    this.containerSmartMode = containerSmartMode;
    this.containerSwitchModes = containerSwitchModes;
    this.guideWheelH15 = guideWheelH15;
    this.guideWheelH80 = guideWheelH80;
    this.guideWheelV25 = guideWheelV25;
    this.guideWheelV75 = guideWheelV75;
    this.guideline25 = guideline25;
    this.guideline48 = guideline48;
    this.guideline50 = guideline50;
    this.guideline75 = guideline75;
    this.guidelineH85 = guidelineH85;
    this.headerProgramDesc = headerProgramDesc;
    this.headerProgramIcon = headerProgramIcon;
    this.heatProgramButton0 = heatProgramButton0;
    this.heatProgramButton1 = heatProgramButton1;
    this.heatProgramButton2 = heatProgramButton2;
    this.heatProgramButton3 = heatProgramButton3;
    this.heatProgramButton4 = heatProgramButton4;
    this.heatWheelDown = heatWheelDown;
    this.heatWheelUp = heatWheelUp;
    this.ivBatteryLeft = ivBatteryLeft;
    this.ivBatteryRight = ivBatteryRight;
    this.ivCustomIconGlove = ivCustomIconGlove;
    this.ivHeatWheel = ivHeatWheel;
    this.ivIcAutonomy = ivIcAutonomy;
    this.ivIcBattery = ivIcBattery;
    this.ivPreheat = ivPreheat;
    this.lineSeperation = lineSeperation;
    this.notConnectedButton = notConnectedButton;
    this.notConnectedDesc = notConnectedDesc;
    this.notConnectedTitle = notConnectedTitle;
    this.smartModeDesc = smartModeDesc;
    this.smartModeIcon = smartModeIcon;
    this.smartModeSwitch = smartModeSwitch;
    this.toggleAutoMode = toggleAutoMode;
    this.toggleManual = toggleManual;
    this.tvAutoModeTemp = tvAutoModeTemp;
    this.tvAutonomyLeft = tvAutonomyLeft;
    this.tvAutonomyRight = tvAutonomyRight;
    this.tvBatteryPercentageLeft = tvBatteryPercentageLeft;
    this.tvBatteryPercentageRight = tvBatteryPercentageRight;
    this.tvL = tvL;
    this.tvR = tvR;
  }

  /**
   * Declared only; the subclass decides how the color is stored and whether a rebind follows.
   */
  public abstract void setColor(@Nullable HeatProgramColor color);

  @Nullable
  public HeatProgramColor getColor() {
    return mColor;
  }

  public abstract void setVm(@Nullable HomeViewModel vm);

  /**
   * Marked nullable because nothing here requires setVm to have been called first.
   */
  @Nullable
  public HomeViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentHome2Binding inflate(@NonNull LayoutInflater inflater) {
    // The shortest form: default component, no parent, not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Both the one-argument and two-argument inflate forms end here, with a null parent.
    return ViewDataBinding.<FragmentHome2Binding>inflateInternal(inflater, R.layout.fragment_home2, null, false, component);
  }

  @NonNull
  public static FragmentHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the overload below, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The base class inflates fragment_home2 and builds its binding; the generic parameter fixes
    // the return type to this class.
    return ViewDataBinding.<FragmentHome2Binding>inflateInternal(inflater, R.layout.fragment_home2, root, attachToRoot, component);
  }

  public static FragmentHome2Binding bind(@NonNull View view) {
    // Looks up or creates the binding for an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHome2Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to produce for the view, and the result is
    // cast to this type.
    return (FragmentHome2Binding)bind(component, view, R.layout.fragment_home2);
  }
}
