/*
 * Declares the binding type for the fragment_home layout. It exposes each identified view as a
 * public final field and holds the bindable HomeViewModel, which a subclass must store through
 * setVm. The static inflate and bind overloads all end in ViewDataBinding.inflateInternal or bind
 * with R.layout.fragment_home. The shorter overloads just supply DataBindingUtil's default
 * component.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;
import com.zalnevia.myfuryconnect.ui.home.HomeViewModel;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Every view field is final and set once in the constructor, so a binding always refers to the
 * views of the hierarchy it was created from.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView brandLed;
    @NonNull
    public final ImageButton btnPower;
    @NonNull
    public final Guideline guidelineV50;
    @NonNull
    public final ImageView icLeftGlove;
    @NonNull
    public final ImageView icLeftTimeLeft;
    @NonNull
    public final ImageView icRightGlove;
    @NonNull
    public final ImageView icRightTimeLeft;
    @NonNull
    public final ImageView ivLeftBattery;
    @NonNull
    public final ImageView ivRightBattery;
    @NonNull
    public final ConstraintLayout leftGloveContainer;
    @NonNull
    public final MaterialCardView powerCard;
    @NonNull
    public final ConstraintLayout rightGloveContainer;
    @NonNull
    public final SwitchCompat switchAutoheat;
    @NonNull
    public final SwitchCompat switchAutoregul;
    @NonNull
    public final MaterialTextView tvEstimatedHeat;
    @NonNull
    public final MaterialTextView tvEstimatedTemp;
    @NonNull
    public final MaterialTextView tvHeatLevelName;
    @NonNull
    public final MaterialTextView tvLeftBattery;
    @NonNull
    public final MaterialTextView tvLeftTimeLeft;
    @NonNull
    public final MaterialTextView tvRightBattery;
    @NonNull
    public final MaterialTextView tvRightTimeLeft;
    /**
     * Written only through the subclass's setVm. It stays null until a model is set, which is why
     * getVm is marked nullable.
     */
    @Bindable
    protected HomeViewModel mVm;

    /**
     * _localFieldCount is passed to the base class and sets how many observer slots the subclass
     * may register. The other arguments are stored in the field of the same name.
     */
    public FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView brandLed, ImageButton btnPower, Guideline guidelineV50, ImageView icLeftGlove, ImageView icLeftTimeLeft, ImageView icRightGlove, ImageView icRightTimeLeft, ImageView ivLeftBattery, ImageView ivRightBattery, ConstraintLayout leftGloveContainer, MaterialCardView powerCard, ConstraintLayout rightGloveContainer, SwitchCompat switchAutoheat, SwitchCompat switchAutoregul, MaterialTextView tvEstimatedHeat, MaterialTextView tvEstimatedTemp, MaterialTextView tvHeatLevelName, MaterialTextView tvLeftBattery, MaterialTextView tvLeftTimeLeft, MaterialTextView tvRightBattery, MaterialTextView tvRightTimeLeft) {
        super(_bindingComponent, _root, _localFieldCount);
        this.brandLed = brandLed;
        this.btnPower = btnPower;
        this.guidelineV50 = guidelineV50;
        this.icLeftGlove = icLeftGlove;
        this.icLeftTimeLeft = icLeftTimeLeft;
        this.icRightGlove = icRightGlove;
        this.icRightTimeLeft = icRightTimeLeft;
        this.ivLeftBattery = ivLeftBattery;
        this.ivRightBattery = ivRightBattery;
        this.leftGloveContainer = leftGloveContainer;
        this.powerCard = powerCard;
        this.rightGloveContainer = rightGloveContainer;
        this.switchAutoheat = switchAutoheat;
        this.switchAutoregul = switchAutoregul;
        this.tvEstimatedHeat = tvEstimatedHeat;
        this.tvEstimatedTemp = tvEstimatedTemp;
        this.tvHeatLevelName = tvHeatLevelName;
        this.tvLeftBattery = tvLeftBattery;
        this.tvLeftTimeLeft = tvLeftTimeLeft;
        this.tvRightBattery = tvRightBattery;
        this.tvRightTimeLeft = tvRightTimeLeft;
    }

    /**
     * Implementations are expected to store the model in mVm and schedule a rebind.
     */
    public abstract void setVm(@Nullable HomeViewModel Vm);

    @Nullable
    public HomeViewModel getVm() {
        return this.mVm;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, which is what the non-deprecated overloads add over
        // the deprecated ones.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Attaches a binding to a view that has already been inflated from fragment_home, instead of
     * inflating a new one.
     */
    public static FragmentHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id selects what is inflated. The cast assumes that inflating fragment_home
        // yields this binding type.
        return (FragmentHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent with attachToRoot false, so the returned root view has not yet been
        // added to any parent.
        return (FragmentHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home, (ViewGroup)null, false, component);
    }

    @Deprecated
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
        // Hands the component, the view and the layout id to the base bind, which builds or looks
        // up the binding for that view.
        return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
    }
}
