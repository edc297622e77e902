package app.display

import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

/**
 * Fires VAST tracking URLs: the [ASSETURI] macro becomes the ad's media URL, and the tracker is
 * requested once in the background; a failed request is only logged.
 */
object VastMediaHelper {
    private val executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun reportTracker(content: String?, mediaUrl: String?) {
        if (content.isNullOrEmpty()) {
            return
        }
        val url = content.replace("[ASSETURI]", URLEncoder.encode(mediaUrl ?: "", "UTF-8"))
        executor.execute {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.connectTimeout = 10_000
                connection.readTimeout = 10_000
                connection.responseCode
                connection.disconnect()
            } catch (e: Exception) {
                Log.w("VastMediaHelper", "tracker failed: $url", e)
            }
        }
    }
}
