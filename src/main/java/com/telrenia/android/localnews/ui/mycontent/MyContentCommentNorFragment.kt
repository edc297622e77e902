package com.telrenia.android.localnews.ui.mycontent

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import adapter.EarthquakeViewModel
import adapter.NewsListAdapter
import app.decor.DividerDecoration
import app.event.ColorRes
import app.localnews.widget.EmptyView
import app.mycontent.UserContentViewModel
import app.ui.binding.MyContentFragmentBinding
import app.util2.NewsCoroutines
import app.util2.dpToPx
import com.telrenia.android.localnews.ui.BaseBindingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyContentCommentNorFragment : BaseBindingFragment<MyContentFragmentBinding>() {
    /** The loading dialog its loading observer shows and hides. */
    val loadingDialog = lazy(app.callbacks3.FragmentFactory(0))

    val userId by lazy {
        arguments?.getLong("EX_KEY_USER_ID") ?: 0L
    }

    private val viewModel by viewModels<UserContentViewModel>()

    /**
     * Holds the next page to request. It advances only when a non-empty page arrives and resets to
     * 1 on refresh.
     */
    private var page = 1
    private var isFirstLoad = true
    var emptyView: EmptyView? = null
    private val placeholderAdapter by lazy {
        NewsLoadingAdapter()
    }

    private val newsAdapter by lazy {
        NewsListAdapter(
            eventSource = UserCommentListEventSource(0, -1)
        )
    }

    /**
     * One shared scroll listener for the observers and loadComments. Lazy because its callback
     * calls back into this fragment.
     */
    private val loadMoreListener = lazy { EarthquakeViewModel { loadComments(false) } }

    /** More pages remain until the load-more listener is marked loaded-all. */
    val hasMore: Boolean get() = !loadMoreListener.value.isLoadedAll

    /** The next page, or page 1 again when isRefresh (loadComments). */
    fun loadData(isRefresh: Boolean) = loadComments(isRefresh)

    override fun createBinding() = MyContentFragmentBinding.inflate(layoutInflater)

    override fun initView() {
        binding?.apply {
            swipeRefresh.setColorSchemeColors(ContextCompat.getColor(swipeRefresh.context, ColorRes.c5))
            swipeRefresh.isRefreshing = true
            recyclerView.itemAnimator = null
            recyclerView.addOnScrollListener(loadMoreListener.value)
            recyclerView.addItemDecoration(
                DividerDecoration(
                    requireContext(), 6f.dpToPx().toInt(), 0
                )
            )
            recyclerView.adapter = newsAdapter
        }
    }

    override fun initData() {
        binding?.apply {
            swipeRefresh.setOnRefreshListener { loadComments(true) }
        }
        viewModel.newsLiveData.observe(this@MyContentCommentNorFragment) {
            val loadMoreView by loadMoreListener

            if (it?.success == true) {
                val dataList = it.data?.list
                loadMoreView.isLoading = false
                val isLoadedAll = it.data?.isCurrentPageLastPage == true

                // page == 1 means this response answers a reset, so it replaces the list or shows
                // the empty view.
                if (page == 1) {
                    binding?.swipeRefresh?.isRefreshing = false
                    if (dataList?.isEmpty() == true) {
                        loadMoreView.markLoadedAll()
                        // Clears old rows so a refresh that returns nothing leaves no stale items.
                        newsAdapter.submitDataOwned(null)
                        // Reused across repeated empty responses, so only one view is attached.
                        if (emptyView == null) {
                            emptyView = EmptyView(requireContext(), 5)
                        }
                        binding?.let { view -> emptyView?.attachTo(view.swipeRefresh) }
                    } else {
                        // Dropped after real data arrives, so a later empty result builds a new
                        // one.
                        emptyView?.deInit()
                        emptyView = null
                        page++
                        newsAdapter.submitDataOwned(dataList)
                    }
                } else {
                    // An empty later page keeps the loader marked as loading and does not advance
                    // page.
                    if (dataList?.isEmpty() == true) {
                        loadMoreView.isLoading = true
                    } else {
                        page++
                        newsAdapter.loadMoreData(dataList)
                    }
                }
                // Runs after every successful response and overrides any markLoadedAll above with
                // the server's last-page flag.
                loadMoreView.isLoadedAll = isLoadedAll
            } else {
                // A failure on page 1 shows the empty view. Later failures only clear isLoading,
                // through the Error state below.
                if (page == 1) {
                    if (emptyView == null) {
                        emptyView = EmptyView(requireContext(), 5)
                    }
                    binding?.let { view -> emptyView?.attachTo(view.swipeRefresh) }
                }
            }
        }
        viewModel.loadingLiveData.observe(this@MyContentCommentNorFragment) {
            when (it) {
                LoadingState.Success -> {
                }
                LoadingState.Error -> {
                    val loadMoreView by loadMoreListener
                    loadMoreView.isLoading = false
                }
                LoadingState.Loading -> {
                }
                else -> {}
            }
        }
        // Any posted content reloads from page 1.
        viewModel.postContentLiveData.observe(this@MyContentCommentNorFragment) {
            loadComments(true)
        }
        loadComments(true)
    }

    private fun loadComments(isReset: Boolean) {
        val loadMoreView: EarthquakeViewModel by loadMoreListener

        if (isReset) {
            binding?.swipeRefresh?.isRefreshing = true
            loadMoreView.reset()
            page = 1
        }
        loadMoreView.isLoading = true
        val model = viewModel
        // Values are captured before launching, so the request uses the page number current at the
        // time of the call.
        val targetUserId = userId
        val currentPage = page
        model.viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            model.requestUserCommentList(targetUserId, currentPage)
        }
    }
}
