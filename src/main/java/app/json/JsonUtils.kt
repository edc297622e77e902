package app.json

/**
 * JSON and sharing helpers.
 */
object JsonUtils {
    /** A failed share is logged and otherwise ignored. */
    @JvmStatic
    fun handleError(error: Throwable) {
        error.printStackTrace()
    }
}
