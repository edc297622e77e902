/*
 * Switches MainActivity to tab 0 for a location-modify event, unless the event came from the local
 * tab.
 */
package app.event

import com.telrenia.android.localnews.core.eventbus.LocationModifyOpenEvent
import com.telrenia.android.localnews.ui.MainActivity
import kotlinx.coroutines.CoroutineScope

class LocationModifyCoroutine(val event: LocationModifyOpenEvent, val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!event.isFromLocal) {
            activity.selectTab(0)
        }
    }
}
