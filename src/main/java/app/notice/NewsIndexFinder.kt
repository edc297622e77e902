package app.notice

import adapter.NoticeState
import com.telrenia.android.localnews.ui.home.notice.PushNewsFragment

// Position of the first push news item with the given id, or -1
internal suspend fun PushNewsFragment.findNewsIndex(newsId: Long): Int {
    // Gives -1 both when nothing matches and when the adapter or its items are null.
    val index = adapter?.items?.indexOfFirst { item ->
        (item is NoticeState.PushNews) && item.news.newsId == newsId
    } ?: -1
    return index
}
