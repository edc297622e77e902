/*
 * Shows card news in a two-column grid with pull-to-refresh, and swaps the grid for an error view
 * or an empty view when there are no items. On the first resume, onPrepare queues a load request
 * and posts message 1 to loadHandler. updateNewsList then reads CardNewsRepository.cardNewsList
 * and picks a display state from network availability and from whether the adapter already holds
 * items. It then submits a new list, with ads mixed in by addNewsItems, or falls back to the error
 * or empty state and broadcasts a RefreshEndEvent through postRefreshEnd.
 */
package com.telrenia.android.localnews.ui.home.ko

import adapter.NewsFeedAdapter
import adapter.TrackedFeedScrollListener
import ads3.AdManager
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import app.ads.support.AdHelper
import app.callbacks.MultiTaskListener
import app.callbacks2.ActionDispatcher
import app.callbacks2.CaseDispatchFunction
import app.callbacks3.ActionFunction
import app.callbacks3.CardNewsDelayedRefresh
import app.callbacks3.CardNewsRepository
import app.callbacks3.ClickDispatcher
import app.callbacks3.DeferredValue
import app.callbacks3.DelayedDispatch
import app.callbacks3.HandlerCallback
import app.callbacks3.NewsItemClickAction
import app.callbacks3.NoticeClickAction
import app.callbacks3.PositionDispatch
import app.callbacks3.ResultCallback
import app.callbacks3.ScrollToPosition
import app.callbacks3.SwitchCallback
import app.decor.GridSpacingDecoration
import app.event.ColorRes
import app.localnews.widget.EmptyView
import app.localnews.widget.NoNetworkView
import app.resource.LayoutRes
import resource.ResourceIds
import app.ui.binding.FeedRefreshBinding
import app.util2.AnalyticsReporter
import app.util2.dpToPx
import app.util2.isSwipeIndicatorVisible
import com.facebook.internal.IntentResultContract
import com.google.gson.internal.ViewFinder
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.core.eventbus.RefreshEndEvent
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.base.BaseOldFeedFragment
import dimens.DimenUtils as DimensionHelper
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import viewmodel.events.EventViewModelProvider

class CardNewsFragment : BaseOldFeedFragment<ViewBinding>() {
    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * constructed, before it is created, as the Activity Result API requires; results go to a
     * ResultCallback built with this fragment and 0.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(IntentResultContract(1), ResultCallback(this, 0))
    /**
     * Makes onResume call onPrepare only once per fragment instance; later resumes only report the
     * show event.
     */
    var firstResume = true
    var isPageVisible = false

    /**
     * Created lazily by showErrorState on the first empty result and reused on later calls.
     */
    var errorView: NoNetworkView? = null

    /**
     * Created lazily by showEmptyState on the first empty result, then only shown or hidden.
     */
    var emptyView: EmptyView? = null

    // Message 1 triggers processing of the queued load requests
    val loadHandler = Handler(Looper.getMainLooper(), HandlerCallback(this, 0))
    /**
     * Grows by one entry for each onPrepare call, even when several calls share one pending
     * message.
     */
    val pendingLoads: LinkedList<Int> = LinkedList<Int>()

    /**
     * A null exposureTracker, for example before initView has bound the list, gives false, because
     * null == false is false.
     */
    override fun shouldLoadData() = exposureTracker?.isLoading == false

    /**
     * id holds the last ID looked up, so the exception names the first missing view; if list is
     * found but swipe_refresh is not, the message names swipe_refresh.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(LayoutRes.fragment_card_news, null, false)
        var id = ResourceIds.list
        val list = ViewFinder.findChildViewById(id, view) as RecyclerView?
        if (list != null) {
            id = ResourceIds.swipe_refresh
            val refresh = ViewFinder.findChildViewById(id, view) as SwipeRefreshLayout?
            if (refresh != null) {
                return FeedRefreshBinding(view as ConstraintLayout, list, refresh)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Does nothing when context is null or the binding has no list; feedAdapter or exposureTracker
     * then stay null, and every later ?. call on them is skipped.
     */
    override fun initView() {
        context?.let { context ->
            feedAdapter = NewsFeedAdapter(
                context,
                NewsItemClickAction(this, 0),
                NoticeClickAction(this, 0),
                "CardNews"
            )
            (binding as FeedRefreshBinding?)?.list?.let { rv ->
                bindRecyclerView(rv, "CardNews")
                // With no item animator, submitted lists and item changes are drawn without change
                // animations.
                rv.itemAnimator = null
                val spanCount = 2
                val layoutManager = GridLayoutManager(requireContext(), spanCount)
                rv.layoutManager = layoutManager
                rv.adapter = feedAdapter
                val decorContext = requireContext()
                // The base gap is 4dp converted to pixels; top spacing is then set to 4dp and both
                // side spacings to 5dp.
                rv.addItemDecoration(
                    GridSpacingDecoration(
                        decorContext,
                        DimensionHelper.dpToPx(decorContext, 4).toInt(),
                        CaseDispatchFunction(layoutManager, 1)
                    ).apply {
                        topSpacing = 4.dpToPx().toInt()
                        leftSpacing = 5.dpToPx().toInt()
                        rightSpacing = 5.dpToPx().toInt()
                    }
                )
                // The tracker listens to scrolling on this list, and its isLoading state decides
                // shouldLoadData.
                exposureTracker = TrackedFeedScrollListener(
                    "preferenceNews",
                    DeferredValue(this, 0)
                ).apply {
                    rv.addOnScrollListener(this)
                }
            }
        }
    }

    /**
     * The spinner is started here before any data arrives, and refresh() is what turns it off
     * again.
     */
    override fun initData() {
        (binding as FeedRefreshBinding?)?.refresh?.apply {
            setOnRefreshListener(MultiTaskListener(this@CardNewsFragment, 1))
            this@CardNewsFragment.context?.let {
                setColorSchemeColors(ContextCompat.getColor(requireContext(), ColorRes.c5))
            }
            isRefreshing = true
        }
        val onNetworkChange = SwitchCallback(this, 0)
        val networkDispatcher = Dispatchers.Main.immediate
        val minState = Lifecycle.State.CREATED
        // Both observers use the CREATED minimum state and Main.immediate; if getEventViewModel
        // returns null, neither event is observed.
        EventViewModelProvider.getEventViewModel()?.observeEvent(
            this,
            NetworkChangeEvent::class.java.name,
            minState,
            networkDispatcher,
            false,
            onNetworkChange
        )
        val onRefreshUser = ActionDispatcher(this, 1)
        val refreshDispatcher = Dispatchers.Main.immediate
        EventViewModelProvider.getEventViewModel()?.observeEvent(
            this,
            RefreshUserEvent::class.java.name,
            minState,
            refreshDispatcher,
            false,
            onRefreshUser
        )
    }

    /**
     * A missing binding or refresh layout gives false rather than an error.
     */
    override fun needsLoadingState(): Boolean {
        return (binding as FeedRefreshBinding?)?.refresh?.isSwipeIndicatorVisible() == true
    }

    /**
     * removeMessages(1) collapses bursts into a single pending message 1, while pendingLoads still
     * records each call; two calls before the looper runs leave [1, 1] queued behind one message.
     */
    override fun onPrepare() {
        pendingLoads.offer(1)
        loadHandler.apply {
            removeMessages(1)
            sendEmptyMessage(1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so any callbacks still held by the adapter run after the
        // base fragment's own teardown.
        feedAdapter?.runPendingCallbacks()
    }

    override fun onPause() {
        super.onPause()
        isPageVisible = false
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
            onPrepare()
        }
        // Reported on every resume, the first one included.
        AnalyticsReporter.reportEvent("KR_CardNews_Show")
    }

    /**
     * Used when there is data to show: it hides both fallback views and rebuilds the list from
     * scratch.
     */
    fun showList(id: Long, list: List<NewsModel>) {
        errorView?.visibility = View.GONE
        (binding as FeedRefreshBinding?)?.list?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE
        val items = ArrayList<NewsModel>()
        // items is new and empty, so the count passed is 0 and ads are placed as if counting from
        // the start of the feed.
        items.addNewsItems(list, items.size)
        // CardNewsDelayedRefresh carries id, so the callback can reach the requested news once
        // this list is committed.
        feedAdapter?.submitList(items, CardNewsDelayedRefresh(this, id))
    }

    /**
     * A non-empty list goes straight to showList; an empty list with no attached context changes
     * nothing.
     */
    fun showErrorState(id: Long, list: List<NewsModel>) {
        if (list.isEmpty()) {
            if (context != null) {
                if (errorView == null) {
                    val view = NoNetworkView(requireContext())
                    errorView = view
                    // The list is hidden only when the error view is first created; later calls
                    // just show errorView again.
                    view.attachTo((binding as FeedRefreshBinding?)?.rootView)
                    (binding as FeedRefreshBinding?)?.list?.visibility = View.GONE
                }
                // The retry listener is set again on every call, not only when the view is
                // created.
                errorView?.setRetryListener(ClickDispatcher(this, 0))
                emptyView?.visibility = View.GONE
                errorView?.visibility = View.VISIBLE
            }
        } else {
            showList(id, list)
        }
    }

    /**
     * Same shape as showErrorState, but it hides the list on every empty call and shows a newly
     * created EmptyView without setting its visibility.
     */
    fun showEmptyState(id: Long, list: List<NewsModel>) {
        if (list.isEmpty()) {
            if (context != null) {
                errorView?.visibility = View.GONE
                val empty = emptyView
                if (empty != null) {
                    empty.visibility = View.VISIBLE
                } else {
                    val view = EmptyView(requireContext())
                    emptyView = view
                    view.attachTo((binding as FeedRefreshBinding?)?.rootView)
                }
                (binding as FeedRefreshBinding?)?.list?.visibility = View.GONE
            }
        } else {
            showList(id, list)
        }
    }

    // Run by the submitted list's commit callbacks (app.callbacks3 CardNewsRefresh, DelayedFragmentAction
    // kind 0) before they scroll to the news: ends the pull-to-refresh spinner that initData starts.
    // GUESS: the tree holds no body; FeedRefreshBinding.refresh is the spinner nothing else stops.
    fun refresh() {
        (binding as FeedRefreshBinding?)?.refresh?.isRefreshing = false
    }

    /**
     * Scans adapter positions, ad items included, for the first CardNewsItem with this newsId;
     * with an ad at 0 and news at 1 and 2, id of the second news scrolls to 2. No match does
     * nothing.
     */
    fun scrollToNews(id: Long) {
        feedAdapter?.currentList?.let { loadedList ->
            loadedList.forEachIndexed { index, item ->
                if (item is NewsModel.CardNewsItem && item.news.newsId == id) {
                    (binding as FeedRefreshBinding?)?.list?.post(ScrollToPosition(this, index))
                    return
                }
            }
        }
    }

    /**
     * Four cases: offline or online, each with or without items already shown; only the two cases
     * with nothing shown call postRefreshEnd.
     */
    fun updateNewsList(newsId: Long) {
        context?.let { _ ->
            val newList = CardNewsRepository.cardNewsList.map {
                NewsModel.CardNewsItem(it)
            }
            feedAdapter?.let { adapter ->
                if (!AdHelper.isNetworkAvailable(requireContext())) {
                    if (adapter.currentList.isNotEmpty()) {
                        errorView?.visibility = View.GONE
                        (binding as FeedRefreshBinding?)?.list?.visibility = View.VISIBLE
                        emptyView?.visibility = View.GONE
                        if (newList.isEmpty()) {
                            // With nothing new, it only refreshes the last row; for 10 items that
                            // is notifyItemChanged(9, ""). A single row is left alone.
                            val count = feedAdapter?.currentList?.size ?: 0
                            if (count > 1) {
                                feedAdapter?.notifyItemChanged(count - 1, "")
                            }
                        }
                        // -1L means there is no news to scroll to; otherwise the scroll is posted
                        // 500 ms later so the list can lay out first.
                        if (newsId != -1L) {
                            (binding as FeedRefreshBinding?)?.list?.postDelayed(PositionDispatch(this, newsId, 0), 500)
                        }
                    } else {
                        // showErrorState shows the error view only when newList is empty; with
                        // data it falls through to showList.
                        showErrorState(newsId, newList)
                        postRefreshEnd()
                    }
                } else {
                    // When online but nothing is shown yet, an empty result gets the empty view,
                    // not the error view.
                    if (adapter.currentList.isEmpty()) {
                        showEmptyState(newsId, newList)
                        postRefreshEnd()
                    } else {
                        if (newList.isEmpty()) {
                            val count = feedAdapter?.currentList?.size ?: 0
                            if (count > 1) {
                                feedAdapter?.notifyItemChanged(count - 1, "")
                            }
                        } else {
                            errorView?.visibility = View.GONE
                            (binding as FeedRefreshBinding?)?.list?.visibility = View.VISIBLE
                            emptyView?.visibility = View.GONE
                            val items = ArrayList<NewsModel>()
                            items.addNewsItems(newList, items.size)
                            // DelayedDispatch carries newsId, so the callback built for this
                            // commit knows which news to target.
                            feedAdapter?.submitList(items, DelayedDispatch(this, newsId, 0))
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * When ads are skipped, list is appended unchanged; otherwise insertAdItems receives this
         * list, the source items, count, two placement name prefixes, 2 and 6, and a mapper that
         * casts each ActionFunction(0) result to NewsModel.
         */
        fun ArrayList<NewsModel>.addNewsItems(
            list: List<NewsModel>,
            count: Int
        ) {
            // 插广告
            if (AdManager.shouldSkipAds()) {
                addAll(list)
            } else {
                AdManager.insertAdItems(
                    this, list, count,
                    "KR_CardNews_First ",
                    "KR_CardNews_followup_",
                    2,
                    6,
                    { ActionFunction(0)(it) as NewsModel }
                )
            }
        }

        /**
         * Uses the event class name as its key, the same way the observers in initData use their
         * event class names.
         */
        fun postRefreshEnd() {
            val event = RefreshEndEvent()
            EventViewModelProvider.getEventViewModel()?.post(
                false,
                RefreshEndEvent::class.java.name,
                event
            )
        }
    }
}
