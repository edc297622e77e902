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
import adapter.NewsFeedAdapter2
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
import app.util2.dpToPx
import app.localnews.widget.EmptyView

class MyContentPostFragment : BaseBindingFragment<ViewBinding>() {
    /** The loading dialog its loading observer shows and hides. */
    val loadingDialog = lazy(app.callbacks3.FragmentFactory(0))

    private var emptyView: EmptyView? = null
    /**
     * requireArguments() throws when the fragment has no arguments; a missing "user_id" key reads
     * as 0.
     */
    val userId: Long by lazy { requireArguments().getLong("user_id") }
    val viewModel: MyContentPostViewModel by viewModels()

    var page = 1
    var initialLoad = true

    private val loadedNews by lazy { ArrayList<News>() }

    val adapter by lazy {
        NewsFeedAdapter2(this).apply {
            isInMyContent = true
        }
    }

    private val spacingDecoration by lazy {
        EarthquakeViewModel(viewModel).also {
            it.isInMyContent = true
        }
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

            list.itemAnimator = null
            list.addOnScrollListener(spacingDecoration)
            list.addItemDecoration(
                DividerDecoration(
                    requireContext(),
                    6f.dpToPx().toInt(),
                    0
                )
            )

            list.adapter = adapter
        }
    }

    override fun initListener() {
        (EventViewModelProvider.getEventBus() as EventBusCore?)?.observeEvent(
            this,
            DelUserContentEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { delUserContentEvent: DelUserContentEvent ->
            lifecycleScope.launch {
                // Find the deleted item off the main thread
                val index = withContext(Dispatchers.IO) {
                    // Both newsId and objType must match, since newsId alone may not single out
                    // one item.
                    adapter.items.indexOfFirst {
                        it.newsId == delUserContentEvent.newsId && it.objType == delUserContentEvent.objType
                    }
                }
                // -1 means the deleted item isn't in this list, so nothing is redrawn.
                if (index != -1) {
                    adapter.items.removeAt(index)
                    adapter.notifyDataSetChanged()
                    updateEmptyState()
                }
            }
        }

        (binding as MyContentFragmentBinding?)?.apply {
            swipeRefresh.setOnRefreshListener {
                loadPosts(true)
            }
        }

        viewModel.selectedNewsLiveData.observe(this) {
            NewsDetailActivity.start(requireContext(), it, "user_content_detail", "user_content")
        }

        viewModel.loadingLiveData.observe(this) {
            if (!it) {
                // The refresh runs only on the first time loading finishes, not after later pages.
                if (initialLoad) {
                    spacingDecoration.refresh()
                    initialLoad = false
                }
            }

            updateEmptyState()
        }

        viewModel.postsLiveData.observe(this) {
            (binding as MyContentFragmentBinding?)?.apply {
                swipeRefresh.isRefreshing = false
            }

            // Page 1 is either a first load or a pull-to-refresh, so the cached state from the old
            // list is dropped.
            if (page == 1) {
                adapter.clearCache()
            }

            spacingDecoration.isLoading = it.isNullOrEmpty()

            // A null result changes no data and keeps the current page; only the empty view is
            // re-evaluated.
            if (it == null) {
                updateEmptyState()
                return@observe
            }

            // An empty later page leaves the loaded items in place and does not advance page, so
            // the next load asks for the same page again.
            if (it.isEmpty()) {
                if (page == 1) {
                    adapter.setNewData(emptyList())
                }
            } else {
                if (page == 1) {
                    adapter.setNewData(it)
                } else {
                    adapter.addData(it)
                }
                // page is the next page to request: after page 1 returns items it becomes 2, and
                // loadPosts(false) then appends page 2.
                page++
            }

        }

        // Runs after the observers above are registered, so the first result reaches them.
        loadPosts(true)
    }

    fun updateEmptyState() {
        (binding as MyContentFragmentBinding?)?.apply {
            if (adapter.items.size == 0) {
                // The empty view is built and attached to root once, then only shown or hidden.
                if (emptyView == null) {
                    emptyView = EmptyView(requireContext())
                    emptyView?.showEmpty(
                        R.string.App_NoData,
                        R.drawable.no_posts,
                        R.color.i1_4
                    )
                    emptyView?.attachTo(root)
                }

                emptyView?.isVisible = true
                list.isGone = true

            } else {
                emptyView?.isGone = true
                list.isVisible = true
            }
        }
    }

    fun loadPosts(isRefresh: Boolean = false) {
        if (isRefresh) {
            (binding as MyContentFragmentBinding?)?.apply {
                swipeRefresh.isRefreshing = true
            }

            spacingDecoration.reset()
            // Resetting to 1 makes the result observer replace the list instead of appending.
            page = 1
        }

        spacingDecoration.isLoading = true
        viewModel.loadMyPosts(userId, page)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.selectedNewsLiveData.value = News()
    }
}
