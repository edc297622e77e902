/*
 * Decides whether a version check may run, from two stored timestamps and the foreground state,
 * and cancels the notification that checkUpdate posts.
 */
package app.update

import app.util2.DateUtils
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.NewsApplication
import com.tencent.mmkv.MMKV
import androidx.core.app.NotificationManagerCompat
import kotlin.math.abs

object UpdateCheckUtils {
    /**
     * Returns true only when the app is in the background, the stored date differs from today's
     * formatted date and at least 24 hours have passed since the stored millisecond stamp.
     * Example: stamp at 23:00, now 01:00 the next day gives a different date but a 2-hour diff, so
     * false. Read failures fall back to 0 and an empty date.
     */
    fun isUpdateCheckDue(): Boolean {
        val now = System.currentTimeMillis()
        val lastCheckShownMillis: Long = try {
            MMKV.l().i("last_check_update_time_show")
        } catch (e: Exception) {
            e.toString()
            0L
        }

        // abs makes a stamp lying in the future, as after a clock change, count as elapsed time
        // too.
        val diff = abs(now - lastCheckShownMillis)
        val nowDate = DateUtils.formatDate(now)
        val lastCheckDateStr: String = try {
            MMKV.l().j("last_check_update_time") ?: ""
        } catch (e: Exception) {
            e.toString()
            ""
        }

        val diffHours = diff / 3600_000
        val sameDay = lastCheckDateStr == nowDate
        if (sameDay || diff < 24 * 3600 * 1000
            || LocalNewsActivityLifecycle.isForeground
        ) {
            return  false
        }
        return true
    }

    fun cancelUpdateNotification() {
        try {
            val mAppContext = NewsApplication.getApplication()
            val notificationManager =
                NotificationManagerCompat.from(mAppContext)
            // Cancels the untagged notification with id 10000, the id used by checkUpdate; errors
            // are only printed.
            notificationManager.cancel(null, 10000)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

}
