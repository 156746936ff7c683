/*
 * Concrete binding for toggle_manual that declares no variables and no observable fields. A static
 * table maps the four child view ids to binding slots 1 to 4, with slot 0 left for the root.
 * mapBindings fills a five-slot array that the private constructor hands to the superclass in
 * field order. The dirty flag is set by invalidateAll, reported by hasPendingBindings and cleared
 * by executeBindings, which has no expressions to evaluate.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

@SuppressWarnings("unused")
public class ToggleManualBindingImpl extends ToggleManualBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers are positions in the array built by mapBindings: card_manual goes to 1,
        // tv_manual_desc to 2, card_manual_selected to 3 and tv_manual_desc_selected to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_manual, 1);
        sViewsWithIds.put(R.id.tv_manual_desc, 2);
        sViewsWithIds.put(R.id.card_manual_selected, 3);
        sViewsWithIds.put(R.id.tv_manual_desc_selected, 4);
    }

    /**
     * Starts with all bits set, and the constructor's invalidateAll then narrows it to the single
     * bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public ToggleManualBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots hold the root at index 0 plus the four id-mapped views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ToggleManualBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The local field count is 0, and the slots are reordered to the superclass parameter
        // order: 1 and 3 are the cards, 0 is the root ConstraintLayout, 2 and 4 are the text
        // views.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (com.google.android.material.card.MaterialCardView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            );
        this.toggleWidgetManualMode.setTag(null);
        // setRootTag ties this binding to the root view, and invalidateAll then marks it dirty and
        // requests the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, because there are no variables or fields that need their
                // own bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and reports it as set, but stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there is nothing to observe, so no change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the only work done, after which hasPendingBindings returns
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
