package app.notice

import com.telrenia.android.localnews.ui.home.notice.PushNewsFragment

/**
 * Coroutine body of PushNewsFragment.cleanPushNorNews: clears the stored push news.
 */
class PushNewsCleaner(
    val fragment: PushNewsFragment,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(scope: Any?) {
        fragment.dbLazy.value.newsDao().clearPushNews()
        // This runs only after clearPushNews returns. If that call throws, the selection is not
        // cleared.
        fragment.clearSelection(-1)
    }
}
