/*
 * Calls countRecords and then loadRecords through the repository's recordDao, and hides every
 * failure from callers.
 */
package news.repository

class ClearLocalNewsAction(
    private val repository: DbNewsRepository
) {
    suspend operator fun invoke() {
        try {
            repository.db.recordDao().countRecords()
            // Runs only if countRecords returns without throwing.
            repository.db.recordDao().loadRecords()
        } catch (e: Throwable) {
            // Failures are swallowed.
            e.message
        }
    }
}
