/*
 * Packs many small screen-specific lambdas into one class whose invoke dispatches on kind. The
 * untyped target is cast to a different screen, dialog or database per kind. Some kinds return a
 * value read from intent extras or fragment arguments, with a default when it is missing. Others
 * build and attach a view and return it. The rest perform an action and return Unit.
 */
package app.zalvevan

import android.view.View
import app.ui.binding.HistoryBinding
import app.ui.binding.NewsContentBinding
import com.telrenia.android.localnews.ui.news.detail.g
import com.telrenia.android.localnews.ui.news.detail.h
import app.ui.binding.MyContentFragmentBinding
import app.ui.binding.TabPagerBinding7
import com.telrenia.android.localnews.core.eventbus.SwitchNavBottomEvent
import com.telrenia.android.localnews.db.NewsDb_Impl
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.comment.RepliesListActivity
import com.telrenia.android.localnews.ui.dialog.CommentMenuDialog
import com.telrenia.android.localnews.ui.maps.EventNewsListActivity
import com.telrenia.android.localnews.ui.maps.EventNewsListFragment
import com.telrenia.android.localnews.ui.me.read.ReadVideoFragment
import com.telrenia.android.localnews.ui.mycontent.MyContentCommentNorFragment
import com.telrenia.android.localnews.ui.mycontent.MyContentLikeFragment
import com.telrenia.android.localnews.ui.mycontent.MyContentLikeVideoFragment
import com.telrenia.android.localnews.ui.mycontent.MyContentPostFragment
import com.telrenia.android.localnews.ui.news.detail.NewsContentFragment
import com.telrenia.android.localnews.ui.post.SubjectNewsFragment
import com.telrenia.android.localnews.ui.task.reading.HistoryTaskRankingListActivity
import com.telrenia.android.localnews.ui.user.UserHomePageActivity
import app.news.db.FcmPushDaoImpl
import viewmodel.events.EventViewModel as EventBusViewModel
import viewmodel.events.EventViewModelProvider
import app.ranking.HistoryNetworkRetryClick
import app.resource.DrawableIds
import app.resource.StringRes
import app.util2.AnalyticsReporter
import app.util2.CheckUpdateAppHelper
import app.localnews.widget.EmptyView
import app.localnews.widget.NoNetworkView

/**
 * Each kind casts target to one fixed type, so a mismatched target throws ClassCastException.
 * Two kinds of the merged class stay out, being another version's code that no caller builds: 3
 * (TopicFragment.TopicInner, which the tree's TopicFragment lacks) and the last one,
 * CitySearchFragment's empty state after a search (a screen nothing creates, whose binding has no
 * emptyText/historyList); any kind outside 0 to 15 does nothing.
 */
class MultiScreenAction(private val target: Any, private val kind: Int) : () -> Any? {
    /**
     * The result is Any?, so each caller must cast it to what its own kind yields.
     */
    override fun invoke(): Any? = when (kind) {
        // Gives 1 when the intent or the extra is missing.
        0 -> (target as EventNewsListActivity).intent?.getIntExtra("KEY_REPORT_TYPE", 1) ?: 1
        // Gives an empty string when the arguments or the key are missing.
        1 -> (target as EventNewsListFragment).arguments?.getString("KEY_COUNTRY") ?: ""
        // The view is attached to the binding root before its retry listener is set, and the view
        // itself is returned.
        2 -> { val a = target as HistoryTaskRankingListActivity; val v = NoNetworkView(a).apply { attachTo((a.binding as HistoryBinding).root) }; v.setRetryListener(HistoryNetworkRetryClick(v, a)); v }
        // The post is skipped when the provider has no event view model, but the activity is still
        // finished, and the result is Unit.
        4 -> { AnalyticsReporter.reportEvent("Me_Read_OthersVideo_Click"); val event = SwitchNavBottomEvent(2); (EventViewModelProvider.eventViewModel as EventBusViewModel?)?.post(false, SwitchNavBottomEvent::class.java.name, event); (target as ReadVideoFragment).requireActivity().finish() }
        // apply returns the EmptyView itself, already filled with the no-data text and image and
        // attached to the pager root.
        5 -> { val a = target as UserHomePageActivity; EmptyView(a).apply { showEmpty(StringRes.App_NoData, DrawableIds.no_news, 0); attachTo((a.binding as TabPagerBinding7).root) } }
        // Loads the next page only when not refreshing and more data exists; a null binding or
        // swipeRefresh makes the comparison with false fail, so nothing loads.
        6 -> { val f = target as MyContentCommentNorFragment; if (f.binding?.swipeRefresh?.isRefreshing == false && f.hasMore) f.loadData(false); Unit }
        7 -> (target as MyContentLikeFragment).arguments?.getLong("EX_KEY_USER_ID") ?: 0L
        // Same guard as kind 6, reached through a MyContentFragmentBinding cast.
        8 -> { val f = target as MyContentLikeVideoFragment; if ((f.binding as MyContentFragmentBinding?)?.swipeRefresh?.isRefreshing == false && f.hasMore) f.loadData(false); Unit }
        // Gated on initialLoad instead of hasMore, and it calls loadPosts.
        9 -> { val f = target as MyContentPostFragment; if ((f.binding as MyContentFragmentBinding?)?.swipeRefresh?.isRefreshing == false && f.initialLoad) f.loadPosts(false); Unit }
        // Toggles playback: once position reaches duration, rewinds to 0 and clears the progress
        // bar before playing again; with no player nothing happens.
        // MainActivity's update-check helper (the lazy that MainActivity names providers.UpdateHelperProvider(this, 10)).
        10 -> { val a = target as MainActivity; CheckUpdateAppHelper(a, false, a::initDialogs) }
        // While playing, the pause icon is shown and the animation view hidden before pausing; on
        // resume the icon is hidden, play starts, and then the animation view is shown.
        11 -> { val f = target as NewsContentFragment; val b = f.binding as NewsContentBinding?; f.player?.let { if (it.isPlaying) { b?.playAnimation?.g(); b?.playAnimation?.visibility = View.GONE; b?.pauseIcon?.visibility = View.VISIBLE; f.player?.pause() } else { if (it.currentPosition >= it.duration) { it.seekTo(0L); f.voiceBinding?.progressBar?.progress = 0 }; b?.pauseIcon?.visibility = View.GONE; f.player?.play(); b?.playAnimation?.visibility = View.VISIBLE; b?.playAnimation?.h() } }; Unit }
        // Gives 0 when the reply id extra is absent.
        12 -> (target as RepliesListActivity).intent.getLongExtra("extra_key_reply_id", 0L)
        // Each call builds a new DAO over the given database.
        13 -> FcmPushDaoImpl(target as NewsDb_Impl)
        14 -> (target as CommentMenuDialog).arguments?.getLong("user_id") ?: 0L
        // Gives 0 both when the key is missing and when there are no arguments.
        15 -> (target as SubjectNewsFragment).arguments?.getLong("key_subject_id", 0L) ?: 0L
        else -> Unit
    }
}
