/*
 * Declares the typed view fields for the settings_menu_item layout on top of the data binding base
 * class. It also offers static inflate and bind entry points that all resolve to the base class's
 * layout-driven factories with R.layout.settings_menu_item. The overloads without a component
 * fetch DataBindingUtil's default component and forward to the deprecated ones that take it
 * explicitly. SettingsMenuItemBindingImpl passes the resolved views up to this constructor.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;
import com.google.android.material.textview.MaterialTextView;

public abstract class SettingsMenuItemBinding extends ViewDataBinding {
  @NonNull
  public final Switch active;

  @NonNull
  public final TextView info;

  @NonNull
  public final MaterialTextView label;

  @NonNull
  public final ImageButton openMenu;

  /**
   * _localFieldCount tells the base class how many observable fields the binding tracks; the views
   * arrive already resolved and are stored unchanged.
   */
  public SettingsMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Switch active, TextView info, MaterialTextView label, ImageButton openMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.active = active;
    this.info = info;
    this.label = label;
    this.openMenu = openMenu;
  }

  @NonNull
  public static SettingsMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingsMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no root and no attachment, returning the binding for the new stand-alone view
    // hierarchy.
    return ViewDataBinding.<SettingsMenuItemBinding>inflateInternal(inflater, R.layout.settings_menu_item, null, false, component);
  }

  @NonNull
  public static SettingsMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingsMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed straight to the inflater, so root may also supply layout
    // params without being attached to.
    return ViewDataBinding.<SettingsMenuItemBinding>inflateInternal(inflater, R.layout.settings_menu_item, root, attachToRoot, component);
  }

  public static SettingsMenuItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsMenuItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this view and layout; the cast relies on it producing
    // a SettingsMenuItemBinding.
    return (SettingsMenuItemBinding)bind(component, view, R.layout.settings_menu_item);
  }
}
