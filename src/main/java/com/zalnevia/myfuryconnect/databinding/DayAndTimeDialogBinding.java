/*
 * Gives typed access to the day_and_time_dialog layout: three ListViews for days, hours and
 * minutes, plus the imageCancel and imageValide images. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. A subclass
 * constructor hands each view to this one, which sets each final field once.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;

/**
 * The views of day_and_time_dialog, one field for each id.
 */
public abstract class DayAndTimeDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageCancel;

  @NonNull
  public final ImageView imageValide;

  @NonNull
  public final ListView listDays;

  @NonNull
  public final ListView listHours;

  @NonNull
  public final ListView listMinutes;

  /**
   * The views arrive in the fields' alphabetical order. The three ListViews follow one another and
   * share a type, so swapping two of them would still compile and bind the wrong list.
   */
  public DayAndTimeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageCancel,
      ImageView imageValide,
      ListView listDays,
      ListView listHours,
      ListView listMinutes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageCancel = imageCancel;
    this.imageValide = imageValide;
    this.listDays = listDays;
    this.listHours = listHours;
    this.listMinutes = listMinutes;
  }

  @NonNull
  public static DayAndTimeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The deprecated overloads take an explicit component; this shorter form passes
    // DataBindingUtil's default component instead.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DayAndTimeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DayAndTimeDialogBinding>inflateInternal(inflater, R.layout.day_and_time_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static DayAndTimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DayAndTimeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root has no layout params until the caller adds it, for example
    // as a dialog's content view.
    return ViewDataBinding.<DayAndTimeDialogBinding>inflateInternal(inflater, R.layout.day_and_time_dialog, null, false, component);
  }

  public static DayAndTimeDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DayAndTimeDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated day_and_time_dialog; the cast assumes that bind
    // returns this layout's binding.
    return (DayAndTimeDialogBinding)bind(component, view, R.layout.day_and_time_dialog);
  }
}
