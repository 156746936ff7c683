/*
 * Gives typed access to the views of the list_item_animation layout and holds the CreatorProject
 * that the layout displays. The inflate overloads and bind all go through ViewDataBinding with
 * R.layout.list_item_animation, so each returns an instance of a concrete subclass that fills the
 * three view fields in its constructor. Callers supply the item through setAnimation, which a
 * subclass implements to record the value and schedule a rebind. getAnimation returns whatever was
 * last stored in mAnimation.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;
import com.telberia.cloud.CreatorProject;

public abstract class ListItemAnimationBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCheckBox cbGoodbye;

  @NonNull
  public final MaterialCheckBox cbWelcome;

  @NonNull
  public final MaterialTextView tvAnimationName;

  @Bindable
  protected CreatorProject mAnimation;

  /**
   * Receives views the subclass has already located; _localFieldCount is the number of observable
   * fields the subclass watches.
   */
  public ListItemAnimationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCheckBox cbGoodbye, MaterialCheckBox cbWelcome, MaterialTextView tvAnimationName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbGoodbye = cbGoodbye;
    this.cbWelcome = cbWelcome;
    this.tvAnimationName = tvAnimationName;
  }

  public abstract void setAnimation(@Nullable CreatorProject animation);

  @Nullable
  public CreatorProject getAnimation() {
    return mAnimation;
  }

  @NonNull
  public static ListItemAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the app-wide default DataBindingComponent, which is null when none has been
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemAnimationBinding>inflateInternal(inflater, R.layout.list_item_animation, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and attachToRoot is false, so the caller must add the returned root view
    // to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemAnimationBinding>inflateInternal(inflater, R.layout.list_item_animation, null, false, component);
  }

  public static ListItemAnimationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemAnimationBinding bind(@NonNull View view, @Nullable Object component) {
    // The library result is cast to this type, so the view must be the root of
    // list_item_animation.
    return (ListItemAnimationBinding)bind(component, view, R.layout.list_item_animation);
  }
}
