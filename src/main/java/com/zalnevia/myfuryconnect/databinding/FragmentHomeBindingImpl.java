/*
 * Shows four string values from a HomeViewModel in the home screen's four text views: left and
 * right battery, and left and right time left. A single long of dirty bits records what has
 * changed. setVm, invalidateAll and the LiveData change callbacks set those bits and ask for a
 * rebind, and executeBindings later consumes them. On each rebind it takes and clears the bits
 * under the lock, re-subscribes to the LiveData objects whose inputs changed, reads their current
 * values, and pushes those values into the matching text views. The static table tells mapBindings
 * where each id-bearing view belongs in the bindings array.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;
import com.zalnevia.myfuryconnect.ui.home.HomeViewModel;

public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 5 through 20 of the bindings array. Slots 0 to 4 are absent here:
        // they hold the root card and the four text views the constructor clears tags on, and
        // mapBindings finds those by their layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_v_50, 5);
        sViewsWithIds.put(R.id.switch_autoregul, 6);
        sViewsWithIds.put(R.id.switch_autoheat, 7);
        sViewsWithIds.put(R.id.tv_heat_level_name, 8);
        sViewsWithIds.put(R.id.tv_estimated_heat, 9);
        sViewsWithIds.put(R.id.tv_estimated_temp, 10);
        sViewsWithIds.put(R.id.btn_power, 11);
        sViewsWithIds.put(R.id.brand_led, 12);
        sViewsWithIds.put(R.id.left_glove_container, 13);
        sViewsWithIds.put(R.id.ic_left_glove, 14);
        sViewsWithIds.put(R.id.iv_left_battery, 15);
        sViewsWithIds.put(R.id.ic_left_time_left, 16);
        sViewsWithIds.put(R.id.right_glove_container, 17);
        sViewsWithIds.put(R.id.ic_right_glove, 18);
        sViewsWithIds.put(R.id.iv_right_battery, 19);
        sViewsWithIds.put(R.id.ic_right_time_left, 20);
    }
    /**
     * Starts with every bit set, so anything checking before the constructor's invalidateAll sees
     * all inputs as dirty.
     */
    private long mDirtyFlags = -1L;
    // constructors
    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the array size, one more than the highest slot index (20) used in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields. These are the LiveData slots 0 to 3 used
        // by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageButton) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[9]
            , (com.google.android.material.textview.MaterialTextView) bindings[10]
            , (com.google.android.material.textview.MaterialTextView) bindings[8]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            );
        // These five views were found through their layout tags. Clearing the tags leaves them
        // untagged once they are mapped.
        this.powerCard.setTag(null);
        this.tvLeftBattery.setTag(null);
        this.tvLeftTimeLeft.setTag(null);
        this.tvRightBattery.setTag(null);
        this.tvRightTimeLeft.setTag(null);
        // Attaches this binding to the root view so that a later bind on the same root can find
        // it.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x20. Every per-value mask in executeBindings includes it, so one
                // full rebind reads all four values. For example, 0x20 & 0x31 is 0x20, which is
                // not zero.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a variable, a LiveData change or a full invalidation,
            // counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the id this binding uses for vm. Any other id leaves state untouched and reports
        // false.
        if (7 == variableId) {
            setVm((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable HomeViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x10 is part of all four masks, so a new view model makes every value re-read
            // and every LiveData observer re-registered against the new object.
            mDirtyFlags |= 0x10L;
        }
        // Tells anyone observing this binding's vm property about the change before the rebind
        // runs.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 is leftBatteryP, 1 is
        // rightTimeLeft, 2 is leftTimeLeft, 3 is rightBatteryP. These slots do not follow
        // left/right order, so each bit must match its slot exactly.
        switch (localFieldId) {
            case 0 :
                return onChangeVmLeftBatteryP((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmRightTimeLeft((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmLeftTimeLeft((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmRightBatteryP((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmLeftBatteryP(androidx.lifecycle.LiveData<java.lang.String> VmLeftBatteryP, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the slot dirty. Returning true is
        // what makes the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRightTimeLeft(androidx.lifecycle.LiveData<java.lang.String> VmRightTimeLeft, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLeftTimeLeft(androidx.lifecycle.LiveData<java.lang.String> VmLeftTimeLeft, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRightBatteryP(androidx.lifecycle.LiveData<java.lang.String> VmRightBatteryP, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared together under the lock. A change that arrives while
            // the rest of the method runs therefore sets fresh bits and triggers another pass
            // instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmRightTimeLeftGetValue = null;
        java.lang.String vmLeftTimeLeftGetValue = null;
        java.lang.String vmRightBatteryPGetValue = null;
        java.lang.String vmLeftBatteryPGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> vmRightTimeLeft = null;
        androidx.lifecycle.LiveData<java.lang.String> vmLeftTimeLeft = null;
        androidx.lifecycle.LiveData<java.lang.String> vmRightBatteryP = null;
        androidx.lifecycle.LiveData<java.lang.String> vmLeftBatteryP = null;
        com.zalnevia.myfuryconnect.ui.home.HomeViewModel vm = mVm;

        // 0x3f covers all six bits. If none is set, every value stays null, and no view is touched
        // because the later masks all miss too.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 combines this value's bit 0x1, the vm bit 0x10 and the full-rebind bit 0x20. If
            // only rightTimeLeft changed, the flags are 0x2: 0x2 & 0x31 is 0, so this block is
            // skipped, while 0x2 & 0x32 is 0x2, so the right-time block runs.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (vm != null) {
                        // read vm.leftBatteryP
                        vmLeftBatteryP = vm.getLeftBatteryP();
                    }
                    // This runs even when vm is null. It then registers null for slot 0, which
                    // drops any observer on the previous LiveData.
                    updateLiveDataRegistration(0, vmLeftBatteryP);


                    if (vmLeftBatteryP != null) {
                        // read vm.leftBatteryP.getValue()
                        vmLeftBatteryPGetValue = vmLeftBatteryP.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (vm != null) {
                        // read vm.rightTimeLeft
                        vmRightTimeLeft = vm.getRightTimeLeft();
                    }
                    updateLiveDataRegistration(1, vmRightTimeLeft);


                    if (vmRightTimeLeft != null) {
                        // read vm.rightTimeLeft.getValue()
                        vmRightTimeLeftGetValue = vmRightTimeLeft.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (vm != null) {
                        // read vm.leftTimeLeft
                        vmLeftTimeLeft = vm.getLeftTimeLeft();
                    }
                    updateLiveDataRegistration(2, vmLeftTimeLeft);


                    if (vmLeftTimeLeft != null) {
                        // read vm.leftTimeLeft.getValue()
                        vmLeftTimeLeftGetValue = vmLeftTimeLeft.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (vm != null) {
                        // read vm.rightBatteryP
                        vmRightBatteryP = vm.getRightBatteryP();
                    }
                    updateLiveDataRegistration(3, vmRightBatteryP);


                    if (vmRightBatteryP != null) {
                        // read vm.rightBatteryP.getValue()
                        vmRightBatteryPGetValue = vmRightBatteryP.getValue();
                    }
            }
        }
        // The setText checks reuse the read masks, so a view is written only in the same pass that
        // read its value. A null vm or null LiveData writes null text.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLeftBattery, vmLeftBatteryPGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLeftTimeLeft, vmLeftTimeLeftGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRightBattery, vmRightBatteryPGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRightTimeLeft, vmRightTimeLeftGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.leftBatteryP
        flag 1 (0x2L): vm.rightTimeLeft
        flag 2 (0x4L): vm.leftTimeLeft
        flag 3 (0x8L): vm.rightBatteryP
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
}
