package navigation

import android.content.Context
import android.content.Intent
import app.newsdetail.NewsDetailLauncher

/**
 * The news detail intents JumpActivity launches for a result: the detail launcher's own intent
 * (NewsDetailLauncher.buildIntent) for the news ids and source it is given.
 */
object AppSwitches {

    fun newsDetailIntent(context: Context, autoId: Long, newsId: Long, eventFrom: String): Intent =
        NewsDetailLauncher.buildIntent(context, NewsDetailLauncher.NewsDetailParams().apply {
            this.autoId = autoId
            this.newsId = newsId
            this.eventFrom = eventFrom
        })

    /** The same with the detail's from code and forced type (History Today: 25, "historyToday"). */
    fun newsDetailIntentWithType(
        context: Context,
        autoId: Long,
        newsId: Long,
        from: Int,
        eventFrom: String,
        forceType: String
    ): Intent =
        NewsDetailLauncher.buildIntent(context, NewsDetailLauncher.NewsDetailParams().apply {
            this.autoId = autoId
            this.newsId = newsId
            this.from = from
            this.eventFrom = eventFrom
            this.forceType = forceType
        })
}
