/*
 * Disables SearchActivity's input field for 500 ms and then re-enables it. run touches views
 * before and after the delay, so it must be called from the main thread.
 */
package app.search

import com.telrenia.android.localnews.ui.news.search.SearchActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SearchInitCoroutine(private val activity: SearchActivity) {
    suspend fun run() {
        activity.binding.etKey.isEnabled = false
        withContext(Dispatchers.IO) {
            delay(500)
        }
        activity.binding.etKey.isEnabled = true
    }
}
