/*
 * Wires the auto-heat fragment layout into the fields of FragmentAutoHeatBinding. Its
 * ConstraintLayout root contains a profiles container, three AutoHeatItem views and a save
 * MaterialButton. mapBindings walks the inflated tree and fills a six-entry array using the id
 * table, with the root at index 0, and the private constructor casts each entry to its widget
 * type. The binding holds no variables, and its dirty flag only records whether a rebind was
 * requested since executeBindings last cleared it.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;

public class FragmentAutoHeatBindingImpl extends FragmentAutoHeatBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_autoheat_profiles, 1);
        sViewsWithIds.put(R.id.auto_heat_profile1, 2);
        sViewsWithIds.put(R.id.auto_heat_profile2, 3);
        sViewsWithIds.put(R.id.auto_heat_profile3, 4);
        sViewsWithIds.put(R.id.btn_autoheat_save, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentAutoHeatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentAutoHeatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The container sits at slot 1 but is passed last, after the button at slot 5, because the
        // superclass takes the three items, then the button, then the container; the casts follow
        // that parameter order, not the slot numbers.
        super(bindingComponent, root, 0
            , (com.zalnevia.myfuryconnect.ui.autoheat.AutoHeatItem) bindings[2]
            , (com.zalnevia.myfuryconnect.ui.autoheat.AutoHeatItem) bindings[3]
            , (com.zalnevia.myfuryconnect.ui.autoheat.AutoHeatItem) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, since 0 local fields were declared to the superclass and
        // nothing is observed.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
