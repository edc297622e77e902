package com.telrenia.android.localnews.ui.mycontent

import adapter.CardConfig
import adapter.EarthquakeViewModel
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.callbacks2.ActionDispatcher3
import app.callbacks2.UiActionHandler
import app.callbacks3.DeferredValue
import app.newsclick.PrimaryActionFunction
import app.resource.DrawableIds
import app.resource.StringRes
import app.util2.NewsCoroutines
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.viewbinding.ViewBinding
import app.ui.binding.MyContentFragmentBinding
import com.telrenia.android.localnews.ui.BaseBindingFragment
import app.decor.DividerDecoration
import app.mycontent.MyContentLikeViewModel
import app.event.ColorRes
import app.util2.dpToPx
import app.localnews.widget.EmptyView

class MyContentLikeNorFragment : BaseBindingFragment<MyContentFragmentBinding>() {
    /** The loading dialog its loading observer shows and hides. */
    val loadingDialog = lazy(app.callbacks3.FragmentFactory(0))
    val userId by lazy {
        arguments?.getLong("EX_KEY_USER_ID") ?: 0L
    }

    val viewModel: MyContentLikeViewModel by viewModels()

    var page = 1
    var isFirstLoad = true
    var pager: EmptyView? = null
    /** The liked items' cards; a card's tap loads its news (PrimaryActionFunction kind 4). */
    val adapter = lazy { PrimaryActionFunction(this, 4).invoke() as CardConfig }
    /** The next page near the end of the list (DeferredValue kind 2). */
    val loadMoreListener = lazy {
        EarthquakeViewModel("MyContentLikeFragment", DeferredValue(this, 2), null).apply { start() }
    }

    override fun createBinding(): MyContentFragmentBinding {
        return MyContentFragmentBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding?.run {
            swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(swipeRefresh.context, ColorRes.c5)
            )
            swipeRefresh.isRefreshing = true
            recyclerView.itemAnimator = null
            recyclerView.addOnScrollListener(loadMoreListener.value)
            recyclerView.addItemDecoration(
                DividerDecoration(
                    requireContext(), 6.0f.dpToPx().toInt(), 0
                )
            )
            recyclerView.adapter = adapter.value
        }
    }

    override fun initData() {
        binding?.swipeRefresh?.setOnRefreshListener { loadComments(true) }
        // The tapped card's news opens in its detail (ActionDispatcher3 kind 11).
        viewModel.electionNews.observe(this, Observer(ActionDispatcher3(this, 11)::invoke))
        // The loading dialog follows a tapped card's news load (UiActionHandler kind 9).
        viewModel.loading.observe(this, Observer(UiActionHandler(this, 9)::invoke))
        // Each page (page number, items) replaces (page 1) or extends the list, and the empty view
        // follows the list (the compiled CaseDispatchFunction kind 9).
        viewModel.likeNorList.observe(this) { pages ->
            binding?.swipeRefresh?.isRefreshing = false
            loadMoreListener.value.isLoading = false
            if (pages.first > 0) {
                // isFirstLoad is true when the page differs from the previous one; page 1 always
                // replaces the list.
                isFirstLoad = page != pages.first
                page = pages.first
                adapter.value.run {
                    if (pages.first == 1) {
                        items.clear()
                    }
                    items.addAll(pages.second)
                    notifyDataSetChanged()
                }
            }
            binding?.run {
                if (adapter.value.items.size == 0) {
                    // The empty view is built and attached only once, then only its visibility is
                    // toggled.
                    if (pager == null) {
                        pager = EmptyView(requireContext()).apply {
                            showEmpty(StringRes.App_NoData, DrawableIds.no_fabulous, 0)
                        }
                        pager?.attachTo(rootView)
                    }
                    pager?.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                } else {
                    pager?.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                }
            }
        }
        loadComments(true)
    }

    fun loadComments(refresh: Boolean) {
        // A refresh clears the listener state and restarts at page 1.
        if (refresh) {
            binding?.swipeRefresh?.isRefreshing = true
            loadMoreListener.value.reset()
            page = 1
        }
        // Blocks further load-more calls until the likeNorList observer clears the flag.
        loadMoreListener.value.isLoading = true
        val currentPage = page
        viewModel.viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            viewModel.getUserLikeNorList(userId, currentPage)
        }
    }
}
