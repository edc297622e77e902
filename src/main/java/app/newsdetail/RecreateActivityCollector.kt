/*
 * On a day/night event, rebuilds the news detail activity through recreate(), and the event's
 * content is never read.
 */
package app.newsdetail

import app.event.ActivityCollector
import com.telrenia.android.localnews.core.eventbus.DayNightEvent as RecreateActivityEvent
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity

class RecreateActivityCollector(
    val activity: NewsDetailActivity
) : ActivityCollector<RecreateActivityEvent> {
    override suspend fun collect() {
        activity.recreate()
    }
}
