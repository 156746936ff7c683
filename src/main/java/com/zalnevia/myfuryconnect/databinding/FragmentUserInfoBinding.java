/*
 * Gives typed access to the fragment_user_info layout: its one view with an id, the user info
 * RecyclerView, and the UserInfoViewModel bound as the layout's vm variable. Instances come from
 * the inflate overloads or from bind on an existing root. The overloads without a component use
 * DataBindingUtil's default. The subclass implements setVm to store the view model, and getVm
 * reads back the field it stores into.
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
import androidx.recyclerview.widget.RecyclerView;

import com.zalnevia.myfuryconnect.R;
import com.zalnevia.myfuryconnect.ui.userInfo.UserInfoViewModel;

/**
 * The views of fragment_user_info, one field for each id.
 */
public abstract class FragmentUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView listUserInfo;

  @Bindable
  protected UserInfoViewModel mVm;

  public FragmentUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView listUserInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listUserInfo = listUserInfo;
  }

  /**
   * A null argument clears the view model.
   */
  public abstract void setVm(@Nullable UserInfoViewModel Vm);

  @Nullable
  public UserInfoViewModel getVm() {
    // Returns what setVm last stored, or null before any call.
    return mVm;
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: true adds the inflated view to root, false only takes
    // layout parameters from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUserInfoBinding>inflateInternal(inflater, R.layout.fragment_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the layout is inflated detached.
    return ViewDataBinding.<FragmentUserInfoBinding>inflateInternal(inflater, R.layout.fragment_user_info, null, false, component);
  }

  public static FragmentUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id makes data binding return this layout's binding, so the cast holds.
    return (FragmentUserInfoBinding)bind(component, view, R.layout.fragment_user_info);
  }
}
