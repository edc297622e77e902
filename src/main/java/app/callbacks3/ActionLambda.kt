/*
 * Packs many screen-specific actions into one function object: the kind chosen at construction
 * selects a branch. Each branch casts source to the type it expects. It then reads an argument or
 * intent extra, builds an adapter or child fragment, or performs a side effect and returns Unit. A
 * source of the wrong type throws ClassCastException at invoke. Kinds 1, 10, 11 and any value
 * outside 0 to 14 reach the else branch, which treats source as EarthquakeInfoActivity.
 */
package app.callbacks3

import android.os.Bundle
import app.newsfeed.holder.SmallAdHolder
import com.telrenia.android.localnews.core.eventbus.MoreNewsEvent
import com.telrenia.android.localnews.core.eventbus.SwitchNavBottomEvent
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.home.NewsFragment
import com.telrenia.android.localnews.ui.home.jp.EarthquakeInfoActivity
import com.telrenia.android.localnews.ui.home.ko.CardNewsContentFragment
import com.telrenia.android.localnews.ui.maps.EventNewsListFragment
import com.telrenia.android.localnews.ui.maps.ZalveVanSelectCityActivity
import com.telrenia.android.localnews.ui.me.favor.FavorNewsFragment
import com.telrenia.android.localnews.ui.mycontent.MyContentCommentFragment
import com.telrenia.android.localnews.ui.mycontent.MyContentCommentVideoFragment
import com.telrenia.android.localnews.ui.mycontent.MyContentPostFragment
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.ui.task.TaskActivity
import com.telrenia.android.localnews.ui.task.reading.CurrentTaskRankingListActivity
import app.ui.binding.MyContentFragmentBinding as MyContentBinding
import app.ui.binding.NewsFragmentBinding
import eventbus.EventBusCore
import viewmodel.events.EventViewModelProvider
import app.post.PostViewModel
import app.util2.AnalyticsReporter

// Each kind produces the value needed by a different screen
// Left out of the merged class, being another version's factories whose classes exist nowhere in
// this tree and that nothing builds: 1 (TaskActivity.TaskHelper), 10 (PostActivity.InputWatcher)
// and 11 (SubjectPagingSource2).
class ActionLambda(private val source: Any?, private val kind: Int) : () -> Any? {

    /**
     * The result type varies by kind, so each caller must cast it to what its own branch returns.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val fragment = source as CardNewsContentFragment
                PhotoCardAdapter(CardNewsUrlCallback(fragment))
            }
            2 -> {
                val fragment = source as EventNewsListFragment
                // Null arguments and a missing key both yield an empty string, never null.
                fragment.arguments?.getString("KEY_CITY_NAME").orEmpty()
            }
            3 -> {
                val activity = source as ZalveVanSelectCityActivity
                // Unlike kind 2, this returns null when the extra is absent.
                activity.intent.getStringExtra("INTENT_KEY_FROM")
            }
            4 -> {
                val activity = source as CurrentTaskRankingListActivity
                activity.intent.getLongExtra("ex_key_activity_id", 0L)
            }
            5 -> {
                val fragment = source as FavorNewsFragment
                AnalyticsReporter.reportEvent("Me_Collection_Empty_OthersNews_Click")
                // The steps run in a fixed order: log the click, post the bottom-nav switch,
                // finish the hosting activity, then post MoreNewsEvent. When the bus is null, both
                // posts are skipped silently.
                val switchEvent = SwitchNavBottomEvent(0)
                (EventViewModelProvider.getEventBus() as EventBusCore?)
                    ?.postEvent(false, SwitchNavBottomEvent::class.java.name, switchEvent)
                fragment.requireActivity().finish()
                val moreEvent = MoreNewsEvent()
                (EventViewModelProvider.getEventBus() as EventBusCore?)
                    ?.postEvent(false, MoreNewsEvent::class.java.name, moreEvent)
                Unit
            }
            6 -> {
                val fragment = source as MyContentCommentFragment
                // The id travels under EX_KEY_USER_ID, the same key that kind 8 reads back.
                val userId: Long = fragment.userId
                MyContentCommentVideoFragment().apply {
                    arguments = Bundle().apply {
                        putLong("EX_KEY_USER_ID", userId)
                    }
                }
            }

            7 -> {
                val fragment = source as MyContentCommentVideoFragment
                val binding = fragment.binding as MyContentBinding?
                val swipeRefresh = binding?.swipeRefresh

                // Loads only when the binding exists, no swipe refresh is already running and this
                // is the first load, so a pull-to-refresh in progress is not doubled.
                if (swipeRefresh != null && !swipeRefresh.isRefreshing && fragment.isFirstLoad) {
                    fragment.loadComments(false)
                }
                Unit
            }
            8 -> {
                val fragment = source as MyContentPostFragment
                // Both null arguments and an absent key give 0.
                val userId = fragment.arguments?.getLong("EX_KEY_USER_ID") ?: 0L
                userId
            }
            9 -> {
                val dialog = source as com.telrenia.android.localnews.ui.dialog.CommentListBottomDialog
                dialog.arguments?.getLong("newsId", 0L) ?: 0L
            }
            12 -> {
                val fragment = source as MainLocalFragment
                // viewLifecycleOwner throws IllegalStateException unless the fragment currently
                // has a view, so this kind must run between view creation and destruction.
                MainLocalFragment.PageAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle)
            }
            13 -> {
                val fragment = source as NewsFragment
                val searchHeader = (fragment.binding as NewsFragmentBinding?)?.searchHeader
                val tvStartTip = searchHeader?.tvStartTip

                if (tvStartTip != null) {
                    // The popup is anchored to the search tip and titled with the current news
                    // title, or an empty string when there is none.
                    fragment.tipPopup?.showWithTitle(tvStartTip, NewsFragment.currentNews?.showTitle.orEmpty())
                }
                Unit
            }
            14 -> {
                val holder = source as SmallAdHolder
                // Destroy runs before the reference is cleared so the ad is released first; with a
                // null ad both lines do nothing.
                holder.ad?.destroy()
                holder.ad = null
                Unit
            }
            else -> {
                val activity = source as EarthquakeInfoActivity
                try {
                    // Yields an empty string when the intent or the extra is absent, and null only
                    // if reading the intent throws.
                    activity.intent?.getStringExtra("KEY_EX_EARTHQUAKE_DETAIL_ID") ?: ""
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
            }
        }
    }
}
