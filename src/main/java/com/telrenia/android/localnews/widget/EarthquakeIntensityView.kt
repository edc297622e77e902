/*
 * Draws an earthquake intensity badge: a filled circle in the intensity's background colour, a
 * white 2dp ring and centred text. setIntensity stores the level and its text colour, and
 * onSizeChanged derives the circle geometry and text size. onDraw only reads those fields. The
 * text is the enum's own text, or the level string passed in when that text is empty.
 */
package com.telrenia.android.localnews.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import dimens.DimenUtils
import com.telrenia.android.localnews.model.EarthquakeIntensity

class EarthquakeIntensityView(context: Context, attrs: AttributeSet?) :
    View(context, attrs) {

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    
    private var intensity: EarthquakeIntensity = EarthquakeIntensity.LEVEL_1
    private var levelText: String
    
    private var radius = 0f
    private var centerX = 0f
    private var centerY = 0f

    init {
        // 初始化边框画笔
        borderPaint.apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = DimenUtils.dpToPx(context, 2)
        }
        
        // 初始化文字画笔 - 设置为黑色
        textPaint.apply {
            color = Color.BLACK
            textAlign = Paint.Align.CENTER
            isFakeBoldText = true
        }
        
        // 设置文字大小
        updateTextSize()
        // updateTextSize above runs while width and height are still 0, so it changes nothing; the
        // real size is set in onSizeChanged.
        levelText = ""
    }

    fun setIntensity(intensity: EarthquakeIntensity, levelStr:String) {
        levelText = levelStr
        // LEVEL_UNKNOWN always redraws so a new level string shows. For other levels, a new string
        // with an unchanged intensity is stored but not drawn until something else invalidates.
        if(intensity == EarthquakeIntensity.LEVEL_UNKNOWN){
            this.intensity = intensity
            textPaint.color = this.intensity.textColor
            invalidate()
            return
        }
        if (this.intensity != intensity) {
            this.intensity = intensity
            textPaint.color = this.intensity.textColor
            invalidate()
        }
    }

    fun getIntensityEnum(): EarthquakeIntensity {
        return intensity
    }

    private fun updateTextSize() {
        val minDimension = minOf(width, height)
        if (minDimension > 0) {
            // Example: a 40x40 px view gives a target of 16; at density 3 the minimum is 36, so 36
            // is used.
            val targetSize = minDimension * 0.4f
            val minTextSize = resources.displayMetrics.density * 12f
            textPaint.textSize = if (targetSize < minTextSize) minTextSize else targetSize
        }
    }

    private fun getBackgroundColor(): Int {
        return intensity.backgroundColor
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        
        // 绘制背景圆形
        backgroundPaint.color = getBackgroundColor()
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint)
        
        // 绘制白色边框
        canvas.drawCircle(centerX, centerY, radius, borderPaint)
        
        // 绘制文字
        val text = intensity.text.ifEmpty {
            levelText
        }
        val bounds = Rect()
        textPaint.getTextBounds(text, 0, text.length, bounds)
        
        // 计算文字居中的y坐标
        val textY = centerY + bounds.height() / 2f - bounds.bottom
        
        canvas.drawText(text, centerX, textY, textPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredSize = (40 * resources.displayMetrics.density).toInt()
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        
        // Any non-zero size from the spec is taken whatever its mode, so the 40dp default applies
        // only when the spec's size is 0.
        val finalWidth = if (width > 0) width else desiredSize
        val finalHeight = if (height > 0) height else desiredSize
        
        setMeasuredDimension(finalWidth, finalHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        
        val minDimension = minOf(w, h)
        // Uses the shorter side so the circle fits: a 100x60 view gives radius 26 centred at (50,
        // 30).
        radius = (minDimension / 2f) - 4f
        centerX = w / 2f
        centerY = h / 2f
        
        updateTextSize()
    }
}
