/*
 * Concrete binding for the help gallery layout. It maps five tagged gallery items to slots 1 to 5,
 * takes slot 0 as a constraint-layout root, and passes them to the abstract parent. A long dirty
 * flag records whether a rebind is pending: the constructor sets it and executeBindings clears it.
 * Nothing else feeds the views, so a bind pass changes no view state.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnevia.myfuryconnect.R;

public class FragmentHelpGalleryBindingImpl extends FragmentHelpGalleryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers match the order the parent constructor expects for device1 to device5.
        sViewsWithIds.put(R.id.device_1, 1);
        sViewsWithIds.put(R.id.device_2, 2);
        sViewsWithIds.put(R.id.device_3, 3);
        sViewsWithIds.put(R.id.device_4, 4);
        sViewsWithIds.put(R.id.device_5, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentHelpGalleryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 plus the five device ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentHelpGalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zalnevia.myfuryconnect.ui.gallery.GalleryItem) bindings[1]
            , (com.zalnevia.myfuryconnect.ui.gallery.GalleryItem) bindings[2]
            , (com.zalnevia.myfuryconnect.ui.gallery.GalleryItem) bindings[3]
            , (com.zalnevia.myfuryconnect.ui.gallery.GalleryItem) bindings[4]
            , (com.zalnevia.myfuryconnect.ui.gallery.GalleryItem) bindings[5]
            );
        // Throws a ClassCastException if the layout root is not a ConstraintLayout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so later lookups of the same view return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with 1, which still counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings call.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Resetting the flag to 0 is the entire bind pass here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
