/*
 * Looks up the system NotificationManager once, when constructed, and keeps it in manager.
 * Compat.areEnabled asks any such manager whether the app may post notifications, and the
 * companion lists the packages that NotificationManagerCompat reports as enabled notification
 * listeners.
 */
package notifications

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** The notification manager of a context, and whether notifications and listeners are enabled. */
class ElectionCartogramClickListener(context: Context) {
    val manager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    object Compat {
        @JvmStatic
        fun areEnabled(manager: NotificationManager): Boolean = manager.areNotificationsEnabled()
    }

    companion object {
        @JvmStatic
        fun enabledListenerPackages(context: Context): Set<String> = NotificationManagerCompat.getEnabledListenerPackages(context)
    }
}
