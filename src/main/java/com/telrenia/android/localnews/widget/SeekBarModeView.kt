/*
 * SeekBar with three looks: LARGE, SMALL and NORMAL. Each look sets padding, a fixed track height,
 * a thumb and a progress drawable. The chosen mode is kept in seekBarModeEnum. Nothing is applied
 * until applySeekBarMode or switchMode is called.
 */
package com.telrenia.android.localnews.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.ProgressBar
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.telrenia.android.localnews.R
import app.util2.dpToPx
import app.localnews.widget.SeekBarMode

class SeekBarModeView(context: Context, attrs: AttributeSet? = null) : SeekBar(context, attrs, 0) {

    /**
     * Only records the last mode applied. Its SMALL default does not itself set any drawables or
     * sizes.
     */
    var seekBarModeEnum = SeekBarMode.SMALL
    /**
     * Sets the minimum and maximum height to the same value, which fixes the track height.
     */
    private fun setMaxMin(maxHeight: Int) {
        // From API 29 the public setters are used. Older versions write ProgressBar's private
        // fields by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.maxHeight = maxHeight
            this.minHeight = maxHeight
        } else {
            try {
                val mMaxHeight = ProgressBar::class.java.getDeclaredField("mMaxHeight")
                mMaxHeight.isAccessible = true
                mMaxHeight[this] = maxHeight
                val mMinHeight = ProgressBar::class.java.getDeclaredField("mMinHeight")
                mMinHeight.isAccessible = true
                mMinHeight[this] = maxHeight
                // Needed because writing the fields directly does not trigger a new layout. If
                // reflection fails, the stack trace is printed and the height stays unchanged.
                requestLayout()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** The name the short video player's seek listeners call. */
    fun switchMode(mode: SeekBarMode) = applySeekBarMode(mode)

    /**
     * Track heights are 8 dp for LARGE, 2 dp for SMALL and 4 dp for NORMAL. Padding is zero for
     * LARGE, 14 dp on top for SMALL, and 7 dp on top with 3 dp below for NORMAL.
     */
    fun applySeekBarMode(mode: SeekBarMode) {
        seekBarModeEnum = mode
        when (mode) {
            SeekBarMode.LARGE -> {
                layoutParams.also {
                }
                setPadding(0, 0, 0, 0)
                setMaxMin(8.dpToPx().toInt())
                thumb = ContextCompat.getDrawable(context, R.drawable.thumb_large_dot)
                progressDrawable =
                    ContextCompat.getDrawable(context, R.drawable.seek_bar_large_style)
            }
            SeekBarMode.SMALL -> {
                layoutParams.also {
                }
                setPadding(0, 14.dpToPx().toInt(), 0, 0)
                setMaxMin(2.dpToPx().toInt())
                thumb = ContextCompat.getDrawable(context, R.drawable.thumb_small_dot)
                progressDrawable =
                    ContextCompat.getDrawable(context, R.drawable.seek_bar_small_style)
            }
            SeekBarMode.NORMAL -> {
                layoutParams.also {
                }
                setPadding(0, 7.dpToPx().toInt(), 0, 3.dpToPx().toInt())
                setMaxMin(4.dpToPx().toInt())
                thumb = ContextCompat.getDrawable(context, R.drawable.thumb_normal_dot)
                progressDrawable = ContextCompat.getDrawable(context, R.drawable.seek_bar_style)
            }
        }
    }
}
