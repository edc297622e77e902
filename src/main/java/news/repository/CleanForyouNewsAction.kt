/*
 * Calls insertNews and then deleteNews through the repository's newsRecordDao, and hides every
 * failure from callers.
 */
package news.repository

class CleanForyouNewsAction(
    private val repository: DbNewsRepository
) {
    suspend operator fun invoke() {
        try {
            repository.db.newsRecordDao().insertNews()
            // Runs only if insertNews returns without throwing.
            repository.db.newsRecordDao().deleteNews()
        } catch (e: Throwable) {
            // Failures are swallowed.
            e.message
        }
    }
}
