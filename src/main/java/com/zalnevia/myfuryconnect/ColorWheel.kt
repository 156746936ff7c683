/*
 * Draws a ring of hard-edged colour bands around a filled disc and lets a touch on the ring pick a
 * colour. The constructor builds a SweepGradient from paired positions and colours; onTouchEvent
 * turns a touch's angle into a 0-to-1 fraction, and interpColor maps that fraction to a band's
 * colour. The chosen colour fills the disc and goes to the listener. The size comes from screen
 * density and ignores the layout.
 */
package com.zalnevia.myfuryconnect

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View

import androidx.annotation.NonNull

import com.telberia.device.enums.HeatProgramColor

import kotlin.math.atan2
import kotlin.math.sqrt

class ColorWheel : View {
    private val mPaint: Paint
    private val mCenterPaint: Paint
    var darkBackground = false
    /**
     * At density 2 the centre is at 286 px, the view is 572 px square, the disc radius is 110 px
     * and the ring is 73.2 px wide.
     */
    private val CENTER_X = resources.displayMetrics.density * 143f
    private val CENTER_Y = resources.displayMetrics.density * 143f
    private val CENTER_RADIUS = resources.displayMetrics.density * 55f
    private val STROKE_WIDTH = resources.displayMetrics.density * 36.6f

    private var mInitialColor = 0
    private var mColors: IntArray? = null
    private var mPositions: FloatArray? = null
    private var mTrackingCenter = false
    private var mHighlightCenter = false
    private var mListener: OnColorChangedListener? = null

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ColorWheel)
        // Index 0 is the first ColorWheel styleable attribute; when it is absent it defaults to
        // true, so the twelve-band palette is used unless the layout sets it to false.
        val useDefaultColors = a.getBoolean(0, true)
        a.recycle()
        // Each colour is listed twice, at its band's start and end, so the gradient jumps between
        // bands instead of blending; here there are five bands of 0.2 each.
        var positions = floatArrayOf(0.0f, 0.2f, 0.2f, 0.4f, 0.4f, 0.6f, 0.6f, 0.8f, 0.8f, 1.0f)
        mColors = intArrayOf(
            HeatProgramColor.RED.color, HeatProgramColor.RED.color,
            HeatProgramColor.BLUE.color, HeatProgramColor.BLUE.color,
            HeatProgramColor.CYAN.color, HeatProgramColor.CYAN.color,
            HeatProgramColor.GREEN.color, HeatProgramColor.GREEN.color,
            HeatProgramColor.YELLOW.color, HeatProgramColor.YELLOW.color,
        )

        if (useDefaultColors) {
            // Twelve bands of 0.084 each; the last, from 0.924 to 1.0, is 0.076 wide.
            positions = floatArrayOf(
                0.0f, 0.084f, 0.084f, 0.168f, 0.168f, 0.252f, 0.252f, 0.336f,
                0.336f, 0.420f, 0.420f, 0.504f, 0.504f, 0.588f, 0.588f,
                0.672f, 0.672f, 0.756f, 0.756f, 0.840f, 0.840f, 0.924f,
                0.924f, 1.0f
            )
            mColors = intArrayOf(
                -0x10000, -0x10000, -0xff81, -0xff81,
                -0xff01, -0xff01, -0x80ff01,
                -0x80ff01, -0xffff01, -0xffff01, -0xff8001, -0xff8001, -0xff0001,
                -0xff0001, -0x800100, -0x800100, -0xff0100, -0xff0100, -0x100,
                -0x100, -0x8100, -0x8100, -1, -1
            )
        }

        // interpColor reads band edges from here, so it must match mColors at two entries per
        // colour.
        mPositions = positions
        // The gradient is centred at 0,0 because onDraw moves the canvas origin to the view centre
        // before drawing.
        val s = SweepGradient(0f, 0f, mColors!!, positions)

        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint.setShader(s)
        mPaint.setStyle(Paint.Style.STROKE)
        mPaint.setStrokeWidth(STROKE_WIDTH)

        mCenterPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // mInitialColor starts at 0, which is fully transparent, so the disc shows nothing until
        // setInitialColor or a pick.
        mCenterPaint.color = mInitialColor
        mCenterPaint.strokeWidth = 5f
    }

    interface OnColorChangedListener {
        fun colorChanged(color: Int)
    }

    private fun interpColor(colors: IntArray, unit: Float): Int {
        if (unit <= 0) {
            return colors[0]
        }
        if (unit >= 1) {
            return colors[colors.size - 1]
        }

        // Each colour fills the band between its pair of positions, and index is the first of its
        // pair. With 10 colours, unit 0.62 is in band 3 (green), so index 6.
        val p = mPositions!!
        // With the twelve-band palette, unit 0.25 stops at index 4 because p[6] is 0.252; unit
        // 0.252 moves on to index 6.
        var i = 0
        while (i + 2 < colors.size && unit >= p[i + 2]) {
            i += 2
        }

        return Color.argb(
            Color.alpha(mColors!![i]),
            Color.red(mColors!![i]),
            Color.green(mColors!![i]),
            Color.blue(mColors!![i])
        )
    }

    private fun printRGB() {
        Log.d("COLOR", "Color orange ${Color.rgb(255, 127, 0)}")
        Log.d("COLOR", "Color violet ${Color.rgb(127, 0, 255)}")
        Log.d("COLOR", "Color pink ${Color.rgb(255, 0, 127)}")
        Log.d("COLOR", "Color azure ${Color.rgb(0, 127, 255)}")
        Log.d("COLOR", "Color chartreuse ${Color.rgb(127, 255, 0)}")
        Log.d("COLOR", "Color white ${Color.rgb(255, 255, 255)}")
        Log.d("COLOR", "Color deep blue ${Color.rgb(32, 26, 66)}")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is centred on its path, so this radius puts the ring's outer edge on the view
        // edge: 143 - 18.3 = 124.7 dp, and the ring spans 106.4 to 143 dp.
        val r = CENTER_X - mPaint.getStrokeWidth() * 0.5f
        canvas.translate(CENTER_X, CENTER_X)
        // A fresh Paint draws in default black, filling the area just inside the view edge behind
        // the ring.
        if (darkBackground) {
            canvas.drawCircle(
                0f, 0f, CENTER_X - 1, Paint(Paint.ANTI_ALIAS_FLAG)
            )
        }
        canvas.drawOval(RectF(-r, -r, r, r), mPaint)
        canvas.drawCircle(0f, 0f, CENTER_RADIUS, mCenterPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(CENTER_X.toInt() * 2, CENTER_Y.toInt() * 2)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x - CENTER_X
        val y = event.y - CENTER_Y
        // Distance from the centre decides disc or ring; any point outside the disc, even beyond
        // the ring, counts as ring.
        val inCenter = sqrt((x * x + y * y).toDouble()) <= CENTER_RADIUS

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mTrackingCenter = inCenter
                if (inCenter) {
                    mHighlightCenter = true
                    invalidate()
                    return true
                }
                // a touch on the ring picks its colour at once
                val angle = atan2(y, x)
                // Screen y grows downward, so atan2 runs clockwise like the gradient: straight
                // below the centre gives unit 0.25, and straight above gives -0.25, wrapped to
                // 0.75.
                var unit: Float = (angle / (2 * PI)).toFloat()
                if (unit < 0) {
                    unit += 1f
                }
                mCenterPaint.color = interpColor(mColors!!, unit)
                invalidate()
                // A listener must be set before the first ring touch, because !! throws when it is
                // null.
                mListener!!.colorChanged(mCenterPaint.color)
            }

            // A drag that began in the disc only toggles the highlight as it crosses the disc
            // edge; a drag that began on the ring keeps picking colours.
            MotionEvent.ACTION_MOVE -> if (mTrackingCenter) {
                if (mHighlightCenter != inCenter) {
                    mHighlightCenter = inCenter
                    invalidate()
                }
            } else {
                var angle = atan2(y, x)
                // need to turn angle [-PI ... PI] into unit [0....1]
                var unit: Float = (angle / (2 * PI)).toFloat()
                if (unit < 0) {
                    unit += 1f
                }
                mCenterPaint.color = interpColor(mColors!!, unit)
                invalidate()
                mListener!!.colorChanged(mCenterPaint.color)
            }

            // Releasing a disc press inside the disc reports the current colour again; a ring
            // press does nothing on release.
            MotionEvent.ACTION_UP -> if (mTrackingCenter) {
                if (inCenter) {
                    mListener!!.colorChanged(mCenterPaint.color)
                }
                mTrackingCenter = false
                invalidate()
            }
        }

        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true
    }

    /**
     * Sets the stored and the shown colour without notifying the listener.
     */
    fun setInitialColor(@NonNull initialColor: Int) {
        mInitialColor = initialColor
        mCenterPaint.color = initialColor
        invalidate()
    }

    fun setOnColorChangedListener(l: OnColorChangedListener?) {
        mListener = l
    }

    companion object {
        /**
         * A Float pi keeps the angle division in Float, matching atan2's Float result.
         */
        private const val PI: Float = 3.1415926f
    }
}
