/*
 * Binds the day and time dialog layout: a LinearLayout root holding two ImageViews and three
 * ListViews that dialog code reaches through the base class fields. The static id table tells
 * mapBindings which slot of a six-entry array each view lands in. The private constructor then
 * casts those slots into the superclass. No variables or observables exist, so the dirty flag only
 * moves between 1 after invalidateAll and 0 after executeBindings, and executeBindings writes
 * nothing to the views.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;

public class DayAndTimeDialogBindingImpl extends DayAndTimeDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is kept for the root, so the ids take slots 1 to 5; the 6 passed to mapBindings
        // below is those five slots plus the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_cancel, 1);
        sViewsWithIds.put(R.id.image_valide, 2);
        sViewsWithIds.put(R.id.list_days, 3);
        sViewsWithIds.put(R.id.list_hours, 4);
        sViewsWithIds.put(R.id.list_minutes, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DayAndTimeDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DayAndTimeDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ListView) bindings[3]
            , (android.widget.ListView) bindings[4]
            , (android.widget.ListView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag; setRootTag on the next line then attaches this binding to
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any value other than 0 makes hasPendingBindings report true until
                // executeBindings sets the flag back to 0.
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
