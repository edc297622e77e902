/*
 * Lays a StandaloneScrollBar beside a RecyclerView of 100 rows 100 px high and checks that the
 * thumb's length and offset follow the list's scroll, that only the thumb is painted, and that
 * dragging the thumb scrolls the list; the bar must be attached after layout so the list has a
 * height to measure.
 */
package com.telrenia.android.localnews.widget.scrollbar

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StandaloneScrollBarTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * 100 rows of 100 px give 10000 px of content in a 1000 px viewport.
     */
    private class Rows : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = "row $position"
        }

        override fun getItemCount() = 100
    }

    /**
     * x is fixed at 10, the middle of the 20 px wide bar.
     */
    private fun touch(view: View, action: Int, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10f, y, 0))
    }

    @Test
    fun followsTheListAndDraggingTheThumbScrollsIt() {
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = Rows()
        }
        val bar = StandaloneScrollBar(context)
        val root = LinearLayout(context).apply {
            addView(list, LinearLayout.LayoutParams(480, 1000))
            addView(bar, LinearLayout.LayoutParams(20, 1000))
        }
        root.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 500, 1000)
        // Attached only after layout, when the list reports its 1000 px height.
        bar.attachTo(list)

        // 1000 px shown of 10000: the thumb is a tenth of the track, at the top.
        assertEquals(100, bar.thumbLength)
        assertEquals(0, bar.thumbOffset)

        // Offset is 4500 / (10000 − 1000) of the free track 1000 − 100, which is 0.5 × 900 = 450.
        list.scrollBy(0, 4500)
        // Lays out again so the bar picks up the list's new scroll position.
        root.layout(0, 0, 500, 1000)
        assertEquals(450, bar.thumbOffset)
        // Fully opaque right after a scroll.
        assertEquals(1f, bar.alpha, 0f)

        val bitmap = Bitmap.createBitmap(20, 1000, Bitmap.Config.ARGB_8888)
        bar.draw(Canvas(bitmap))
        // Row 500 lies within the thumb's span of 450 to 550.
        assertNotEquals(Color.TRANSPARENT, bitmap.getPixel(10, 500))
        // Row 100 is above the thumb and stays transparent, so no track is painted.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(10, 100))

        // Dragging the thumb from 500 to 100 moves it to 50 and the list back near its top.
        touch(bar, MotionEvent.ACTION_DOWN, 500f)
        touch(bar, MotionEvent.ACTION_MOVE, 100f)
        touch(bar, MotionEvent.ACTION_UP, 100f)
        assertEquals(50, bar.thumbOffset)
        // Down at 500 is inside the thumb; moving by −400 takes the offset from 450 to 50, and the
        // list goes to 50 / 900 × 9000 = 500.
        assertEquals(500, list.computeVerticalScrollOffset())

        // A touch away from the thumb is not taken.
        assertTrue(!bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 900f, 0)))
    }
}
