/*
 * Gives typed access to the about screen's views. There are three card containers (legal notice,
 * data protection, libraries) and ten text views that pair a heading with a description:
 * publication manager, software publisher, contact us, data protection and libraries. A caller
 * obtains an instance by inflating R.layout.fragment_about through one of the inflate overloads,
 * or by wrapping an existing tree with bind. Overloads without a component argument pass
 * DataBindingUtil's default component. All thirteen view fields are final and set once in the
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

@SuppressWarnings("unchecked")
public abstract class FragmentAboutBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView containerDataProtection;

  @NonNull
  public final MaterialCardView containerLegalNotice;

  @NonNull
  public final MaterialCardView containerLibraries;

  @NonNull
  public final MaterialTextView tvContactUs;

  @NonNull
  public final MaterialTextView tvContactUsDesc;

  @NonNull
  public final MaterialTextView tvDataProtection;

  @NonNull
  public final MaterialTextView tvDataProtectionDesc;

  @NonNull
  public final MaterialTextView tvLibraries;

  @NonNull
  public final MaterialTextView tvLibrariesDesc;

  @NonNull
  public final MaterialTextView tvPublicationManager;

  @NonNull
  public final MaterialTextView tvPublicationManagerDesc;

  @NonNull
  public final MaterialTextView tvSoftwarePublisher;

  @NonNull
  public final MaterialTextView tvSoftwarePublisherDesc;

  /**
   * The parameters arrive with the three cards first and the text views after them, in name order.
   * A subclass must pass the views in exactly this order, since several parameters share the
   * MaterialTextView type and a swap would still compile.
   */
  public FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView containerDataProtection, MaterialCardView containerLegalNotice,
      MaterialCardView containerLibraries, MaterialTextView tvContactUs,
      MaterialTextView tvContactUsDesc, MaterialTextView tvDataProtection,
      MaterialTextView tvDataProtectionDesc, MaterialTextView tvLibraries,
      MaterialTextView tvLibrariesDesc, MaterialTextView tvPublicationManager,
      MaterialTextView tvPublicationManagerDesc, MaterialTextView tvSoftwarePublisher,
      MaterialTextView tvSoftwarePublisherDesc) {
    // The base state is set up before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.containerDataProtection = containerDataProtection;
    this.containerLegalNotice = containerLegalNotice;
    this.containerLibraries = containerLibraries;
    this.tvContactUs = tvContactUs;
    this.tvContactUsDesc = tvContactUsDesc;
    this.tvDataProtection = tvDataProtection;
    this.tvDataProtectionDesc = tvDataProtectionDesc;
    this.tvLibraries = tvLibraries;
    this.tvLibrariesDesc = tvLibrariesDesc;
    this.tvPublicationManager = tvPublicationManager;
    this.tvPublicationManagerDesc = tvPublicationManagerDesc;
    this.tvSoftwarePublisher = tvSoftwarePublisher;
    this.tvSoftwarePublisherDesc = tvSoftwarePublisherDesc;
  }

  /**
   * Typical fragment use passes the container with attachToRoot false, so root only supplies
   * layout parameters and the fragment attaches the view itself.
   */
  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent. The root view has no container layout parameters until it is
   * attached.
   */
  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false. The single-argument inflate reaches this overload.
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, null, false, component);
  }

  /**
   * The view must have been inflated from fragment_about. The cast in the two-argument overload
   * assumes the binding for that layout is this type.
   */
  public static FragmentAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAboutBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAboutBinding)bind(component, view, R.layout.fragment_about);
  }
}
