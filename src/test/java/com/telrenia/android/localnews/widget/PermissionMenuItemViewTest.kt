/*
 * Builds a PermissionMenuItemView and flips its check state both ways, checking each time that
 * exactly one of the check mark and the switch is visible.
 */
package com.telrenia.android.localnews.widget

import android.app.Application
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.telrenia.android.localnews.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The settings permission row shows the check mark or the switch by its check state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionMenuItemViewTest {

    /**
     * Wraps the application context in a Material Components theme so the row's views inflate
     * against that theme's attributes.
     */
    private val context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext<Application>(),
        R.style.Theme_MaterialComponents_Light_NoActionBar
    )

    @Test
    fun checkState_swapsTheCheckMarkAndTheSwitch() {
        // An empty attribute set, so the row starts from its defaults rather than any XML values.
        val view = PermissionMenuItemView(context, Robolectric.buildAttributeSet().build())
        // Built unchecked: the switch shows.
        assertEquals(View.GONE, view.binding.checkState.visibility)
        assertEquals(View.VISIBLE, view.binding.actionSwitch.visibility)

        view.updateCheckState(true)
        assertEquals(View.VISIBLE, view.binding.checkState.visibility)
        assertEquals(View.GONE, view.binding.actionSwitch.visibility)

        // Turning the state back off must restore the first layout, so each call sets both
        // visibilities, not just one.
        view.updateCheckState(false)
        assertEquals(View.GONE, view.binding.checkState.visibility)
        assertEquals(View.VISIBLE, view.binding.actionSwitch.visibility)
    }
}
