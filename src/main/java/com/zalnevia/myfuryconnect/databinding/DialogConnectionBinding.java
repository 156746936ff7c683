/*
 * Gives typed access to the seven views of the connection dialog layout: three buttons, a progress
 * bar, an image and two text views. A caller gets an instance in one of two ways. The inflate
 * overloads build a new view tree from R.layout.dialog_connection, and bind wraps a tree that was
 * already inflated from that layout. Overloads without a component argument pass DataBindingUtil's
 * default component. Each view field is final and set once in the constructor, so the references
 * stay fixed for the life of the binding.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

@SuppressWarnings("unchecked")
public abstract class DialogConnectionBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnConnectionCancel;

  @NonNull
  public final MaterialButton btnConnectionOffline;

  @NonNull
  public final MaterialButton btnConnectionRetry;

  @NonNull
  public final ProgressBar connectionProgressbar;

  @NonNull
  public final ImageView ivConnection;

  @NonNull
  public final MaterialTextView tvConnectionSubtitle;

  @NonNull
  public final MaterialTextView tvConnectionTitle;

  /**
   * Called by the concrete subclass with views it has already found by id. _localFieldCount goes
   * straight to ViewDataBinding before any field is assigned.
   */
  public DialogConnectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnConnectionCancel, MaterialButton btnConnectionOffline,
      MaterialButton btnConnectionRetry, ProgressBar connectionProgressbar, ImageView ivConnection,
      MaterialTextView tvConnectionSubtitle, MaterialTextView tvConnectionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConnectionCancel = btnConnectionCancel;
    this.btnConnectionOffline = btnConnectionOffline;
    this.btnConnectionRetry = btnConnectionRetry;
    this.connectionProgressbar = connectionProgressbar;
    this.ivConnection = ivConnection;
    this.tvConnectionSubtitle = tvConnectionSubtitle;
    this.tvConnectionTitle = tvConnectionTitle;
  }

  /**
   * When attachToRoot is true, the new tree is added to root. When it is false, root only supplies
   * layout parameters for the top view, as LayoutInflater does.
   */
  @NonNull
  public static DialogConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogConnectionBinding>inflateInternal(inflater, R.layout.dialog_connection, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, which is what the single-argument inflate
    // relies on.
    return ViewDataBinding.<DialogConnectionBinding>inflateInternal(inflater, R.layout.dialog_connection, null, false, component);
  }

  /**
   * The view must come from dialog_connection. The cast in the two-argument overload assumes the
   * binding made for that layout is of this type.
   */
  public static DialogConnectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogConnectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogConnectionBinding)bind(component, view, R.layout.dialog_connection);
  }
}
