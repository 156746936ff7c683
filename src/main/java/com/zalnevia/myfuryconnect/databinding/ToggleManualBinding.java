/*
 * Abstract data-binding class for the toggle_manual layout that exposes its five views as final
 * fields and offers static factories to inflate or bind that layout. The non-deprecated overloads
 * fetch DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones taking an
 * explicit component. Those call ViewDataBinding's bind or inflateInternal with
 * R.layout.toggle_manual and cast the result. The concrete ToggleManualBindingImpl resolves the
 * views and passes them to the constructor.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

@SuppressWarnings("unused")
public abstract class ToggleManualBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardManual;

  @NonNull
  public final MaterialCardView cardManualSelected;

  @NonNull
  public final ConstraintLayout toggleWidgetManualMode;

  @NonNull
  public final MaterialTextView tvManualDesc;

  @NonNull
  public final MaterialTextView tvManualDescSelected;

  /**
   * Each view argument is stored unchanged, and _localFieldCount goes to ViewDataBinding as the
   * number of observable fields this binding tracks.
   */
  public ToggleManualBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardManual, MaterialCardView cardManualSelected,
      ConstraintLayout toggleWidgetManualMode, MaterialTextView tvManualDesc,
      MaterialTextView tvManualDescSelected) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardManual = cardManual;
    this.cardManualSelected = cardManualSelected;
    this.toggleWidgetManualMode = toggleWidgetManualMode;
    this.tvManualDesc = tvManualDesc;
    this.tvManualDescSelected = tvManualDescSelected;
  }

  public static ToggleManualBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToggleManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToggleManualBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the binding created for this view's layout is a
    // ToggleManualBinding, so the view should come from toggle_manual.
    return (ToggleManualBinding)bind(component, view, R.layout.toggle_manual);
  }

  @Deprecated
  @NonNull
  public static ToggleManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ToggleManualBinding)inflateInternal(inflater, R.layout.toggle_manual, root, attachToRoot, component);
  }

  @NonNull
  public static ToggleManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToggleManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root view has to be added to
    // a container by the caller.
    return (ToggleManualBinding)inflateInternal(inflater, R.layout.toggle_manual, null, false, component);
  }
}
