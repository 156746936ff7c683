/*
 * Gives typed access to the views of the list_item_user_info layout: a text view, an edit field, a
 * radio group and two radio buttons. It holds one bound value, a UserInfo, which is assigned
 * through the abstract setUserInfo and read back through getUserInfo. All inflate and bind entry
 * points resolve R.layout.list_item_user_info through ViewDataBinding. Each returns the concrete
 * subclass that supplied the views.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;
import com.zalnevia.myfuryconnect.data.UserInfo;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

public abstract class ListItemUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText eTSetSurname;

  /**
   * The two radio buttons are exposed as fields of their own next to envRadioGroup, so callers can
   * set or read either button directly.
   */
  @NonNull
  public final RadioGroup envRadioGroup;

  @NonNull
  public final MaterialTextView infoName;

  @NonNull
  public final RadioButton rBSetSexeFemale;

  @NonNull
  public final RadioButton rBSetSexeMale;

  @Bindable
  protected UserInfo mUserInfo;

  /**
   * Views are assigned in parameter order. The two RadioButtons share a type, so swapped arguments
   * would still compile.
   */
  public ListItemUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText eTSetSurname, RadioGroup envRadioGroup, MaterialTextView infoName,
      RadioButton rBSetSexeFemale, RadioButton rBSetSexeMale) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eTSetSurname = eTSetSurname;
    this.envRadioGroup = envRadioGroup;
    this.infoName = infoName;
    this.rBSetSexeFemale = rBSetSexeFemale;
    this.rBSetSexeMale = rBSetSexeMale;
  }

  /**
   * Only declared here, so how the value reaches the views depends on the subclass that implements
   * it.
   */
  public abstract void setUserInfo(@Nullable UserInfo userInfo);

  @Nullable
  public UserInfo getUserInfo() {
    return mUserInfo;
  }

  @NonNull
  public static ListItemUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemUserInfoBinding>inflateInternal(inflater, R.layout.list_item_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and with attachToRoot false, so the caller must attach the root
    // view itself.
    return ViewDataBinding.<ListItemUserInfoBinding>inflateInternal(inflater, R.layout.list_item_user_info, null, false, component);
  }

  public static ListItemUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to be the root of list_item_user_info.
    return (ListItemUserInfoBinding)bind(component, view, R.layout.list_item_user_info);
  }
}
