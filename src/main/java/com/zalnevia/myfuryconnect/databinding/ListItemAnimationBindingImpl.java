/*
 * Keeps the item's name text in step with the CreatorProject set on the binding, using a bit mask
 * of dirty flags. setAnimation and invalidateAll mark bits and request a rebind. executeBindings
 * later takes and clears the mask under a lock, and it updates tvAnimationName only when the
 * animation bit or the full-refresh bit is set. The two checkboxes are only located by id and get
 * no bound values.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;
import com.telberia.cloud.CreatorProject;

public class ListItemAnimationBindingImpl extends ListItemAnimationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The checkboxes carry no expressions, so mapBindings finds them by id and puts them in
        // slots 2 and 3; slot 0 is the root and slot 1 is the name text view.
        sViewsWithIds.put(R.id.cb_welcome, 2);
        sViewsWithIds.put(R.id.cb_goodbye, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListItemAnimationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a 4-entry array indexed by slot, and the private constructor casts
        // each entry into its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemAnimationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[3]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags removes the markers mapBindings used to find these views. setRootTag
        // then lets the binding be found from the root, and invalidateAll queues the first full
        // pass.
        this.mboundView0.setTag(null);
        this.tvAnimationName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. It replaces any earlier bits, which is enough
                // because the 0x3 mask in executeBindings also matches it.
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
        // 1 is the id of the "animation" variable
        if (1 == variableId) {
            setAnimation((CreatorProject) variable);
        }
        else {
            // Unknown ids return false so the caller can tell that this layout has no such
            // variable; a non-CreatorProject value for id 1 throws ClassCastException at the cast.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAnimation(@Nullable CreatorProject Animation) {
        // The field is written before the flag is set, so the next executeBindings reads the new
        // value. notifyPropertyChanged(1) tells listeners on the binding about the change.
        this.mAnimation = Animation;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a setter that runs during
            // this pass marks a fresh bit for the next pass rather than losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CreatorProject animation = this.mAnimation;
        java.lang.String animationName = null;

        // 0x3 matches either the animation bit (0x1) or the full-refresh bit (0x2). After
        // setAnimation(null) the name stays null, and the text view is set to null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (animation != null) {
                    // read animation.name
                    animationName = animation.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAnimationName, animationName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): animation
        flag 1 (0x2L): null
    flag mapping end*/
}
