/*
 * Tests EmojiPopupView shown over a 200×100 anchor in a visible host activity, driving it with raw
 * MotionEvents. A down and an up over the second dock item must report HAPPY to the listener,
 * close the popup and empty the dock. A down to the right of both the dock and the label must
 * close the popup without a choice and clear the listener. The main looper is idled after show and
 * after the touches, so queued and delayed work can run.
 */
package app.localnews.widget

import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.DockEmojiEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
class EmojiPopupViewTest {

    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply {
                // The anchor the popup is shown at, found later by the ANCHOR id.
                addView(View(context).apply { id = ANCHOR }, FrameLayout.LayoutParams(200, 100))
            })
        }
    }

    /**
     * Builds a single-pointer event at (x, 10) with equal down and event times and dispatches it
     * straight to the view.
     */
    private fun touch(view: View, action: Int, x: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 10f, 0))
    }

    @Test
    fun pressingAnEmojiInTheDockSelectsItAndClosesThePopup() {
        // visible() attaches the window, so layout gives the views real positions and sizes.
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().visible().get()
        val popup = EmojiPopupView(activity)
        var chosen: DockEmojiEnum? = null
        popup.show(activity.findViewById(ANCHOR), object : EmojiPopupView.OnEmojiSelectedListener {
            override fun onEmojiSelected(emoji: DockEmojiEnum) {
                chosen = emoji
            }
        })
        ShadowLooper.idleMainLooper()
        assertTrue(popup.isPopupShowing)
        val dock = popup.binding!!.llEmoji
        // The dock starts with 5 emoji views.
        assertEquals(5, dock.childCount)

        val second = dock.getChildAt(1)
        // Horizontal centre of the second child; left and right are relative to the dock, which is
        // also the view that receives the touch.
        val x = (second.left + second.right) / 2f
        touch(dock, MotionEvent.ACTION_DOWN, x)
        touch(dock, MotionEvent.ACTION_UP, x)
        // Advances the looper by 300 ms so work delayed after the release runs before the asserts.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)

        // Child 1 of the dock is HAPPY.
        assertEquals(DockEmojiEnum.HAPPY, chosen)
        assertFalse(popup.isPopupShowing)
        // Closing removes the emoji views from the dock.
        assertEquals(0, dock.childCount)
    }

    @Test
    fun aTouchOutsideTheDockDismissesWithoutChoosing() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().visible().get()
        val popup = EmojiPopupView(activity)
        popup.show(activity.findViewById(ANCHOR), object : EmojiPopupView.OnEmojiSelectedListener {
            override fun onEmojiSelected(emoji: DockEmojiEnum) = throw AssertionError("nothing chosen")
        })
        ShadowLooper.idleMainLooper()

        val binding = popup.binding!!
        // One pixel past whichever of the dock and the label ends further right.
        val outside = maxOf(binding.llEmoji.right, binding.frameLabel.right) + 1f
        // The point must still lie inside the popup's root, or the touch would not reach it and
        // the test would prove nothing.
        assertTrue(outside < binding.root.width)
        touch(binding.root, MotionEvent.ACTION_DOWN, outside)

        assertFalse(popup.isPopupShowing)
        // Dismissing without a choice also drops the listener.
        assertNull(popup.selectListener)
    }

    private companion object {
        /**
         * Fixed view id for the anchor, set in HostActivity and looked up by both tests.
         */
        const val ANCHOR = 0x7f7f0001
    }
}
