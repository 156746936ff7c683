/*
 * Binds the gloves-info layout to a GlovesInfoViewModel and keeps eight text views in step with
 * eight LiveData string properties: serial, hardware and firmware for each glove, a config string
 * and an SDK version. A LiveData change reaches onFieldChange, which sets one bit in mDirtyFlags.
 * setVm sets 0x100, invalidateAll sets 0x400, and each of these then requests a rebind.
 * executeBindings takes the flags and clears them, then re-reads, re-observes and re-displays only
 * the properties whose bit, or the vm or invalidate bit, is set. The forget-gloves listener is
 * only stored.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnevia.myfuryconnect.R;

/**
 * Completes the abstract FragmentGlovesInfoBinding. It also keeps two views that have no public
 * field there: the root FrameLayout and the config-string text view.
 */
public class FragmentGlovesInfoBindingImpl extends FragmentGlovesInfoBinding  {

    /**
     * Stays null because the layout includes no other layouts, so mapBindings has no included
     * bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout view ids to slots in the bindings array that mapBindings fills. Slots 0 to 8
        // are found through the layout's binding tags, so id-only views start at slot 9. The
        // highest slot here is 21, which is why the array size passed to mapBindings is 22.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline_v_50, 9);
        sViewsWithIds.put(R.id.container_left, 10);
        sViewsWithIds.put(R.id.label_left_glove, 11);
        sViewsWithIds.put(R.id.label_left_sn, 12);
        sViewsWithIds.put(R.id.label_left_hw, 13);
        sViewsWithIds.put(R.id.label_left_fw, 14);
        sViewsWithIds.put(R.id.container_right, 15);
        sViewsWithIds.put(R.id.label_right_glove, 16);
        sViewsWithIds.put(R.id.label_right_sn, 17);
        sViewsWithIds.put(R.id.label_right_hw, 18);
        sViewsWithIds.put(R.id.label_right_fw, 19);
        sViewsWithIds.put(R.id.btn_factory_reset, 20);
        sViewsWithIds.put(R.id.btn_forget_gloves, 21);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * The config-string text view at slot 8. It is held here because the superclass has no field
     * for it, and executeBindings writes the formatted config string into it.
     */
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView8;
    /**
     * Starts with every bit set, so the binding counts as pending before the constructor's
     * invalidateAll narrows the flags to 0x400.
     */
    private long mDirtyFlags = -1L;
    public FragmentGlovesInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds a 22-slot array holding the root, the tagged views and the id-only views, then
        // passes it to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentGlovesInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of locally observed fields, one per LiveData slot 0 to 7 used by
        // updateLiveDataRegistration. The array slots are listed in the superclass parameter
        // order, not in slot order.
        super(bindingComponent, root, 8
            , (com.google.android.material.button.MaterialButton) bindings[20]
            , (com.google.android.material.button.MaterialButton) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (com.google.android.material.textview.MaterialTextView) bindings[14]
            , (com.google.android.material.textview.MaterialTextView) bindings[11]
            , (com.google.android.material.textview.MaterialTextView) bindings[13]
            , (com.google.android.material.textview.MaterialTextView) bindings[12]
            , (com.google.android.material.textview.MaterialTextView) bindings[19]
            , (com.google.android.material.textview.MaterialTextView) bindings[16]
            , (com.google.android.material.textview.MaterialTextView) bindings[18]
            , (com.google.android.material.textview.MaterialTextView) bindings[17]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[7]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, so the view carries no binding
        // tag once mapping is done.
        this.mboundView0.setTag(null);
        this.mboundView8 = (com.google.android.material.textview.MaterialTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.tvLeftFw.setTag(null);
        this.tvLeftHw.setTag(null);
        this.tvLeftSn.setTag(null);
        this.tvRightFw.setTag(null);
        this.tvRightHw.setTag(null);
        this.tvRightSn.setTag(null);
        this.tvVersions.setTag(null);
        // Attaches this binding to the root view, so a later bind or getBinding lookup on that
        // view finds this binding.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills every bound text view even
        // though no LiveData has fired yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the flags instead of ORing them because 0x400 is in every mask that
                // executeBindings tests. Bits that were already pending would add nothing.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the 0x100 vm bit or a single LiveData bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids 7 and 3 must match the ids used in notifyPropertyChanged and in the layout's
        // variables. Any other id is not stored and makes the method return false.
        if (7 == variableId) {
            setVm((com.zalnevia.myfuryconnect.ui.glovesInfo.GlovesInfoViewModel) variable);
        }
        else if (3 == variableId) {
            setForgetGlovesClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setForgetGlovesClickListener(@Nullable android.view.View.OnClickListener ForgetGlovesClickListener) {
        // Only stores the listener. It sets no dirty bit and requests no rebind.
        this.mForgetGlovesClickListener = ForgetGlovesClickListener;
    }

    @Override
    public void setVm(@Nullable com.zalnevia.myfuryconnect.ui.glovesInfo.GlovesInfoViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x100 is part of every property mask (0x501 through 0x580). A new vm, or null,
            // therefore makes all eight properties be read again and re-registered against the new
            // object.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings, so this
        // table must list the same property for each slot. For example, slot 3 is the config
        // string and sets 0x8. An unknown slot returns false, which means no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmLeftGloveSN((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmLeftGloveHW((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmLeftGloveFW((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmConfigString((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmRightGloveFW((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmSdkVersion((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmRightGloveSN((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmRightGloveHW((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change. Returning true tells the caller that a rebind is needed.
     * The seven handlers below follow the same pattern, each with its own bit.
     */
    private boolean onChangeVmLeftGloveSN(androidx.lifecycle.MutableLiveData<java.lang.String> VmLeftGloveSN, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLeftGloveHW(androidx.lifecycle.MutableLiveData<java.lang.String> VmLeftGloveHW, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLeftGloveFW(androidx.lifecycle.MutableLiveData<java.lang.String> VmLeftGloveFW, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives both the config-string read and the write into the config-string view through
     * the 0x508 mask.
     */
    private boolean onChangeVmConfigString(androidx.lifecycle.MutableLiveData<java.lang.String> VmConfigString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRightGloveFW(androidx.lifecycle.MutableLiveData<java.lang.String> VmRightGloveFW, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSdkVersion(androidx.lifecycle.MutableLiveData<java.lang.String> VmSdkVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRightGloveSN(androidx.lifecycle.MutableLiveData<java.lang.String> VmRightGloveSN, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRightGloveHW(androidx.lifecycle.MutableLiveData<java.lang.String> VmRightGloveHW, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies the flags and zeroes them inside one lock. A LiveData change that arrives while
        // views are being set then raises a fresh bit and causes another pass instead of being
        // wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmLeftGloveSNGetValue1 = null;
        java.lang.String vmConfigStringGetValue = null;
        java.lang.String vmConfigStringGetValue1 = null;
        java.lang.String vmRightGloveFWGetValue1 = null;
        java.lang.String vmSdkVersionGetValue1 = null;
        java.lang.String vmSdkVersionGetValue2 = null;
        androidx.lifecycle.LiveData<java.lang.String> vmLeftGloveSN = null;
        java.lang.String vmRightGloveSNGetValue1 = null;
        androidx.lifecycle.LiveData<java.lang.String> vmRightGloveSN = null;
        androidx.lifecycle.LiveData<java.lang.String> vmRightGloveHW = null;
        androidx.lifecycle.LiveData<java.lang.String> vmLeftGloveHW = null;
        androidx.lifecycle.LiveData<java.lang.String> vmSdkVersion = null;
        java.lang.String vmLeftGloveHWGetValue2 = null;
        java.lang.String vmRightGloveHWGetValue1 = null;
        androidx.lifecycle.LiveData<java.lang.String> vmRightGloveFW = null;
        com.zalnevia.myfuryconnect.ui.glovesInfo.GlovesInfoViewModel vm = mVm;
        androidx.lifecycle.LiveData<java.lang.String> vmLeftGloveFW = null;
        androidx.lifecycle.LiveData<java.lang.String> vmConfigString = null;
        java.lang.String vmLeftGloveFWGetValue2 = null;

        // 0x5ff covers bits 0 to 8 plus bit 10. Bit 9 (0x200) is never set in this class. With
        // none of these bits set, no property is read and every view keeps its text.
        if ((dirtyFlags & 0x5ffL) != 0) {


            // Trace: the right serial LiveData changes, onChangeVmRightGloveSN sets 0x40, and only
            // the 0x540 block and the tvRightSn setter run. The mask 0x501 instead fires for the
            // left serial bit, a new vm (0x100) or invalidateAll (0x400).
            if ((dirtyFlags & 0x501L) != 0) {
                    if (vm != null) {
                        // read vm.getLeftGloveSN()
                        vmLeftGloveSN = vm.getLeftGloveSN();
                    }
                // Runs even when vm is null, passing null for slot 0. This replaces whatever
                // LiveData slot 0 observed before, so an old view model's property stops driving
                // this view.
                updateLiveDataRegistration(0, vmLeftGloveSN);


                // A null LiveData, or one with no value yet, leaves the text null, and the null is
                // still passed to setText below.
                if (vmLeftGloveSN != null) {
                    // read vm.getLeftGloveSN().getValue()
                    vmLeftGloveSNGetValue1 = vmLeftGloveSN.getValue();
                }
            }
            if ((dirtyFlags & 0x502L) != 0) {
                    if (vm != null) {
                        // read vm.getLeftGloveHW()
                        vmLeftGloveHW = vm.getLeftGloveHW();
                    }
                updateLiveDataRegistration(1, vmLeftGloveHW);


                if (vmLeftGloveHW != null) {
                    // read vm.getLeftGloveHW().getValue()
                    vmLeftGloveHWGetValue2 = vmLeftGloveHW.getValue();
                }
            }
            if ((dirtyFlags & 0x504L) != 0) {
                    if (vm != null) {
                        // read vm.getLeftGloveFW()
                        vmLeftGloveFW = vm.getLeftGloveFW();
                    }
                updateLiveDataRegistration(2, vmLeftGloveFW);


                if (vmLeftGloveFW != null) {
                    // read vm.getLeftGloveFW().getValue()
                    vmLeftGloveFWGetValue2 = vmLeftGloveFW.getValue();
                }
            }
            // Unlike the glove fields, the value goes through String.format with the config_string
            // resource read from the view's resources. The formatting runs even when the value is
            // null.
            if ((dirtyFlags & 0x508L) != 0) {
                    if (vm != null) {
                        // read vm.getConfigString()
                        vmConfigString = vm.getConfigString();
                    }
                updateLiveDataRegistration(3, vmConfigString);


                if (vmConfigString != null) {
                    // read vm.getConfigString().getValue()
                    vmConfigStringGetValue1 = vmConfigString.getValue();
                }


                // read String.format(@string/config_string, vm.getConfigString().getValue())
                vmConfigStringGetValue = java.lang.String.format(mboundView8.getResources().getString(R.string.config_string), vmConfigStringGetValue1);
            }
            if ((dirtyFlags & 0x510L) != 0) {
                    if (vm != null) {
                        // read vm.getRightGloveFW()
                        vmRightGloveFW = vm.getRightGloveFW();
                    }
                updateLiveDataRegistration(4, vmRightGloveFW);


                if (vmRightGloveFW != null) {
                    // read vm.getRightGloveFW().getValue()
                    vmRightGloveFWGetValue1 = vmRightGloveFW.getValue();
                }
            }
            // The SDK version is formatted with the sdk_version resource and shown in tvVersions.
            // The formatting still runs when the value is null.
            if ((dirtyFlags & 0x520L) != 0) {
                    if (vm != null) {
                        // read vm.getSdkVersion()
                        vmSdkVersion = vm.getSdkVersion();
                    }
                updateLiveDataRegistration(5, vmSdkVersion);


                if (vmSdkVersion != null) {
                    // read vm.getSdkVersion().getValue()
                    vmSdkVersionGetValue2 = vmSdkVersion.getValue();
                }


                // read String.format(@string/sdk_version, vm.getSdkVersion().getValue())
                vmSdkVersionGetValue1 = java.lang.String.format(tvVersions.getResources().getString(R.string.sdk_version), vmSdkVersionGetValue2);
            }
            if ((dirtyFlags & 0x540L) != 0) {
                    if (vm != null) {
                        // read vm.getRightGloveSN()
                        vmRightGloveSN = vm.getRightGloveSN();
                    }
                updateLiveDataRegistration(6, vmRightGloveSN);


                if (vmRightGloveSN != null) {
                    // read vm.getRightGloveSN().getValue()
                    vmRightGloveSNGetValue1 = vmRightGloveSN.getValue();
                }
            }
            if ((dirtyFlags & 0x580L) != 0) {
                    if (vm != null) {
                        // read vm.getRightGloveHW()
                        vmRightGloveHW = vm.getRightGloveHW();
                    }
                updateLiveDataRegistration(7, vmRightGloveHW);


                if (vmRightGloveHW != null) {
                    // read vm.getRightGloveHW().getValue()
                    vmRightGloveHWGetValue1 = vmRightGloveHW.getValue();
                }
            }
        }
        // The setters use the same masks as the reads, so a view is written only when its local
        // was just computed. Otherwise the local would still be null and would blank the view.
        if ((dirtyFlags & 0x508L) != 0) {

            // Only the 0x8 bit, vm or invalidateAll reaches this view. The glove-field bits do not
            // touch it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, vmConfigStringGetValue);
        }
        if ((dirtyFlags & 0x504L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLeftFw, vmLeftGloveFWGetValue2);
        }
        if ((dirtyFlags & 0x502L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLeftHw, vmLeftGloveHWGetValue2);
        }
        if ((dirtyFlags & 0x501L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLeftSn, vmLeftGloveSNGetValue1);
        }
        if ((dirtyFlags & 0x510L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRightFw, vmRightGloveFWGetValue1);
        }
        if ((dirtyFlags & 0x580L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRightHw, vmRightGloveHWGetValue1);
        }
        if ((dirtyFlags & 0x540L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRightSn, vmRightGloveSNGetValue1);
        }
        if ((dirtyFlags & 0x520L) != 0) {

            // tvVersions receives the formatted SDK string, not the raw LiveData value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersions, vmSdkVersionGetValue1);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.leftGloveSN
        flag 1 (0x2L): vm.leftGloveHW
        flag 2 (0x4L): vm.leftGloveFW
        flag 3 (0x8L): vm.configString
        flag 4 (0x10L): vm.rightGloveFW
        flag 5 (0x20L): vm.sdkVersion
        flag 6 (0x40L): vm.rightGloveSN
        flag 7 (0x80L): vm.rightGloveHW
        flag 8 (0x100L): vm
        flag 10 (0x400L): invalidateAll
    flag mapping end*/
}
