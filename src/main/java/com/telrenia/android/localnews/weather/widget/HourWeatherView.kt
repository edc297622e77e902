/*
 * Draws a horizontally scrollable hourly weather strip: for each HourWeatherPoint it draws a time
 * label, an icon and a temperature, then a line through the points with a filled area beneath it.
 * onDraw renders everything once into an offscreen bitmap while needsRedraw is true, and
 * afterwards only shifts that bitmap by scrollX, so changed items appear only after needsRedraw is
 * set back to true. onMeasure derives maxScrollX from the item count and itemWidth, and every
 * scroll position passes through the clamping scrollTo override. Finger drags move scrollX
 * directly, and lifting the finger starts an OverScroller fling that computeScroll steps frame by
 * frame.
 */
package com.telrenia.android.localnews.weather.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.widget.OverScroller
import androidx.core.content.ContextCompat
import com.telrenia.android.localnews.weather.data.WeatherConst
import app.event.ColorRes
import app.weather.model.HourWeatherPoint
import util.dp
import com.telrenia.android.localnews.R
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

class HourWeatherView(
    context: Context, attrs: AttributeSet?
) : View(context, attrs) {

    /**
     * Created on the first full render; needsRedraw starts true and turns false only after this is
     * assigned, so the cached branch of onDraw never reads it uninitialised.
     */
    lateinit var cacheBitmap: Bitmap
    /**
     * Each point gives its x coordinate through humidity and its y coordinate through
     * precipitation, both used directly as bitmap pixels, plus time, weatherRes and temperature.
     */
    val items = ArrayList<HourWeatherPoint>()

    /**
     * Gates both onDraw and onMeasure; while it is false the view draws nothing and measures like
     * a plain View.
     */
    var hasData = false
    /**
     * Used only to size the view in onMeasure; the drawn positions come from the items themselves.
     */
    var itemWidth = 0f
    /**
     * Only onDraw changes it in this class, setting it false after a complete render; an empty
     * items list returns before that point, so the next draw tries again.
     */
    var needsRedraw = true // 标记画面是否需要重绘

    /**
     * Together with chartPadding this gives the y of the fill area's flat bottom edge.
     */
    val chartHeight = 120.dp
    val chartPadding = 40.dp

    private val labelPaint = TextPaint()
    private val tempPaint = TextPaint()
    private val linePaint = Paint()
    val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 滑动相关
    private val scroller = OverScroller(context)
    /**
     * Receives every touch event so that ACTION_UP can read the fling velocity.
     */
    private val velocityTracker = VelocityTracker.obtain()
    /**
     * The scrollTo override keeps the offset here instead of in View's own scroll state, and
     * onDraw applies it by translating the canvas.
     */
    private var scrollX = 0
    /**
     * Replaced in onMeasure when the width is exact, and 0 when the content fits. Otherwise the
     * previous value stays.
     */
    private var maxScrollX = 1080
    /**
     * Pixel distance the finger must move vertically from the down point before the gesture is
     * handed back to the parent.
     */
    private val touchSlop = 150

    // 是否是 RTL 语言
    var isRtl = false

    private var lastTouchX = 0f // 上一次触摸点的x轴
    private var lastTouchY = 0f // 上一次触摸点的y轴
    private var isDragging = false // 是否是拖动

    init {
        val backgroundPaint = Paint()
        labelPaint.apply {
            color = ContextCompat.getColor(context, ColorRes.t1)
            isAntiAlias = true
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16f, resources.displayMetrics
            )
            textAlign = Paint.Align.CENTER
        }

        tempPaint.apply {
            color = ContextCompat.getColor(context, ColorRes.t1)
            isAntiAlias = true
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 18f, resources.displayMetrics
            )
            textAlign = Paint.Align.CENTER
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }

        linePaint.apply {
            strokeWidth = 3f
            style = Paint.Style.STROKE
            isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.hour_line_color)
        }

        fillPaint.apply {
            strokeWidth = 2f
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = true
        }

        // The typed array is recycled even if getBoolean throws, since the catch swallows the
        // exception.
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.HourWeatherView)
            try {
                isRtl = a.getBoolean(R.styleable.HourWeatherView_hour_rtl, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            a.recycle()
        }
    }

    /**
     * While the fling is active, this moves to the scroller's current x through the clamping
     * scrollTo and posts another frame, so the animation continues until the scroller finishes.
     */
    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, 0)
            postInvalidate()
        }

    }

    @SuppressLint("DrawAllocation", "UseCompatLoadingForDrawables")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!hasData) return
        if (needsRedraw) {
            cacheBitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888
            )
            cacheBitmap.eraseColor(Color.TRANSPARENT)
            val bitmapCanvas = Canvas(cacheBitmap)

            val fillPath = Path()

            val linePath = Path()

            if (items.isEmpty()) {
                return
            }
            // The label, icon and temperature are centred on the point's x: the time baseline is
            // 16.dp / 2 + 7.dp, the icon fills a 32.dp square from 37.dp to 69.dp, and the
            // temperature baseline is 89.dp.
            items.forEachIndexed { index, item ->
                val x = item.humidity
                val y = item.precipitation
                // 绘制时间
                val time = item.time
                bitmapCanvas.drawText(time, x, 16.dp / 2 + 7.dp, labelPaint)
                // 绘制图标
                val icon = resources.getDrawable(item.weatherRes, null)
                icon.setBounds(
                    x.toInt() - 16.dp.toInt(),
                    37.dp.toInt(),
                    x.toInt() + 16.dp.toInt(),
                    69.dp.toInt()
                )
                icon.draw(bitmapCanvas)
                // 绘制温度
                val temp = if (WeatherConst.weatherUnitF == 0) {
                    "${item.temperature}°"
                } else {
                    // A non-zero weatherUnitF applies the Fahrenheit-to-Celsius formula and
                    // rounds, e.g. 77 gives 45 * 5 / 9.0 = 25.0 and so "25°"; with 0 the value is
                    // shown unchanged.
                    val temp = (item.temperature - 32) * 5 / 9.0
                    "${temp.roundToInt()}°"
                }
                bitmapCanvas.drawText(
                    temp,
                    x,
                    77.dp + 12.dp,
                    tempPaint
                )

                // The fill outline starts at the first x on y = chartHeight + chartPadding, rises
                // to the first point, follows every point, drops at the last x and closes back to
                // the start. With a single item only this first branch runs, so neither path gets
                // a segment.
                if (index == 0) {
                    linePath.moveTo(x, y)
                    fillPath.moveTo(x, chartHeight + chartPadding)
                    fillPath.lineTo(x, y)
                } else if (index == items.size - 1) {
                    linePath.lineTo(x, y)

                    fillPath.lineTo(x, y)
                    fillPath.lineTo(x, height.toFloat())
                    fillPath.lineTo(x, chartHeight + chartPadding)
                    fillPath.close()
                } else {
                    linePath.lineTo(x, y)

                    fillPath.lineTo(x, y)
                }
            }
            // The fill is drawn before the line so the line stays on top of it.
            bitmapCanvas.drawPath(fillPath, fillPaint)
            bitmapCanvas.drawPath(linePath, linePaint)

            // In RTL mode the first full render starts at the right end: scrollX jumps to
            // maxScrollX and the bitmap is shifted left by that amount.
            if (isRtl) {
                scrollX = maxScrollX
                canvas.translate(-maxScrollX.toFloat(), 0f)
            }
            canvas.drawBitmap(cacheBitmap, 0f, 0f, null)
            needsRedraw = false
        } else {
            // 滑动时只需绘制缓存的Bitmap
            canvas.translate(-scrollX.toFloat(), 0f)
            // Nothing is re-rendered here; scrollX 200 shows the bitmap from column 200 onward.
            canvas.drawBitmap(cacheBitmap, 0f, 0f, null)
        }
    }

    /**
     * With an exact width, the measured width covers all items plus 20.dp, and maxScrollX records
     * how far that exceeds the given width. Other modes use 75 px, capped by the AT_MOST limit.
     * Example: itemWidth 60, 24 items and 20.dp at 60 px give 1500; a 1080 px spec sets maxScrollX
     * to 420.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (hasData) {
            val widthMode = MeasureSpec.getMode(widthMeasureSpec)
            val widthSize = MeasureSpec.getSize(widthMeasureSpec)
            var desiredWidth = 75
            if (widthMode == MeasureSpec.EXACTLY) {
                desiredWidth = (itemWidth * items.size + 20.dp).toInt()
                if (desiredWidth - widthSize > 0) {
                    maxScrollX = desiredWidth - widthSize
                } else {
                    maxScrollX = 0
                }
            } else if (widthMode == MeasureSpec.AT_MOST) {
                desiredWidth = min(desiredWidth, widthSize)
            }

            val heightMode = MeasureSpec.getMode(heightMeasureSpec)
            val heightSize = MeasureSpec.getSize(heightMeasureSpec)
            // Height follows the same rule: the exact size when given, otherwise 75 px, capped in
            // AT_MOST mode.
            var desiredHeight = 75

            if (heightMode == MeasureSpec.EXACTLY) {
                desiredHeight = heightSize
            } else if (heightMode == MeasureSpec.AT_MOST) {
                desiredHeight = min(desiredHeight, heightSize)
            }

            setMeasuredDimension(desiredWidth, desiredHeight)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Always returns true so the view receives the whole gesture; ACTION_DOWN stops any fling and
     * asks the parent not to intercept.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        velocityTracker.addMovement(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (!scroller.isFinished) {
                    scroller.abortAnimation()
                }
                lastTouchX = event.x
                lastTouchY = event.y
                isDragging = false
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                // deltaY is measured from the down point, since lastTouchY is set only on
                // ACTION_DOWN; once it passes touchSlop the parent may intercept again.
                val deltaY = abs(event.y - lastTouchY)
                if (!isDragging && deltaY > touchSlop) {
                    isDragging = true
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // Dragging 20 px left gives deltaX -20 and raises scrollX by 20, which
                    // scrollTo then clamps.
                    val deltaX = event.x - lastTouchX
                    scrollX -= deltaX.toInt()
                    scrollTo(scrollX, 0)
                    lastTouchX = event.x
                }
            }

            MotionEvent.ACTION_UP -> {
                // 计算速度
                velocityTracker.computeCurrentVelocity(1000) // 计算每秒移动的像素数
                // The velocity is negated because a leftward swipe, with negative x velocity, must
                // increase scrollX; the fling stays within 0..maxScrollX.
                val velocityX = velocityTracker.xVelocity.toInt()
                // 开始惯性滚动
                scroller.fling(
                    scrollX,
                    0,
                    -velocityX,
                    0,
                    0,
                    maxScrollX,
                    0,
                    0
                )
                // This starts the draw pass whose computeScroll drives the fling.
                invalidate()
            }

        }
        return true
    }

    /**
     * Clamps x to 0..maxScrollX, e.g. with maxScrollX 420 a request of -30 becomes 0 and 500
     * becomes 420. y is ignored and super.scrollTo is never called.
     */
    override fun scrollTo(x: Int, y: Int) {
        scrollX = when {
            x < 0 -> {
                0
            }

            x > maxScrollX -> {
                maxScrollX
            }

            else -> {
                x
            }
        }
        invalidate()
    }
}
