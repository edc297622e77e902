/*
 * A text view that draws each character on its own, shifting it vertically by the matching entry
 * in charOffsets. The constructor builds one infinite ValueAnimator for each character of the
 * initial text and gives each a WaveTextAnimatorUpdateListener holding that character's index. The
 * animators are cancelled on detach and restarted on attach. Text set later gets neither new
 * offsets nor new animators.
 */
package com.telrenia.android.localnews.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.localnews.widget.WaveTextAnimatorUpdateListener

class WaveTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {
    companion object {
        const val DEFAULT_OFFSET = 0
    }

    internal val charOffsets = ArrayList<Float>()
    private val animators = ArrayList<ValueAnimator>()

    init {
        // One offset per character of the text present at construction; onDraw indexes this list
        // per drawn character and draws characters beyond it without offset.
        for (element in text) {
            charOffsets.add(DEFAULT_OFFSET.toFloat())
        }

        //制作Y坐标偏移动画
        var offsetCount = 0
        for (element in text) {
            val index = offsetCount++

            // Y坐标波动动画
            val values = ArrayList<Float>()
            values.add(0f)
            (0..text.length).forEach { values.add(if (index == it) -20f else 0f) }
            val animator = ValueAnimator.ofFloat(*values.toFloatArray()).apply {
                // Each animation lasts 200 ms per character after the first, so "abc" runs 400 ms
                // and a single character gets 0.
                duration = (200 * (text.length - 1).toLong())
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener(WaveTextAnimatorUpdateListener(this@WaveTextView, index))
            }
            animators.add(animator)
            animator.start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animators.forEach { if (!it.isStarted) it.start() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The infinite animators are stopped here and restarted in onAttachedToWindow.
        animators.forEach { it.cancel() }
    }

    override fun onDraw(canvas: Canvas) {
        // super.onDraw is not called, and only the default text color is used, so colors that
        // depend on view state are never drawn.
        val color = textColors.defaultColor
        paint.color = color

        val textStr = text.toString()
        // 开始x位置
        var x = paddingLeft.toFloat()
        // 开始y位置
        val y = baseline.toFloat()
        canvas.save()
        var offsetCount = 0
        for (ch in textStr.toCharArray()) {
            val str = ch.toString()
            // 每个文字的宽度
            val width = paint.measureText(str)
            // 开始一个文字一个文字的绘制
            canvas.drawText(str, x, y + charOffsets.getOrElse(offsetCount) { DEFAULT_OFFSET.toFloat() }, paint)
            //x位置逐个偏移: 设置这个画笔的起始位置
            x += width
            offsetCount++
        }
        canvas.restore()
    }
}
