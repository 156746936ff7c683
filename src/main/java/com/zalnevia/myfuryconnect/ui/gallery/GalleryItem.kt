/*
 * A tile view that inflates its own layout and reads its text, image and glove type from XML
 * attributes. setText skips the write when the text is unchanged, and type is set only through
 * setType, which maps an int through HeatingGlovesType.fromValue.
 */
package com.zalnevia.myfuryconnect.ui.gallery

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalnevia.myfuryconnect.R
import com.zalnevia.myfuryconnect.databinding.GalleryItemBinding
import com.telberia.device.enums.HeatingGlovesType

class GalleryItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: GalleryItemBinding = GalleryItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setImage(d: Drawable?) {
        binding.deviceImage.setImageDrawable(d)
    }

    fun setText(t: String) {
        if (binding.deviceText.text != t) {
            binding.deviceText.text = t
        }
    }


    lateinit var type : HeatingGlovesType
        private set

    fun setType(t: Int) {
        // fromValue's result is forced with !!, so an int with no matching type throws here.
        type = HeatingGlovesType.fromValue(t)!!
    }

    init {
        // Built in code without attributes, the tile sets no text, image or type, and reading type
        // then throws.
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.GalleryItem, 0, 0)
            val text = ta.getString(R.styleable.GalleryItem_text)
            val image = ta.getDrawable(R.styleable.GalleryItem_image)
            val type = ta.getInt(R.styleable.GalleryItem_type, 0)

            // A tile declared in XML without the text attribute throws here.
            setText(text!!)
            setImage(image)
            setType(type)
            ta.recycle()
        }
    }
}
