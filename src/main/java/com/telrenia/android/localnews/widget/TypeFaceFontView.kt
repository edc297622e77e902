/*
 * Draws a rounded slider track that snaps to one of fontSizeNumber discrete steps and reports the
 * chosen index to an IndexSelectListener. The constructor reads sizes, colours, the step count and
 * a show style from XML attributes, and builds the paints from them. initSelector must run after
 * measurement, because it lays out the reduce and enlarge icon rectangles and the step spacing
 * from the measured size. updateThumbPosition turns an index into a thumb centre and a progress
 * rectangle, and both onDraw and onTouchEvent use it. onDraw renders the static track and tick
 * marks once into a cached bitmap and then paints the progress and the thumb over it on every
 * frame.
 */
package com.telrenia.android.localnews.widget

import app.api.UserManager
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import app.localnews.widget.IndexSelectListener
import com.telrenia.android.localnews.ui.vip.ProductionActivity
import app.util2.dpToPx
import app.util2.ImageUtils.drawableToBitmap
import app.resource.ColorResources
import app.resource.DrawableIds
import app.resource.StyleableIds
import app.event.ColorRes

class TypeFaceFontView @JvmOverloads constructor(context: Context?, attrs: AttributeSet?) :
    View(context, attrs) {
    /**
     * Default size used until onMeasure replaces it; onMeasure keeps these values when the spec is
     * UNSPECIFIED and treats them as a ceiling under AT_MOST.
     */
    private var viewHeight = dpToPx(48)
    private var viewWidth = dpToPx(200)
    /**
     * Built on the first initSelector call; while it is null, onDraw draws nothing.
     */
    private var trackRect: RectF? = null
    private var thumbRadius = 0f
    private var thumbCenterY = 0f
    /**
     * The progress fill. Its left and top stay 0, and updateThumbPosition moves its right edge to
     * follow the thumb.
     */
    private val footRect = RectF()

    private val bitmapPaint = Paint()

    private val thumbCenter = PointF()

    private var reduceBitmap: Bitmap? = null
    private var reduceRect: RectF? = null

    private var enlargeBitmap: Bitmap? = null
    private var enlargeRect: RectF? = null

    /**
     * Number of selectable steps, so valid indices run from 0 to fontSizeNumber - 1; the step
     * spacing divides by fontSizeNumber - 1.
     */
    private var fontSizeNumber = 9
    private var footRuleSize = 0f
    private var thumbSize = 0f

    private var reduceImageSize = 0f
    private var largeImageSize = 0f
    private var selectFontListener: IndexSelectListener? = null

    /**
     * Together with isLineStyle this is set from fontShowStyle: 0 selects dots, 1 selects line,
     * and any other value leaves both false.
     */
    private var isDotStyle: Boolean = true
    private var isLineStyle: Boolean = false

    private var thumbColor: Int = 0
    private var thumbFootColor: Int = 0
    private var enableColor: Int = 0
    private var enableFootColor: Int = 0

    private var backgroundPaint: Paint? = null
    private var progressPaint: Paint? = null
    private var footRulePaint: Paint? = null
    private var thumbPaint: Paint? = null
    private var thumbFootPaint: Paint? = null
    /**
     * Horizontal distance between neighbouring ticks, set in initSelector.
     */
    private var stepDistance = 0f
    /**
     * Holds the track, icons and ticks. It is created once at the current width and height and
     * reused on every later draw.
     */
    private var cacheBitmap: Bitmap? = null

    init {
        // The thumb radius and centre line start at half the default height; initSelector sets
        // them again from the measured height.
        thumbRadius = viewHeight / 2
        thumbCenterY = viewHeight / 2
        fontSizeNumber = 9
        val footRuleSizeDP = 8
        val thumbSizeDP = 40
        val reduceImageSizeDP = 14
        val largeImageSizeDP = 20
        footRuleSize = dpToPx(footRuleSizeDP)
        thumbSize = dpToPx(thumbSizeDP)
        reduceImageSize = dpToPx(reduceImageSizeDP)
        largeImageSize = dpToPx(largeImageSizeDP)
        // These defaults are set before the attributes are read so the fields hold usable values
        // even when context is null.
        isDotStyle = true

        if (context != null) {
            var thumbShadowColor = 0
            var footRuleColor = 0
            var backgroundColor = 0
            var progressColor = 0
            // Every attribute falls back to the default above, and the finally block recycles the
            // TypedArray even if a read throws.
            context.theme.obtainStyledAttributes(attrs, StyleableIds.TypeFaceFontView, 0, 0)
                .apply {
                    try {
                        thumbSize = getDimension(
                            StyleableIds.TypeFaceFontView_fontThumbSize,
                            dpToPx(thumbSizeDP)
                        )
                        thumbShadowColor = getColor(
                            StyleableIds.TypeFaceFontView_fontThumbShadowColor,
                            0x1A000000
                        )
                        thumbColor = getColor(
                            StyleableIds.TypeFaceFontView_fontThumbColor,
                            ContextCompat.getColor(context, ColorResources.white)
                        )
                        thumbFootColor = getColor(
                            StyleableIds.TypeFaceFontView_fontThumbFootColor,
                            ContextCompat.getColor(context, ColorRes.c5)
                        )
                        enableColor = getColor(
                            StyleableIds.TypeFaceFontView_fontThumbEnableColor,
                            ContextCompat.getColor(context, ColorRes.c5)
                        )
                        enableFootColor = getColor(
                            StyleableIds.TypeFaceFontView_fontThumbEnableFootColor,
                            ContextCompat.getColor(context, ColorResources.white)
                        )
                        footRuleSize = getDimension(
                            StyleableIds.TypeFaceFontView_fontFootRuleSize,
                            dpToPx(footRuleSizeDP)
                        )
                        footRuleColor = getColor(
                            StyleableIds.TypeFaceFontView_fontFootRuleColor,
                            ContextCompat.getColor(context, ColorRes.c2)
                        )
                        backgroundColor = getColor(
                            StyleableIds.TypeFaceFontView_fontBackground,
                            ContextCompat.getColor(context, ColorRes.c2)
                        )
                        progressColor = getColor(
                            StyleableIds.TypeFaceFontView_fontProgress,
                            ContextCompat.getColor(context, ColorRes.c3)
                        )
                        reduceImageSize = getDimension(
                            StyleableIds.TypeFaceFontView_fontReduceImageSize,
                            dpToPx(reduceImageSizeDP)
                        )
                        largeImageSize = getDimension(
                            StyleableIds.TypeFaceFontView_fontLargeImageSize,
                            dpToPx(largeImageSizeDP)
                        )
                        // Values of 1 or less make the stepDistance division in initSelector use
                        // zero or a negative count.
                        fontSizeNumber = getInteger(StyleableIds.TypeFaceFontView_fontSizeNumber, 9)

                        val fontShowStyle = getInt(StyleableIds.TypeFaceFontView_fontShowStyle, 0)
                        isDotStyle = when (fontShowStyle) {
                            0 -> true
                            else -> false
                        }
                        isLineStyle = when (fontShowStyle) {
                            1 -> true
                            else -> false
                        }
                    } finally {
                        recycle()
                    }
                }
            // The paints are created only when a context exists; onDraw returns early while
            // backgroundPaint is null.
            backgroundPaint = Paint().apply {
                color = backgroundColor
                isAntiAlias = true
            }

            progressPaint = Paint().apply {
                color = progressColor
                isAntiAlias = true
            }

            footRulePaint = Paint().apply {
                color = footRuleColor
                isAntiAlias = true
            }

            thumbPaint = Paint().apply {
                color = thumbColor
                isAntiAlias = true
                // The shadow is offset 2dp downward with a 4dp blur, using the thumb shadow
                // colour, which defaults to 0x1A000000.
                setShadowLayer(dpToPx(4), 0f, dpToPx(2), thumbShadowColor)
            }

            thumbFootPaint = Paint().apply {
                color = thumbFootColor
                isAntiAlias = true
            }

            bitmapPaint.apply {
                isFilterBitmap = true
                isAntiAlias = true
            }
        }
    }

    /**
     * Index 0 pins the thumb against the left edge with an empty fill. The last index pins it
     * against the right edge of the track with a full fill. Any index in between centres the thumb
     * on its tick at reduceRect.left + stepDistance * index. For example, with a 200dp width, the
     * 16dp left inset and 9 steps, stepDistance is (200 - 32) / 8 = 21dp, so index 3 sits at 16 +
     * 63 = 79dp.
     */
    private fun updateThumbPosition(index: Int) {
        footRect.bottom = viewHeight
        when (index) {
            0 -> {
                footRect.right = 0F
                thumbCenter.x = thumbCenterY
                thumbCenter.y = thumbCenterY
            }
            fontSizeNumber - 1 -> {
                footRect.right = trackRect!!.right
                thumbCenter.y = thumbCenterY
                thumbCenter.x = footRect.right - thumbRadius
            }
            else -> {
                // The fill reaches one thumb radius past the tick, so its rounded end lies under
                // the thumb.
                footRect.right = reduceRect!!.left + stepDistance * index + thumbRadius
                thumbCenter.y = thumbCenterY
                thumbCenter.x = footRect.right - thumbRadius
            }
        }
    }

    fun initSelector(
        index: Int,
        selectFontListener: IndexSelectListener
    ) {
        // The geometry is built only on the first call and measured from the current viewWidth and
        // viewHeight; later calls just move the thumb.
        if (trackRect == null) {
            trackRect = RectF(0F, 0F, viewWidth.toFloat(), viewHeight.toFloat())

            val reduceDrawable =
                AppCompatResources.getDrawable(context, DrawableIds.icon_typeface_reduce)
            if (reduceDrawable == null) {
                // If an icon drawable or bitmap cannot be obtained, the method returns before the
                // listener is stored and before any redraw.
                return
            } else {
                reduceBitmap =
                    drawableToBitmap(reduceDrawable) ?: return
                val reduceY = (viewHeight - reduceImageSize) / 2
                // The reduce icon is inset 16dp from the left and centred vertically; the enlarge
                // icon below mirrors it 16dp from the right.
                val reduceX = dpToPx(16)
                reduceRect = RectF(
                    reduceX,
                    reduceY,
                    reduceX + reduceImageSize,
                    reduceY + reduceImageSize
                )
            }


            val enlargeDrawable =
                AppCompatResources.getDrawable(context, DrawableIds.icon_typeface_enlarge)
            if (enlargeDrawable == null) {
                return
            } else {
                enlargeBitmap =
                    drawableToBitmap(enlargeDrawable) ?: return
                val enlargeY = (viewHeight - largeImageSize) / 2
                val enlargeX = viewWidth - dpToPx(16) - largeImageSize
                enlargeRect = RectF(
                    enlargeX,
                    enlargeY,
                    enlargeX + largeImageSize,
                    enlargeY + largeImageSize
                )
            }


            // Spreads the steps between the reduce icon's left inset and the same inset from the
            // right edge.
            stepDistance = (viewWidth.toFloat() - (reduceRect!!.left * 2)) /
                    (fontSizeNumber - 1)

            thumbCenter.x = viewHeight.toFloat() / 2
            thumbCenter.y = viewHeight.toFloat() / 2

            // The radius is half the height, so the rounded ends of the track are full
            // semicircles.
            thumbRadius = viewHeight.toFloat() / 2
            thumbCenterY = viewHeight.toFloat() / 2
            updateThumbPosition(index)
        } else {
            updateThumbPosition(index)
        }
        this.selectFontListener = selectFontListener
        invalidate()
    }

    /** initSelector under the name TypeFaceFontInitJob calls it. */
    fun setup(index: Int, selectFontListener: IndexSelectListener) = initSelector(index, selectFontListener)

    /** The font dialog's form of initSelector: moves the thumb to index. */
    fun setSelectedItemState(index: Int) {
        // Reuses the listener that is already set, or a no-op one, so moving the thumb from code
        // does not replace a listener set earlier.
        initSelector(index, selectFontListener ?: object : IndexSelectListener {
            override fun onIndexSelected(position: Int) {}
        })
    }

    /** The font dialog's form of the selection listener. */
    fun setOnSelectedListener(listener: (Int) -> Unit) {
        selectFontListener = object : IndexSelectListener {
            override fun onIndexSelected(position: Int) = listener(position)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until both the constructor and initSelector have built the paints,
        // geometry and icon bitmaps.
        if (backgroundPaint == null) return
        if (footRulePaint == null) return
        if (trackRect == null) return
        if (reduceBitmap == null) return
        if (reduceRect == null) return
        if (enlargeBitmap == null) return
        if (enlargeRect == null) return
        if (cacheBitmap == null) {
            // Uses the current width and height, so the cached image keeps the size the view had
            // on its first full draw.
            cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            cacheBitmap?.let { cacheBitmap ->
                Canvas(cacheBitmap).apply {
                    drawRoundRect(
                        trackRect!!,
                        thumbRadius,
                        thumbRadius,
                        backgroundPaint!!
                    )

                    // Only the dot style shows the reduce and enlarge icons; the end steps are
                    // left without dots, and the icons sit there instead.
                    if (isDotStyle) {
                        drawBitmap(reduceBitmap!!, null, reduceRect!!, bitmapPaint)

                        drawBitmap(enlargeBitmap!!, null, enlargeRect!!, bitmapPaint)
                    }

                    when {
                        isDotStyle -> {
                            for (index in 1 until fontSizeNumber - 1) {
                                drawCircle(
                                    reduceRect!!.left + stepDistance * index,
                                    thumbCenterY,
                                    footRuleSize / 2,
                                    footRulePaint!!
                                )
                            }
                        }
                        else -> {
                            // Every other style draws a tick for every step. The first is centred
                            // on the reduce icon, and the last mirrors it from the right edge.
                            for (index in 0 until fontSizeNumber) {
                                when (index) {
                                    0 -> {
                                        drawCircle(
                                            reduceRect!!.centerX(),
                                            thumbCenterY,
                                            footRuleSize / 2,
                                            footRulePaint!!
                                        )

                                    }
                                    fontSizeNumber - 1 -> {
                                        drawCircle(
                                            width.toFloat() - reduceRect!!.centerX(),
                                            thumbCenterY,
                                            footRuleSize / 2,
                                            footRulePaint!!
                                        )
                                    }
                                    else -> {
                                        drawCircle(
                                            reduceRect!!.left + stepDistance * index,
                                            thumbCenterY,
                                            footRuleSize / 2,
                                            footRulePaint!!
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                canvas.drawBitmap(cacheBitmap, 0F, 0F, null)
            }
        } else {
            canvas.drawBitmap(cacheBitmap!!, 0F, 0F, null)
        }

        // The progress fill and thumb are drawn after the cached layer so they always appear above
        // the track and ticks.
        canvas.drawRoundRect(footRect, thumbRadius, thumbRadius, progressPaint!!)

        canvas.drawCircle(
            thumbCenter.x,
            thumbCenterY,
            thumbSize / 2,
            thumbPaint!!
        )
        // A small dot in the foot colour is drawn at the thumb's centre, the same size as the
        // ticks.
        canvas.drawCircle(
            thumbCenter.x,
            thumbCenterY,
            footRuleSize / 2,
            thumbFootPaint!!
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mWidthSizeMode = MeasureSpec.getMode(widthMeasureSpec)
        val mWidthSize = MeasureSpec.getSize(widthMeasureSpec)
        val mHeightSizeMode = MeasureSpec.getMode(heightMeasureSpec)
        val mHeightSize = MeasureSpec.getSize(heightMeasureSpec)
        // EXACTLY uses the given size, AT_MOST uses the smaller of the default and the limit, and
        // UNSPECIFIED keeps the default.
        viewWidth = when (mWidthSizeMode) {
            MeasureSpec.EXACTLY -> mWidthSize.toFloat()
            MeasureSpec.AT_MOST -> if (viewWidth > mWidthSize.toFloat()) {
                mWidthSize.toFloat()
            } else {
                viewWidth.toFloat()
            }
            else -> viewWidth.toFloat()
        }
        viewHeight = when (mHeightSizeMode) {
            MeasureSpec.EXACTLY -> mHeightSize.toFloat()
            MeasureSpec.AT_MOST -> if (viewHeight > mHeightSize.toFloat()) {
                mHeightSize.toFloat()
            } else {
                viewHeight.toFloat()
            }
            else -> {
                viewHeight.toFloat()
            }
        }
        setMeasuredDimension(viewWidth.toInt(), viewHeight.toInt())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return false

        // Touches are ignored until initSelector has laid out the icons.
        if (reduceRect == null) return false

        // In line style, users who are not VIP are sent to the product screen instead of moving
        // the thumb; returning false means this view does not receive the rest of the gesture.
        if (!UserManager.isVip() && isLineStyle) {
            ProductionActivity.Navigator.start(context, "Notification_PushTime")
            return false
        }
        var newPosition = 0
        val startX = event.x
        // The touch bands start at the reduce inset plus half the height. For example, with a 16dp
        // inset, a 48dp height and 21dp steps, the first band starts at 40dp, so x = 70dp falls in
        // the band from 61dp to 82dp and selects position 2.
        val max = reduceRect!!.left + thumbCenterY
        if (startX < max) {
            newPosition = 0
        } else {
            for (index in 0 until fontSizeNumber) {
                val position = index + 1
                if (position < fontSizeNumber
                    && startX > max + stepDistance * index
                    && startX <= max + stepDistance * position
                ) {
                    newPosition = position
                    break
                }
            }
            // Past the last step the thumb goes to the end
            if (newPosition == 0) {
                newPosition = fontSizeNumber - 1
            }
        }
        updateThumbPosition(newPosition)
        // The listener fires on every handled event, including each move, even when the index has
        // not changed.
        selectFontListener?.onIndexSelected(newPosition)

        val touchState = event.action
        // The highlight colours show only while the finger is down or moving; any other action,
        // such as up or cancel, restores the normal colours.
        if (touchState == MotionEvent.ACTION_DOWN || touchState == MotionEvent.ACTION_MOVE) {
            thumbPaint?.color = enableColor
            thumbFootPaint?.color = enableFootColor
        } else {
            thumbPaint?.color = thumbColor
            thumbFootPaint?.color = thumbFootColor
        }

        postInvalidate()
        return true
    }
}
