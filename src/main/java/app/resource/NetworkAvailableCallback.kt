/*
 * Forwards network-available notifications from ConnectivityManager to the app's event view model
 * as a NetworkChangeEvent(true), keyed by that event's class name.
 */
package app.resource

import android.net.ConnectivityManager
import android.net.Network
import app.util2.NewsCoroutines
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import kotlinx.coroutines.launch
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider

class NetworkAvailableCallback: ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // Posting runs in a coroutine on NewsCoroutines.scope rather than on the callback's
        // thread.
        NewsCoroutines.scope.launch {
            val event = NetworkChangeEvent(true)
            // If the provider returns null, the event is dropped without notice.
            val eventViewModel = EventViewModelProvider.getViewModel() as EventViewModel?
            eventViewModel?.postEvent(false, NetworkChangeEvent::class.java.name, event)
        }
    }
}
