/*
 * Concrete binding for the gallery layout. Construction maps the root and seven views with ids
 * into an eight-slot array, passes them to the parent and marks the binding dirty. setVariable
 * routes the vm variable id to setVm, which stores the model. mDirtyFlags is guarded by the object
 * lock: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;
import com.zalnevia.myfuryconnect.ui.gallery.GalleryItem;
import com.zalnevia.myfuryconnect.ui.gallery.GalleryViewModel;
import com.google.android.material.card.MaterialCardView;

public class FragmentGalleryBindingImpl extends FragmentGalleryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 holds the root, so the seven ids fill slots 1 to 7 and mapBindings needs 8 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_select_device, 1);
        sViewsWithIds.put(R.id.iv_ic_select_device, 2);
        sViewsWithIds.put(R.id.device_1, 3);
        sViewsWithIds.put(R.id.device_2, 4);
        sViewsWithIds.put(R.id.device_3, 5);
        sViewsWithIds.put(R.id.device_4, 6);
        sViewsWithIds.put(R.id.device_5, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentGalleryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentGalleryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reordered to the parent's parameter list: the icon in slot 2 is passed last, after the
        // five devices from slots 3 to 7.
        super(bindingComponent, root, 0
            , (MaterialCardView) bindings[1]
            , (GalleryItem) bindings[3]
            , (GalleryItem) bindings[4]
            , (GalleryItem) bindings[5]
            , (GalleryItem) bindings[6]
            , (GalleryItem) bindings[7]
            , (AppCompatImageView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with bit 0x2 rather than ORing it in, which drops the
                // all-ones start value; requestRebind then schedules executeBindings.
                mDirtyFlags = 0x2L;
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
        // 7 is the binding variable id of vm
        if (7 == variableId) {
            setVm((GalleryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable GalleryViewModel Vm) {
        this.mVm = Vm;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is written to the views; a rebind only clears the pending state that
            // hasPendingBindings reports.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
