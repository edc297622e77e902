/*
 * Handles a click on a news row. It may first report an analytics event, then marks the news read,
 * rebinds the holder's footer from the updated news, and passes the click on as CLICK_NEW.
 */
package app.newsfeed.holder

import android.view.View
import app.news.view.ClickEventType
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.model.News

class NewsClickListener(
    val trackClick: Boolean,
    val news: News,
    val holder: NewsItemViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (trackClick) {
            AnalyticsReporter.reportEvent("Sum_PostSuccess_Click")
        }

        // The read flag is set before bindFooter so the rebind sees it.
        news.setRead(1)
        holder.bindFooter(news)
        holder.onClickLister.invoke(v, news, ClickEventType.CLICK_NEW)
    }
}
