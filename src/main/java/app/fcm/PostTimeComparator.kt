/*
 * Sorts StatusBarNotification objects by postTime, oldest first; any other type throws
 * ClassCastException.
 */
package app.fcm

import android.service.notification.StatusBarNotification

import java.util.Comparator

class PostTimeComparator : Comparator<Any> {

    override fun compare(a: Any, b: Any): Int {
        return compareValues((a as StatusBarNotification).postTime, (b as StatusBarNotification).postTime)
    }
}
