package com.telrenia.android.localnews.weather.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * The air quality gauge of the weather screen: a 270° track, and over it an arc of progress
 * (0 to 1 of maxValue) in currentColor once a value is set (hasValue). The weather screen sets
 * those, then needsRedraw and postInvalidate.
 */
class CqiView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** The AQI the full arc stands for, and the width of one colour band of the scale. */
    val maxValue = 300
    val bandSize = 50f

    var progress = 0f
    var currentColor = Color.GRAY
    var hasValue = false
    var needsRedraw = false

    private val strokeWidth = 8f * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = this@CqiView.strokeWidth
        color = 0x1F000000
    }
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = this@CqiView.strokeWidth
    }
    private val bounds = RectF()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = (96 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(
            resolveSize(size, widthMeasureSpec),
            resolveSize(size, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val side = min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom) - strokeWidth
        if (side <= 0) return
        val left = paddingLeft + (width - paddingLeft - paddingRight - side) / 2f
        val top = paddingTop + (height - paddingTop - paddingBottom - side) / 2f
        bounds.set(left, top, left + side, top + side)
        canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE, false, trackPaint)
        if (hasValue) {
            arcPaint.color = currentColor
            canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE * progress.coerceIn(0f, 1f), false, arcPaint)
        }
        needsRedraw = false
    }

    private companion object {
        const val START_ANGLE = 135f
        const val SWEEP_ANGLE = 270f
    }
}
