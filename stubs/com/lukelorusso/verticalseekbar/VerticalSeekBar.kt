package com.lukelorusso.verticalseekbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.zalnevia.myfuryconnect.databinding.LayoutVerticalseekbarBinding

/**
 * Stand-in for the VerticalSeekBar library (com.lukelorusso.verticalseekbar), which no registry
 * here serves: a vertical bar from 0 at the bottom to 100 at the top, drawn in the layout
 * layout_verticalseekbar, that a finger drags. Only the members the app calls.
 */
class VerticalSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = LayoutVerticalseekbarBinding.inflate(LayoutInflater.from(context), this, true)
    private var onProgressChange: ((Int) -> Unit)? = null
    private var onRelease: ((Int) -> Unit)? = null

    /** The listener hears of each change, as a seekbar's does, and not of a value it already has. */
    var progress = 0
        set(value) {
            if (value.coerceIn(0, MAX) == field) return
            field = value.coerceIn(0, MAX)
            post { layoutProgress() }
            onProgressChange?.invoke(field)
        }
    var showThumb = true
        set(value) {
            field = value
            binding.thumb.visibility = if (value) View.VISIBLE else View.GONE
        }
    var barBackgroundStartColor = 0
        set(value) { field = value; paint() }
    var barBackgroundEndColor = 0
        set(value) { field = value; paint() }
    var barProgressStartColor = 0
        set(value) { field = value; paint() }
    var barProgressEndColor = 0
        set(value) { field = value; paint() }
    var barCornerRadius = 0
        set(value) { field = value; binding.barCardView.radius = value.toFloat() }

    fun setOnProgressChangeListener(listener: (Int) -> Unit) {
        onProgressChange = listener
    }

    fun setOnReleaseListener(listener: (Int) -> Unit) {
        onRelease = listener
    }

    private fun paint() {
        binding.barBackground.background = GradientDrawable(
            GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(barBackgroundStartColor, barBackgroundEndColor))
        binding.barProgress.background = GradientDrawable(
            GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(barProgressStartColor, barProgressEndColor))
    }

    /** The progress bar fills the bar from the bottom, and the thumb sits at its top. */
    private fun layoutProgress() {
        val height = binding.barCardView.height * progress / MAX
        binding.barProgress.layoutParams = (binding.barProgress.layoutParams as LayoutParams).apply {
            this.height = height
            gravity = android.view.Gravity.BOTTOM
        }
        binding.thumb.translationY = (binding.barCardView.height - height - binding.thumb.height / 2).toFloat()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) post { layoutProgress() }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (height > 0) progress = ((height - event.y) * MAX / height).toInt()
        if (event.actionMasked == MotionEvent.ACTION_UP) onRelease?.invoke(progress)
        return true
    }

    companion object {
        private const val MAX = 100
    }
}
