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
import android.view.View
import androidx.lifecycle.Observer
import app.callbacks2.ActionLambda2
import app.callbacks2.CallbackDispatcher
import app.notice.ClickHandler
import app.resource.DrawableIds
import app.resource.StringRes
import app.zalvevan.MultiScreenAction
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

    /** The view model, lazily, under the name the rows' click (ClickHandler kind 1) reads. */
    val contentViewModel: Lazy<UserContentViewModel> = viewModels()
    private val viewModel by contentViewModel

    /**
     * Holds the next page to request: the page number each answer gives. It resets to 1 on
     * refresh.
     */
    private var page = 1
    /** The page number of the last answer; more pages remain while it moves. */
    private var lastCount = 0
    var hasMore = true
    var emptyView: EmptyView? = null

    /** The comment rows; a row's tap opens its replies or its news (ClickHandler kind 1). */
    val adapterLazy = lazy { NewsListAdapter(ClickHandler(this, 1)) }

    /**
     * One shared scroll listener for the observers and loadComments: the next page while one
     * remains (MultiScreenAction kind 6).
     */
    private val loadMoreListener = lazy {
        EarthquakeViewModel("MyContentCommentFragment", MultiScreenAction(this, 6), null).apply { start() }
    }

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
            recyclerView.adapter = adapterLazy.value
        }
    }

    override fun initData() {
        binding?.apply {
            swipeRefresh.setOnRefreshListener { loadComments(true) }
        }
        // Each page (next page number, comments) replaces (page 1) or extends the list, and the
        // empty view follows the list (the compiled ActionHandler kind 8).
        viewModel.postContentLiveData.observe(this@MyContentCommentNorFragment) { (count, list) ->
            binding?.swipeRefresh?.isRefreshing = false
            loadMoreListener.value.isLoading = false
            val adapter = adapterLazy.value
            if (count > 0) {
                // Compared before lastCount is overwritten: the page moved, so more remain.
                hasMore = lastCount != count
                lastCount = count
                page = count
                if (count == 1) {
                    adapter.items.clear()
                }
                adapter.items.addAll(list)
                adapter.notifyDataSetChanged()
            }
            binding?.let { b ->
                if (adapter.items.size == 0) {
                    // The EmptyView is created and attached to the root only once. Later calls
                    // just switch visibility between it and the RecyclerView.
                    if (emptyView == null) {
                        emptyView = EmptyView(requireContext())
                        emptyView?.showEmpty(StringRes.App_NoData, DrawableIds.no_news, 0)
                        emptyView?.attachTo(b.rootView)
                    }
                    emptyView?.visibility = View.VISIBLE
                    b.recyclerView.visibility = View.GONE
                } else {
                    emptyView?.visibility = View.GONE
                    b.recyclerView.visibility = View.VISIBLE
                }
            }
        }
        // The loading dialog follows a tapped row's news load (ActionLambda2 kind 10).
        viewModel.loadingLiveData.observe(this@MyContentCommentNorFragment, Observer(ActionLambda2(this, 10)::invoke))
        // The loaded news opens in its detail (CallbackDispatcher kind 11).
        viewModel.newsLiveData.observe(this@MyContentCommentNorFragment, Observer(CallbackDispatcher(this, 11)::invoke))
        loadComments(true)
    }

    private fun loadComments(isReset: Boolean) {
        val loadMoreView: EarthquakeViewModel by loadMoreListener

        if (isReset) {
            binding?.swipeRefresh?.isRefreshing = true
            loadMoreView.reset()
            page = 1
            lastCount = 0
            hasMore = true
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
