package app.newsdetail

import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity

class RecreateActivityCollector(
    val activity: NewsDetailActivity
) : ActivityCollector<RecreateActivityEvent> {
    override fun collect() {
        // Destroys and rebuilds the activity, so this reference goes stale afterwards.
        activity.recreate()
    }
}
