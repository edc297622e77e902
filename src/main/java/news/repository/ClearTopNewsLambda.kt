/*
 * Calls query once on the database's video news sink; any Throwable raised is caught and dropped.
 */
package news.repository

internal class ClearTopNewsLambda(private val repository: DbNewsRepository) {

    suspend operator fun invoke() {
        try {
            repository.db.videoNewsSink().query()
        } catch (e: Throwable) {
            e.message
        }
    }
}
