/*
 * Shows the headlines feed as a swipe-to-refresh list backed by the activity-scoped NewsViewModel.
 * initView builds the adapter, the divider decoration and the exposure scroll listener, then
 * starts loading page 1 and observes forYouLiveData. Pull-to-refresh goes through requestRefresh,
 * which queues a page in refreshQueue and wakes mainHandler with message 1 for
 * HeadlinesPollHandler to consume. showNews merges ad items into each incoming list and submits it
 * to the adapter. onResume and onPause keep the resumed and paused2 flags in step with the
 * lifecycle.
 */
package com.telrenia.android.localnews.ui.home.news

import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import adapter.NewsFeedAdapter
import adapter.TrackedFeedScrollListener
import ads3.AdManager
import ads3.AdPosition
import app.decor.DividerDecoration
import app.dimens.dp
import app.dispatch.CacheImageBinder
import app.dispatch.DividerDecider
import app.dispatch.HeadlinesPollHandler
import app.dispatch.ItemActionHandler
import app.dispatch.ActionRunnable as ResumeRunnable
import app.callbacks5.ViewFactoryFunction as ExposureItemProvider
import app.callbacks2.TaskType
import app.localnews.widget.LocalEmptyView
import app.localnews.widget.NoNetworkView
import app.news.home.NewsViewModel
import app.dispatch.DispatchRunnable as UpdateCallback
import app.util2.AnalyticsReporter
import app.util2.isSwipeIndicatorVisible
import app.ui.binding.ForYouNewsBinding
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.core.eventbus.RefreshEndEvent
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.base.BaseOldFeedFragment
import kotlinx.coroutines.Dispatchers
import java.util.LinkedList
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider

/**
 * Headlines tab
 */
class HeadlinesFragment : BaseOldFeedFragment<ViewBinding>() {

    companion object {
        /**
         * Posts a RefreshEndEvent through the shared event view model; when the provider returns
         * no view model, nothing is posted.
         */
        fun postRefreshEnd() {
            val event = RefreshEndEvent()
            val eventViewModel = EventViewModelProvider.getEventViewModel() as EventViewModel?
            eventViewModel?.postEvent(false, RefreshEndEvent::class.java.name, event)
        }
    }

    /**
     * Scoped to the host activity, so the same instance, and the same forYouLiveData, is shared
     * with any other fragment of that activity that asks for it.
     */
    val viewModel by activityViewModels<NewsViewModel>()
    /**
     * Built on the main looper, so HeadlinesPollHandler runs on the UI thread, the same thread
     * that fills refreshQueue.
     */
    val mainHandler =
        Handler(Looper.getMainLooper(), HeadlinesPollHandler(this))
    /**
     * FIFO queue of page numbers: requestRefresh appends with offer, and the handler callback
     * takes them off on message 1.
     */
    val refreshQueue = LinkedList<Int>()
    /**
     * The page passed to the first loadRecommendNews call in initView.
     */
    var pageIndex = 1
    /**
     * Set in onResume only when MainActivity has no pending action, and cleared in onPause.
     */
    private var resumed = false
    var emptyState: NoNetworkView? = null
    var errorState: LocalEmptyView? = null
    var paused2 = false

    /**
     * A missing tracker gives null == false, which is false, so nothing loads until initView has
     * created exposureTracker.
     */
    override fun shouldLoadData(): Boolean {
        return exposureTracker?.isLoading == false
    }

    override fun createBinding(): ViewBinding {
        return ForYouNewsBinding.inflate(layoutInflater)
    }

    override fun initView() {
        (binding as ForYouNewsBinding?)?.let {
            bindRecyclerView(it.list, "Headline")
        }

        feedAdapter = NewsFeedAdapter(
            requireContext(),
            ItemActionHandler(this, 0),
            CacheImageBinder(this, 0),
            "Home_headline"
        )
        (binding as ForYouNewsBinding?)?.list?.apply {
            // With no animator, replacing the whole list redraws items without change animations.
            itemAnimator = null
            adapter = feedAdapter
            val dividerContext = requireContext()
            addItemDecoration(
                DividerDecoration(
                    dividerContext,
                    dividerContext.dp(6).toInt(),
                    ContextCompat.getColor(requireContext(), R.color.c1_1)
                ).apply {
                    // The filter decides for each item whether the 6 dp divider is drawn.
                    itemFilter = DividerDecider(this@HeadlinesFragment)
                }
            )
            val tracker = TrackedFeedScrollListener(
                "headLinesNews",
                ExposureItemProvider(this@HeadlinesFragment, 1)
            )
            // Stored so that shouldLoadData can read its loading state.
            exposureTracker = tracker
            addOnScrollListener(tracker)
        }

        viewModel.loadRecommendNews(pageIndex)
        (binding as ForYouNewsBinding?)?.refresh?.isRefreshing = true
        // Each emission replaces the whole list and stops the swipe indicator, including the first
        // load started just above. Its handler (TaskType 2) also shows the offline and the
        // no-news states and clears paused2, which HeadlinesPollHandler waits on.
        viewModel.forYouLiveData.observe(this, TaskType(this, 2)::invoke)
        (binding as ForYouNewsBinding?)?.refresh?.apply {
            isRefreshing = true
            setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.c5))

            // Every pull queues page 1 again instead of advancing pageIndex.
            setOnRefreshListener {
                requestRefresh()
            }
        }
    }

    /**
     * The NetworkChangeEvent handler runs on Main.immediate once the fragment is at least CREATED,
     * and returns early when the activity is gone or finishing.
     */
    override fun initData() {
        val dispatcher = Dispatchers.Main.immediate
        val state = Lifecycle.State.CREATED
        val eventViewModel = EventViewModelProvider.getEventViewModel() as EventViewModel?
        eventViewModel?.observeEvent<NetworkChangeEvent>(
            this,
            NetworkChangeEvent::class.java.name,
            state,
            dispatcher,
            false,
        ) {
            if (activity?.isFinishing == true || activity == null) {
                return@observeEvent Unit
            }
        }
    }

    override fun needsLoadingState(): Boolean {
        val refresh = (binding as ForYouNewsBinding?)?.refresh
        // True only while a refresh layout exists and its swipe indicator is showing.
        return refresh != null && refresh.isSwipeIndicatorVisible()
    }

    fun requestRefresh() {
        // The handler callback consumes the queued page on message 1
        refreshQueue.offer(1)
        mainHandler.apply {
            // Dropping the pending message first collapses bursts of refreshes into one message,
            // while refreshQueue still keeps every offered page.
            removeMessages(1)
            sendEmptyMessage(1)
        }
    }

    fun showNews(data: List<NewsModel>) {
        emptyState?.isGone = true
        (binding as ForYouNewsBinding?)?.list?.isGone = false
        errorState?.isGone = true

        // newData starts empty, so startOffset is 0 and the ads are merged in from the front of
        // the list.
        val newData = ArrayList<NewsModel>()
        // add ad item
        val startOffset = newData.size
        val adPosition =
           AdPosition.HEAD_LINE
        AdManager.addAdItemsByPosition(newData, data, startOffset, adPosition)
        // Kind 0 of the commit callback posts the visible-items report 500 ms after the commit.
        feedAdapter?.submitList(newData, UpdateCallback(this, 0))
    }

    /**
     * Besides reporting the show event, onResume posts ResumeRunnable on the list 500 ms later;
     * posting on the view means it runs only while the list is attached.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsReporter.reportEvent("Home_Headlines_Show")
        if (!MainActivity.hasPendingAction && !resumed) {
            resumed = true
        }
        (binding as ForYouNewsBinding?)?.list?.postDelayed(ResumeRunnable(this, 0), 500L)
    }


    override fun onPause() {
        super.onPause()
        // Both flags are reset on every pause, so the next onResume and the next forYouLiveData
        // emission start from false.
        resumed = false
        paused2 = false
    }
}
