/*
 * Shows media search results in a pull-to-refresh list, driven by a SearchViewModel shared with
 * the host activity. initView sets up the adapter, divider and refresh handling, attaches a scroll
 * listener that calls getSearchMedias, makes a first request and observes mediaResult. initData
 * subscribes to network, keyword, submit, follow and block events. Keyword changes go through
 * onPrepare, which resets nextPage, hasMorePosts and the page loader before reloading. showLoading
 * and showRecommendInput lazily add overlay views to the binding root and switch visibility
 * between them and the list.
 */
package com.telrenia.android.localnews.ui.news.search

import adapter.MediaSearchAdapter
import adapter.TrackedFeedScrollListener
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.FollowEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.model.NewsMediaV2
import com.telrenia.android.localnews.ui.BaseBindingFragment
import app.ui.binding.ListFragmentBinding
import app.decor.DividerDecoration
import viewmodel.events.EventViewModelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.event.ColorRes
import app.search.SearchViewModel
import app.callbacks2.TaskType
import app.dispatch.ItemActionHandler
import androidx.lifecycle.Observer
import app.util2.dpToPx
import app.localnews.widget.NoNetworkView
import app.localnews.widget.SearchBarView
import app.localnews.widget.TextSelectListener

class SearchMediasFragment : BaseBindingFragment<ViewBinding>() {

    /**
     * activityViewModels gives this fragment the host activity's SearchViewModel instance, so
     * keyword, paging state and results are shared with anything else in that activity that uses
     * it.
     */
    val viewModel by activityViewModels<SearchViewModel>()

    lateinit var mAdapter: MediaSearchAdapter
    /**
     * Created on the first showLoading(true) and reused after that.
     */
    private var loadingView: NoNetworkView? = null
    var recommendView: SearchBarView? = null
    private var pageLoader: TrackedFeedScrollListener? = null

    /**
     * Passed to recommendView's setDefaultInput on every showRecommendInput call; nothing in this
     * class assigns it, so it stays empty unless set from outside.
     */
    var keyword: String = ""

    override fun createBinding(): ViewBinding {
        // Every later use casts binding back to ListFragmentBinding, and the safe-call chains skip
        // the work when binding is null.
        return ListFragmentBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // A row's tap opens the media home page and its follow button changes the follow state
        // (ItemActionHandler's media rows).
        mAdapter = MediaSearchAdapter(requireContext(), ItemActionHandler(this, 2))
        (binding as ListFragmentBinding?)?.apply {
            rv.apply {
                // With no item animator, the notifyItemChanged calls in the follow handler redraw
                // rows without change animations.
                itemAnimator = null
                addItemDecoration(DividerDecoration(
                    context,
                    dpToPx(0.5f).toInt(),
                    ContextCompat.getColor(requireContext(), ColorRes.c3)
                ).apply {
                    leftInset = dpToPx(16f).toInt()
                })
                adapter = mAdapter
            }
        }
        (binding as ListFragmentBinding?)?.apply {
            refreshLayout.apply {
                setColorSchemeColors(ContextCompat.getColor(requireContext(), ColorRes.c5))
                setOnRefreshListener {
                    // Pull-to-refresh reloads only once a keyword has arrived through
                    // searchKeyLive; before that, a pull only stops the spinner.
                    viewModel.curMediaSearchKeyword?.let {
                        onPrepare()
                    } ?: run { isRefreshing = false }
                }
            }
        }
        // The listener is built only once and reset before first use; onPrepare resets it again
        // for each new keyword.
        if (pageLoader == null) {
            pageLoader = TrackedFeedScrollListener("searchMedia") {
                viewModel.getSearchMedias()
            }.apply { reset() }
        }
        pageLoader?.let { (binding as ListFragmentBinding?)?.rv?.addOnScrollListener(it) }

        viewModel.getSearchMedias()

        // Each page of media replaces (first page) or extends the list; an empty first page
        // offers the recommend input (TaskType kind 17).
        viewModel.mediaResult.observe(this, Observer(TaskType(this, 17)::invoke))
    }

    override fun initData() {
        EventViewModelProvider.getEventViewModel()
            ?.observe(
                this,
                NetworkChangeEvent::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false
            ) { _: NetworkChangeEvent ->
                if (mAdapter.currentList.isEmpty()) {
                    viewModel.getSearchMedias()
                }
            }
        viewModel.searchKeyLive.observe(this) {
            // The keyword is stored before onPrepare runs, which lets the pull-to-refresh listener
            // reload instead of just stopping the spinner.
            viewModel.curMediaSearchKeyword = it
            onPrepare()
        }
        viewModel.submitSuccess.observe(this) {
            // A successful recommend submission triggers another getSearchMedias call.
            viewModel.getSearchMedias()
        }
        EventViewModelProvider.getEventViewModel()
            ?.observe(
                this,
                FollowEvent::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false
            ) { event: FollowEvent ->
                val temp = ArrayList<NewsMediaV2>(mAdapter.currentList.size)
                // Matching rows are changed in place and copied into a new ArrayList, so
                // submitList gets a new list instance. Every row with the event's mediaId is
                // updated. For example, mediaId 7 with isFollow true sets followStatus to 1 on
                // each row whose mediaId is 7.
                mAdapter.currentList.forEachIndexed { index, media ->
                    if (event.mediaId == media.mediaId) {
                        media.followStatus = if (event.isFollow) 1 else 0
                        mAdapter.notifyItemChanged(index)
                    }
                    temp.add(media)
                }
                mAdapter.submitList(temp)
            }
        EventViewModelProvider.getEventViewModel()
            ?.observe(
                this,
                BlockMediaEvent::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false
            ) { event: BlockMediaEvent ->
                // Drops the blocked media from the shown list
                lifecycleScope.launch {
                    removeBlockedMedia(event)
                }
            }
    }

    suspend fun removeBlockedMedia(event: BlockMediaEvent) {
        val list = ArrayList<NewsMediaV2>()
        // Keeps every row whose mediaId differs from the event's, so duplicates of the blocked id
        // are all removed. An id that matches no row just resubmits the same rows.
        mAdapter.currentList.mapIndexed { _, media ->
            if (event.mediaId != media.mediaId) {
                list.add(media)
            }
        }
        mAdapter.submitList(list)
    }

    override fun onPrepare() {
        (binding as ListFragmentBinding?)?.refreshLayout?.isRefreshing = true
        // Paging restarts at page 1 with more pages assumed, so the getSearchMedias call that
        // follows begins the new keyword from the top.
        viewModel.nextPage = 1
        viewModel.hasMorePosts = true
        pageLoader?.reset()
        viewModel.getSearchMedias()
    }

    fun showLoading(show: Boolean) {
        if (show) {
            if (loadingView == null) {
                loadingView = NoNetworkView(requireContext()).apply {
                    attachTo((binding as ListFragmentBinding?)?.root)
                }
            }
            // The retry listener is set again on every show, and each retry calls getSearchMedias.
            loadingView?.setRetryListener { viewModel.getSearchMedias() }
            loadingView?.visibility = View.VISIBLE
            (binding as ListFragmentBinding?)?.rv?.visibility = View.GONE
        } else {
            loadingView?.visibility = View.GONE
            (binding as ListFragmentBinding?)?.rv?.visibility = View.VISIBLE
        }
    }

    fun showRecommendInput(show: Boolean) {
        if (show) {
            if (recommendView == null) {
                recommendView = SearchBarView(requireContext()).also {
                    // The binding root is the parent that receives the overlay. It is added at
                    // index 0 with match-parent size, then brought to the front so it covers the
                    // list.
                    val context = (binding as ListFragmentBinding?)?.root
                    val listener = object : TextSelectListener {
                        override fun onTextSelected(recommendMedia: String) {
                            viewModel.submitRecommendMedia(recommendMedia)
                        }
                    }
                    context?.addView(
                        it,
                        0,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                    it.listener = listener
                    it.bringToFront()
                }
            }
            // Stays hidden while the no-network view is shown
            recommendView?.visibility =
                if (loadingView == null || loadingView?.visibility != View.VISIBLE) View.VISIBLE else View.GONE
        } else {
            recommendView?.visibility = View.GONE
        }
        // Runs for both show and hide. When recommendView is still null, the safe call does
        // nothing.
        recommendView?.setDefaultInput(keyword)
    }
}
