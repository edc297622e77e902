package app.monitor

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import com.telrenia.android.localnews.NewsApplication
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells its listeners to refresh when the network comes back. GUESS: the tree holds only its
 * callers (SyncCategoryJob adds a listener whose onRefresh posts RefreshUserEvent); "when" is read
 * from the name, as the app's NetworkAvailableCallback reports a network gain.
 */
object OfflineMonitor {

    interface OfflineListener {
        fun onRefresh()
    }

    private val listeners = CopyOnWriteArrayList<OfflineListener>()

    @Volatile
    private var registered = false

    fun add(listener: OfflineListener) {
        listeners.add(listener)
        register()
    }

    private fun register() {
        if (registered) return
        synchronized(this) {
            if (registered) return
            val manager = NewsApplication.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return
            manager.registerNetworkCallback(NetworkRequest.Builder().build(), object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    listeners.forEach { it.onRefresh() }
                }
            })
            registered = true
        }
    }
}
