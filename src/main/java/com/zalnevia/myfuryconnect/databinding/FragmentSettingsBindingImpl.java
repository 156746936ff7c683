/*
 * Binds three settings rows to a SettingsViewModel whose brightness, preheat and gloves-info
 * LiveData each hold a SettingsMenu. Each LiveData is observed in its own registration slot (0, 1,
 * 2), and a change sets the matching dirty bit. executeBindings then re-reads only that row's
 * entry and copies its label and info, and for brightness its active state, into the
 * SettingsMenuItem. Replacing the model or invalidating sets a bit that every row mask contains,
 * so all three rows are re-read and re-observed.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no ID map, all four views (the root and three rows) are located through their
        // binding tags, in slots 0 to 3.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observation slots, one per LiveData; the rows come from bindings slots 2, 3 and 1, so
        // the brightness row is slot 2, gloves info slot 3 and preheat slot 1.
        super(bindingComponent, root, 3
            , (com.zalnevia.myfuryconnect.ui.settings.SettingsMenuItem) bindings[2]
            , (com.zalnevia.myfuryconnect.ui.settings.SettingsMenuItem) bindings[3]
            , (com.zalnevia.myfuryconnect.ui.settings.SettingsMenuItem) bindings[1]
            );
        // Tags are cleared once the views are held in fields, removing the markers mapBindings
        // relied on.
        this.brightnessMode.setTag(null);
        this.glovesInfo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.preheatMode.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit, 0x10, is enough because each row mask (0x19, 0x1a, 0x1c) contains it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only ID 7, which setVm also notifies, is accepted; other IDs return false, and a value
        // that is not a SettingsViewModel fails the cast.
        if (7 == variableId) {
            setVm((com.zalnevia.myfuryconnect.ui.settings.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.zalnevia.myfuryconnect.ui.settings.SettingsViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 is in all three row masks, so a new model re-runs every row; a null model
            // unregisters the observers and blanks the rows.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number given to updateLiveDataRegistration selects the handler; returning true
        // makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmBrightness((androidx.lifecycle.MutableLiveData<com.zalnevia.myfuryconnect.data.SettingsMenu>) object, fieldId);
            case 1 :
                return onChangeVmPreheat((androidx.lifecycle.MutableLiveData<com.zalnevia.myfuryconnect.data.SettingsMenu>) object, fieldId);
            case 2 :
                return onChangeVmGlovesInfo((androidx.lifecycle.MutableLiveData<com.zalnevia.myfuryconnect.data.SettingsMenu>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks only the brightness row (bit 0x1, mask 0x19) when the LiveData reports fieldId 0.
     */
    private boolean onChangeVmBrightness(androidx.lifecycle.MutableLiveData<com.zalnevia.myfuryconnect.data.SettingsMenu> VmBrightness, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Preheat row: bit 0x2, picked up by mask 0x1a.
     */
    private boolean onChangeVmPreheat(androidx.lifecycle.MutableLiveData<com.zalnevia.myfuryconnect.data.SettingsMenu> VmPreheat, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Gloves-info row: bit 0x4, picked up by mask 0x1c.
     */
    private boolean onChangeVmGlovesInfo(androidx.lifecycle.MutableLiveData<com.zalnevia.myfuryconnect.data.SettingsMenu> VmGlovesInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and zeroing under the lock keeps changes that arrive during the view
            // writes for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmBrightnessGetValueLabel = null;
        androidx.lifecycle.MutableLiveData<com.zalnevia.myfuryconnect.data.SettingsMenu> vmGlovesInfo = null;
        com.zalnevia.myfuryconnect.data.SettingsMenu vmBrightnessGetValue = null;
        com.zalnevia.myfuryconnect.data.SettingsMenu vmPreheatGetValue = null;
        boolean vmBrightnessGetValueActive = false;
        androidx.lifecycle.MutableLiveData<com.zalnevia.myfuryconnect.data.SettingsMenu> vmBrightness = null;
        java.lang.String vmBrightnessGetValueInfo = null;
        java.lang.String vmPreheatGetValueInfo = null;
        com.zalnevia.myfuryconnect.data.SettingsMenu vmGlovesInfoGetValue = null;
        java.lang.String vmGlovesInfoGetValueInfo = null;
        com.zalnevia.myfuryconnect.ui.settings.SettingsViewModel vm = mVm;
        java.lang.String vmPreheatGetValueLabel = null;
        java.lang.String vmGlovesInfoGetValueLabel = null;
        androidx.lifecycle.MutableLiveData<com.zalnevia.myfuryconnect.data.SettingsMenu> vmPreheat = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: a brightness-only change leaves 0x1; 0x1 & 0x19 is 0x1, while 0x1 & 0x1a
            // and 0x1 & 0x1c are 0, so only the brightness row is read and rewritten.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read vm.brightness
                    vmBrightness = null;
                if (vm != null) {
                    // read vm.brightness
                    vmBrightness = vm.getBrightness();
                }
                // Re-registering each pass follows the current model; a null model makes this drop
                // the observation.
                updateLiveDataRegistration(0, vmBrightness);


                if (vmBrightness != null) {
                    // read vm.brightness.getValue()
                    vmBrightnessGetValue = vmBrightness.getValue();
                }


                // A null SettingsMenu leaves label and info null and active false, and those
                // defaults are then written to the row.
                if (vmBrightnessGetValue != null) {
                    // read vm.brightness.getValue().label
                    vmBrightnessGetValueLabel = vmBrightnessGetValue.getLabel();
                    // read vm.brightness.getValue().active
                    vmBrightnessGetValueActive = vmBrightnessGetValue.getActive();
                    // read vm.brightness.getValue().info
                    vmBrightnessGetValueInfo = vmBrightnessGetValue.getInfo();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    // read vm.preheat
                    vmPreheat = null;
                if (vm != null) {
                    // read vm.preheat
                    vmPreheat = vm.getPreheat();
                }
                updateLiveDataRegistration(1, vmPreheat);


                if (vmPreheat != null) {
                    // read vm.preheat.getValue()
                    vmPreheatGetValue = vmPreheat.getValue();
                }


                // Only label and info are read for preheat, so that row's active state is not set
                // here.
                if (vmPreheatGetValue != null) {
                    // read vm.preheat.getValue().info
                    vmPreheatGetValueInfo = vmPreheatGetValue.getInfo();
                    // read vm.preheat.getValue().label
                    vmPreheatGetValueLabel = vmPreheatGetValue.getLabel();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    // read vm.glovesInfo
                    vmGlovesInfo = null;
                if (vm != null) {
                    // read vm.glovesInfo
                    vmGlovesInfo = vm.getGlovesInfo();
                }
                updateLiveDataRegistration(2, vmGlovesInfo);


                if (vmGlovesInfo != null) {
                    // read vm.glovesInfo.getValue()
                    vmGlovesInfoGetValue = vmGlovesInfo.getValue();
                }


                if (vmGlovesInfoGetValue != null) {
                    // read vm.glovesInfo.getValue().label
                    vmGlovesInfoGetValueLabel = vmGlovesInfoGetValue.getLabel();
                    // read vm.glovesInfo.getValue().info
                    vmGlovesInfoGetValueInfo = vmGlovesInfoGetValue.getInfo();
                }
            }
        }
        if ((0x19L & dirtyFlags) != 0) {

            // Row setters run only when that row's mask hits, so untouched rows keep their current
            // values.
            this.brightnessMode.setLabel(vmBrightnessGetValueLabel);
            this.brightnessMode.setInfo(vmBrightnessGetValueInfo);
            this.brightnessMode.setActive(vmBrightnessGetValueActive);
        }
        if ((0x1cL & dirtyFlags) != 0) {

            // Gloves info also gets only label and info, with no active state.
            this.glovesInfo.setLabel(vmGlovesInfoGetValueLabel);
            this.glovesInfo.setInfo(vmGlovesInfoGetValueInfo);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.preheatMode.setLabel(vmPreheatGetValueLabel);
            this.preheatMode.setInfo(vmPreheatGetValueInfo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.brightness
        flag 1 (0x2L): vm.preheat
        flag 2 (0x4L): vm.glovesInfo
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
