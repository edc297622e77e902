/*
 * Checks two bindings against their layouts under a plain Application and a
 * MaterialComponents-themed context. DialogDelCommentBinding must inflate with its views at the
 * expected ids and nesting. WeatherItemBinding.bind on a view that lacks those views must fail
 * with a message naming the id.
 */
package app.ui.binding

import android.app.Application
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.telrenia.android.localnews.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingInflateTest {

    /**
     * Material components refuse to inflate without a MaterialComponents theme, so the application
     * context is wrapped in one.
     */
    private val context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext<Application>(),
        R.style.Theme_MaterialComponents_Light_NoActionBar
    )

    @Test
    fun inflate_bindsTheLayoutViews() {
        val binding = DialogDelCommentBinding.inflate(LayoutInflater.from(context))

        assertSame(binding.rootView, binding.root)
        assertEquals(R.id.ll_copy, binding.copyLayout.id)
        assertEquals(R.id.ll_del, binding.deleteLayout.id)
        assertEquals(R.id.tv_tip, binding.tipText.id)
        // Its parent is a direct child of the root, so the tip text sits exactly two levels down.
        assertTrue(binding.tipText.parent.parent === binding.root)
    }

    @Test
    fun bind_withoutTheViews_namesTheFirstMissingId() {
        try {
            WeatherItemBinding.bind(FrameLayout(context))
            fail()
        } catch (e: NullPointerException) {
            // The expected message holds the full resource name that getResourceName gives
            // (package, type and entry) for the first id the binding fails to find.
            assertEquals(
                "Missing required view with ID: " + context.resources.getResourceName(R.id.iv),
                e.message
            )
        }
    }
}
