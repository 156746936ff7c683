/*
 * Gives typed access to the delete button, update image and name edit field of the
 * list_item_device layout. It declares no bound variables, so callers fill and read the views
 * directly through the public fields. The inflate overloads and bind all resolve
 * R.layout.list_item_device through ViewDataBinding and return the concrete subclass that assigned
 * the fields.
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

public abstract class ListItemDeviceBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnDeviceDelete;

  @NonNull
  public final ImageView ivDeviceUpdate;

  @NonNull
  public final TextInputEditText tvDeviceName;

  /**
   * The fields are final and set once here from views the subclass has already found, so they
   * refer to the same view objects for the whole life of the binding.
   */
  public ListItemDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnDeviceDelete, ImageView ivDeviceUpdate, TextInputEditText tvDeviceName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDeviceDelete = btnDeviceDelete;
    this.ivDeviceUpdate = ivDeviceUpdate;
    this.tvDeviceName = tvDeviceName;
  }

  @NonNull
  public static ListItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent; the overloads that take a component are
    // deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemDeviceBinding>inflateInternal(inflater, R.layout.list_item_device, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root's XML layout parameters are not applied and the caller must
    // attach the view itself.
    return ViewDataBinding.<ListItemDeviceBinding>inflateInternal(inflater, R.layout.list_item_device, null, false, component);
  }

  public static ListItemDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to be the root of list_item_device.
    return (ListItemDeviceBinding)bind(component, view, R.layout.list_item_device);
  }
}
