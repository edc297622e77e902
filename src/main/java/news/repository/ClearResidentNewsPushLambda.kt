/*
 * Empties resident push records by calling resetShown and then deleteAll on one DAO; any thrown
 * error is caught and dropped.
 */
package news.repository

internal class ClearResidentNewsPushLambda(private val repository: DbNewsRepository) {

    suspend operator fun invoke() {
        try {
            repository.db.residentPushDao().resetShown()
            repository.db.residentPushDao().deleteAll()
        } catch (e: Throwable) {
            e.message
        }
    }
}
