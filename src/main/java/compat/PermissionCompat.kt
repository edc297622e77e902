package compat

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Whether a runtime permission is still worth asking the system for (NoticePermissionDialog asks
 * for POST_NOTIFICATIONS when it is, and shows the settings guide otherwise).
 * GUESS: the tree holds no body for canRequest; it answers true while the permission is not granted
 * (a granted permission with notifications still off can only be changed in the settings). A refusal
 * for good is reported by the request itself (onDenied's doNotAskAgain), which shows the guide.
 */
object PermissionCompat {
    @JvmStatic
    fun canRequest(activity: Activity, permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
}
