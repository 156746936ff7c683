/*
 * Gives typed access to the six views of the gloves update dialog: a quit button, a progress bar
 * and four text views (title, subtitle, description, progress). The views come either from the
 * inflate overloads, which build a tree from R.layout.dialog_gloves_update, or from bind, which
 * wraps a tree that already exists. Overloads without a component argument pass DataBindingUtil's
 * default component. The fields are final and assigned once, so they point at the same views for
 * the binding's whole life.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

@SuppressWarnings("unchecked")
public abstract class DialogGlovesUpdateBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnGlovesUpdateQuit;

  @NonNull
  public final ProgressBar glovesUpdateProgressbar;

  @NonNull
  public final MaterialTextView tvGlovesUpdateDesc;

  @NonNull
  public final MaterialTextView tvGlovesUpdateProgress;

  @NonNull
  public final MaterialTextView tvGlovesUpdateSubtitle;

  @NonNull
  public final MaterialTextView tvGlovesUpdateTitle;

  /**
   * The subclass supplies the views it has already found. _localFieldCount is forwarded to
   * ViewDataBinding before the fields are set.
   */
  public DialogGlovesUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnGlovesUpdateQuit, ProgressBar glovesUpdateProgressbar,
      MaterialTextView tvGlovesUpdateDesc, MaterialTextView tvGlovesUpdateProgress,
      MaterialTextView tvGlovesUpdateSubtitle, MaterialTextView tvGlovesUpdateTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGlovesUpdateQuit = btnGlovesUpdateQuit;
    this.glovesUpdateProgressbar = glovesUpdateProgressbar;
    this.tvGlovesUpdateDesc = tvGlovesUpdateDesc;
    this.tvGlovesUpdateProgress = tvGlovesUpdateProgress;
    this.tvGlovesUpdateSubtitle = tvGlovesUpdateSubtitle;
    this.tvGlovesUpdateTitle = tvGlovesUpdateTitle;
  }

  /**
   * With attachToRoot false, root only lends layout parameters to the top view. With true, the
   * tree is also added to root.
   */
  @NonNull
  public static DialogGlovesUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent. The top view stays detached and has no container layout parameters.
   */
  @NonNull
  public static DialogGlovesUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGlovesUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogGlovesUpdateBinding>inflateInternal(inflater, R.layout.dialog_gloves_update, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogGlovesUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attachment. The single-argument inflate reaches this overload.
    return ViewDataBinding.<DialogGlovesUpdateBinding>inflateInternal(inflater, R.layout.dialog_gloves_update, null, false, component);
  }

  /**
   * The view has to come from dialog_gloves_update. The cast in the two-argument overload expects
   * the binding for that layout to be this type.
   */
  public static DialogGlovesUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogGlovesUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogGlovesUpdateBinding)bind(component, view, R.layout.dialog_gloves_update);
  }
}
