/*
 * Concrete binding for the about screen. It finds thirteen child views under a FrameLayout root,
 * passes them to the parent constructor in its parameter order, and tracks a pending rebind with
 * one dirty-flag word. The layout binds no variables or observable fields, so executeBindings only
 * clears the flag, and setVariable and onFieldChange have nothing to act on. The constructor maps
 * the views, tags the root, then calls invalidateAll to schedule the first pass.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public class FragmentAboutBindingImpl extends FragmentAboutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_legal_notice, 1);
        sViewsWithIds.put(R.id.tv_publication_manager, 2);
        sViewsWithIds.put(R.id.tv_publication_manager_desc, 3);
        sViewsWithIds.put(R.id.tv_software_publisher, 4);
        sViewsWithIds.put(R.id.tv_software_publisher_desc, 5);
        sViewsWithIds.put(R.id.tv_contact_us, 6);
        sViewsWithIds.put(R.id.tv_contact_us_desc, 7);
        sViewsWithIds.put(R.id.container_data_protection, 8);
        sViewsWithIds.put(R.id.tv_data_protection, 9);
        sViewsWithIds.put(R.id.tv_data_protection_desc, 10);
        sViewsWithIds.put(R.id.container_libraries, 11);
        sViewsWithIds.put(R.id.tv_libraries, 12);
        sViewsWithIds.put(R.id.tv_libraries_desc, 13);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root plus thirteen ids. This count must exceed the highest slot in
        // sViewsWithIds by one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and parameter order differ. For example, container_data_protection sits in
        // slot 8 but is the first argument, and container_legal_notice in slot 1 is the second. A
        // wrong index here would hand a view to the wrong field without a compile error whenever
        // the types match.
        super(bindingComponent, root, 0
            , (MaterialCardView) bindings[8]
            , (MaterialCardView) bindings[1]
            , (MaterialCardView) bindings[11]
            , (MaterialTextView) bindings[6]
            , (MaterialTextView) bindings[7]
            , (MaterialTextView) bindings[9]
            , (MaterialTextView) bindings[10]
            , (MaterialTextView) bindings[12]
            , (MaterialTextView) bindings[13]
            , (MaterialTextView) bindings[2]
            , (MaterialTextView) bindings[3]
            , (MaterialTextView) bindings[4]
            , (MaterialTextView) bindings[5]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's own tag so that setRootTag can store this binding there for later bind
        // lookups.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the one dirty bit, and then requestRebind queues executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true from construction until executeBindings, because the flag is never 0 before
        // then.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No layout variables exist, so the arguments are ignored and the result is always true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is the only work, and it ends the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
