/*
 * Declares the typed view fields for the toggle_auto_mode layout on top of the data binding base
 * class: two cards, an image, two text views and the root ConstraintLayout. Every static inflate
 * and bind overload ends in the base class's factory methods with R.layout.toggle_auto_mode. The
 * overloads without a component first take DataBindingUtil's default component.
 * ToggleAutoModeBindingImpl passes the resolved views, including the root, to the constructor
 * here.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public abstract class ToggleAutoModeBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardAutoMode;

  @NonNull
  public final MaterialCardView cardAutoModeSelected;

  @NonNull
  public final ImageView imageView;

  /**
   * The layout's root view itself, held as a field rather than only reachable through getRoot.
   */
  @NonNull
  public final ConstraintLayout toggleWidgetAutoMode;

  @NonNull
  public final MaterialTextView tvManualDesc;

  @NonNull
  public final MaterialTextView tvManualDescSelected;

  /**
   * Views arrive already resolved and are stored as given; _localFieldCount is passed to the base
   * class as the number of observable fields to track.
   */
  public ToggleAutoModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardAutoMode, MaterialCardView cardAutoModeSelected,
      ImageView imageView, ConstraintLayout toggleWidgetAutoMode, MaterialTextView tvManualDesc,
      MaterialTextView tvManualDescSelected) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardAutoMode = cardAutoMode;
    this.cardAutoModeSelected = cardAutoModeSelected;
    this.imageView = imageView;
    this.toggleWidgetAutoMode = toggleWidgetAutoMode;
    this.tvManualDesc = tvManualDesc;
    this.tvManualDescSelected = tvManualDescSelected;
  }

  @NonNull
  public static ToggleAutoModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToggleAutoModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No root and no attachment, so the new hierarchy stands alone and only the binding is
    // returned.
    return ViewDataBinding.<ToggleAutoModeBinding>inflateInternal(inflater, R.layout.toggle_auto_mode, null, false, component);
  }

  @NonNull
  public static ToggleAutoModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToggleAutoModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot through to the inflater, so root may also supply layout params.
    return ViewDataBinding.<ToggleAutoModeBinding>inflateInternal(inflater, R.layout.toggle_auto_mode, root, attachToRoot, component);
  }

  public static ToggleAutoModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToggleAutoModeBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for this view and layout; the cast depends on it being a
    // ToggleAutoModeBinding.
    return (ToggleAutoModeBinding)bind(component, view, R.layout.toggle_auto_mode);
  }
}
