package push

import android.content.Context

/**
 * The check StartupTask makes before it starts the push services: true stops the start.
 */
object PushChecker {
    // GUESS: the tree holds no body for this; only its call site. Nothing here stops the push
    // services, so the start goes on.
    fun check(context: Context): Boolean = false
}
