package com.telrenia.android.localnews.weather.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import app.event.ColorRes
import app.weather.model.DayWeatherData
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.weather.data.WeatherConst
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * The daily forecast chart: one column per day with its label, icon, highest and lowest
 * temperature, and two lines joining the highs and the lows. dailyChartUpdate fills [items]
 * (precipitation/humidity = the low/high point as a fraction from the top of the chart band)
 * and the label widths, then sets [hasData] and [needsRedraw].
 */
class DayWeatherView(
    context: Context, attrs: AttributeSet?
) : View(context, attrs) {

    val items = ArrayList<DayWeatherData>()

    var hasData = false
    var needsRedraw = true

    /** The lowest temperature of the days shown, and the date it falls on. */
    var minTempValue = 0
    var mMinTempDate = ""
    var rainDays = 0

    /** Running maxima of the label widths; a column is never narrower than the widest label. */
    var maxLabelWidth = 0f
    var maxSubWidth = 0f
    var maxDescWidth = 0f

    var isRtl = false

    /** The day labels. */
    val textPaint = TextPaint()
    /** The temperatures. */
    val subPaint = TextPaint()
    private val maxLinePaint = Paint()
    private val minLinePaint = Paint()

    private val labelHeight = dp(24)
    private val iconSize = dp(28)
    private val chartHeight = dp(100)
    private val textGap = dp(6)

    init {
        textPaint.apply {
            color = ContextCompat.getColor(context, ColorRes.t1)
            isAntiAlias = true
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)
            textAlign = Paint.Align.CENTER
        }
        subPaint.apply {
            color = ContextCompat.getColor(context, ColorRes.t1)
            isAntiAlias = true
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)
            textAlign = Paint.Align.CENTER
        }
        maxLinePaint.apply {
            strokeWidth = 3f
            style = Paint.Style.STROKE
            isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.hour_line_color)
        }
        minLinePaint.apply {
            strokeWidth = 3f
            style = Paint.Style.STROKE
            isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.hour_line_color)
            alpha = 128
        }
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.DayWeatherView)
            isRtl = a.getBoolean(R.styleable.DayWeatherView_day_rtl, false)
            a.recycle()
        }
    }

    private fun dp(value: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics)

    /** The lowest temperature, in the unit the app shows. */
    fun getMinTemp(): String {
        return if (WeatherConst.weatherUnitF == 0) {
            "$minTempValue°"
        } else {
            ((minTempValue - 32) * 5 / 9.0).roundToInt().toString() + "°"
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val textHeight = subPaint.textSize + textGap
        val desiredHeight = (labelHeight + iconSize + textGap + textHeight * 2 + chartHeight).toInt()
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val minWidth = (max(maxLabelWidth, max(maxSubWidth, maxDescWidth)) + textGap) * items.size
        setMeasuredDimension(
            resolveSize(max(width, minWidth.toInt()), widthMeasureSpec),
            resolveSize(desiredHeight, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!hasData || items.isEmpty()) return
        val columnWidth = width.toFloat() / items.size
        val textHeight = subPaint.textSize + textGap
        // The band the points lie in: below the label, icon and the highs' text, above the lows' text.
        val bandTop = labelHeight + iconSize + textGap + textHeight
        val maxPath = Path()
        val minPath = Path()
        items.forEachIndexed { index, item ->
            val column = if (isRtl) items.size - 1 - index else index
            val x = columnWidth * column + columnWidth / 2
            canvas.drawText(item.time, x, labelHeight - textGap, textPaint)
            val icon = ContextCompat.getDrawable(context, item.weatherRes)
            icon?.setBounds(
                (x - iconSize / 2).toInt(),
                labelHeight.toInt(),
                (x + iconSize / 2).toInt(),
                (labelHeight + iconSize).toInt()
            )
            icon?.draw(canvas)
            val maxY = bandTop + (chartHeight * item.humidity).toFloat()
            val minY = bandTop + (chartHeight * item.precipitation).toFloat()
            canvas.drawText(item.formatMaxTemperature(), x, maxY - textGap, subPaint)
            canvas.drawText(item.formatMinTemperature(), x, minY + textHeight, subPaint)
            if (index == 0) {
                maxPath.moveTo(x, maxY)
                minPath.moveTo(x, minY)
            } else {
                maxPath.lineTo(x, maxY)
                minPath.lineTo(x, minY)
            }
        }
        canvas.drawPath(maxPath, maxLinePaint)
        canvas.drawPath(minPath, minLinePaint)
        needsRedraw = false
    }
}
