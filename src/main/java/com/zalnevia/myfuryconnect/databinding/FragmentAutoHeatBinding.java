/*
 * Gives typed access to the auto-heat screen's views: three AutoHeatItem profile views, a save
 * button and the ConstraintLayout that holds the profiles. A caller builds the tree from
 * R.layout.fragment_auto_heat with one of the inflate overloads, or wraps an existing tree with
 * bind. Overloads without a component argument pass DataBindingUtil's default component. The five
 * view fields are final, so the same profile views stay reachable through the binding for its
 * whole life.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;
import com.zalnevia.myfuryconnect.ui.autoheat.AutoHeatItem;
import com.google.android.material.button.MaterialButton;

@SuppressWarnings("unchecked")
public abstract class FragmentAutoHeatBinding extends ViewDataBinding {
  @NonNull
  public final AutoHeatItem autoHeatProfile1;

  @NonNull
  public final AutoHeatItem autoHeatProfile2;

  @NonNull
  public final AutoHeatItem autoHeatProfile3;

  @NonNull
  public final MaterialButton btnAutoheatSave;

  @NonNull
  public final ConstraintLayout containerAutoheatProfiles;

  /**
   * A subclass must pass the three AutoHeatItem views in profile order 1, 2, 3. They share a type,
   * so a swap would compile and silently mix up profiles.
   */
  public FragmentAutoHeatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoHeatItem autoHeatProfile1, AutoHeatItem autoHeatProfile2, AutoHeatItem autoHeatProfile3,
      MaterialButton btnAutoheatSave, ConstraintLayout containerAutoheatProfiles) {
    // Base state first, then the five view fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.autoHeatProfile1 = autoHeatProfile1;
    this.autoHeatProfile2 = autoHeatProfile2;
    this.autoHeatProfile3 = autoHeatProfile3;
    this.btnAutoheatSave = btnAutoheatSave;
    this.containerAutoheatProfiles = containerAutoheatProfiles;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller attaches the
   * view itself.
   */
  @NonNull
  public static FragmentAutoHeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the root view has no container layout parameters until it is
   * attached.
   */
  @NonNull
  public static FragmentAutoHeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAutoHeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAutoHeatBinding>inflateInternal(inflater, R.layout.fragment_auto_heat, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAutoHeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAutoHeatBinding>inflateInternal(inflater, R.layout.fragment_auto_heat, null, false, component);
  }

  /**
   * The view must come from fragment_auto_heat. The cast in the two-argument overload depends on
   * the binding for that layout being this type.
   */
  public static FragmentAutoHeatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAutoHeatBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAutoHeatBinding)bind(component, view, R.layout.fragment_auto_heat);
  }
}
