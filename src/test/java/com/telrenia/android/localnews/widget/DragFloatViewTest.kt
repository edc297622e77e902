/*
 * Checks DragFloatView's touch handling inside a 1000 by 2000 parent: a down and an up one pixel
 * apart count as a click, a drag moves the view by the finger's offset and then settles it on the
 * nearer side, and a drag past the edge keeps it inside.
 */
package com.telrenia.android.localnews.widget

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DragFloatViewTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Dispatches a single-pointer event straight to the view, with one timestamp used as both down
     * time and event time.
     */
    private fun touch(view: View, action: Int, rawX: Float, rawY: Float) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, rawX, rawY, 0)
        view.dispatchTouchEvent(event)
    }

    @Test
    fun aTapClicksAndADragMovesItToTheNearerSide() {
        val view = DragFloatView(context)
        // A 100 by 100 child, so the horizontal range its x can take is 0 to 900.
        val parent = FrameLayout(context).apply { addView(view, FrameLayout.LayoutParams(100, 100)) }
        parent.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        parent.layout(0, 0, 1000, 2000)
        var clicks = 0
        view.setOnClickLister { clicks++ }

        touch(view, MotionEvent.ACTION_DOWN, 50f, 50f)
        touch(view, MotionEvent.ACTION_UP, 51f, 51f)
        assertEquals(1, clicks)

        // Dragged to (300, 800) and let go: no click, it stays at that height on the left side.
        touch(view, MotionEvent.ACTION_DOWN, 50f, 50f)
        // The finger moved by (300, 800) from the down point, so the view moves by the same amount
        // from (0, 0).
        touch(view, MotionEvent.ACTION_MOVE, 350f, 850f)
        assertEquals(300f, view.x, 0f)
        assertEquals(800f, view.y, 0f)
        touch(view, MotionEvent.ACTION_UP, 350f, 850f)
        // Lets the settle run: the view's centre is at 350, left of the parent's midpoint 500, so
        // it goes to x 0 and keeps y 800.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(1, clicks)
        assertEquals(0f, view.x, 0f)
        assertEquals(800f, view.y, 0f)

        // Dragged past the parent's right edge: kept inside, then on the right side.
        touch(view, MotionEvent.ACTION_DOWN, 50f, 850f)
        touch(view, MotionEvent.ACTION_MOVE, 2000f, 850f)
        // The unclamped position would be 0 + 1950; it is held at 1000 − 100 = 900.
        assertEquals(900f, view.x, 0f)
    }
}
