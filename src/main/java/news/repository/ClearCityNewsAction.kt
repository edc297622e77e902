package news.repository

class ClearCityNewsAction(private val repository: DbNewsRepository,
                          private val city:String) {
    suspend operator fun invoke() {
        try {
            // Runs first; a throw here skips deleteAll and no error reaches the caller.
            repository.db.newsEntryDao().deleteByCategory(city)
            repository.db.newsEntryDao().deleteAll()
        } catch (e: Throwable) {
            // Failures are swallowed.
            e.message
        }
    }
}
