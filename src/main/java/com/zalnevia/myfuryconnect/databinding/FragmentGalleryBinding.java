/*
 * Abstract binding for the gallery layout, holding the select-device card, its icon and five
 * GalleryItem views, plus a bindable GalleryViewModel in mVm. Subclasses supply the views through
 * the constructor and implement setVm, while getVm returns the stored field. The static inflate
 * and bind methods resolve the layout through R.layout.fragment_gallery. The short overloads add
 * DataBindingUtil's default component before delegating.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;
import com.zalnevia.myfuryconnect.ui.gallery.GalleryItem;
import com.zalnevia.myfuryconnect.ui.gallery.GalleryViewModel;
import com.google.android.material.card.MaterialCardView;

public abstract class FragmentGalleryBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardSelectDevice;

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

  @NonNull
  public final AppCompatImageView ivIcSelectDevice;

  /**
   * Written by the subclass's setVm; it is null until a model is set.
   */
  @Bindable
  protected GalleryViewModel mVm;

  /**
   * Views arrive in alphabetical parameter order, and the subclass reorders its id-mapped slots to
   * match.
   */
  public FragmentGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardSelectDevice, GalleryItem device1, GalleryItem device2, GalleryItem device3,
      GalleryItem device4, GalleryItem device5, AppCompatImageView ivIcSelectDevice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardSelectDevice = cardSelectDevice;
    this.device1 = device1;
    this.device2 = device2;
    this.device3 = device3;
    this.device4 = device4;
    this.device5 = device5;
    this.ivIcSelectDevice = ivIcSelectDevice;
  }

  /**
   * Implemented by the concrete binding, which also reaches it through setVariable for the vm
   * variable id.
   */
  public abstract void setVm(@Nullable GalleryViewModel vm);

  @Nullable
  public GalleryViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed resource id means the returned binding always matches the view fields declared
    // above.
    return ViewDataBinding.<FragmentGalleryBinding>inflateInternal(inflater, R.layout.fragment_gallery, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the caller must add the returned root view to a container itself.
    return ViewDataBinding.<FragmentGalleryBinding>inflateInternal(inflater, R.layout.fragment_gallery, null, false, component);
  }

  public static FragmentGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base-class result to this binding type.
    return (FragmentGalleryBinding)bind(component, view, R.layout.fragment_gallery);
  }
}
