/*
 * Shows a ListPopup of three labels over a host activity, lays out its RecyclerView by hand and
 * taps the second row. The popup's callback must receive that row's index and text, and the popup
 * must close after the tap.
 */
package app.dialog

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ListPopupTest {

    /**
     * Minimal AppCompat host with a Material theme; its content is a FrameLayout with an id
     * derived from android.R.id.content, so the test can find it and use it as the anchor.
     */
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = android.R.id.content + 1 })
        }
    }

    @Test
    fun showsTheItemsAndATapSelectsOneAndCloses() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val anchor = activity.findViewById<FrameLayout>(android.R.id.content + 1)
        var selected: Pair<Int, String>? = null
        // The 600 passed here matches the width used to lay out the list below; the callback
        // records the chosen index and label.
        val popup = ListPopup(activity, 600, listOf("Today", "This week", "This month")) { index, text ->
            selected = index to text
        }

        popup.showAtAnchor(anchor)
        // Runs pending main-thread work so the popup is actually showing before the check.
        ShadowLooper.idleMainLooper()
        assertTrue(popup.isShowing)

        val list = popup.contentView.findViewById<RecyclerView>(R.id.rv_list)
        // The list is measured and laid out by hand so its rows exist as children; a height of
        // 1000 leaves room for all three.
        list.measure(0, 0)
        list.layout(0, 0, 600, 1000)
        assertEquals(3, list.childCount)
        val second = list.getChildAt(1)
        // Row 1 must show the second label in its tv_name view.
        assertEquals("This week", second.findViewById<TextView>(R.id.tv_name).text.toString())

        // After the tap, the callback has received (1, "This week") and the popup has closed
        // itself.
        tap(second)
        assertEquals(1 to "This week", selected)
        assertFalse(popup.isShowing)
    }
}
