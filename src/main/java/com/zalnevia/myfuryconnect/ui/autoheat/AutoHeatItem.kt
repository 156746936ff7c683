/*
 * A card view for one auto-heat profile that inflates its own layout and can be shown as selected
 * or unselected. The title and description come from XML attributes when it is inflated from a
 * layout, or from the setters when used in code. Selection is shown only through the card's stroke
 * colour.
 */
package com.zalnevia.myfuryconnect.ui.autoheat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.NonNull
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalnevia.myfuryconnect.R
import com.zalnevia.myfuryconnect.databinding.AutoheatItemBinding

class AutoHeatItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  private val binding: AutoheatItemBinding = AutoheatItemBinding.inflate(
      LayoutInflater.from(
          context
      ), this, true
  )

  init {
    // attrs is null when the view is constructed in code, so no text is set here in that case.
    if (attrs != null) {
      val styledAttrs =
        context.obtainStyledAttributes(attrs, R.styleable.AutoHeatItem, 0, 0)
      // Styleable indices: 1 is the title, 0 the description
      val title = styledAttrs.getString(1)
      val desc = styledAttrs.getString(0)

      // A layout that omits either attribute makes the !! throw during inflation.
      setTitle(title!!)
      setDesc(desc!!)

      styledAttrs.recycle()
    }
  }

  @NonNull
  fun setDesc(@NonNull value: String) {
    // The text is written only when it differs, so an equal value causes no update.
    if (binding.tvDesc.text != value) {
      binding.tvDesc.text = value
    }
  }

  fun setSelected() {
    binding.autoheatCard.strokeColor = resources.getColor(R.color.orange_wuv, null)
  }

  @NonNull
  fun setTitle(@NonNull value: String) {
    if (binding.tvTitle.text != value) {
      binding.tvTitle.text = value
    }
  }

  fun setUnSelected() {
    binding.autoheatCard.strokeColor = resources.getColor(R.color.darkPrimaryVariant, null)
  }
}
