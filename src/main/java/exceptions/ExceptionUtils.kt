package exceptions

/** Exception helpers. */
object ExceptionUtils {
    /** Records suppressed on exception, as try-with-resources does. */
    @JvmStatic
    fun addSuppressed(exception: Throwable, suppressed: Throwable) {
        exception.addSuppressed(suppressed)
    }
}
