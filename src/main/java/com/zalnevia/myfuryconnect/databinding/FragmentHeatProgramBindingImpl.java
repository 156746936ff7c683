/*
 * Concrete binding that turns the bound HeatProgram into view state. The id table covers slots
 * 3–6. Slots 0–2 hold the root container, the heat-value text and the color wheel, whose tags the
 * constructor clears after mapping. setProgram sets dirty bit 0x1L and invalidateAll sets 0x2L,
 * and either one makes executeBindings read the program's percent and color. It then writes a
 * formatted percent string to the heat-value text and the color to the wheel. The dirty flags are
 * read and cleared under the object's lock, so a program set during a bind raises a new bit for
 * the next pass.
 */
package com.zalnevia.myfuryconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnevia.myfuryconnect.R;

public class FragmentHeatProgramBindingImpl extends FragmentHeatProgramBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers must match the bindings[] indices cast in the private constructor; for
        // example slider_heat_value at 4 becomes the Slider.
        sViewsWithIds.put(R.id.tv_program_name, 3);
        sViewsWithIds.put(R.id.slider_heat_value, 4);
        sViewsWithIds.put(R.id.tv_led_color, 5);
        sViewsWithIds.put(R.id.btn_heat_program_save, 6);
    }

    public FragmentHeatProgramBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root container, 1 the heat-value text, 2 the color wheel and 3–6
        // come from the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentHeatProgramBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.zalnevia.myfuryconnect.ColorWheel) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            , (com.google.android.material.slider.Slider) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            );
        // Clears the tags of the three views that take part in expressions, now that mapping has
        // located them.
        this.colorWheel.setTag(null);
        this.programDetailContainer.setTag(null);
        this.tvHeatValue.setTag(null);
        setRootTag(root);
        // Sets 0x2L so the first bind fills the views even if setProgram is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops any pending 0x1L, which loses nothing because both bits lead to
                // the same work in executeBindings.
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
        // 5 is the id of the "program" variable
        if (5 == variableId) {
            setProgram((com.telberia.device.model.HeatProgram) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProgram(@Nullable com.telberia.device.model.HeatProgram Program) {
        // Stored before the flag is set, so the rebind reads the new program.
        this.mProgram = Program;
        synchronized(this) {
            // ORed in so that a pending 0x2L from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners that variable 5 changed, then schedules the rebind.
        notifyPropertyChanged(5);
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
            // Snapshot and reset happen together under the lock, so a concurrent setProgram raises
            // a fresh bit and another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tvHeatValueAndroidStringPercentNumberToString = null;
        int programPercent = 0;
        int programColor = 0;
        com.telberia.device.model.HeatProgram program = mProgram;

        // 0x3L covers bit 0 (program) and bit 1 (invalidateAll), so either one triggers a
        // recompute.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null program leaves percent and color at 0, so the wheel gets color 0 and the
                // text is formatted from 0.
                if (program != null) {
                    // read program.percent
                    programPercent = program.getPercent();
                    // read program.color
                    programColor = program.getColor();
                }


                // read @string/percent_number
                tvHeatValueAndroidStringPercentNumberToString = java.lang.String.format(tvHeatValue.getResources().getString(R.string.percent_number), java.lang.Integer.valueOf(programPercent));
        }
        // Same mask as above; for example a program with percent 40 has Integer 40 formatted into
        // the percent_number string, and that string is written here.
        if ((dirtyFlags & 0x3L) != 0) {

            // The views are touched only on a dirty pass, and TextViewBindingAdapter.setText
            // leaves the text alone when its contents are unchanged.
            this.colorWheel.setInitialColor(programColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHeatValue, tvHeatValueAndroidStringPercentNumberToString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): program
        flag 1 (0x2L): null
    flag mapping end*/
}
