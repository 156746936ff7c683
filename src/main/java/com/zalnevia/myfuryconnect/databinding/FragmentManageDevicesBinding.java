/*
 * Gives typed access to the RecyclerView of the manage-devices layout. Static factories create the
 * binding either by inflating fragment_manage_devices or by attaching to a view already inflated
 * from it. Each overload without a component fetches DataBindingUtil's default one and forwards to
 * its twin, which makes the ViewDataBinding call. No data variable is declared, so after creation
 * the caller only reads listDevices.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnevia.myfuryconnect.R;

/**
 * The views of fragment_manage_devices, one field for each id.
 */
public abstract class FragmentManageDevicesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView listDevices;

  /**
   * The subclass passes 0 for _localFieldCount; the recycler view is stored once and never
   * reassigned.
   */
  public FragmentManageDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView listDevices) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listDevices = listDevices;
  }

  @NonNull
  public static FragmentManageDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentManageDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, a non-null root only supplies layout parameters for the inflated
    // root.
    return ViewDataBinding.<FragmentManageDevicesBinding>inflateInternal(inflater, R.layout.fragment_manage_devices, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentManageDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentManageDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must add the returned root view itself.
    return ViewDataBinding.<FragmentManageDevicesBinding>inflateInternal(inflater, R.layout.fragment_manage_devices, null, false, component);
  }

  public static FragmentManageDevicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentManageDevicesBinding bind(@NonNull View view, @Nullable Object component) {
    // Fetches the binding for this view under R.layout.fragment_manage_devices and casts it.
    return (FragmentManageDevicesBinding)bind(component, view, R.layout.fragment_manage_devices);
  }
}
