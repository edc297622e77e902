/*
 * Shows a user's own posts in a paged list with pull-to-refresh, a placeholder when the list is
 * empty, and removal of deleted items. loadPosts asks the view model for the page held in page.
 * postsLiveData delivers that page back, and its observer replaces or appends adapter items,
 * advances page and updates the empty state. The scroll listener in spacingDecoration starts the
 * next load. Its isLoading flag stops a second request from starting while one runs, or after an
 * empty or failed page. A deletion event removes the matching item from the adapter.
 */
package com.telrenia.android.localnews.ui.mycontent

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import adapter.EarthquakeViewModel
import adapter.MyContentPostAdapter
import app.ui.binding.MyContentFragmentBinding
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.core.eventbus.DelUserContentEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.BaseBindingFragment
import app.decor.DividerDecoration
import eventbus.EventBusCore
import viewmodel.events.EventViewModelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.mycontent.MyContentPostViewModel
import app.mycontent.NewsClickHandler
import app.newsclick.NewsItemClickHandler
import app.callbacks3.SwitchCallback
import app.callbacks4.DispatchingAction
import androidx.lifecycle.Observer
import app.util2.dpToPx
import app.localnews.widget.EmptyView

class MyContentPostFragment : BaseBindingFragment<ViewBinding>() {
    /** The loading dialog its loading observer shows and hides. */
    val loadingDialog = lazy(app.callbacks3.FragmentFactory(0))

    private var emptyView: EmptyView? = null
    /**
     * requireArguments() throws when the fragment has no arguments; a missing "EX_KEY_USER_ID" key
     * (the key UserContentPagerAdapter sets) reads as 0.
     */
    val userId: Long by lazy { requireArguments().getLong("EX_KEY_USER_ID") }
    val viewModel: MyContentPostViewModel by viewModels()

    /**
     * The next page to request, starting at 1. It goes up by one after each non-empty page and is
     * set back to 1 on refresh.
     */
    var page = 1
    var initialLoad = true

    private val loadedNews by lazy { ArrayList<News>() }

    val adapter by lazy {
        MyContentPostAdapter(requireContext(), NewsItemClickHandler(this, 2), NewsClickHandler())
    }

    // Asks for the next page near the end of the list while no load is running.
    private val spacingDecoration by lazy {
        // The lambda asks for the following page without refreshing, so page keeps its value.
        EarthquakeViewModel { loadPosts(false) }
    }

    override fun createBinding(): ViewBinding {
        return MyContentFragmentBinding.inflate(layoutInflater)
    }

    override fun initView() {
        (binding as MyContentFragmentBinding?)?.apply {
            swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(
                    swipeRefresh.context,
                    R.color.c5
                )
            )

            swipeRefresh.isRefreshing = true

            recyclerView.itemAnimator = null
            recyclerView.addOnScrollListener(spacingDecoration)
            recyclerView.addItemDecoration(
                DividerDecoration(
                    requireContext(),
                    6f.dpToPx().toInt(),
                    0
                )
            )

            recyclerView.adapter = adapter
        }
    }

    /**
     * Wires the deletion event, pull-to-refresh and the three LiveData observers, then starts the
     * first load.
     */
    override fun initListener() {
        (EventViewModelProvider.getEventBus() as EventBusCore?)?.observeEvent(
            this,
            DelUserContentEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { delUserContentEvent: DelUserContentEvent ->
            lifecycleScope.launch { onDelUserContent(delUserContentEvent) }
        }
        (binding as MyContentFragmentBinding?)?.apply {
            swipeRefresh.setOnRefreshListener {
                loadPosts(true)
            }
        }

        // A tapped post's full news opens in its detail (SwitchCallback kind 9).
        viewModel.selectedNewsLiveData.observe(this, Observer(SwitchCallback(this, 9)))

        // The loading dialog follows the tapped post's detail load (DispatchingAction kind 14).
        viewModel.loadingLiveData.observe(this, Observer(DispatchingAction(this, 14)::invoke))

        viewModel.postsLiveData.observe(this) { result ->
            // The pair holds the next page (-1 after a failed request) and that page's posts.
            val posts = result?.second
            (binding as MyContentFragmentBinding?)?.apply {
                swipeRefresh.isRefreshing = false
            }

            // Items are cleared only when page 1 actually returned a list, so a failed refresh
            // (null posts) leaves the old posts on screen.
            if (page == 1 && posts != null) {
                adapter.items.clear()
            }

            // An empty or failed page leaves isLoading true, so scrolling fetches nothing more
            // until a refresh resets it. A non-empty page clears the flag for the next load.
            spacingDecoration.isLoading = posts.isNullOrEmpty()

            if (posts == null) {
                updateEmptyState()
                return@observe
            }

            if (posts.isEmpty()) {
                if (page == 1) {
                    adapter.setNewData(emptyList())
                }
            } else {
                // Example: a refresh returns 10 posts, so they replace the list and page becomes
                // 2. The next scroll load asks for page 2; if it returns 5 posts, they are
                // appended and page becomes 3.
                if (page == 1) {
                    adapter.setNewData(posts)
                } else {
                    adapter.addData(posts)
                }
                page++
            }
            // The list's end (empty or not) is known once a page has arrived.
            initialLoad = false
            updateEmptyState()
        }

        // The observers above are registered before this first request runs.
        loadPosts(true)
    }

    /** Drops the deleted item from the list (UiEventHandler kind 7 runs it too). */
    suspend fun onDelUserContent(delUserContentEvent: DelUserContentEvent) {
        // Find the deleted item on the main thread, where the list is changed
        val index = withContext(Dispatchers.Main.immediate) {
            // An item matches only if both newsId and objType agree with the event. Only the first
            // match is taken, and -1 means nothing matched, so the list stays as it is.
            adapter.items.indexOfFirst {
                it.newsId == delUserContentEvent.newsId && it.objType == delUserContentEvent.objType
            }
        }
        if (index != -1) {
            adapter.items.removeAt(index)
            adapter.notifyDataSetChanged()
            updateEmptyState()
        }
    }

    /**
     * Switches between the list and a placeholder based on the adapter's item count. The EmptyView
     * is built and attached to the root view once, then only shown or hidden.
     */
    fun updateEmptyState() {
        (binding as MyContentFragmentBinding?)?.apply {
            if (adapter.items.size == 0) {
                if (emptyView == null) {
                    emptyView = EmptyView(requireContext())
                    emptyView?.showEmpty(
                        R.string.App_NoData,
                        R.drawable.no_posts,
                        R.color.i1_4
                    )
                    emptyView?.attachTo(rootView)
                }

                emptyView?.isVisible = true
                recyclerView.isGone = true

            } else {
                emptyView?.isGone = true
                recyclerView.isVisible = true
            }
        }
    }

    /**
     * With isRefresh, the spinner shows and paging restarts from page 1. In both cases isLoading
     * is set before the request, so the scroll listener does not send a duplicate.
     */
    fun loadPosts(isRefresh: Boolean = false) {
        if (isRefresh) {
            (binding as MyContentFragmentBinding?)?.apply {
                swipeRefresh.isRefreshing = true
            }

            spacingDecoration.reset()
            page = 1
        }

        spacingDecoration.isLoading = true
        viewModel.loadMyPosts(userId, page)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores an empty News as the selected post when state is saved, so the last tapped post
        // is no longer the value held there.
        viewModel.selectedNewsLiveData.value = News()
    }
}

/**
 * Replaces all items and redraws the whole list; the observer uses it for page 1.
 */
private fun MyContentPostAdapter.setNewData(list: List<News>) {
    items.clear()
    items.addAll(list)
    notifyDataSetChanged()
}

/**
 * Appends a later page to the current items and redraws the whole list.
 */
private fun MyContentPostAdapter.addData(list: List<News>) {
    items.addAll(list)
    notifyDataSetChanged()
}
