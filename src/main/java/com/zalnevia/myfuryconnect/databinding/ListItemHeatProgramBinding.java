/*
 * Exposes the views of the list_item_heat_program layout and holds the two values the layout
 * binds: a HeatProgram for the row's content and a View.OnClickListener. Callers assign both
 * through the abstract setters, which a concrete subclass implements to record the value and
 * schedule a rebind. The getters return the stored fields and give null until a value has been
 * set. Inflation and bind resolve R.layout.list_item_heat_program through ViewDataBinding and
 * return that subclass.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;
import com.google.android.material.textview.MaterialTextView;
import com.telberia.device.model.HeatProgram;

public abstract class ListItemHeatProgramBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardProgramColor;

  @NonNull
  public final CardView programContainer;

  @NonNull
  public final MaterialTextView programName;

  /**
   * No value is bound to this button, so any handler on it must be attached by the caller through
   * this field.
   */
  @NonNull
  public final ImageButton reorderProgram;

  @NonNull
  public final MaterialTextView tvProgramNumber;

  /**
   * The listener is held apart from mProgram so each can change on its own; null is accepted.
   */
  @Bindable
  protected View.OnClickListener mMyClickListener;

  @Bindable
  protected HeatProgram mProgram;

  /**
   * Views arrive in the order the subclass casts them from its slot array. Swapping two arguments
   * of the same type, such as the two CardViews or the two text views, would still compile.
   */
  public ListItemHeatProgramBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardProgramColor, CardView programContainer, MaterialTextView programName,
      ImageButton reorderProgram, MaterialTextView tvProgramNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardProgramColor = cardProgramColor;
    this.programContainer = programContainer;
    this.programName = programName;
    this.reorderProgram = reorderProgram;
    this.tvProgramNumber = tvProgramNumber;
  }

  /**
   * The value reaches the container view only when the next binding pass runs, not during this
   * call.
   */
  public abstract void setMyClickListener(@Nullable View.OnClickListener myClickListener);

  @Nullable
  public View.OnClickListener getMyClickListener() {
    return mMyClickListener;
  }

  public abstract void setProgram(@Nullable HeatProgram program);

  @Nullable
  public HeatProgram getProgram() {
    return mProgram;
  }

  @NonNull
  public static ListItemHeatProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemHeatProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemHeatProgramBinding>inflateInternal(inflater, R.layout.list_item_heat_program, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemHeatProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemHeatProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the root view to a container.
    return ViewDataBinding.<ListItemHeatProgramBinding>inflateInternal(inflater, R.layout.list_item_heat_program, null, false, component);
  }

  public static ListItemHeatProgramBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemHeatProgramBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of list_item_heat_program for the cast to hold.
    return (ListItemHeatProgramBinding)bind(component, view, R.layout.list_item_heat_program);
  }
}
