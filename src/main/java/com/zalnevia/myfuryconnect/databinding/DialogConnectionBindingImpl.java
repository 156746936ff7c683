/*
 * Concrete binding for the connection dialog. It finds each view by id once, hands the views to
 * the parent constructor, and tracks whether a rebind is pending with a single dirty-flag word.
 * The layout declares no variables or observable fields, so executeBindings only clears the flag
 * and change callbacks report nothing. The constructor runs mapBindings, clears and sets the root
 * tag, and then schedules the first rebind.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public class DialogConnectionBindingImpl extends DialogConnectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_connection, 1);
        sViewsWithIds.put(R.id.tv_connection_title, 2);
        sViewsWithIds.put(R.id.tv_connection_subtitle, 3);
        sViewsWithIds.put(R.id.connection_progressbar, 4);
        sViewsWithIds.put(R.id.btn_connection_cancel, 5);
        sViewsWithIds.put(R.id.btn_connection_retry, 6);
        sViewsWithIds.put(R.id.btn_connection_offline, 7);
    }
    @NonNull
    private final CardView mboundView0;

    public DialogConnectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at slot 0 plus the seven ids at slots 1 to 7. The count must stay one
        // above the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogConnectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. For example,
        // slot 5 (btn_connection_cancel) comes first and slot 7 (btn_connection_offline) second.
        // The local field count is 0 because nothing observable is bound.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[5]
            , (MaterialButton) bindings[7]
            , (MaterialButton) bindings[6]
            , (ProgressBar) bindings[4]
            , (ImageView) bindings[1]
            , (MaterialTextView) bindings[3]
            , (MaterialTextView) bindings[2]
            );
        this.mboundView0 = (CardView) bindings[0];
        // Clears the root's own tag before setRootTag stores this binding on the root view, where
        // a later bind on the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only dirty bit this binding uses. requestRebind then schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Also true before the first executeBindings runs, because the flag starts at all ones and
        // invalidateAll leaves bit 0 set.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared for this layout, so the id and value are ignored and true
        // comes back for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to push into views. Clearing the flag is what makes
        // hasPendingBindings report false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
