/*
 * Binds the home screen's views to a HomeViewModel. It copies four LiveData strings (left and
 * right battery percentage, left and right time left) into four text views, and it drives the two
 * included toggle layouts as child bindings. Setters and LiveData callbacks OR bits into
 * mDirtyFlags under this object's lock and then ask for a rebind. executeBindings later takes a
 * snapshot of those bits, clears them, re-reads only the LiveData whose bits are set, re-points
 * the observers and pushes the values into the views, with the children executed last. The
 * constructor ends with invalidateAll so that the first pass sets every text.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentHome2BindingImpl extends FragmentHome2Binding {

    /**
     * Describes which layouts are included where. mapBindings puts the included layouts' binding
     * objects, not raw views, into their slots, which is why the constructor casts bindings[6] and
     * bindings[7] to binding types.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to bindings-array slots 8 to 52, so mapBindings can find the views that have
     * an id but no bound expression.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 53 here must match the 53 passed to mapBindings. Slot 0 is the root, slots 1 to 4
        // are the tagged text views, slot 5 is the switch container, slots 6 and 7 are the
        // includes, and slots 8 to 52 come from sViewsWithIds.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(53);
        // Both includes sit inside the view at slot 5 (containerSwitchModes): toggle_manual fills
        // slot 6 and toggle_auto_mode fills slot 7, in the order the two arrays list them.
        sIncludes.setIncludes(5, 
            new String[] {"toggle_manual", "toggle_auto_mode"},
            new int[] {6, 7},
            new int[] {com.zalnevia.myfuryconnect.R.layout.toggle_manual,
                com.zalnevia.myfuryconnect.R.layout.toggle_auto_mode});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.blocking_home_view, 8);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.not_connected_title, 9);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.not_connected_desc, 10);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.not_connected_button, 11);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.container_gloves_info, 12);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.guideline48, 13);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.iv_custom_icon_glove, 14);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.iv_ic_battery, 15);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.tv_l, 16);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.tv_r, 17);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.iv_battery_left, 18);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.iv_battery_right, 19);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.line_seperation, 20);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.iv_ic_autonomy, 21);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.guideline_h_85, 22);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.container_smart_mode, 23);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.smart_mode_icon, 24);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.smart_mode_desc, 25);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.smart_mode_switch, 26);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.container_heat_program, 27);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.container_header_program, 28);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.header_program_icon, 29);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.header_program_desc, 30);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.btn_new_program, 31);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.container_programs, 32);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.guideline_25, 33);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.guideline_50, 34);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.guideline_75, 35);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.heatProgramButton0, 36);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.heatProgramButton1, 37);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.heatProgramButton2, 38);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.heatProgramButton3, 39);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.heatProgramButton4, 40);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.container_auto_mode, 41);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.guide_wheel_h15, 42);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.guide_wheel_h80, 43);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.guide_wheel_v25, 44);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.guide_wheel_v75, 45);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.iv_heat_wheel, 46);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.tv_auto_mode_temp, 47);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.heat_wheel_down, 48);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.heat_wheel_up, 49);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.container_power, 50);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.btn_power, 51);
        sViewsWithIds.put(com.zalnevia.myfuryconnect.R.id.iv_preheat, 52);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentHome2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree once and fills a 53-entry array, which the
        // private constructor then unpacks by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }
    private FragmentHome2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observer slots. It must cover the ids 0 to 5 that
        // updateLiveDataRegistration uses and that onFieldChange switches on. Each cast below
        // relies on the slot numbers fixed in the static block.
        super(bindingComponent, root, 6
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageButton) bindings[31]
            , (android.widget.ImageButton) bindings[51]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[50]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[42]
            , (androidx.constraintlayout.widget.Guideline) bindings[43]
            , (androidx.constraintlayout.widget.Guideline) bindings[44]
            , (androidx.constraintlayout.widget.Guideline) bindings[45]
            , (androidx.constraintlayout.widget.Guideline) bindings[33]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[34]
            , (androidx.constraintlayout.widget.Guideline) bindings[35]
            , (androidx.constraintlayout.widget.Guideline) bindings[22]
            , (com.google.android.material.textview.MaterialTextView) bindings[30]
            , (android.widget.ImageView) bindings[29]
            , (com.zalnevia.myfuryconnect.ui.heatProgram.HeatProgramButton) bindings[36]
            , (com.zalnevia.myfuryconnect.ui.heatProgram.HeatProgramButton) bindings[37]
            , (com.zalnevia.myfuryconnect.ui.heatProgram.HeatProgramButton) bindings[38]
            , (com.zalnevia.myfuryconnect.ui.heatProgram.HeatProgramButton) bindings[39]
            , (com.zalnevia.myfuryconnect.ui.heatProgram.HeatProgramButton) bindings[40]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[49]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[52]
            , (android.view.View) bindings[20]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (com.google.android.material.textview.MaterialTextView) bindings[10]
            , (com.google.android.material.textview.MaterialTextView) bindings[9]
            , (com.google.android.material.textview.MaterialTextView) bindings[25]
            , (android.widget.ImageView) bindings[24]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[26]
            , (com.zalnevia.myfuryconnect.databinding.ToggleAutoModeBinding) bindings[7]
            , (com.zalnevia.myfuryconnect.databinding.ToggleManualBinding) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[47]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[16]
            , (com.google.android.material.textview.MaterialTextView) bindings[17]
            );
        // The views found through layout tags (slots 0 to 5) have their tag cleared once they are
        // mapped.
        this.containerSwitchModes.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links each included binding to this one as its container, so the child can be run from
        // this binding's executeBindings.
        setContainedBinding(this.toggleAutoMode);
        setContainedBinding(this.toggleManual);
        this.tvAutonomyLeft.setTag(null);
        this.tvAutonomyRight.setTag(null);
        this.tvBatteryPercentageLeft.setTag(null);
        this.tvBatteryPercentageRight.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding for that view can
        // return it.
        setRootTag(root);
        // Sets every dirty bit and schedules a rebind, so the first executeBindings fills all four
        // texts even before a vm is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Any other pending bits are dropped, but 0x100 already
                // selects every branch: each mask in executeBindings (0x16d, 0x141, 0x144, 0x148,
                // 0x160) contains it.
                mDirtyFlags = 0x100L;
        }
        // The children keep their own dirty flags, so they must be invalidated separately.
        // executeBindingsOn later runs them.
        toggleManual.invalidateAll();
        toggleAutoMode.invalidateAll();
        // Schedules executeBindings instead of running it now, so several changes in a row
        // collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or either child still has unapplied changes. Only
        // the read of its own flags needs the lock, because each child checks its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toggleManual.hasPendingBindings()) {
            return true;
        }
        if (toggleAutoMode.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 7 or 2, so a caller setting a variable this layout
        // does not use can tell it was ignored.
        boolean variableSet = true;
        // 7: vm, 2: color
        if (7 == variableId) {
            setVm((com.zalnevia.myfuryconnect.ui.home.HomeViewModel) variable);
        }
        else if (2 == variableId) {
            setColor((com.telberia.device.enums.HeatProgramColor) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.zalnevia.myfuryconnect.ui.home.HomeViewModel Vm) {
        // Bit 0x40 is part of all four branch masks (for example 0x141 = 0x100 | 0x40 | 0x1).
        // Swapping the vm therefore re-reads every LiveData and moves every observer onto the new
        // vm's LiveData.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Lets property-change listeners on this binding know that the vm variable (id 7) changed.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setColor(@Nullable com.telberia.device.enums.HeatProgramColor Color) {
        // Only stores the value. No dirty bit is set and no rebind is requested, and
        // executeBindings never reads mColor, so no view changes from this call.
        this.mColor = Color;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to both children, so their LiveData observers are active over the
        // same lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        toggleManual.setLifecycleOwner(lifecycleOwner);
        toggleAutoMode.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observer slot. Slots 0, 2, 3 and 5 are the LiveData registered in
        // executeBindings, and slots 1 and 4 are the two toggle bindings. A true result tells the
        // base class that a rebind is needed, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmLeftBatteryP((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeToggleAutoMode((com.zalnevia.myfuryconnect.databinding.ToggleAutoModeBinding) object, fieldId);
            case 2 :
                return onChangeVmRightTimeLeft((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmRightBatteryP((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeToggleManual((com.zalnevia.myfuryconnect.databinding.ToggleManualBinding) object, fieldId);
            case 5 :
                return onChangeVmLeftTimeLeft((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole object changed, which is how a LiveData update arrives. It sets
     * bit 0x1, so only the left-battery branch re-runs.
     */
    private boolean onChangeVmLeftBatteryP(androidx.lifecycle.LiveData<java.lang.String> VmLeftBatteryP, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2 when the auto-mode child reports a whole-object change. No branch in
     * executeBindings tests this bit, because the child's views are refreshed by
     * executeBindingsOn.
     */
    private boolean onChangeToggleAutoMode(com.zalnevia.myfuryconnect.databinding.ToggleAutoModeBinding ToggleAutoMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern, for bit 0x4 (right time left).
     */
    private boolean onChangeVmRightTimeLeft(androidx.lifecycle.LiveData<java.lang.String> VmRightTimeLeft, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern, for bit 0x8 (right battery percentage).
     */
    private boolean onChangeVmRightBatteryP(androidx.lifecycle.LiveData<java.lang.String> VmRightBatteryP, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x10 for the manual child, which, like 0x2, no branch mask includes.
     */
    private boolean onChangeToggleManual(com.zalnevia.myfuryconnect.databinding.ToggleManualBinding ToggleManual, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern, for bit 0x20 (left time left).
     */
    private boolean onChangeVmLeftTimeLeft(androidx.lifecycle.LiveData<java.lang.String> VmLeftTimeLeft, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared inside the lock. A change that arrives while the views
        // are being set raises new bits and causes another pass, instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> vmLeftBatteryP = null;
        java.lang.String vmLeftBatteryPGetValue = null;
        // Reads mVm once, so every branch in this pass works from the same model even if setVm
        // runs at the same time.
        com.zalnevia.myfuryconnect.ui.home.HomeViewModel vm = mVm;
        androidx.lifecycle.LiveData<java.lang.String> vmRightTimeLeft = null;
        androidx.lifecycle.LiveData<java.lang.String> vmRightBatteryP = null;
        androidx.lifecycle.LiveData<java.lang.String> vmLeftTimeLeft = null;
        java.lang.String vmRightTimeLeftGetValue = null;
        java.lang.String vmRightBatteryPGetValue = null;
        java.lang.String vmLeftTimeLeftGetValue = null;

        // 0x16d is the union of the four branch masks. When only child bits (0x2 or 0x10) are set,
        // all model reads are skipped.
        if ((dirtyFlags & 0x16dL) != 0) {


            // Runs on invalidateAll, on a vm change or on bit 0x1. For example, a new left battery
            // value sets only 0x1, so this branch and the matching setText are the only ones that
            // run.
            if ((dirtyFlags & 0x141L) != 0) {

                    if (vm != null) {
                        // read vm.leftBatteryP
                        vmLeftBatteryP = vm.getLeftBatteryP();
                    }
                    // Re-points observer slot 0 at the current LiveData, or drops it when vm is
                    // null. The call therefore has to happen even when vm is null, or the old vm's
                    // LiveData would keep triggering updates.
                    updateLiveDataRegistration(0, vmLeftBatteryP);


                    // getValue can still be null before the LiveData has a value. In that case
                    // null is what reaches setText.
                    if (vmLeftBatteryP != null) {
                        // read vm.leftBatteryP.getValue()
                        vmLeftBatteryPGetValue = vmLeftBatteryP.getValue();
                    }
            }
            // 0x144 = invalidateAll | vm | rightTimeLeft, and observer slot 2 matches case 2 in
            // onFieldChange.
            if ((dirtyFlags & 0x144L) != 0) {

                    if (vm != null) {
                        // read vm.rightTimeLeft
                        vmRightTimeLeft = vm.getRightTimeLeft();
                    }
                    updateLiveDataRegistration(2, vmRightTimeLeft);


                    if (vmRightTimeLeft != null) {
                        // read vm.rightTimeLeft.getValue()
                        vmRightTimeLeftGetValue = vmRightTimeLeft.getValue();
                    }
            }
            // 0x148 = invalidateAll | vm | rightBatteryP, and observer slot 3 matches case 3 in
            // onFieldChange.
            if ((dirtyFlags & 0x148L) != 0) {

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
            // 0x160 = invalidateAll | vm | leftTimeLeft, and observer slot 5 matches case 5 in
            // onFieldChange.
            if ((dirtyFlags & 0x160L) != 0) {

                    if (vm != null) {
                        // read vm.leftTimeLeft
                        vmLeftTimeLeft = vm.getLeftTimeLeft();
                    }
                    updateLiveDataRegistration(5, vmLeftTimeLeft);


                    if (vmLeftTimeLeft != null) {
                        // read vm.leftTimeLeft.getValue()
                        vmLeftTimeLeftGetValue = vmLeftTimeLeft.getValue();
                    }
            }
        }
        // Each setText uses the same mask as the branch that read its value. Without that guard, a
        // text whose value was not read this pass would be overwritten with null.
        if ((dirtyFlags & 0x160L) != 0) {

            // The adapter skips the update when the new text equals the current one, so re-running
            // a branch that reads an unchanged value does not reset the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAutonomyLeft, vmLeftTimeLeftGetValue);
        }
        if ((dirtyFlags & 0x144L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAutonomyRight, vmRightTimeLeftGetValue);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBatteryPercentageLeft, vmLeftBatteryPGetValue);
        }
        if ((dirtyFlags & 0x148L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBatteryPercentageRight, vmRightBatteryPGetValue);
        }
        // The children run after this binding's own views, and each applies only its own pending
        // changes.
        executeBindingsOn(toggleManual);
        executeBindingsOn(toggleAutoMode);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.leftBatteryP
        flag 1 (0x2L): toggleAutoMode
        flag 2 (0x4L): vm.rightTimeLeft
        flag 3 (0x8L): vm.rightBatteryP
        flag 4 (0x10L): toggleManual
        flag 5 (0x20L): vm.leftTimeLeft
        flag 6 (0x40L): vm
        flag 8 (0x100L): invalidateAll
    flag mapping end*/
}
