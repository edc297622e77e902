/*
 * Runs the cache-cleaning coroutine on the IO dispatcher, waits one second after it returns, then
 * posts true to the view model's signOutResult.
 */
package app.news.home

import app.resource.CleanCacheCoroutine
import com.telrenia.android.localnews.NewsApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class CleanCacheTask(
    private val viewModel: MeViewModel,
) {

    suspend fun run() {
        withContext(Dispatchers.IO) { CleanCacheCoroutine(viewModel.db, NewsApplication.instance as NewsApplication)() }

        delay(1000)
        viewModel.signOutResult.postValue(true)
    }
}
