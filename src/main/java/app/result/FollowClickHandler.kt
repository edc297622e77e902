/*
 * Routes each click from the follow feed by ClickEventType: it posts a tab-switch event, opens
 * media discovery, a media home page, news detail or the comment list, and reports analytics
 * events along the way. Every branch reads the shared fragment for its activity, adapter or
 * activity launcher, so the handler is only usable while that fragment is around.
 */
package app.result

import android.view.View
import app.newsdetail.NewsDetailLauncher
import app.util2.AnalyticsReporter
import app.util2.isRecentAction
import callback2.ClickCallback
import com.telrenia.android.localnews.core.eventbus.SwitchNewTabEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsMediaV2
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.comment.CommentListActivity
import com.telrenia.android.localnews.ui.home.find.FollowFragment
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.settings.discovery.DiscoveryMediaActivity
import app.news.view.ClickEventType
import viewmodel.events.EventViewModelProvider

class FollowClickHandler(val fragment: FollowFragment) : ClickCallback<View, Any, ClickEventType, Unit> {
    override fun invoke(view: View, it: Any, type: ClickEventType) {
        // Any click is dropped whenever isRecentAction() reports true, before any branch runs, so
        // nothing is posted, reported or opened.
        if (isRecentAction()) {
            return
        }
        when (type) {
            ClickEventType.TYPE_SWITCH_LATEST -> {
                val event = SwitchNewTabEvent()
                // The event is posted before the isAdded check, so the tab switch is requested
                // even for a detached fragment; only the list edit is skipped.
                EventViewModelProvider.getEventViewModel()
                    ?.post(false, SwitchNewTabEvent::class.java.name, event)
                if (!fragment.isAdded) {
                    return
                }
                try {
                    fragment.feedAdapter?.apply {
                        // currentList is read-only, so a mutable copy is edited and then submitted
                        // as the new list.
                        val list = currentList.toMutableList()
                        // Drop the hint header once the user has switched to the latest tab
                        if (list[0] is NewsModel.HintHeadItem) {
                            list.removeAt(0)
                            fragment.feedAdapter?.submitItems(list)
                        }
                    }
                } catch (ex: Exception) {
                    // An empty list makes list[0] throw, and that exception also ends here,
                    // leaving the list unchanged.
                    ex.printStackTrace()
                }
            }
            ClickEventType.TYPE_DISCOVER_MEDIA -> {
                DiscoveryMediaActivity.Launcher.start(fragment.activity)
            }
            ClickEventType.TYPE_USER_MEDIA_ALL -> {
                // requireActivity() throws when the fragment is not attached, while the other
                // discovery branches pass fragment.activity, which may be null.
                DiscoveryMediaActivity.Launcher.start(fragment.requireActivity())
            }
            ClickEventType.TYPE_BLOCK_IMPORTANT -> {
                AnalyticsReporter.reportEvent("Me_Following_AddMedia_Click")
                DiscoveryMediaActivity.Launcher.start(fragment.activity)
            }
            ClickEventType.TYPE_VIDEO -> {
                // This is a hard cast, so any item that is not a News throws ClassCastException,
                // while the media and comment branches check with is and otherwise do nothing.
                val news = it as News
                // The read flag is set on the model object itself and stays set even when
                // activityLauncher is null and no screen opens.
                news.isRead = 1
                AnalyticsReporter.reportEvent("Me_Following_News_Click")
                fragment.activityLauncher?.launch(NewsDetailLauncher.NewsDetailParams().apply {
                    eventFrom = "Follow"
                    autoId = news.id
                    newsId = news.newsId
                    recommendSource = 6
                })
            }
            ClickEventType.TYPE_USER_MEDIA -> {
                if (it is NewsMediaV2) {
                    AnalyticsReporter.reportEvent("Me_Following_Media_Click")
                    MediaHomeActivity.Launcher.start(
                        fragment.requireActivity(),
                        it.mediaId, false
                    )
                }
            }
            ClickEventType.TYPE_MEDIA -> {
                if (it is News) {
                    MediaHomeActivity.Launcher.start(
                        fragment.requireActivity(),
                        it.mediaId, false
                    )
                }
            }
            ClickEventType.TYPE_NEWS -> {
                // This follows the TYPE_VIDEO branch: it marks the item read, reports the same
                // event and opens news detail with the same parameters.
                val news = it as News
                news.isRead = 1
                AnalyticsReporter.reportEvent("Me_Following_News_Click")
                fragment.activityLauncher?.launch(NewsDetailLauncher.NewsDetailParams().apply {
                    eventFrom = "Follow"
                    autoId = news.id
                    newsId = news.newsId
                    recommendSource = 6
                })
            }
            ClickEventType.TYPE_COMMENT -> {
                if (it is News) {
                    AnalyticsReporter.reportEvent("Me_Following_Comments_Click")
                    CommentListActivity.Launcher.start(
                        fragment.requireActivity(),
                        objType = it.objType,
                        newsId = it.newsId
                    )
                }
            }
            else -> Unit
        }
    }
}
