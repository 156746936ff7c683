/*
 * Fills ActivityPairingBinding from an inflated view tree. mapBindings finds each id listed in
 * sViewsWithIds and stores its view in the array slot given for that id, with the root in slot 0.
 * The private constructor then casts each slot to its field. The layout binds no variables, so
 * executeBindings only clears the dirty flag and a rebind leaves the views unchanged.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;

public class ActivityPairingBindingImpl extends ActivityPairingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The ids take slots 1 to 11 and the root takes slot 0, which is why mapBindings is asked
        // for 12 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pairing_title, 1);
        sViewsWithIds.put(R.id.pairing_subtitle, 2);
        sViewsWithIds.put(R.id.container_unpack_left_device, 3);
        sViewsWithIds.put(R.id.connection_image_left_glove, 4);
        sViewsWithIds.put(R.id.left_glove_connected, 5);
        sViewsWithIds.put(R.id.container_unpack_right_device, 6);
        sViewsWithIds.put(R.id.connection_image_right_glove, 7);
        sViewsWithIds.put(R.id.right_glove_connected, 8);
        sViewsWithIds.put(R.id.image_view_green_paired, 9);
        sViewsWithIds.put(R.id.unpack_button, 10);
        sViewsWithIds.put(R.id.unpack_cancel_button, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityPairingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityPairingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match the slot its id received in sViewsWithIds. For example,
        // pairing_title is 1, so bindings[1] is passed as pairingTitle. A wrong index would cast
        // the wrong view and could throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind; here the rebind only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit under the lock that hasPendingBindings and
                // executeBindings also take.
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
            // Runs when the scheduled rebind fires or executePendingBindings is called. With no
            // variables, clearing the flags is all it does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
