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
        this.scrollToNewsId(newsId)
    } else {
        withContext(Dispatchers.Main) {
            this@scrollToNewsJob.scrollToNewsInternal(newsId)
        }
    }
}
