/*
 * Drives the push-message activity under Robolectric. start launches it with a title and a content
 * extra. swipeLayout gives the swipe-back container a fixed 900 by 200 pixel frame. drag sends one
 * down, move and up gesture, then runs the main looper for a second so any animation settles. The
 * two tests compare drags of different length: 500 pixels, past a third of the 900-pixel width,
 * finishes the activity, while 200 pixels, short of it, leaves the activity open with the layout
 * back at zero offset.
 */
package com.telrenia.android.localnews.fcm

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.widget.SwipeBackLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FcmPushActivityTest {

    private fun start(): FcmPushActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), FcmPushActivity::class.java)
            .putExtra("title", "Storm warning")
            .putExtra("content", "Roads closed downtown")
        // setup() takes the activity through create, start and resume, so the title and content
        // views read in the test are already filled from the extras.
        return Robolectric.buildActivity(FcmPushActivity::class.java, intent).setup().get()
    }

    private fun drag(layout: SwipeBackLayout, toX: Float) {
        val t = SystemClock.uptimeMillis()
        // All three events share downTime t and y 10, and only x changes, so the gesture is a
        // purely horizontal pull that starts at the left edge.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 10f, 0))
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 10f, 0))
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 10f, 0))
        // Advances the paused main looper by one second so the slide-out or slide-back animation
        // started on release can finish before anything is asserted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    private fun swipeLayout(activity: FcmPushActivity): SwipeBackLayout =
        activity.findViewById<SwipeBackLayout>(R.id.root_swipe_back_layout).apply {
            // Robolectric runs no real layout pass, so measuring and laying out by hand gives the
            // container the 900-pixel width that the drag distances are judged against.
            measure(0, 0)
            layout(0, 0, 900, 200)
        }

    @Test
    fun showsThePushAndASwipePastAThirdClosesIt() {
        val activity = start()
        assertEquals("Storm warning", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("Roads closed downtown", activity.findViewById<TextView>(R.id.tv_content).text.toString())

        drag(swipeLayout(activity), 500f)

        assertTrue(activity.isFinishing)
    }

    @Test
    fun aShortSwipeSlidesBackAndKeepsThePush() {
        val activity = start()
        val layout = swipeLayout(activity)

        drag(layout, 200f)

        assertFalse(activity.isFinishing)
        assertEquals(0f, layout.translationX)
    }
}
