/*
 * Concrete binding for the heat-program list layout. The id table puts seven views in slots 1–7 of
 * the array from mapBindings, with the root FrameLayout in slot 0. The constructor casts those
 * slots into the parent's fields, clears the root frame's tag, records this binding on the root
 * and marks it dirty. setVm, reached directly or through setVariable with id 7, only stores the
 * model. No expression reads the model, so executeBindings just clears the dirty flags.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnevia.myfuryconnect.R;

public class FragmentHeatProgramListBindingImpl extends FragmentHeatProgramListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers must match the constructor's casts; for example list_heat_program at 5
        // becomes the RecyclerView and viewLock at 1 becomes the MaterialTextView.
        sViewsWithIds.put(R.id.viewLock, 1);
        sViewsWithIds.put(R.id.layout_heatprogram_list, 2);
        sViewsWithIds.put(R.id.btn_orderBy, 3);
        sViewsWithIds.put(R.id.card_define_own_heat, 4);
        sViewsWithIds.put(R.id.list_heat_program, 5);
        sViewsWithIds.put(R.id.btn_program_reset, 6);
        sViewsWithIds.put(R.id.btn_program_save, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;

    public FragmentHeatProgramListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0 and the table's views at 1–7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentHeatProgramListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.google.android.material.card.MaterialCardView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // Clears the root frame's tag after lookup; setRootTag then records this binding on the
        // root view.
        this.rootFrame.setTag(null);
        setRootTag(root);
        // Sets bit 0x2L and requests a rebind, which with no expressions only clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any earlier value, since this bit is the only one that is
                // ever set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings resets the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the id of the "vm" variable
        if (7 == variableId) {
            setVm((com.zalnevia.myfuryconnect.ui.heatProgram.HeatProgramListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.zalnevia.myfuryconnect.ui.heatProgram.HeatProgramListViewModel Vm) {
        // Stores the reference without setting a dirty bit or requesting a rebind, so the views
        // are unchanged and the model is only read back through getVm.
        this.mVm = Vm;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view depends on the model, so resetting the flags under the lock is the whole
            // bind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
