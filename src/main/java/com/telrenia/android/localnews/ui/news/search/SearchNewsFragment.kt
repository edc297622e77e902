/*
 * Shows news search results in a list whose SearchViewModel is shared with the host activity.
 * initView builds the adapter, the divider, a tracked scroll listener and the pull-to-refresh
 * colour. initData then subscribes to network-change and block-media events and to the view
 * model's search key, submit result and news result streams, each handled by a callback object
 * built around this fragment. onPrepare queues an entry in pendingQueue and signals a main-looper
 * Handler. showNoNetwork and showSearchBar toggle lazily created overlays above the list, and
 * BlockMediaHandler rebuilds the adapter list without one media's items.
 */
package com.telrenia.android.localnews.ui.news.search

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import app.callbacks2.ViewEventHandler
import app.callbacks2.ActionDispatcher3
import app.callbacks2.UiActionHandler
import app.callbacks2.CaseDispatchFunction
import app.callbacks2.LambdaCallback
import app.callbacks3.AdCallbackAdapter
import app.callbacks5.LazyActionDispatcher
import app.decor.DividerDecoration
import app.event.ColorRes
import app.localnews.widget.NoNetworkView
import app.localnews.widget.SearchBarView
import app.search.SearchNewsClickHandler
import app.search.SearchViewModel
import app.ui.binding.ListFragmentBinding
import app.util2.dpToPx
import adapter.NewsItemAdapter
import adapter.TrackedFeedScrollListener
import ui.callback.ViewActionListener
import viewmodel.events.EventViewModelProvider
import com.google.android.exoplayer2.source.SearchHandlerCallback
import com.google.firebase.crashlytics.a_2
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.tradplus.crosspro.ui.e_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.util.LinkedList

class SearchNewsFragment : BaseBindingFragment<ViewBinding>() {
    var isLoadingMore = false
    var hasMore = false
    var isTagSearch = false
    var adapter: NewsItemAdapter? = null
    private var noNetworkView: NoNetworkView? = null
    var searchBarView: SearchBarView? = null
    private var scrollListener: TrackedFeedScrollListener? = null
    /**
     * activityViewModels scopes this to the host activity, so fragments of the same activity that
     * ask for SearchViewModel, such as SearchVideoFragment, get this same instance.
     */
    val viewModel: SearchViewModel by activityViewModels()
    var searchKey: String = ""
    /**
     * FIFO queue filled by onPrepare before the handler is signalled.
     */
    val pendingQueue: LinkedList<Int> = LinkedList()
    var isFirstPage = true
    /**
     * Bound to the main looper, so message 1 is handled on the UI thread by SearchHandlerCallback.
     */
    private val handler: Handler = Handler(Looper.getMainLooper(), SearchHandlerCallback(this, 1))

    override fun createBinding(): ViewBinding {
        return ListFragmentBinding.inflate(layoutInflater)
    }

    override fun onPrepare() {
        pendingQueue.offer(1)
        // Clearing any pending message 1 first means two quick onPrepare calls leave two queue
        // entries but only one pending message.
        handler.removeMessages(1)
        handler.sendEmptyMessage(1)
    }

    override fun initView() {
        // A missing extra reads as 0, so only an INTENT_KEY_FROM of exactly 3 counts as a tag
        // search; the click handler is then labelled "Tags_Search" instead of "Search".
        isTagSearch = activity?.intent?.getIntExtra("INTENT_KEY_FROM", 0) == 3
        adapter = NewsItemAdapter(
            requireContext(),
            SearchNewsClickHandler(this, if (isTagSearch) "Tags_Search" else "Search"),
            ViewActionListener(this, 2)
        )
        (binding as ListFragmentBinding?)?.let { listFragmentBinding ->
            listFragmentBinding.recyclerView.let { recyclerView ->
                recyclerView.itemAnimator = null
                // Divider lines are 0.5dp thick and are inset 16dp from both the left and right
                // edges.
                listFragmentBinding.recyclerView.addItemDecoration(
                    DividerDecoration(
                        recyclerView.getContext(),
                        0.5f.dpToPx().toInt(),
                        ContextCompat.getColor(requireContext(), ColorRes.c4)
                    ).apply {
                        leftInset = 16f.dpToPx().toInt()
                        rightInset = 16f.dpToPx().toInt()
                    }
                )
                listFragmentBinding.recyclerView.adapter = adapter ?: throw UninitializedPropertyAccessException("mAdapter")
                // The listener is created and started only once per fragment instance, so if
                // initView runs again for a new view, the same listener is added to the new
                // RecyclerView.
                if (scrollListener == null) {
                    scrollListener = TrackedFeedScrollListener("searchNews", LazyActionDispatcher(this, 14)).apply { start() }
                }
                scrollListener?.let {
                    listFragmentBinding.recyclerView.addOnScrollListener(it)
                }
            }
        }
        (binding as ListFragmentBinding?)?.let { listFragmentBinding ->
            listFragmentBinding.refreshLayout.let { swipeRefreshLayout ->
                swipeRefreshLayout.setColorSchemeColors(
                    ContextCompat.getColor(requireContext(), ColorRes.c5)
                )
                swipeRefreshLayout.setOnRefreshListener(a_2(this))
            }
        }
    }

    override fun initData() {
        // Both event subscriptions are delivered on Dispatchers.Main.immediate once the fragment
        // is at least CREATED.
        EventViewModelProvider.getEventViewModel()?.observe(this, NetworkChangeEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false, ViewEventHandler(this, 15))
        EventViewModelProvider.getEventViewModel()?.observe(this, BlockMediaEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false, ActionDispatcher3(this, 20))
        // These LiveData observers use the fragment itself as lifecycle owner, not its view
        // lifecycle.
        searchViewModel().searchKeyLive.observe(this, Observer(UiActionHandler(this, 18)::invoke))
        searchViewModel().submitSuccess.observe(this, Observer(CaseDispatchFunction(this, 21)::invoke))
        searchViewModel().newsResult.observe(this, Observer(LambdaCallback(this, 19)))
    }

    fun searchViewModel(): SearchViewModel {
        return viewModel
    }

    /**
     * Toggles between the no-network overlay and the list, so exactly one of them is visible after
     * the call.
     */
    fun showNoNetwork(visible: Boolean) {
        if (visible) {
            // The overlay is created and attached to the root only on the first show, but its
            // retry listener is set again on every show.
            if (noNetworkView == null) {
                noNetworkView = NoNetworkView(requireContext())
                noNetworkView?.attachTo((binding as ListFragmentBinding?)?.root)
            }
            noNetworkView?.setRetryListener(e_2(this, 3))
            noNetworkView?.visibility = View.VISIBLE
            (binding as ListFragmentBinding?)?.recyclerView?.visibility = View.GONE
        } else {
            noNetworkView?.visibility = View.GONE
            (binding as ListFragmentBinding?)?.recyclerView?.visibility = View.VISIBLE
        }
    }

    fun showSearchBar(visible: Boolean) {
        if (visible) {
            if (searchBarView == null) {
                // Added at index 0 with MATCH_PARENT for width and height, then bringToFront moves
                // it to the top of the drawing order.
                searchBarView = SearchBarView(requireContext()).also {
                    (binding as ListFragmentBinding?)?.root?.addView(it, 0, ViewGroup.LayoutParams(-1, -1))
                    it.listener = AdCallbackAdapter(this)
                    it.bringToFront()
                }
            }
            // Only shown when no no-network overlay exists or it is not visible, so the two
            // overlays never show together.
            searchBarView?.visibility =
                if (null == noNetworkView || noNetworkView?.visibility != View.VISIBLE) View.VISIBLE else View.GONE
        } else {
            searchBarView?.visibility = View.GONE
        }
        // Runs for both show and hide so the input always carries searchKey; before the first show
        // the view is null and nothing happens.
        searchBarView?.setDefaultInput(searchKey)
    }

    // Removes the news of the blocked media from the adapter's list.
    class BlockMediaHandler(
        private val fragment: SearchNewsFragment,
        private val event: BlockMediaEvent,
        completion: Any? = null,
    ) : suspend (CoroutineScope) -> Unit {
        /**
         * Runs the filtering synchronously inside the coroutine, passing Unit as the result.
         */
        override suspend fun invoke(scope: CoroutineScope) = invokeSuspend(Unit)

        fun invokeSuspend(result: Any?) {
            androidx.concurrent.futures.CoroutineResults.throwOnFailure(result)
            ArrayList<NewsModel>().let { news ->
                for (newsItem in (fragment.adapter ?: throw UninitializedPropertyAccessException("mAdapter")).currentList.filterIndexed { _, newsItem ->
                    if (newsItem is NewsModel.SearchNewsItem) {
                        // Example: with event.mediaId 7, a SearchNewsItem whose news.mediaId is 7
                        // is dropped, while other search items keep their order.
                        event.mediaId != newsItem.news.mediaId
                    } else {
                        // Items that are not SearchNewsItem are kept whatever their media.
                        true
                    }
                }) {
                    // The kept items are collected into a new list, which is then submitted in
                    // place of the adapter's current list.
                    news.add(newsItem)
                }
                (fragment.adapter ?: throw UninitializedPropertyAccessException("mAdapter")).submitList(news)
            }
        }
    }
}
