/*
 * Declares the two views of the autoregulation fragment, a save MaterialButton and a
 * SwitchMaterial, as public final fields, plus static factories that create the binding for
 * fragment_autoregulation. Callers either inflate it, with or without a parent, or bind an
 * existing view. Each route passes the layout id to ViewDataBinding so the library returns the
 * matching subclass. Overloads lacking a component fill in DataBindingUtil.getDefaultComponent().
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * The views of fragment_autoregulation, one field for each id.
 */
public abstract class FragmentAutoregulationBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnSaveAutoregulation;

  @NonNull
  public final SwitchMaterial swAutoregulation;

  public FragmentAutoregulationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnSaveAutoregulation,
      SwitchMaterial swAutoregulation) {
    // The fields are final, so each view must arrive through this constructor; the subclass
    // supplies them after casting its mapped array.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSaveAutoregulation = btnSaveAutoregulation;
    this.swAutoregulation = swAutoregulation;
  }

  @NonNull
  public static FragmentAutoregulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAutoregulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentAutoregulationBinding>inflateInternal(inflater, R.layout.fragment_autoregulation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAutoregulationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAutoregulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAutoregulationBinding>inflateInternal(inflater, R.layout.fragment_autoregulation, null, false, component);
  }

  public static FragmentAutoregulationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAutoregulationBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAutoregulationBinding)bind(component, view, R.layout.fragment_autoregulation);
  }
}
