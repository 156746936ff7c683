/*
 * A settings row view made of a label, an info text, a switch and an open-menu arrow, inflated
 * straight into this horizontal LinearLayout. When it is built from XML, the label, info, active
 * and state attributes give its starting look. After that, callers drive it through setState,
 * which picks which parts show, and through the setters, which skip writes when the value is
 * unchanged.
 */
package com.zalnevia.myfuryconnect.ui.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout

import com.zalnevia.myfuryconnect.R
import com.zalnevia.myfuryconnect.databinding.SettingsMenuItemBinding
import com.zalnevia.myfuryconnect.enums.MenuSettingsState

class SettingsMenuItem @JvmOverloads constructor(
        context : Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: SettingsMenuItemBinding = SettingsMenuItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        orientation = HORIZONTAL
        attrs?.let {
            // Only present when inflated from XML; rows made in code keep the layout's own
            // defaults.
            val attr = context.obtainStyledAttributes(it, R.styleable.SettingsMenuItem, 0, 0)

            val label = attr.getString(R.styleable.SettingsMenuItem_label)
            val info = attr.getString(R.styleable.SettingsMenuItem_info)
            val isActive = attr.getBoolean(R.styleable.SettingsMenuItem_active, false)
            val state = attr.getInt(R.styleable.SettingsMenuItem_state, 1)

            // The label attribute is required: if it is absent, the non-null assertion throws.
            setLabel(label!!)
            setInfo(info)
            active = isActive
            setState(MenuSettingsState.valueOf(state))

            // Recycled only after every attribute has been read, since the TypedArray is unusable
            // afterwards.
            attr.recycle()
        }
    }

    /**
     * Setting a new value fires the listener given to onActiveClickListener, as CompoundButton
     * does on any checked change.
     */
    var active: Boolean
    
        get() = binding.active.isChecked

        set(value) {
            if (binding.active.isChecked != value) {
                binding.active.isChecked = value
            }
        }

    fun onActiveClickListener(listener : CompoundButton.OnCheckedChangeListener) {
        binding.active.setOnCheckedChangeListener(listener)
    }

    fun onShowMenuClickListener(listener : OnClickListener) {
        binding.label.setOnClickListener(listener)
        binding.openMenu.setOnClickListener(listener)
    }

    fun setInfo(value: String?) {
        if (value != null) {
            if (binding.info.text != value) {
                binding.info.text = value
            }
        } else {
            // Null clears the text instead of leaving the old value showing.
            binding.info.text = ""
        }
    }

    fun setLabel(value: String) {
        if (binding.label.text != value)
            binding.label.text = value
    }

    /**
     * Only DISABLED changes the label color and hides the arrow, and no other branch undoes that;
     * ENABLED keeps the info's space with INVISIBLE, while ENABLED_SWITCH drops it with GONE.
     */
    fun setState(state: MenuSettingsState) {
        when (state) {
            MenuSettingsState.ENABLED -> {
                binding.label.isEnabled = true
                binding.label.isClickable = false
                binding.info.visibility = INVISIBLE
                binding.active.visibility = GONE
            }

            MenuSettingsState.ENABLED_TEXT -> {
                binding.label.isEnabled = true
                binding.label.isClickable = false
                binding.info.visibility = VISIBLE
                binding.active.visibility = GONE
            }

            MenuSettingsState.ENABLED_SWITCH -> {
                binding.label.isEnabled = true
                binding.label.isClickable = false
                binding.info.visibility = GONE
                binding.active.visibility = VISIBLE
            }

            MenuSettingsState.DISABLED -> {
                binding.label.isEnabled = false
                binding.label.setTextColor(resources.getColor(R.color.darkOnPrimary))
                binding.info.visibility = INVISIBLE
                binding.active.visibility = INVISIBLE
                binding.openMenu.visibility = INVISIBLE
            }
            else -> {}
        }
    }

}
