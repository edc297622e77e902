package tracking

import android.content.Context
import app.visibility.AppContextHolder

/** Makes sure the ad SDK's context holder has the application context before its stores are used. */
object SessionTracker {
    @JvmStatic
    fun ensureInitialized(context: Context) {
        val holder = AppContextHolder.getInstance()
        if (holder.context == null) {
            holder.context = context.applicationContext
        }
    }
}
