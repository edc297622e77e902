/*
 * Draws a scrollbar for a RecyclerView in a view of its own and lets the thumb be dragged to
 * scroll that list. attachTo routes the list's scrolls to update, which turns scroll range, extent
 * and offset into thumbLength and thumbOffset along the track measured by
 * ScrollBarOrientationHelper, and onDraw paints from those two values. A thumb drag maps finger
 * travel back to a scroll offset, while awaken shows the bar and posts the hide runnable.
 */
package com.telrenia.android.localnews.widget.scrollbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import com.telrenia.android.localnews.R
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * A scrollbar that lives in its own view beside the list it shows (attachTo). The thumb follows
 * the list's scroll position; dragging the thumb scrolls the list. Unless scrollbarAlwaysShow is
 * set, the bar fades out scrollbarDelayBeforeAutoHideDuration ms after the last scroll.
 */
class StandaloneScrollBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ScrollbarView {

    /**
     * Read once from the view's attributes in init and fixed for the view's life.
     */
    private val alwaysShow: Boolean
    private val autoThumbLength: Boolean
    private val autoHideDelay: Long
    private val draggable: Boolean
    private val minThumbLength: Int
    private val fixedThumbLength: Int
    private val thumbLengthRatio: Float
    private val thumbDrawable: Drawable
    private val trackDrawable: Drawable
    private val helper: ScrollBarOrientationHelper
    private val touchSlop: Int
    private val minTouchTarget: Int

    /**
     * Null until attachTo; without it update returns at once and touches go to the default
     * handling.
     */
    private var list: RecyclerView? = null
    private var dragging = false
    private var dragStart = 0f
    /**
     * Touch position and thumbOffset at ACTION_DOWN; each move is measured from these, so rounding
     * does not build up over a drag.
     */
    private var dragStartThumb = 0

    /** Where the thumb starts along the track, from the track's start. */
    var thumbOffset = 0
        private set
    var thumbLength = 0
        private set

    /**
     * Skips the fade while a drag holds the thumb; the release calls awaken, which posts it again.
     */
    private val hide = Runnable { if (!dragging) animate().alpha(0f).setDuration(200L).start() }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.StandaloneScrollBar, defStyleAttr, 0)
        val density = resources.displayMetrics.density
        alwaysShow = a.getBoolean(R.styleable.StandaloneScrollBar_scrollbarAlwaysShow, false)
        autoThumbLength = a.getBoolean(R.styleable.StandaloneScrollBar_scrollbarAutoThumbLength, true)
        autoHideDelay = a.getInt(R.styleable.StandaloneScrollBar_scrollbarDelayBeforeAutoHideDuration, 1500).toLong()
        draggable = a.getBoolean(R.styleable.StandaloneScrollBar_scrollbarDraggable, true)
        minThumbLength = a.getDimensionPixelSize(R.styleable.StandaloneScrollBar_scrollbarMinThumbLength, (24 * density).roundToInt())
        fixedThumbLength = a.getDimensionPixelSize(R.styleable.StandaloneScrollBar_scrollbarThumbLength, 0)
        thumbLengthRatio = a.getDimension(R.styleable.StandaloneScrollBar_scrollbarThumbLengthByTrackRatio, 0f)
        // An orientation value of 1, the default, makes the bar vertical; any other value makes it
        // horizontal.
        val vertical = a.getInt(R.styleable.StandaloneScrollBar_scrollbarOrientation, 1) == 1
        val thumbTint = a.getColor(R.styleable.StandaloneScrollBar_scrollbarDefaultThumbTint, 0x66000000)
        val trackTint = a.getColor(R.styleable.StandaloneScrollBar_scrollbarDefaultTrackTint, Color.TRANSPARENT)
        thumbDrawable = a.getDrawable(R.styleable.StandaloneScrollBar_scrollbarThumbDrawable) ?: rounded(thumbTint)
        trackDrawable = a.getDrawable(R.styleable.StandaloneScrollBar_scrollbarTrackDrawable) ?: rounded(trackTint)
        a.recycle()
        helper = ScrollBarOrientationHelper(this, vertical)
        touchSlop = ViewConfiguration.get(helper.context()).scaledTouchSlop
        minTouchTarget = hostView().resources.getDimensionPixelSize(R.dimen.min_touch_target_size)
        // Starts hidden; awaken makes it visible on the first scroll that moves the list.
        if (!alwaysShow) alpha = 0f
    }

    private fun rounded(color: Int) = GradientDrawable().apply {
        setColor(color)
        cornerRadius = 100f
    }

    override fun hostView(): View = this

    /** Shows [list]'s scroll position from now on; the bar follows every scroll of it. */
    fun attachTo(list: RecyclerView) {
        this.list = list
        // Each call adds a listener that is never removed here.
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                update()
                // A call with both deltas zero, as RecyclerView sends after a layout, still moves
                // the thumb but leaves the bar's visibility alone.
                if (dx != 0 || dy != 0) awaken()
            }
        })
        update()
    }

    private fun awaken() {
        removeCallbacks(hide)
        animate().cancel()
        alpha = 1f
        if (!alwaysShow) postDelayed(hide, autoHideDelay)
    }

    /** Recomputes the thumb from the list's scroll range, extent and offset. */
    fun update() {
        val list = list ?: return
        val track = helper.trackLength()
        val range = helper.scrollRange(list)
        val extent = helper.scrollExtent(list)
        // No scrolling possible or no track: a zero thumbLength makes onDraw draw the track alone
        // and onTouchEvent ignore touches.
        if (track <= 0 || range <= extent) {
            thumbLength = 0
            thumbOffset = 0
            invalidate()
            return
        }
        // E.g. track 1000, extent 2000, range 10000 gives 200 px. The lower bound never exceeds
        // track, so coerceIn always has a valid range, and Long arithmetic keeps track times
        // extent from overflowing.
        thumbLength = when {
            !autoThumbLength && fixedThumbLength > 0 -> fixedThumbLength
            !autoThumbLength && thumbLengthRatio > 0f -> (track * thumbLengthRatio).roundToInt()
            else -> (track.toLong() * extent / range).toInt()
        }.coerceIn(min(minThumbLength, track), track)
        val offset = helper.scrollOffset(list)
        // E.g. track 1000, thumb 200, offset 4000 out of 8000 scrollable gives 400.
        thumbOffset = ((track - thumbLength).toLong() * offset / (range - extent)).toInt()
            .coerceIn(0, track - thumbLength)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        update()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val l = paddingLeft
        val t = paddingTop
        val r = width - paddingRight
        val b = height - paddingBottom
        trackDrawable.setBounds(l, t, r, b)
        trackDrawable.draw(canvas)
        if (thumbLength <= 0) return
        val start = helper.trackStart() + thumbOffset
        if (helper.vertical) {
            thumbDrawable.setBounds(l, start, r, start + thumbLength)
        } else {
            thumbDrawable.setBounds(start, t, start + thumbLength, b)
        }
        thumbDrawable.draw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val list = list
        if (!draggable || list == null || thumbLength <= 0) return super.onTouchEvent(event)
        val pos = helper.position(event) - helper.trackStart()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The thumb can be taken within a touch target around it, even when drawn thin.
                val slack = max(0, (minTouchTarget - thumbLength) / 2) + touchSlop
                // E.g. touch target 144, thumb 60, slop 24: slack 66, so a down from 66 px before
                // the thumb to 66 px past its end takes it. A miss returns false and the bar
                // leaves the gesture alone.
                if (pos < thumbOffset - slack || pos > thumbOffset + thumbLength + slack) return false
                dragging = true
                dragStart = pos
                dragStartThumb = thumbOffset
                // Keeps scrolling parents from taking the drag away.
                parent?.requestDisallowInterceptTouchEvent(true)
                awaken()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging) return false
                val track = helper.trackLength()
                val target = (dragStartThumb + (pos - dragStart)).roundToInt().coerceIn(0, track - thumbLength)
                val range = helper.scrollRange(list) - helper.scrollExtent(list)
                // Maps the thumb position back to a scroll offset: with track 1000, thumb 200 and
                // 8000 scrollable, target 400 asks for 4000. max(1, …) avoids dividing by zero
                // when the thumb fills the track.
                val wanted = (range.toLong() * target / max(1, track - thumbLength)).toInt()
                helper.scrollBy(list, wanted - helper.scrollOffset(list))
                // Redraws from the offset the list actually reached, which can fall short at the
                // ends.
                update()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!dragging) return false
                dragging = false
                parent?.requestDisallowInterceptTouchEvent(false)
                // Restarts the auto-hide delay, which was skipped during the drag.
                awaken()
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
