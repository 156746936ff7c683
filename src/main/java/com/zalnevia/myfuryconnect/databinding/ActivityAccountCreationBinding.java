/*
 * Typed holder for the account-creation screen's six views, with static factories that either
 * inflate the layout or bind an already inflated view. Overloads without a component fill in
 * DataBindingUtil's default component and delegate to the deprecated ones. Those call
 * ViewDataBinding's bind or inflateInternal with R.layout.activity_account_creation and cast the
 * result. Slot mapping and change tracking happen in ActivityAccountCreationBindingImpl.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

public abstract class ActivityAccountCreationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView accLogo;

  @NonNull
  public final MaterialButton btnAccNext;

  @NonNull
  public final TextInputEditText etMail;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etVerifyPassword;

  @NonNull
  public final MaterialTextView tvCreateAccount;

  /**
   * The view arguments are stored as given. _localFieldCount goes to the superclass as the number
   * of observable local fields.
   */
  public ActivityAccountCreationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView accLogo, MaterialButton btnAccNext, TextInputEditText etMail,
      TextInputEditText etPassword, TextInputEditText etVerifyPassword,
      MaterialTextView tvCreateAccount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accLogo = accLogo;
    this.btnAccNext = btnAccNext;
    this.etMail = etMail;
    this.etPassword = etPassword;
    this.etVerifyPassword = etVerifyPassword;
    this.tvCreateAccount = tvCreateAccount;
  }

  /**
   * Binds a root already inflated from this layout, using the default component.
   */
  public static ActivityAccountCreationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAccountCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAccountCreationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountCreationBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAccountCreationBinding)bind(component, view, R.layout.activity_account_creation);
  }

  @Deprecated
  @NonNull
  public static ActivityAccountCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed straight through, so with attachToRoot true the inflated
    // tree is added to root.
    return (ActivityAccountCreationBinding)inflateInternal(inflater, R.layout.activity_account_creation, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAccountCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityAccountCreationBinding)inflateInternal(inflater, R.layout.activity_account_creation, null, false, component);
  }
}
