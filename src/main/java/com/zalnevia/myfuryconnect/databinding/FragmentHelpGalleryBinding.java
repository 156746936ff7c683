/*
 * Abstract holder for a help gallery layout with five gallery items, built on the data binding
 * base class. The static inflate and bind entry points all pass the fragment_help_gallery layout
 * id to the base class. The overloads without a component pass the default component, while the
 * deprecated ones accept one explicitly. A concrete subclass supplies the views to the
 * constructor.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;
import com.zalnevia.myfuryconnect.ui.gallery.GalleryItem;

public abstract class FragmentHelpGalleryBinding extends ViewDataBinding {
  @NonNull
  public final GalleryItem device1;

  @NonNull
  public final GalleryItem device2;

  @NonNull
  public final GalleryItem device3;

  @NonNull
  public final GalleryItem device4;

  @NonNull
  public final GalleryItem device5;

  /**
   * _localFieldCount goes straight to the base class; the concrete subclass passes 0 because it
   * watches no observable fields.
   */
  public FragmentHelpGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GalleryItem device1, GalleryItem device2, GalleryItem device3, GalleryItem device4,
      GalleryItem device5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.device1 = device1;
    this.device2 = device2;
    this.device3 = device3;
    this.device4 = device4;
    this.device5 = device5;
  }

  @NonNull
  public static FragmentHelpGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHelpGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attach set to false, so the view is created detached.
    return ViewDataBinding.<FragmentHelpGalleryBinding>inflateInternal(inflater, R.layout.fragment_help_gallery, null, false, component);
  }

  @NonNull
  public static FragmentHelpGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHelpGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both three-argument overloads end here, with the caller's root and attach choice passed
    // through unchanged.
    return ViewDataBinding.<FragmentHelpGalleryBinding>inflateInternal(inflater, R.layout.fragment_help_gallery, root, attachToRoot, component);
  }

  public static FragmentHelpGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHelpGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding the base class builds or finds for this view under the
    // fragment_help_gallery layout id.
    return (FragmentHelpGalleryBinding)bind(component, view, R.layout.fragment_help_gallery);
  }
}
