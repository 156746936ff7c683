/*
 * Gives typed access to the heat-program list layout: an order-by image, reset and save buttons, a
 * card, an inner constraint layout, a RecyclerView and a lock text view, plus one bindable
 * HeatProgramListViewModel. Instances come from the inflate or bind factories, which resolve
 * fragment_heat_program_list with the given or default binding component. The subclass implements
 * setVm, and getVm reads back whatever was last stored. The view fields are final and set once by
 * the constructor; filling the list and wiring the buttons happens outside this binding.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnevia.myfuryconnect.R;
import com.zalnevia.myfuryconnect.ui.heatProgram.HeatProgramListViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public abstract class FragmentHeatProgramListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnOrderBy;

  @NonNull
  public final MaterialButton btnProgramReset;

  @NonNull
  public final MaterialButton btnProgramSave;

  @NonNull
  public final MaterialCardView cardDefineOwnHeat;

  @NonNull
  public final ConstraintLayout layoutHeatprogramList;

  @NonNull
  public final RecyclerView listHeatProgram;

  @NonNull
  public final MaterialTextView viewLock;

  /**
   * Set only through setVm and null until then.
   */
  @Bindable
  protected HeatProgramListViewModel mVm;

  /**
   * Receives the views already cast by the subclass, in the order the parameters list them.
   */
  public FragmentHeatProgramListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnOrderBy, MaterialButton btnProgramReset,
      MaterialButton btnProgramSave, MaterialCardView cardDefineOwnHeat,
      ConstraintLayout layoutHeatprogramList, RecyclerView listHeatProgram,
      MaterialTextView viewLock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOrderBy = btnOrderBy;
    this.btnProgramReset = btnProgramReset;
    this.btnProgramSave = btnProgramSave;
    this.cardDefineOwnHeat = cardDefineOwnHeat;
    this.layoutHeatprogramList = layoutHeatprogramList;
    this.listHeatProgram = listHeatProgram;
    this.viewLock = viewLock;
  }

  /**
   * Wraps an already inflated view of this layout with the default component.
   */
  public static FragmentHeatProgramListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the new tree is added to root; otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  public static FragmentHeatProgramListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Implemented by the subclass, which also routes setVariable with id 7 here.
   */
  public abstract void setVm(@Nullable HeatProgramListViewModel Vm);

  @Nullable
  public HeatProgramListViewModel getVm() {
    return mVm;
  }

  @Deprecated
  public static FragmentHeatProgramListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the layout id resolves to this binding type.
    return (FragmentHeatProgramListBinding)bind(component, view, R.layout.fragment_heat_program_list);
  }

  @Deprecated
  @NonNull
  public static FragmentHeatProgramListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Shared path for the parent-aware inflate overloads.
    return (FragmentHeatProgramListBinding)inflateInternal(inflater, R.layout.fragment_heat_program_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHeatProgramListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHeatProgramListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so nothing is attached.
    return (FragmentHeatProgramListBinding)inflateInternal(inflater, R.layout.fragment_heat_program_list, null, false, component);
  }
}
