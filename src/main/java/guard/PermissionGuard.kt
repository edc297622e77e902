package guard

import android.content.Context

/** Started once, after the first location permission result of the permission screen. */
object PermissionGuard {
    private var started = false

    fun isStarted(): Boolean = started

    // GUESS: the tree holds no body for this; only its call site (it records that it started).
    fun start(context: Context) {
        started = true
    }
}
