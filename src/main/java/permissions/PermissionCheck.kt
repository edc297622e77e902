package permissions

import android.os.Build

/** Which permission rules the running Android version has. */
object PermissionCheck {
    /** Android 10 and later: the usage-access screen takes the app's package and the op is checked unsafely. */
    @JvmStatic
    fun isUsageUriSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /** Android 13 and later: notifications need the POST_NOTIFICATIONS runtime permission. */
    @JvmStatic
    fun isPostNotificationsRuntime(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}
