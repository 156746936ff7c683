/*
 * Declares the lighting screen's binding as an abstract base with public final fields for eight of
 * its views. Static bind and inflate helpers tie it to R.layout.fragment_lighting. Helpers without
 * a component argument pass DataBindingUtil's default component on to the deprecated overloads,
 * which take an explicit one. The base declares no bindable variables, so callers only read its
 * view fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalnevia.myfuryconnect.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public abstract class FragmentLightingBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final MaterialCardView cardPullDown;

  @NonNull
  public final RecyclerView listAnimations;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final MaterialTextView tabGoodbye;

  @NonNull
  public final ConstraintLayout tabHeader;

  @NonNull
  public final MaterialTextView tabName;

  @NonNull
  public final MaterialTextView tabWelcome;

  /**
   * The subclass constructor passes in views already located in the layout. _localFieldCount is
   * the number of observable fields the subclass tracks.
   */
  public FragmentLightingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnSave, MaterialCardView cardPullDown, RecyclerView listAnimations,
      SwipeRefreshLayout swipeContainer, MaterialTextView tabGoodbye, ConstraintLayout tabHeader,
      MaterialTextView tabName, MaterialTextView tabWelcome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.cardPullDown = cardPullDown;
    this.listAnimations = listAnimations;
    this.swipeContainer = swipeContainer;
    this.tabGoodbye = tabGoodbye;
    this.tabHeader = tabHeader;
    this.tabName = tabName;
    this.tabWelcome = tabWelcome;
  }

  /**
   * Delegates to the deprecated overload, using the default component.
   */
  public static FragmentLightingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLightingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLightingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Hands the view and the layout id to ViewDataBinding.bind and casts the result to this
    // binding type.
    return (FragmentLightingBinding)bind(component, view, R.layout.fragment_lighting);
  }

  @Deprecated
  @NonNull
  public static FragmentLightingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_lighting under the given parent and returns its binding. attachToRoot
    // decides whether the new view is added to root.
    return (FragmentLightingBinding)inflateInternal(inflater, R.layout.fragment_lighting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLightingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so layout params from a parent are not
    // applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLightingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false for the parent and attach flag. The caller must add the returned root
    // view itself.
    return (FragmentLightingBinding)inflateInternal(inflater, R.layout.fragment_lighting, null, false, component);
  }
}
