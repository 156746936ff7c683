/*
 * Binds the preheat screen's views to a PreheatViewModel whose three LiveData values (time text,
 * active flag, day) are observed in registration slots 0, 1 and 2. setVm, invalidateAll and
 * onFieldChange only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits and re-reads only the sections whose bits are set. It then pushes the values
 * into the switch, the day and time texts and the calendar picker's visibility. In the other
 * direction, toggling the switch writes its checked state back into vm.preheatActive through an
 * inverse listener.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;

public class FragmentPreheatBindingImpl extends FragmentPreheatBinding {

    /**
     * No included layouts are used, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to slots in the array handed to the private constructor; slots 0 to 4 are
        // absent because the root and the four bound views are found by their binding tags
        // instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_preheat, 5);
        sViewsWithIds.put(R.id.tvPreheat, 6);
        sViewsWithIds.put(R.id.card_define_preheat, 7);
        sViewsWithIds.put(R.id.iv_preheat_edit, 8);
        sViewsWithIds.put(R.id.btn_preheat_save, 9);
        sViewsWithIds.put(R.id.container_preheat_help, 10);
        sViewsWithIds.put(R.id.guideline_25, 11);
        sViewsWithIds.put(R.id.guideline_75, 12);
        sViewsWithIds.put(R.id.iv_close, 13);
        sViewsWithIds.put(R.id.tv_preheat_help, 14);
        sViewsWithIds.put(R.id.iv_preheat, 15);
        sViewsWithIds.put(R.id.preheat_help_title, 16);
        sViewsWithIds.put(R.id.preheat_help_desc, 17);
        sViewsWithIds.put(R.id.preheat_stepper, 18);
        sViewsWithIds.put(R.id.btn_preheat_help_done, 19);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentPreheatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 20-slot array, putting each ID'd
        // view at its sViewsWithIds slot, so the private constructor can cast slots straight to
        // typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentPreheatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData observation slots later used by updateLiveDataRegistration;
        // the argument order must match the superclass constructor's parameter order, or views are
        // cast into the wrong fields.
        super(bindingComponent, root, 3
            , (com.google.android.material.button.MaterialButton) bindings[19]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.google.android.material.card.MaterialCardView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[17]
            , (com.google.android.material.textview.MaterialTextView) bindings[16]
            , (me.relex.circleindicator.CircleIndicator) bindings[18]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tags on the root and the four bound views removes the markers mapBindings
        // used to locate them, now that they are held in fields.
        this.mboundView0.setTag(null);
        this.preheatCalendarPicker.setTag(null);
        this.preheatDay.setTag(null);
        this.preheatTime.setTag(null);
        this.swPreheat.setTag(null);
        setRootTag(root);
        // Schedules the first full pass; with no vm set yet, that pass writes the defaults (null
        // texts, unchecked switch, hidden picker).
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x10; one bit is enough because every section mask in
     * executeBindings (0x19, 0x1a, 0x1c) contains 0x10, so it forces all reads, all view writes
     * and the listener install.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True from the moment any change is recorded until executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only ID 7, the one setVm notifies, is accepted; any other ID leaves the binding unchanged
     * and returns false, and a value that is not a PreheatViewModel makes the cast throw
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setVm((com.zalnevia.myfuryconnect.ui.preheat.PreheatViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 is in all three section masks, so a new model re-reads and re-registers all three
     * LiveData fields; a null model unregisters them and binds the defaults.
     */
    @Override
    public void setVm(@Nullable com.zalnevia.myfuryconnect.ui.preheat.PreheatViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * The slot number passed to updateLiveDataRegistration selects the handler; returning true
     * tells the base class to schedule a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmPreheatTime((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmPreheatActive((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmPreheatDay((androidx.lifecycle.MutableLiveData<com.zalnevia.myfuryconnect.enums.Days>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the ID a LiveData observer reports, counts; it sets bit 0x1, so only the
     * time section (mask 0x19) re-runs.
     */
    private boolean onChangeVmPreheatTime(androidx.lifecycle.MutableLiveData<java.lang.String> VmPreheatTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the active flag: bit 0x2, picked up by mask 0x1a.
     */
    private boolean onChangeVmPreheatActive(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmPreheatActive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the day: bit 0x4, picked up by mask 0x1c.
     */
    private boolean onChangeVmPreheatDay(androidx.lifecycle.MutableLiveData<com.zalnevia.myfuryconnect.enums.Days> VmPreheatDay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each section runs only when its mask overlaps the snapshot; e.g. a time change alone leaves
     * 0x1, so 0x1 & 0x19 is nonzero while 0x1 & 0x1a and 0x1 & 0x1c are zero, and only preheatTime
     * is rewritten.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under the lock means a change that arrives while views are
        // being written sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmPreheatTimeGetValue = null;
        com.zalnevia.myfuryconnect.enums.Days vmPreheatDayGetValue = null;
        int vmPreheatDayGetValueValue = 0;
        java.lang.Boolean vmPreheatActiveGetValue = null;
        com.zalnevia.myfuryconnect.ui.preheat.PreheatViewModel vm = mVm;
        int vmPreheatActiveViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmPreheatTime = null;
        boolean vmPreheatActiveGetValueBoxedBoolean = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmPreheatActive = null;
        androidx.lifecycle.MutableLiveData<com.zalnevia.myfuryconnect.enums.Days> vmPreheatDay = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    // read vm.preheatTime
                    vmPreheatTime = null;
                if (vm != null) {
                    // read vm.preheatTime
                    vmPreheatTime = vm.getPreheatTime();
                }
                // Re-registering on every pass moves the observer to the current model's LiveData;
                // passing null drops the old observation.
                updateLiveDataRegistration(0, vmPreheatTime);


                if (vmPreheatTime != null) {
                    // read vm.preheatTime.getValue()
                    vmPreheatTimeGetValue = vmPreheatTime.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    // read vm.preheatActive
                    vmPreheatActive = null;
                if (vm != null) {
                    // read vm.preheatActive
                    vmPreheatActive = vm.getPreheatActive();
                }
                updateLiveDataRegistration(1, vmPreheatActive);


                // A missing model, a missing LiveData or a null value all reach safeUnbox as null,
                // which yields false, so the switch is unchecked and the picker GONE.
                if (vmPreheatActive != null) {
                    // read vm.preheatActive.getValue()
                    vmPreheatActiveGetValue = vmPreheatActive.getValue();
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.preheatActive.getValue())
                    vmPreheatActiveGetValueBoxedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(vmPreheatActiveGetValue);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(vmPreheatActiveGetValueBoxedBoolean) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.preheatActive.getValue()) ? View.VISIBLE : View.GONE
                    vmPreheatActiveViewVISIBLEViewGONE = ((vmPreheatActiveGetValueBoxedBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    // read vm.preheatDay
                    vmPreheatDay = null;
                if (vm != null) {
                    // read vm.preheatDay
                    vmPreheatDay = vm.getPreheatDay();
                }
                updateLiveDataRegistration(2, vmPreheatDay);


                if (vmPreheatDay != null) {
                    // read vm.preheatDay.getValue()
                    vmPreheatDayGetValue = vmPreheatDay.getValue();
                }


                if (vmPreheatDayGetValue != null) {
                    // read vm.preheatDay.getValue().value
                    vmPreheatDayGetValueValue = vmPreheatDayGetValue.getValue();
                }
            }
        }
        if ((0x1aL & dirtyFlags) != 0) {

            // Visibility and the switch share mask 0x1a because both come from the same boolean.
            this.preheatCalendarPicker.setVisibility(vmPreheatActiveViewVISIBLEViewGONE);
            // The adapter calls setChecked only when the state differs, which keeps the inverse
            // listener's write-back from looping through the observer.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.swPreheat, vmPreheatActiveGetValueBoxedBoolean);
        }
        if ((0x1cL & dirtyFlags) != 0) {

            // setText(int) treats the day's int value as a string resource ID to look up.
            this.preheatDay.setText(vmPreheatDayGetValueValue);
        }
        if ((0x19L & dirtyFlags) != 0) {

            // The adapter skips the write when the text is unchanged; a null time clears the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.preheatTime, vmPreheatTimeGetValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The change listener is installed only when invalidateAll's bit 0x10 is present, not
            // on ordinary model or value changes.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.swPreheat, null, swPreheatandroidCheckedAttrChanged);
        }
    }
    /**
     * Reads the switch state and stores it in vm.preheatActive; with no model or no LiveData the
     * toggle is dropped. The store fires onChangeVmPreheatActive, so the value returns through the
     * normal bind path.
     */
    private InverseBindingListener swPreheatandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.preheatActive
            //         is vm.preheatActive.setValue(isChecked)
            boolean isChecked = swPreheat.isChecked();
            // vm
            com.zalnevia.myfuryconnect.ui.preheat.PreheatViewModel vm = mVm;
            // vm.preheatActive
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmPreheatActive = null;


            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.preheatActive != null
            boolean vmPreheatActiveJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmPreheatActive = vm.getPreheatActive();
                vmPreheatActiveJavaLangObjectNull = (vmPreheatActive) != (null);
                if (vmPreheatActiveJavaLangObjectNull) {


                    vmPreheatActive.setValue(isChecked);
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.preheatTime
        flag 1 (0x2L): vm.preheatActive
        flag 2 (0x4L): vm.preheatDay
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
        flag 5 (0x20L): androidx.databinding.ViewDataBinding.safeUnbox(vm.preheatActive.getValue()) is false
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(vm.preheatActive.getValue()) is true
    flag mapping end*/
}
