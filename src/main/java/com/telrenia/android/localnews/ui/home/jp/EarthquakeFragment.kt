/*
 * Shows the earthquake news feed in a swipe-to-refresh RecyclerView and keeps it filled. initView
 * sets up the adapter, the divider decoration and a scroll listener whose load-more callback runs
 * loadData(false). initData wires pull-to-refresh and observers for network-change and
 * user-refresh events. Loading starts when onPrepare posts message 1 to the main-thread handler,
 * and the first onResume calls onPrepare. Loaded models pass through renderList, which merges in
 * ads, and then through processList, which filters them and submits them to the adapter before a
 * RefreshEndEvent is posted.
 */
package com.telrenia.android.localnews.ui.home.jp

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.core.eventbus.RefreshEndEvent
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.rsp.EarthquakeDetail
import com.telrenia.android.localnews.ui.base.BaseOldFeedFragment
import adapter.NewsDbAction
import adapter.NewsFeedAdapter
import adapter.TrackedFeedScrollListener
import ads3.AdManager
import app.ui.binding.EarthquakeBinding
import app.ui.callback.ViewCallback
import app.decor.DividerDecoration
import app.dispatch.FeedPollHandler
import app.earthquake.DividerDecider
import viewmodel.events.EventViewModelProvider
import app.earthquake.loadData
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.helper.MultiAdapter
import app.news.home.ViewClickEventHandler
import app.notice.ClickHandler
import app.post.PageActionHandler
import app.resource.LayoutRes
import resource.ResourceIds
import app.search.FeedItemActionHandler
import app.event.ColorRes
import app.util2.AnalyticsReporter
import app.util2.isSwipeIndicatorVisible
import app.localnews.widget.EmptyView
import app.localnews.widget.NoNetworkView
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EarthquakeFragment : BaseOldFeedFragment<EarthquakeBinding>() {
    
    companion object {
        @JvmStatic
        fun postRefreshEndEvent(fragment: EarthquakeFragment) {
            // The event is posted under its class name as the key, so observers that registered
            // with RefreshEndEvent's class name receive it; if no event view model exists, nothing
            // is posted.
            EventViewModelProvider.getEventViewModel()?.post(false, RefreshEndEvent::class.java.name, RefreshEndEvent())
        }
    }

    /**
     * Messages sent here run on the main looper through FeedPollHandler; onPrepare sends message
     * 1.
     */
    val handler = Handler(Looper.getMainLooper(), FeedPollHandler(this, 1))
    /**
     * Each onPrepare call appends a 1 here before it posts message 1.
     */
    val pendingRefreshes = LinkedList<Int>()
    // Its own JVM setter name: BaseOldFeedFragment's paused property already takes setPaused.
    @set:JvmName("setPollingPaused")
    var isPaused = false
    var emptyView: NoNetworkView? = null
    var errorView: EmptyView? = null
    var firstLoad = true

    /** Set by the network-settings tap of the no-network view; the next network change then refreshes (ViewClickEventHandler 7). */
    var isRefreshNeeded = false

    /** isRefreshNeeded under the name the settings tap writes (app/dispatch/ClickHandler). */
    var fromSettings: Boolean
        get() = isRefreshNeeded
        set(value) {
            isRefreshNeeded = value
        }
    var token = ""
    var hasMore = true
    val items = ArrayList<EarthquakeDetail>()

    /**
     * Loading is allowed only when the scroll tracker exists and its isLoading is not true, so a
     * null isLoading counts as idle.
     */
    override fun shouldLoadData(): Boolean = exposureTracker.let { it != null && it.isLoading != true }

    override fun createBinding(): EarthquakeBinding {
        val inflate = layoutInflater.inflate(LayoutRes.fragment_earthquake, null, false)
        var id = ResourceIds.list
        val list = inflate.findViewById<RecyclerView?>(id)
        if (list != null) {
            id = ResourceIds.swipe_refresh
            val swipeRefresh = inflate.findViewById<SwipeRefreshLayout?>(id)
            if (swipeRefresh != null) {
                return EarthquakeBinding(inflate as ConstraintLayout, list, swipeRefresh)
            }
        }
        // id names the view that was missing. If list is absent it still holds the list ID; if
        // list is found but swipe_refresh is absent, it holds the swipe_refresh ID.
        throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(id)}")
    }

    override fun initView() {
        // A detached fragment skips all setup, because the requireContext calls below would throw.
        if (context == null) return
        
        val context = requireContext()
        val clickHandler = ClickHandler(this, 2)
        val actionHandler = FeedItemActionHandler(this, 2)
        feedAdapter = NewsFeedAdapter(context, clickHandler, actionHandler, "Earthquake")
        val list = (binding as? EarthquakeBinding)?.list
        if (list != null) {
            bindRecyclerView(list, "Earthquake")
            // No item animator is used, so submitted lists show without change animations.
            list.setItemAnimator(null as? androidx.recyclerview.widget.RecyclerView.ItemAnimator?)
            list.setAdapter(feedAdapter)
            val dimension = MultiAdapter.getDimension(context, 6, "requireContext(...)")
            list.addItemDecoration(DividerDecoration(context, dimension.toInt(), ContextCompat.getColor(requireContext(), ColorRes.c1_1)).apply {
                // DividerDecider chooses which items get the divider of about 6 units of the c1_1
                // colour.
                this.itemFilter = DividerDecider(this@EarthquakeFragment)
            })
            
            // This tracker is also what shouldLoadData checks. Scrolling it to the end continues
            // the feed with loadData(false) on the fragment's lifecycle scope.
            exposureTracker = TrackedFeedScrollListener(
                "preferenceNews",
                // GUESS: the merged load-more kind (app.lang.DispatchingFunction0, 11) stands nowhere; the
                // fragment's own loader continues from its token when not started over.
                { lifecycleScope.launch { loadData(false) } }
            )
            list.addOnScrollListener(exposureTracker as TrackedFeedScrollListener);
        }
    }

    override fun initData() {
        (binding as? EarthquakeBinding)?.run {
            this.swipeRefresh.run {
                // A pull-to-refresh gesture is handed to ViewCallback with code 7.
                setOnRefreshListener(ViewCallback(this@EarthquakeFragment, 7))
                // isAdded is checked first because requireContext throws when the fragment is not
                // attached.
                if (isAdded) setColorSchemeColors(ContextCompat.getColor(requireContext(), ColorRes.c5))
                // The indicator starts spinning before any data arrives, and needsLoadingState
                // reports it.
                isRefreshing = true
            }
        }
    
        val obs = ViewClickEventHandler(this@EarthquakeFragment, 7)
        // Network changes are delivered on Main.immediate while the fragment is at least CREATED.
        EventViewModelProvider.getEventViewModel()?.observe(this, NetworkChangeEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false, obs)

        EventViewModelProvider.getEventViewModel()?.observe(this, RefreshUserEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false, PageActionHandler(this, 11))

    }

    override fun needsLoadingState(): Boolean {
        // Returns false when the binding is not an EarthquakeBinding.
        return (binding as? EarthquakeBinding)?.swipeRefresh?.isSwipeIndicatorVisible() ?: false
    }
    
    override fun onPrepare() {
        pendingRefreshes.offer(1)
        // Removing any queued message 1 first means rapid repeated prepares leave a single pending
        // message, though each one still adds to pendingRefreshes.
        handler.removeMessages(1)
        handler.sendEmptyMessage(1)
    }

    suspend fun renderList(list: List<NewsModel>) {
        emptyView?.setVisibility(View.GONE)
        (binding as? EarthquakeBinding)?.list?.setVisibility(View.VISIBLE)
        errorView?.setVisibility(View.GONE)

        // list2 starts empty, so size is 0. AdManager fills list2 from the incoming list and mixes
        // in ads under the two placement names.
        val list2 = ArrayList<NewsModel>()
        val size = list2.size
        AdManager.insertAdItems(list2, list, size, "JP_Earthquake_First ", "JP_Earthquake_followup_", 1, 3, { NewsDbAction(6)(it) as NewsModel })

        // processList receives the list that already contains the ads.
        processList(list2)
    }
    
    override fun onDestroy() {
        super.onDestroy()
        (feedAdapter as? NewsFeedAdapter)?.runPendingCallbacks()
    }

    suspend fun processList(newList: ArrayList<NewsModel>) {
        val list = ArrayList<NewsModel?>()
        // The filtering runs on the IO dispatcher, and submitList runs only after this block has
        // returned.
        withContext(Dispatchers.IO) {
            newList.forEach { newsModel: NewsModel ->
                when (newsModel) {
                    is NewsModel.CommonNewsItem -> {
                        list.add(newsModel)
                    }
                    is NewsModel.NativeAdItem -> {
                        // A native ad is kept only if it has not been invalidated, and any other
                        // model type is dropped. For example, [news, invalidated ad, news] becomes
                        // [news, news].
                        if (!newsModel.nativeAd.isAdInvalidated) {
                            list.add(newsModel)
                        }
                    }
                    else -> {}
                }
            }
        }

        feedAdapter?.submitList(list) {
            // The RefreshEndEvent is posted from the submitList commit callback, after the adapter
            // has applied the new list.
            postRefreshEndEvent(this)
        }
    }
    
    override fun onPause() {
        super.onPause()
        isPaused = false
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume triggers onPrepare; every resume still reports the show event.
        if (firstLoad) {
            firstLoad = false
            onPrepare()
        }
        AnalyticsReporter.reportEvent("JP_Earthquake_Show")
    }
}
