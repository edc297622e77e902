/*
 * Routes many UI callbacks through one function object. The type picks a branch, and that branch
 * casts target and the argument to the types it expects, so a mismatched pair throws
 * ClassCastException. The branches open search, go back from the notice screen, reset a notice
 * view model after an error, forward a hot keyword click, open a comment list, open the block list
 * and report a location search click. The fallback branch applies a follow event to the matching
 * row of a media list.
 */
package app.news.home

import android.content.Context
import android.content.Intent
import android.view.View
import app.util2.AnalyticsReporter
import app.news.view.ClickEventType
import app.newsfeed.holder.NewsHotKeyHolder
import com.telrenia.android.localnews.core.eventbus.FollowEvent
import com.telrenia.android.localnews.ui.comment.CommentListActivity
import com.telrenia.android.localnews.ui.home.NewsFragment
import com.telrenia.android.localnews.ui.home.NoticeFragment
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.telrenia.android.localnews.ui.settings.AppSettingActivity
import com.telrenia.android.localnews.ui.settings.BlackListActivity
import com.telrenia.android.localnews.ui.settings.LocationSettingFragment
import com.telrenia.android.localnews.ui.settings.discovery.MediaFragment
import com.telrenia.android.localnews.widget.interaction.InteractionCommentView
import adapter.MediaAdapter

class NewsActionHandler(val target: Any, val type: Int) : (Any?) -> Unit {
    override fun invoke(thiz: Any?) {
        when (type) {
            0 -> {
                thiz as View
                SearchActivity.start((target as NewsFragment).activity, 1, null)
            }
            1 -> {
                thiz as View
                (target as NoticeFragment).activity?.let {
                    // A finishing or destroyed activity is skipped, so back is dispatched only to
                    // a live activity.
                    if (it.isFinishing || it.isDestroyed) {
                        return@let
                    }
                    it.onBackPressedDispatcher.onBackPressed()
                }
            }
            2 -> {
                target as NoticeViewModel
                (thiz as Throwable)
                // postValue works from any thread. This branch turns loading off and clears the
                // selected news.
                target.loadingLiveData.postValue(false)
                target.selectedNewsLiveData.postValue(null)
            }
            3 -> {
                with(target as NewsHotKeyHolder.HotKeyViewHolder) {
                    val v = (thiz as View)
                    // A null keyword makes the click do nothing.
                    keyword?.let { key ->
                        onClickListener.invoke(v, key, ClickEventType.CLICK_HOT_WORDS)
                    }
                }
            }
            4 -> {
                thiz as View
                (target as InteractionCommentView).apply {
                    // With no bound news nothing opens. Otherwise the comment list starts for that
                    // news item's type and id.
                    news?.let {
                        CommentListActivity.Launcher.start(
                            context,
                            it.objType,
                            it.newsId,
                            true,
                            false
                        )
                    }
                }
            }
            5 -> {
                AnalyticsReporter.reportEvent("Me_Setup_BlockList_Click")
                with(target as AppSettingActivity) {
                    val menuIntent = Intent(this, BlackListActivity::class.java)
                    val context: Context? = this
                    if (context == null) {
                        menuIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    startActivity(menuIntent)
                }
            }
            6 -> {
                thiz as View
                AnalyticsReporter.reportEvent("LocationSetting_Search_Click")
                target as LocationSettingFragment
                target.actionListener.onAction(6)
            }
            else -> {
                val followEvent = thiz as FollowEvent
                // Events whose from is 3 are ignored. For other events, the first row with the
                // same media id gets followStatus 1 for a follow or 0 for an unfollow, and only
                // that row is redrawn. For example, mediaId 42 at index 5 with isFollow true sets
                // that row to 1 and notifies index 5.
                if (followEvent.from != 3) {
                    (((target as MediaFragment).adapter) as MediaAdapter?)?.let {
                        val mediaId = followEvent.mediaId
                        val isFollow = if (followEvent.isFollow) 1 else 0

                        val list = it.mediaList
                        for (index in list.indices) {
                            val media = list[index]
                            if (media.mediaId == mediaId) {
                                media.followStatus = isFollow
                                it.notifyItemChanged(index)
                                break
                            }
                        }
                    }
                }
            }
        }
    }
}
