package app.settings2

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.SwitchCompat
import androidx.test.core.app.ApplicationProvider
import coroutine.CoroutineLauncher
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The notice switches are made unclickable while a change is sent; the block their listeners
 * launch makes the switch clickable again one second later.
 */
@RunWith(RobolectricTestRunner::class)
class SwitchReenableTest {

    @Test
    fun theLaunchedBlockMakesTheSwitchClickableAgainAfterASecond() = runBlocking {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), androidx.appcompat.R.style.Theme_AppCompat)
        val switchView = SwitchCompat(context)
        switchView.isClickable = false

        val job = CoroutineLauncher.launch(this, null, null, BreakingNewsSwitchReenable(switchView, null), 3)
        delay(300)
        assertFalse(switchView.isClickable)
        job.join()
        assertTrue(switchView.isClickable)
    }
}
