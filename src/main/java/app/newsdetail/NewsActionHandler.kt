/*
 * Callback for a news item: kind 0 treats the argument as NewsApi and returns its last-comment
 * request, and any other kind treats it as a tapped View, logging and opening sharing.
 */
package app.newsdetail

import android.view.View
import app.api.NewsApi
import com.telrenia.android.localnews.model.News
import app.util2.AnalyticsReporter
import app.util2.openShareActivity

internal class NewsActionHandler(
    private val news: News,
    private val kind: Int,
) : Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any =
        when (kind) {
            0 -> (p1 as NewsApi).getLastCommentList(
                hashMapOf<String, Any>().apply {
                    put("obj_type", news.objType)
                    put("news_id", news.newsId)
                }
            )
            else -> {
                val view = p1 as View
                // The share event is logged before the share screen opens, with the news id and
                // its report keyword.
                AnalyticsReporter.reportEventWithVarArgs(
                    "Share_Click",
                    "Loction", "Video",
                    "NewsID", news.newsId.toString(),
                    "KeyWord", news.reportKeyword
                )
                openShareActivity(view.context, news)
            }
        }
}
