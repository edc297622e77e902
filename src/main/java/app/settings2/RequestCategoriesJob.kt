/*
 * Moves LoadCategoriesJob onto the IO dispatcher with NewsCoroutines.exceptionHandler added to the
 * context, and suspends until it finishes.
 */
package app.settings2

import app.util2.NewsCoroutines
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RequestCategoriesJob(private val viewModel: PreferenceViewModel) {
    suspend fun run(): Unit {
        withContext(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            LoadCategoriesJob(viewModel).run()
        }
    }
}
