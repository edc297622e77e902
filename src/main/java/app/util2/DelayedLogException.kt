package app.util2

/**
 * Logs the exception again once CrashLogger's one-second window has passed.
 */
class DelayedLogException(private val tag: String, private val t: Throwable) : () -> Unit {
    override fun invoke() {
        CrashLogger.logException(tag, t)
    }
}
