package device

import android.app.ActivityManager

/** The device's memory figures as the ActivityManager reports them. */
object MemoryInfoHelper {
    @JvmStatic
    fun getMemoryInfo(activityManager: ActivityManager): ActivityManager.MemoryInfo =
        ActivityManager.MemoryInfo().also { activityManager.getMemoryInfo(it) }
}
