/*
 * Declares the lighting login screen's binding as an abstract base. It exposes the login button,
 * the two text inputs and the two icons as public final fields, and holds a bindable
 * LightingLoginViewModel. Static bind and inflate helpers tie it to
 * R.layout.fragment_lighting_login. Helpers without a component argument pass DataBindingUtil's
 * default component on to the deprecated overloads, which take an explicit one. setVm is left
 * abstract, so the concrete binding decides how a new view model marks state dirty.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;
import com.zalnevia.myfuryconnect.ui.lighting.LightingLoginViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public abstract class FragmentLightingLoginBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final TextInputEditText etMail;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final ImageView ivAccount;

  @NonNull
  public final ImageView ivPassword;

  /**
   * Written only by the subclass's setVm and read back through getVm. It may be null before a view
   * model is supplied.
   */
  @Bindable
  protected LightingLoginViewModel mVm;

  /**
   * The concrete constructor supplies the views it found in the layout, along with its count of
   * observed fields.
   */
  public FragmentLightingLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnLogin, TextInputEditText etMail, TextInputEditText etPassword,
      ImageView ivAccount, ImageView ivPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.etMail = etMail;
    this.etPassword = etPassword;
    this.ivAccount = ivAccount;
    this.ivPassword = ivPassword;
  }

  public static FragmentLightingLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLightingLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns whatever was last passed to setVm, which may be null.
   */
  @Nullable
  public LightingLoginViewModel getVm() {
    return mVm;
  }

  /**
   * The implementation must store the model and trigger a rebind so the text fields pick up its
   * values.
   */
  public abstract void setVm(@Nullable LightingLoginViewModel vm);

  @Deprecated
  public static FragmentLightingLoginBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view against fragment_lighting_login and casts the result to this
    // type.
    return (FragmentLightingLoginBinding)bind(component, view, R.layout.fragment_lighting_login);
  }

  @Deprecated
  @NonNull
  public static FragmentLightingLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the login layout into root when attachToRoot is true. Otherwise root is only used
    // for layout params.
    return (FragmentLightingLoginBinding)inflateInternal(inflater, R.layout.fragment_lighting_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLightingLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLightingLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent. The caller attaches the returned root view itself.
    return (FragmentLightingLoginBinding)inflateInternal(inflater, R.layout.fragment_lighting_login, null, false, component);
  }
}
