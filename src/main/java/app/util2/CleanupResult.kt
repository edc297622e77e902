package app.util2

/**
 * Data class representing the result of a cleanup operation.
 *
 * @param deletedCount Number of items deleted
 * @param totalCount Total number of items
 * @param message Message describing the result
 */
data class CleanupResult(
    val deletedCount: Int,
    val totalCount: Int,
    val message: String
)
