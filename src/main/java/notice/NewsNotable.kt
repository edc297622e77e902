package notice

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.telrenia.android.localnews.NewsApplication

/**
 * The app's shown notifications: the Me page clears them all when it opens.
 */
object NewsNotable {

    /** Cancels every notification of the app; a null context means the application's. */
    fun cancelAll(context: Context?) {
        NotificationManagerCompat.from(context ?: NewsApplication.getAppContext()).cancelAll()
    }
}
