/*
 * Suspends for one second, then calls AdTracker.loadAllAd only if LocalNewsActivityLifecycle
 * reports the app is not in the foreground at that moment.
 */
package ads3

import ad.novamob.NovamobAdUtil as AdTracker
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import java.util.Objects
import kotlinx.coroutines.delay

internal suspend fun loadAllAdContinuation() {
    delay(1000)

    val initialized = AdManager.initialized
    val isForeground = LocalNewsActivityLifecycle.isForeground
    Objects.toString(initialized)

    if (!LocalNewsActivityLifecycle.isForeground) {
        AdTracker.loadAllAd()
    }
}
