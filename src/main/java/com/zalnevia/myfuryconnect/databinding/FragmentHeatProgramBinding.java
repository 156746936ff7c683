/*
 * Gives typed access to the heat-program detail layout: a save button, a color wheel, a container
 * frame, a heat slider and three text views, plus one bindable HeatProgram variable. Callers get
 * an instance from the inflate or bind factories, which resolve fragment_heat_program with the
 * given or default component, and then hand it a program through setProgram. The subclass stores
 * the program, marks it dirty and schedules a rebind. Its executeBindings then copies the
 * program's percent into the heat-value text and its color into the wheel. The view fields are
 * final and set once by the constructor, while the program can be replaced at any time.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.ColorWheel;
import com.zalnevia.myfuryconnect.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;
import com.telberia.device.model.HeatProgram;

public abstract class FragmentHeatProgramBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnHeatProgramSave;

  @NonNull
  public final ColorWheel colorWheel;

  @NonNull
  public final FrameLayout programDetailContainer;

  @NonNull
  public final Slider sliderHeatValue;

  @NonNull
  public final MaterialTextView tvHeatValue;

  @NonNull
  public final MaterialTextView tvLedColor;

  @NonNull
  public final MaterialTextView tvProgramName;

  /**
   * Last program given to setProgram; when it is null the subclass binds a percent of 0 and a
   * color of 0.
   */
  @Bindable
  protected HeatProgram mProgram;

  /**
   * Receives the views already cast by the subclass; the slider, save button, name and LED text
   * views are only exposed here and are not written by the bind.
   */
  public FragmentHeatProgramBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnHeatProgramSave, ColorWheel colorWheel, FrameLayout programDetailContainer,
      Slider sliderHeatValue, MaterialTextView tvHeatValue, MaterialTextView tvLedColor,
      MaterialTextView tvProgramName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHeatProgramSave = btnHeatProgramSave;
    this.colorWheel = colorWheel;
    this.programDetailContainer = programDetailContainer;
    this.sliderHeatValue = sliderHeatValue;
    this.tvHeatValue = tvHeatValue;
    this.tvLedColor = tvLedColor;
    this.tvProgramName = tvProgramName;
  }

  /**
   * Wraps an already inflated view of this layout with the default component.
   */
  public static FragmentHeatProgramBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false the root only supplies layout parameters.
   */
  @NonNull
  public static FragmentHeatProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The subclass stores the program, sets dirty bit 0x1L, notifies property 5 and requests a
   * rebind; setVariable with id 5 also lands here.
   */
  public abstract void setProgram(@Nullable HeatProgram program);

  @Nullable
  public HeatProgram getProgram() {
    return mProgram;
  }

  @Deprecated
  public static FragmentHeatProgramBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the layout id resolves to this binding type.
    return (FragmentHeatProgramBinding)bind(component, view, R.layout.fragment_heat_program);
  }

  @Deprecated
  @NonNull
  public static FragmentHeatProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Shared path for the parent-aware inflate overloads.
    return (FragmentHeatProgramBinding)inflateInternal(inflater, R.layout.fragment_heat_program, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHeatProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHeatProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so nothing is attached.
    return (FragmentHeatProgramBinding)inflateInternal(inflater, R.layout.fragment_heat_program, null, false, component);
  }
}
