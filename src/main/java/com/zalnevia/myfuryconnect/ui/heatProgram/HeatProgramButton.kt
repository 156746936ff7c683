/*
 * Compound view that inflates its own layout into this ConstraintLayout and shows a number as a
 * percentage beside a color swatch. When it is built from XML, the init block reads the hpb_number
 * and hpb_color attributes once and passes them to setText and setColor, which code can also call
 * later.
 */
package com.zalnevia.myfuryconnect.ui.heatProgram

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.NonNull
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalnevia.myfuryconnect.R
import com.zalnevia.myfuryconnect.databinding.HeatProgramButtonBinding

class HeatProgramButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The layout is inflated with attachToRoot true, so its views become children of this button.
     * Kotlin runs initializers in declaration order, so the binding exists before the init block
     * below calls setText and setColor.
     */
    private val binding: HeatProgramButtonBinding =
        HeatProgramButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        attrs?.let { attributeSet ->
            context.obtainStyledAttributes(
                attributeSet, R.styleable.HeatProgramButton, 0, 0
            ).apply {
                val text = getString(R.styleable.HeatProgramButton_hpb_number)
                val color = getInt(R.styleable.HeatProgramButton_hpb_color, 0)

                // The attribute text is shown as a percentage
                val str = this@HeatProgramButton.resources.getString(R.string.percent_number)
                // Any layout that supplies attributes must set hpb_number. Without it, getString
                // returns null and the !! throws.
                setText(String.format(str, text!!))
                setColor(color)

                recycle()
            }
        }
    }

    @NonNull
    fun setColor(color: Int) {
        // Zero is the default read when hpb_color is absent, and it leaves the swatch's current
        // background unchanged. As a result, a color value of 0 is never applied through this
        // method.
        if (color != 0) {
            binding.hpColor.setBackgroundColor(color)
        }
    }

    @NonNull
    fun setText(text: String) {
        // The assignment is skipped when the shown text already equals the new string.
        if (binding.hpText.text != text) {
            binding.hpText.text = text
        }
    }
}
