/*
 * Runs one deferred action per call, with caseIndex choosing the branch and receiver cast to the
 * type that branch expects. Some branches return a value: a pixel size, an intent or argument
 * extra, a new view, a started view model or a DAO. Others only cause side effects (posting
 * events, loading, cancelling a job) and return Unit. If the receiver does not match its case, the
 * cast throws ClassCastException.
 */
package app.callbacks5

import app.zalvevan.MultiScreenAction
import app.zalvevan.ZalveVanClickListener
import app.ui.binding.ZalveVanBinding
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider
import app.news.db.SearchVideoNewsDao_Impl as SearchVideoNewsDao
import app.resource.DimenResources
import app.splash.BaseSplashActivity
import app.event.ColorRes
import adapter.EarthquakeViewModel
import app.util2.AnalyticsReporter
import app.util2.isRecentTap
import app.localnews.widget.NoNetworkView
import com.telrenia.android.localnews.core.eventbus.MoreNewsEvent
import com.telrenia.android.localnews.core.eventbus.SwitchNavBottomEvent
import com.telrenia.android.localnews.db.NewsDb_Impl
import com.telrenia.android.localnews.network.event.NewsEvent
import com.telrenia.android.localnews.network.event.NewsInterActiveEnum
import com.telrenia.android.localnews.ui.maps.EventNewsListActivity
import com.telrenia.android.localnews.ui.maps.EventNewsListFragment
import com.telrenia.android.localnews.ui.maps.ZalveVanActivity
import com.telrenia.android.localnews.ui.maps.SafetyReportActivity
import com.telrenia.android.localnews.ui.me.favor.FavorVideoFragment
import com.telrenia.android.localnews.ui.me.read.ReadNewsFragment
import com.telrenia.android.localnews.ui.mycontent.MyContentLikeVideoFragment
import com.telrenia.android.localnews.ui.mycontent.MyContentPostFragment
import com.telrenia.android.localnews.ui.mycontent.UserReactionAndPostFragment
import com.telrenia.android.localnews.ui.news.detail.BaseNewsContentFragment
import com.telrenia.android.localnews.ui.news.detail.NewsContentHtmlFragment
import com.telrenia.android.localnews.ui.news.search.SearchNewsFragment
import com.telrenia.android.localnews.ui.topic.TopicFragment
import com.telrenia.android.localnews.widget.scrollbar.ScrollbarView

// Shared lambda body: the case index selects which deferred action runs on the receiver.
// Left out of the merged class, being another version's cases whose members exist nowhere in this
// tree: 1 (BaseSplashActivity.onSplashFinished), 9 (MyContentLikeVideoFragment.ScrollListener),
// 10 (the scroll listener's load()). Kind 12 is the detail list's scroll listener (NewsContentFragment
// reads lazyParagraphs). Kind 14 searches with the fragment's searchKey and isTagSearch, as UiActionHandler kind 18 does.
class LazyActionDispatcher(@JvmField val receiver: Any, @JvmField val caseIndex: Int) : () -> Any? {
    /**
     * Any index without its own branch, including 1, 9 and 10, falls through to else, so it needs
     * a NewsDb_Impl receiver.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            val s = receiver as ScrollbarView
            // Returns the minimum touch target in pixels, as resolved by the host view's resources
            // for the current density.
            s.hostView().getResources().getDimensionPixelSize(DimenResources.min_touch_target_size)
        }
        2 -> {
            val s = receiver as EventNewsListActivity
            EventNewsListActivity.DEFAULT_INDEX
            // Gives 1 both when the intent is null (through the elvis) and when the extra is
            // absent (through the getIntExtra default).
            s.getIntent()?.getIntExtra("KEY_SCENE", 1) ?: 1
        }
        3 -> {
            val s = receiver as EventNewsListFragment
            // getInt returns 0 for a missing key, so the fallback 1 applies only when arguments
            // itself is null.
            s.getArguments()?.getInt("KEY_SCENE") ?: 1
        }
        4 -> {
            val s = receiver as ZalveVanActivity
            ZalveVanActivity.DEFAULT_INDEX
            // Attaches a no-network overlay to the map container. Its retry listener is
            // ZalveVanClickListener case 0, which is given both this view and the activity. The
            // new view is the result.
            NoNetworkView(s).apply {
                attachTo((s.getBinding() as ZalveVanBinding).mapContainer)
                // The no-network background is the window's page colour, c5, so the view hides the map.
                setBackground(ColorRes.c5)
                setRetryListener(ZalveVanClickListener(0, this, s))
            }
        }
        5 -> {
            val s = receiver as SafetyReportActivity
            // A missing intent or extra both read as latitude 0.0, the same as a real value of
            // 0.0.
            s.getIntent()?.getDoubleExtra("KEY_LAT", 0.0) ?: 0.0
        }
        6 -> {
            val s = receiver as FavorVideoFragment
            // Reports the pending news as a favourites action and then nulls it so the same item
            // is not reported again. The running job is cancelled before onPrepare is called.
            NewsEvent.onNewsEvent(s.pendingNews, NewsInterActiveEnum.ActionFavorites)
            s.pendingNews = null
            s.newsJob?.cancel(null)
            s.onPrepare()
            Unit
        }
        7 -> {
            // Nothing is loaded while isRecentTap() returns true. Unit is returned on both paths.
            if (isRecentTap()) {
                Unit
            } else {
                val s = receiver as TopicFragment
                // When no tag is selected, the list is requested with an empty name.
                s.tagViewModel.getTopicNewsList(s.selectedTag?.name ?: "")
                Unit
            }
        }
        8 -> {
            // Logs the click, posts SwitchNavBottomEvent(0), finishes the hosting activity and
            // then posts MoreNewsEvent. Each event is keyed by its class name, and each post is
            // skipped when no EventViewModel is available.
            AnalyticsReporter.reportEvent("Me_Read_OthersNews_Click")
            val event = SwitchNavBottomEvent(0)
            EventViewModelProvider
            (EventViewModelProvider.getEventViewModel() as EventViewModel?)?.post(false, SwitchNavBottomEvent::class.java.name, event)
            val s = receiver as ReadNewsFragment
            s.requireActivity().finish()
            val event1 = MoreNewsEvent()
            (EventViewModelProvider.getEventViewModel() as EventViewModel?)?.post(false, MoreNewsEvent::class.java.name, event1)
            Unit
        }
        11 -> {
            val s = receiver as UserReactionAndPostFragment
            // Returns 0L when arguments is null or the key is absent.
            s.getArguments()?.getLong("EX_KEY_USER_ID") ?: 0L
        }
        // Builds the view model around the fragment's visibilityListener, starts it, and returns
        // the started instance.
        12 -> EarthquakeViewModel("ContinueNew", (receiver as BaseNewsContentFragment<*>).visibilityListener, null).apply { start() }
        13 -> {
            val s = receiver as NewsContentHtmlFragment
            s.logTag
            if (s.isAdded() && s.getActivity() != null) {
                val activity = s.getActivity()
                if (activity == null || !activity.isDestroyed()) {
                    Unit
                }
            }
            Unit
        }
        14 -> {
            // The search runs only while isRecentTap() is false, and the result is always Unit.
            if (!isRecentTap()) {
                val s = receiver as SearchNewsFragment
                s.viewModel.getSearchNews(s.searchKey, false, s.isTagSearch)
            }
            Unit
        }
        else -> {
            // Returns a new SearchVideoNewsDao built over the database passed in as receiver.
            val s = receiver as NewsDb_Impl
            NewsDb_Impl.VERSION
            SearchVideoNewsDao(s)
        }
    }
}
