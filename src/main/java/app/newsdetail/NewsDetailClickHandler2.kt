/*
 * Handles two detail-screen actions, chosen by kind. Kind 0 casts the value to a power-change
 * event and notifies the activity. Any other kind treats the value as a clicked view and opens the
 * post screen.
 */
package app.newsdetail

import android.view.View
import com.telrenia.android.localnews.core.eventbus.PowerChangeEvent
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.post.PostActivity
import app.util2.AnalyticsReporter

class NewsDetailClickHandler2(
    val activity: NewsDetailActivity,
    val kind: Int
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        val activity = this.activity
        when (kind) {
            0 -> {
                val event = value as PowerChangeEvent
                activity.onPowerChanged()
            }
            else -> {
                val view = value as View
                // With no article loaded, the click does nothing.
                val news = activity.news ?: return
                // Articles of the New type open the post screen with that article. Other types
                // open it with post type 2 and log a different analytics event.
                if (news.objType == ObjTypeEnum.New.type) {
                    AnalyticsReporter.reportEventWithParams("NewsDetails_ApplyLink_Click", "From", "NewsDetail")
                    PostActivity.launchWithNews(activity, news)
                } else {
                    val postType = 2
                    AnalyticsReporter.reportEventWithParams("Home_Post_Click", "From", "PostList")
                    PostActivity.launch(activity, postType)
                }
            }
        }
    }
}
