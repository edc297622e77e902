/*
 * Prepares the replies screen's news item and reports the show-more event: the news is read from
 * the local database, a network load is started only when none is stored, and the analytics value
 * is picked from that news.
 */
package app.comment

import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.network.req.NewsLoadService
import com.telrenia.android.localnews.ui.comment.RepliesListActivity
import news.repository.DbNewsRepository

internal suspend fun RepliesListActivity.initCommentNews() {
    val newsRepository = DbNewsRepository(NewsDb.getInstance(this))
    news = newsRepository.getNewsByNewsId(newsId)
    if (news == null) {
        NewsLoadService.getFullContentNews(newsId, objType, RepliesCallback(this, 1)::invoke)
    }
    val curFrom = sourceFlag
    // A sourceFlag of 2 skips only the report; the lookup and any network request above have
    // already run.
    if (curFrom == 2) {
        return
    }
    val o = news
    // Example: news of type "historyToday" reports "3", a short video "4", and a null news falls
    // back to objType.
    val objTypeStr: String = if (o != null) {
        when {
            o.type == "historyToday" -> "3"
            o.isShortVideo -> "4"
            else -> objType.toString()
        }
    } else {
        objType.toString()
    }
    AnalyticsReporter.reportEventWithParams(
        "Comment_Showmore_Click",
        "ObjType",
        objTypeStr,
    )
}
