/*
 * Copies a HeatProgram's color, percent, name and 1-based index into the row's views and attaches
 * the click listener to the program container. Each setter sets its own dirty bit, notifies
 * listeners and requests a rebind. executeBindings then takes and clears the bits under a lock and
 * refreshes only the views whose bits are set, with 0x4 forcing all of them. The reorder button is
 * located by id but receives no bound values.
 */
package com.zalnevia.myfuryconnect.databinding;

import util.StringFormats;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnevia.myfuryconnect.R;
import com.telberia.device.model.HeatProgram;

public class ListItemHeatProgramBindingImpl extends ListItemHeatProgramBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the reorder button needs an id lookup. The other views are found through their
        // binding tags in slots 0 to 5, which gives a 7-entry array.
        sViewsWithIds.put(R.id.reorder_program, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView4;

    public ListItemHeatProgramBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListItemHeatProgramBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (android.widget.ImageButton) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            );
        this.cardProgramColor.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The percent text view has no public field, so it is kept privately as mboundView4.
        this.mboundView4 = (com.google.android.material.textview.MaterialTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.programContainer.setTag(null);
        this.programName.setTag(null);
        this.tvProgramNumber.setTag(null);
        setRootTag(root);
        // invalidateAll sets the full-refresh bit, so the first pass fills every view even if no
        // variable was ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 matches both masks used in executeBindings (0x5 and 0x6), so a full refresh
                // updates the program views and the listener.
                mDirtyFlags = 0x4L;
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
        // 5 is the id of the "program" variable, 4 the id of "myClickListener"
        if (5 == variableId) {
            setProgram((HeatProgram) variable);
        }
        else if (4 == variableId) {
            setMyClickListener((View.OnClickListener) variable);
        }
        else {
            // Other ids return false. A value of the wrong type for id 5 or 4 throws
            // ClassCastException at the cast.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProgram(@Nullable HeatProgram Program) {
        this.mProgram = Program;
        synchronized(this) {
            // Bit 0x1 selects only the program block, so a new program does not reassign the click
            // listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setMyClickListener(@Nullable View.OnClickListener MyClickListener) {
        this.mMyClickListener = MyClickListener;
        synchronized(this) {
            // Bit 0x2 selects only the listener block, so swapping the listener leaves the texts
            // and the color untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are watched and there is nothing to
        // handle.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing under the lock means a setter running mid-pass keeps its bit for
            // the next pass.
            mDirtyFlags = 0;
        }
        HeatProgram program = this.mProgram;
        android.view.View.OnClickListener myClickListener = this.mMyClickListener;
        java.lang.String programNameText = null;
        java.lang.String programPercentText = null;
        java.lang.String programNumberText = null;
        // These defaults stand when program is null: color 0, percent 0 and index 0.
        int programColor = 0;
        int programPercent = 0;
        int programIndex = 0;

        // Example: after setProgram alone the flags are 0x1. Then 0x1 & 0x5 is non-zero and this
        // block runs, while 0x1 & 0x6 is zero and the listener is left as it was. Below, %02d pads
        // to at least two digits, so 7 becomes "07" and 100 stays "100".
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null program the row still gets values: color 0, a percent formatted from
                // 0, number "1" and a null name.
                if (program != null) {
                    // read program.percent
                    programPercent = program.getPercent();
                    // read program.name
                    programNameText = program.getName();
                    // read program.color
                    programColor = program.getColor();
                    // read program.index
                    programIndex = program.getIndex();
                }


                // two-digit percent followed by "%"
                programPercentText = StringFormats.append(java.lang.String.format("%02d", java.lang.Integer.valueOf(programPercent)), "%");

                // programs are shown numbered from 1
                programNumberText = java.lang.Integer.toString(programIndex + 1);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The color int is passed unchanged, so a color of 0 gives a fully transparent card.
            this.cardProgramColor.setCardBackgroundColor(programColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, programPercentText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.programName, programNameText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgramNumber, programNumberText);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The listener goes on programContainer rather than the root. A null listener removes
            // the container's click handler.
            this.programContainer.setOnClickListener(myClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): program
        flag 1 (0x2L): myClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
