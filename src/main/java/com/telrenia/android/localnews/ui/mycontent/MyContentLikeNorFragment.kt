package com.telrenia.android.localnews.ui.mycontent

import adapter.MyLikeNorAdapter
import adapter.OnLoadMoreListener2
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
    val placeholderAdapter by lazy { PlaceholderAdapter(3) }
    val adapter by lazy {
        MyLikeNorAdapter {
            NewsDetailActivity.launch(requireActivity(), it.itemInfo)
        }
    }
    val loadMoreListener by lazy {
        // The page is bumped before the request, so page 1 is never requested again until a
        // refresh.
        object : OnLoadMoreListener2(2) {
            override fun onLoadMore() {
                page++
                loadComments(false)
            }
        }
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
            recyclerView.addOnScrollListener(loadMoreListener)
            recyclerView.addItemDecoration(
                DividerDecoration(
                    requireContext(), 6.0f.dpToPx().toInt(), 0
                )
            )
            recyclerView.adapter = adapter
        }
    }

    override fun initData() {
        binding?.swipeRefresh?.setOnRefreshListener { loadComments(true) }
        viewModel.run {
            electionNews.observe(this@MyContentLikeNorFragment) {
                mainThread {
                    loadMoreListener.isLoading = false
                    adapter.submitList(it)
                    if (isFirstLoad && it.isEmpty()) {
                    } else {
                        pager?.onDataChanged(
                            adapter.itemCount + placeholderAdapter.itemCount,
                            getString(R.string.googol_519)
                        )
                    }
                    // Cleared after the first electionNews emission. Until then, likeNorList
                    // rebuilds the adapter chain.
                    isFirstLoad = false
                }
            }
            loading.observe(this@MyContentLikeNorFragment) {
                mainThread {
                    binding?.swipeRefresh?.isRefreshing = it
                }
            }
            likeNorList.observe(this@MyContentLikeNorFragment) {
                mainThread {
                    if (isFirstLoad) {
                        pager = EmptyView(requireContext())
                        // Isolated view types keep the view-type ids of the two adapters from
                        // clashing.
                        val footerAdapter =
                            ConcatAdapter.Config.Builder().setIsolateViewTypes(true).build()
                        // The placeholder rows follow the liked items in the same list.
                        val concatAdapter = ConcatAdapter(
                            footerAdapter, adapter, placeholderAdapter
                        )
                        binding?.recyclerView?.adapter = concatAdapter
                    }
                    // A null or empty page adds nothing to the list. Only page 1 passes the server
                    // message to the pager; later pages end quietly and the list stays as it is.
                    if (it?.newsBeans.isNullOrEmpty()) {
                        if (page == 1) {
                            pager?.onDataChanged(
                                adapter.itemCount + placeholderAdapter.itemCount,
                                it?.resultInfo?.msg ?: ""
                            )
                        }
                        return@mainThread
                    }
                    adapter.submitList(it?.newsBeans)
                    // The pager is hidden once any items arrive.
                    pager?.isVisible = false
                }
            }
        }
        loadComments(true)
    }

    fun loadComments(refresh: Boolean) {
        // A refresh clears the listener state and restarts at page 1.
        if (refresh) {
            binding?.swipeRefresh?.isRefreshing = true
            loadMoreListener.clear()
            page = 1
        }
        // Blocks further load-more calls until the electionNews observer clears the flag.
        loadMoreListener.isLoading = true
        viewModel.getUserLikeNorList(userId, page)
    }
}
