/*
 * Dispatches eight UI callbacks through one function object. i picks the case, target is cast to
 * the screen that case serves, and o is cast to that case's view, list or event. Any i outside 0
 * to 6 falls through to the network-change case. A target or argument of the wrong type throws
 * ClassCastException, and every path returns Unit.
 */
package app.news.home

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.detailpages.WantedCriminalSubmitCallback
import app.localnews.widget.CommentView
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.core.eventbus.FollowChangedEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.core.eventbus.RefreshEndEvent
import com.telrenia.android.localnews.ui.comment.CommentListActivity
import com.telrenia.android.localnews.ui.home.PreferenceActivity
import com.telrenia.android.localnews.ui.home.en.WantedCriminalFragment
import com.telrenia.android.localnews.ui.home.find.FollowFragment
import com.telrenia.android.localnews.ui.home.jp.EarthquakeFragment
import com.telrenia.android.localnews.ui.settings.AppSettingActivity
import com.telrenia.android.localnews.ui.settings.NewsNotificationCategorySettingsActivity
import com.telrenia.android.localnews.ui.settings.NewsNotificationSettingsActivity
import com.telrenia.android.localnews.widget.interaction.InteractionHotCommentView
import app.ads.support.AdHelper
import kotlinx.coroutines.launch
import viewmodel.events.EventViewModelProvider

class ViewClickEventHandler(private val target: Any, private val i: Int) : (Any?) -> Any {
    override fun invoke(o: Any?): Any {
        with(target) {
            when (i) {
                0 -> {
                    val view = o as View
                    val activity: PreferenceActivity = this as PreferenceActivity
                    // rightClick runs in the activity's lifecycle scope, so it is cancelled when
                    // the activity is destroyed.
                    activity.lifecycleScope.launch { activity.rightClick(view) }

                }
                1 -> {
                    val v = o as View
                    this as CommentView
                    // Does nothing when no action menu listener is set.
                    onActionMenu?.invoke(v)
                }
                2 -> {
                    val newsList = o as List<*>?
                    if (newsList == null) {
                        // A null list leaves the screen untouched. return@with exits only the with
                        // block, so Unit is still returned.
                        return@with
                    }
                    this as WantedCriminalFragment

                    val viewBinding = binding
                    // The refresh state is read before it is cleared, so the code knows whether
                    // this delivery ended a pull-to-refresh.
                    val isRefreshing: Boolean = viewBinding?.swipeRefresh?.isRefreshing ?: false
                    viewBinding?.swipeRefresh?.isRefreshing = false
                    if (isRefreshing) {
                        val refreshEndEvent = RefreshEndEvent()
                        // RefreshEndEvent is posted only when a refresh was in progress.
                        EventViewModelProvider.getEventViewModel()?.post(false, RefreshEndEvent::class.java.name, refreshEndEvent)
                    }
                    if (newsList.isEmpty()) {
                        // For an empty list, the no-network view is shown when the network is
                        // down, and the empty view otherwise.
                        if (!AdHelper.isNetworkAvailable(requireContext())) {
                            showNoNetwork()
                        } else {
                            showEmptyState()
                        }
                    } else {
                        hideEmptyState()
                        // The unchecked cast assumes the list holds NewsModel items. The callback
                        // receives isRefreshing and this fragment.
                        newsAdapter?.submitList(newsList as List<NewsModel>, WantedCriminalSubmitCallback(isRefreshing, this))
                    }
                }
                3 -> {
                    val v = o as View
                    this as InteractionHotCommentView
                    val news = this.news
                    // A click opens the comment list only when the news carries a hot comment.
                    if (news?.getHotCommentFromJson() == null) {
                        return@with
                    }
                    // openDetail is the inverse of expanded: a collapsed view (expanded false)
                    // opens with openDetail true.
                    this.news?.let {
                        // The decompiled call's last argument (40) was its default-argument mask:
                        // showSoftKeyboard and fromPush keep their defaults.
                        CommentListActivity.Launcher.start(
                            context,
                            it.objType,
                            it.newsId,
                            openDetail = !expanded,
                        )
                    }
                }
                4 -> {
                    val followChangedEvent = o as FollowChangedEvent
                    this as FollowFragment
                    toString()
                    followChangedEvent.toString()
                    // A follow change re-runs the fragment's onPrepare.
                    onPrepare()

                }
                5 -> {
                    val view = o as View
                    AnalyticsReporter.reportEvent("Me_NotificaionSetting_Click")
                    this as AppSettingActivity
                    val intent3 = Intent(this, NewsNotificationSettingsActivity::class.java)
                    intent3.putExtra("from", "Me")
                    // The "from" extra names the Me screen as the entry point.
                    startActivity(intent3)

                }
                6 -> {
                    val it = o as View
                    AnalyticsReporter.reportEvent("NotificaionSetting_Interest_Click")
                    this as NewsNotificationSettingsActivity
                    val intent = Intent(this, NewsNotificationCategorySettingsActivity::class.java)
                    if (this == null) {
                        intent.addFlags(268435456)
                    }
                    // The category settings screen opens after the click has been reported.
                    startActivity(intent)

                }
                else -> {
                    val event = o as NetworkChangeEvent
                    this as EarthquakeFragment
                    if (isRefreshNeeded) {
                        // The flag is cleared before the availability check. An event that reports
                        // no network therefore consumes it without calling onPrepare.
                        isRefreshNeeded = false
                        if (event.isAvailable) {
                            onPrepare()
                        }
                    }
                }
            }
        }
        return Unit
    }
}
