package app.notice

import com.telrenia.android.localnews.ui.home.notice.PushNewsFragment

/**
 * Coroutine body of PushNewsFragment.cleanPushNorNews: clears the stored push news.
 */
class PushNewsCleaner(
    val fragment: PushNewsFragment,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(scope: Any?) {
        fragment.newsDb.newsDao().clearPushNews()
        // This runs only after clearPushNews returns. If that call throws, the list is not
        // reloaded. The fragment reloads its list with loadPushNews (-1: no scroll target).
        fragment.loadPushNews(-1)
    }
}
