package app.resource

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkRequest
import androidx.core.content.ContextCompat
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.push.receiver.ShortcutPushDeleteReceiver
import app.factory.BatteryReceiver
import app.factory.ScreenOnReceiver

class RegisterReceiversCoroutine(private val application: NewsApplication) {
    /**
     * Each call registers fresh callback and receiver instances, so calling it twice delivers
     * every event twice.
     */
    operator fun invoke() {
        val networkRequest = NetworkRequest.Builder().build()
        val networkCallback = NetworkAvailableCallback()
        val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Registered on the application context, so it outlives any single screen.
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
        val screenOnIntentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_USER_PRESENT)
            addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        }
        // RECEIVER_EXPORTED also accepts these actions from other apps; ContextCompat passes the
        // flag only on API levels that define it.
        ContextCompat.registerReceiver(application, ScreenOnReceiver(), screenOnIntentFilter, ContextCompat.RECEIVER_EXPORTED)

        val shortCutDeleteFilter = IntentFilter(ShortcutPushDeleteReceiver.deleteAction)
        ContextCompat.registerReceiver(
            application,
            ShortcutPushDeleteReceiver(),
            shortCutDeleteFilter,
            ContextCompat.RECEIVER_EXPORTED
        )

        val batteryFilter = IntentFilter().apply {
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
        }
        ContextCompat.registerReceiver(application, BatteryReceiver(), batteryFilter, ContextCompat.RECEIVER_EXPORTED)
    }
}
