/*
 * Waits three seconds, then on the main thread calls openMainActivity unless mainLaunchPending is
 * set, which AdCallbackAdapter does when an ad shows or changes state.
 */
package app.splash

import com.telrenia.android.localnews.ui.splash.NewGuideLocationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class SupplementInsertTask(private val activity: NewGuideLocationActivity) {
    suspend operator fun invoke() {
        delay(3000L)
        withContext(Dispatchers.Main) {
            ShowInsert()()
        }
    }

    private inner class ShowInsert {
        operator fun invoke() {
            activity.apply {
                if (!mainLaunchPending) openMainActivity()
            }
        }
    }
}
