package app.notice

import com.telrenia.android.localnews.ui.home.notice.PushNewsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * With items already loaded, scroll by id at once; otherwise the internal path runs on the main
 * thread.
 */
internal suspend fun PushNewsFragment.scrollToNewsJob(newsId: Long) {
    val adapter = this.adapter
    if (!adapter?.items.isNullOrEmpty()) {
        // The fragment's scroll by id (scrollToNews).
        this.scrollToNews(newsId)
    } else {
        withContext(Dispatchers.Main) {
            // Loading with the id as the target scrolls to it once the list is in (loadPushNews).
            this@scrollToNewsJob.loadPushNews(newsId)
        }
    }
}
