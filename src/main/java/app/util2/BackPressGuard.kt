package app.util2

/** Drops a back press that follows the previous one within 500 ms, like the debounced clicks. */
object BackPressGuard {
    private var lastPressTime = 0L
    private const val INTERVAL_MILLIS = 500L

    fun isBlocked(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastPressTime < INTERVAL_MILLIS) return true
        lastPressTime = now
        return false
    }
}
