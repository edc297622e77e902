package news.repository

class ClearCityNewsAction(private val repository: DbNewsRepository,
                          private val city:String) {
    suspend operator fun invoke() {
        try {
            // Removes only this city's entries; a throw here reaches no caller.
            repository.db.newsEntryDao().deleteByCategory(city)
        } catch (e: Throwable) {
            // Failures are swallowed.
            e.message
        }
    }
}
