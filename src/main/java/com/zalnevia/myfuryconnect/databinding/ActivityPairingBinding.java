/*
 * Gives typed access to the activity_pairing layout: a title and subtitle, an unpack container, a
 * connection image and a connected mark for each glove, a green paired image, and the unpack and
 * cancel buttons. Instances come only from the inflate and bind factories. Each inflate ends in
 * ViewDataBinding.inflateInternal and each bind in ViewDataBinding.bind, all with the
 * activity_pairing layout id, and a subclass constructor hands every view to this one. The fields
 * are final, so each keeps the same view for the binding's life.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * The views of activity_pairing, one field for each id.
 */
public abstract class ActivityPairingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView connectionImageLeftGlove;

  @NonNull
  public final ImageView connectionImageRightGlove;

  @NonNull
  public final FrameLayout containerUnpackLeftDevice;

  @NonNull
  public final FrameLayout containerUnpackRightDevice;

  @NonNull
  public final ImageView imageViewGreenPaired;

  @NonNull
  public final ImageView leftGloveConnected;

  @NonNull
  public final MaterialTextView pairingSubtitle;

  @NonNull
  public final MaterialTextView pairingTitle;

  @NonNull
  public final ImageView rightGloveConnected;

  @NonNull
  public final MaterialButton unpackButton;

  @NonNull
  public final MaterialButton unpackCancelButton;

  /**
   * The views arrive in the fields' alphabetical order. Several neighbours share a type, such as
   * the two ImageViews or the two MaterialButtons, so a swapped pair would still compile and bind
   * the wrong view.
   */
  public ActivityPairingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView connectionImageLeftGlove,
      ImageView connectionImageRightGlove,
      FrameLayout containerUnpackLeftDevice,
      FrameLayout containerUnpackRightDevice,
      ImageView imageViewGreenPaired,
      ImageView leftGloveConnected,
      MaterialTextView pairingSubtitle,
      MaterialTextView pairingTitle,
      ImageView rightGloveConnected,
      MaterialButton unpackButton,
      MaterialButton unpackCancelButton) {
    // _localFieldCount goes to ViewDataBinding as the number of observable fields to track; the
    // subclass below passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.connectionImageLeftGlove = connectionImageLeftGlove;
    this.connectionImageRightGlove = connectionImageRightGlove;
    this.containerUnpackLeftDevice = containerUnpackLeftDevice;
    this.containerUnpackRightDevice = containerUnpackRightDevice;
    this.imageViewGreenPaired = imageViewGreenPaired;
    this.leftGloveConnected = leftGloveConnected;
    this.pairingSubtitle = pairingSubtitle;
    this.pairingTitle = pairingTitle;
    this.rightGloveConnected = rightGloveConnected;
    this.unpackButton = unpackButton;
    this.unpackCancelButton = unpackCancelButton;
  }

  @NonNull
  public static ActivityPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which stays null unless the app sets one with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout params, and the returned binding's root is
    // not added to it.
    return ViewDataBinding.<ActivityPairingBinding>inflateInternal(inflater, R.layout.activity_pairing, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPairingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root has no layout params until the caller adds it to a
    // container.
    return ViewDataBinding.<ActivityPairingBinding>inflateInternal(inflater, R.layout.activity_pairing, null, false, component);
  }

  public static ActivityPairingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPairingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_pairing layout; the cast assumes that bind
    // returns this layout's binding.
    return (ActivityPairingBinding)bind(component, view, R.layout.activity_pairing);
  }
}
