/*
 * Draws one horizontal dashed line across the view's full width along its top edge: 1dp thick, 3dp
 * dashes with 3dp gaps, in colour c4.
 */
package com.telrenia.android.localnews.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import app.event.ColorRes
import dimension.dpF
import androidx.core.content.ContextCompat

class DashedLineView(context: Context, attrs: AttributeSet?) :
    View(context, attrs) {

    private val linePaint = Paint()
    private val linePath = Path()

    init {
        linePaint.color = ContextCompat.getColor(context, ColorRes.c4)
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = 1.dpF
        linePaint.pathEffect = DashPathEffect(floatArrayOf(3.dpF, 3.dpF), 0f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Rebuilt on every draw so a change in width is picked up without tracking size changes.
        linePath.reset()
        // The stroke is centred on y=0, so half of its 1dp thickness lies above the view's top
        // edge.
        linePath.moveTo(0f, 0f)
        linePath.lineTo(width.toFloat(), 0f)
        canvas.drawPath(linePath, linePaint)
    }
}
