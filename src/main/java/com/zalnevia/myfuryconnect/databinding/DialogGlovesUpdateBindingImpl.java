/*
 * Concrete binding for the gloves update dialog. It finds the six child views by id, passes them
 * up in parameter order, and keeps one dirty-flag word for pending rebinds. Because the layout
 * binds no variables or observables, executeBindings just clears the flag, setVariable accepts
 * anything and onFieldChange reports no change. Construction maps the views, tags the root and
 * requests the first rebind, in that order.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public class DialogGlovesUpdateBindingImpl extends DialogGlovesUpdateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_gloves_update_title, 1);
        sViewsWithIds.put(R.id.tv_gloves_update_subtitle, 2);
        sViewsWithIds.put(R.id.tv_gloves_update_desc, 3);
        sViewsWithIds.put(R.id.gloves_update_progressbar, 4);
        sViewsWithIds.put(R.id.tv_gloves_update_progress, 5);
        sViewsWithIds.put(R.id.btn_gloves_update_quit, 6);
    }
    @NonNull
    private final CardView mboundView0;

    public DialogGlovesUpdateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root plus six ids. Adding an id to the table above means raising this count
        // to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogGlovesUpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parent order differs from slot order. For example, slot 6 (btn_gloves_update_quit) is
        // passed first and slot 1 (tv_gloves_update_title) last.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[6]
            , (ProgressBar) bindings[4]
            , (MaterialTextView) bindings[3]
            , (MaterialTextView) bindings[5]
            , (MaterialTextView) bindings[2]
            , (MaterialTextView) bindings[1]
            );
        this.mboundView0 = (CardView) bindings[0];
        // The root's tag is cleared, then setRootTag records this binding on the root view so that
        // bind can look it up later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit, and then requestRebind schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction until executeBindings runs, since the flag begins at all
        // ones and invalidateAll leaves 0x1.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so any id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // With nothing to evaluate, resetting the flag to 0 is the whole rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
