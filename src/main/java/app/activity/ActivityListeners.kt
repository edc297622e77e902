/*
 * Holds the current ComponentActivity, which may be null, and a thread-safe set of listeners.
 */
package app.activity

import androidx.activity.ComponentActivity
import java.util.concurrent.CopyOnWriteArraySet

class ActivityListeners {

    @Volatile
    @JvmField
    var activity: ComponentActivity? = null

    @JvmField
    val listeners = CopyOnWriteArraySet<Any>()
}
