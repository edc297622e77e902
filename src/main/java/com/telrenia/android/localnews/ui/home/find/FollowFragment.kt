/*
 * Shows the followed-sources feed with ads mixed in, a follow header and an expand footer.
 * Requests go through the activity-scoped NewsViewModel.loadForYouNews(pageIndex), and each
 * cityNewsLiveData emission rebuilds the whole adapter list through showContent and buildItems.
 * pageIndex is shared state: swipe refresh and follow changes reset it to 1, and the scroll
 * listener advances it. Event-bus subscriptions redraw rows when a task completes, reload after
 * follow changes, and re-prepare after a network change when the list is empty. onPrepare works
 * asynchronously, through a main-looper Handler and pendingQueue.
 */
package com.telrenia.android.localnews.ui.home.find

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import adapter.NewsFeedAdapter
import adapter.TrackedFeedScrollListener
import ads3.AdManager
import ads3.AdPosition
import com.telrenia.android.localnews.core.eventbus.FollowChangedEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.core.eventbus.TaskCompleteEvent
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.base.BaseOldFeedFragment
import app.ui.binding.FragmentFollowNewsBinding
import app.ui.binding.NestedScrollBinding
import app.decor.DividerDecoration
import eventbus.EventBusCore
import eventbus.EventBusProvider
import home.NewsViewModel
import app.result.FollowClickHandler
import app.result.FollowDividerCallback
import app.result.FollowInflateListener
import app.result.FollowMessageCallback
import app.result.PairResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.newsdetail.NewsDetailLauncher
import com.telrenia.android.localnews.R
import app.util2.AnalyticsReporter
import app.util2.dpToPx
import app.util2.setDebouncedClickListener
import app.localnews.widget.NoNetworkView
import java.util.LinkedList

class FollowFragment : BaseOldFeedFragment<ViewBinding>() {

    val viewModel by activityViewModels<NewsViewModel>()

    var isActive = false
    /**
     * Page number counting from 1; it is incremented before each scroll-triggered request.
     */
    var pageIndex = 1

    /**
     * Holds the latest followLiveData value. It only appears in the list on the next buildItems
     * call.
     */
    var headerItem: NewsModel.FollowMediaItem? = null
    /**
     * The same footer instance is appended as the last row on every rebuild.
     */
    val footerItem = NewsModel.ExpandItem("follow_footer")

    var emptyView: NoNetworkView? = null
    var emptyStateBinding: NestedScrollBinding? = null

    /** The empty state's follow header (FollowInflateListener sets it; ViewActionHandler reads it). */
    var flowHelper: app.follow.FollowHeaderHelper? = null

    /**
     * The launcher is registered in onCreate because ActivityResult launchers must be registered
     * before the fragment is started.
     */
    var activityLauncher: ActivityResultLauncher<NewsDetailLauncher.NewsDetailParams>? = null

    /**
     * onPrepare adds one entry here on each call, even when its Handler message is collapsed.
     */
    val pendingQueue = LinkedList<Int>()
    /**
     * Because it uses the main looper, queued messages are handled on the UI thread.
     */
    val uiHandler = Handler(Looper.getMainLooper(), FollowMessageCallback(this))

    override fun createBinding(): ViewBinding {
        return FragmentFollowNewsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsReporter.reportEvent("Me_Following_Show")
        activityLauncher = registerForActivityResult(
            NewsDetailLauncher.NewsDetailContract(),
            PairResultCallback()::onActivityResult
        )
    }


    override fun initView() {
        val context = requireContext()

        feedAdapter = NewsFeedAdapter(
            context,
            FollowClickHandler(this),
            { _, _, _ -> viewModel.loadForYouNews(pageIndex) },
            "Me_follow"
        )
        (binding as FragmentFollowNewsBinding?)?.let { fragBinding ->
            fragBinding.list.apply {
                // The full-list replacements from setItems are not animated.
                itemAnimator = null
                adapter = feedAdapter

                val dividerContext = requireContext()
                addItemDecoration(
                    DividerDecoration(
                        dividerContext,
                        6.dpToPx().toInt(),
                        ContextCompat.getColor(requireContext(), R.color.c1_1)
                    )
                        .apply {
                            itemFilter = FollowDividerCallback(this@FollowFragment)
                        }
                )

                addOnScrollListener(TrackedFeedScrollListener("followNews") {
                    // The first scroll-triggered load moves pageIndex from 1 to 2 and requests
                    // page 2.
                    pageIndex++
                    viewModel.loadForYouNews(pageIndex)
                }.also { exposureTracker = it })
            }
        }


        // The first page is requested right away, and the spinner stays on until cityNewsLiveData
        // emits.
        viewModel.loadForYouNews(pageIndex)
        (binding as FragmentFollowNewsBinding?)?.swipeRefresh?.isRefreshing = true

        // Each emission replaces the adapter contents with this page's news. Pages are not
        // appended here.
        viewModel.cityNewsLiveData.observe(this) { list ->
            (binding as FragmentFollowNewsBinding?)?.swipeRefresh?.isRefreshing = false
            // The following feed's page comes as a NewsLiveData (FollowNewsPageCollector).
            showContent(list.news)
        }

        (binding as FragmentFollowNewsBinding?)?.swipeRefresh?.run {
            isRefreshing = true
            setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.c5))
            setOnRefreshListener {
                // Pull-to-refresh restarts paging from the first page.
                pageIndex = 1
                viewModel.loadForYouNews(pageIndex)
            }
        }
        (binding as FragmentFollowNewsBinding?)?.let { fragBinding ->
            fragBinding.mainMenu.actionMap.setDebouncedClickListener {
                // The debounced map action jumps the list back to the top.
                fragBinding.list.scrollToPosition(0)
            }
            fragBinding.emptyContent.setOnInflateListener(FollowInflateListener(this))
            viewModel.followLiveData.observe(this) { item ->
                headerItem = item
            }
        }

        val onTaskComplete: (TaskCompleteEvent) -> Unit = {
            feedAdapter?.notifyDataSetChanged()
        }
        val dispatcher = Dispatchers.Main.immediate
        // If no EventBusCore is available, the TaskCompleteEvent subscription is skipped.
        val eventBus = EventBusProvider.getEventBus() as EventBusCore?
        if (eventBus != null) {
            val name = TaskCompleteEvent::class.java.name
            eventBus.observeEvent(this, name, dispatcher, false, onTaskComplete)
        }
    }

    override fun initData() {
        val onNetworkChange: (NetworkChangeEvent) -> Unit = {
            if (feedAdapter?.itemCount == 0) {
                onPrepare()
            }
        }
        val mainDispatcher = Dispatchers.Main
        val networkDispatcher = mainDispatcher.immediate
        val minState = Lifecycle.State.CREATED
        val networkEventBus = EventBusProvider.getEventBus() as EventBusCore?
        if (networkEventBus != null) {
            val name = NetworkChangeEvent::class.java.name
            // Lifecycle.State.CREATED is passed as the minimum state for delivering network
            // events.
            networkEventBus.observeEventInState(this, name, minState, networkDispatcher, false, onNetworkChange)
        }

        val onFollowChange: (FollowChangedEvent) -> Unit = {
            pageIndex = 1
            viewModel.loadForYouNews(pageIndex)
        }
        val followDispatcher = mainDispatcher.immediate
        val followEventBus = EventBusProvider.getEventBus() as EventBusCore?
        if (followEventBus != null) {
            val name = FollowChangedEvent::class.java.name
            followEventBus.observeEvent(this, name, followDispatcher, false, onFollowChange)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter's pending callbacks are flushed on destroy.
        feedAdapter?.runPendingCallbacks()
    }

    override fun onPause() {
        super.onPause()
        isActive = false
        // Exposure logging is switched off while the fragment is paused.
        feedAdapter?.exposureLogger?.enabled = false
    }

    override fun onResume() {
        super.onResume()
        feedAdapter?.resumeNativeAd(false)
        (binding as FragmentFollowNewsBinding?)?.let { viewBinding ->
            lifecycleScope.launch {
                // The menu is shown from a lifecycleScope coroutine, so the coroutine is cancelled
                // with the fragment's lifecycle.
                viewBinding.mainMenu.root.isVisible = true
            }
        }
        AnalyticsReporter.reportEvent("Follow_Show")
    }

    override fun onPrepare() {
        pendingQueue.offer(1)
        uiHandler.apply {
            // Removing any pending what=1 message before sending a new one collapses repeated
            // calls into one delivery. For example, three quick calls leave three entries in
            // pendingQueue but only one message.
            removeMessages(1)
            sendEmptyMessage(1)
        }
    }

    fun buildItems(followData: List<NewsModel>) {
        val items = ArrayList<NewsModel>()
            .toMutableList() as ArrayList<NewsModel>
        // Ads and follow items are merged into the empty list at insertion index 0, tagged with
        // the FOLLOW ad position.
        AdManager.addAdItemsByPosition(
            items,
            followData,
            items.size,
            AdPosition.FOLLOW
        )

        // The header is inserted after the ads are merged, so it ends up as row 0 ahead of any ad.
        if (headerItem != null) {
            items.add(0, headerItem!!)
        }
        items.add(footerItem)
        feedAdapter?.setItems(items)
    }

    fun showContent(followData: List<NewsModel>) {
        // The no-network view and the empty-state stub are hidden before the list is shown and
        // filled.
        emptyView?.isVisible = false
        (binding as FragmentFollowNewsBinding?)?.list?.isVisible = true
        emptyStateBinding?.root?.isGone = true
        buildItems(followData)
    }

}
