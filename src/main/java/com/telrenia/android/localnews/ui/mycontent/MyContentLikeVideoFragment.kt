package com.telrenia.android.localnews.ui.mycontent

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.Constants
import com.telrenia.android.localnews.network.rsp.UserContent
import com.telrenia.android.localnews.router.RouterManager
import com.telrenia.android.localnews.ui.BaseBindingFragment
import app.util2.NewsCoroutines
import app.util2.dpToPx
import app.util2.setDebouncedClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.binding.MyContentFragmentBinding
import app.ui.binding.VideoItemBinding
import app.mycontent.MyContentLikeViewModel
import adapter.EarthquakeViewModel as UserListLoader
import app.event.ColorRes
import app.localnews.widget.EmptyView
import app.localnews.widget.GridSpacingItemDecoration
import app.localnews.widget.PlaceholderDrawable

class MyContentLikeVideoFragment : BaseBindingFragment<MyContentFragmentBinding>() {
    /** The loading dialog its loading observer shows and hides. */
    val loadingDialog = lazy(app.callbacks3.FragmentFactory(0))
    val userId by lazy {
        // Without arguments the id is 0.
        arguments?.getLong("EX_KEY_USER_ID", 0L) ?: 0L
    }

    var likeAdapter: EmptyView? = null

    val viewModel: MyContentLikeViewModel by viewModels()
    val contentAdapter by lazy {
        ContentAdapter()
    }
    val loadMoreAdapter by lazy {
        EmptyView(requireContext()).apply {
            setLoading()
        }
    }

    // Scroll listener that asks for the next page near the end of the list
    val loader by lazy {
        UserListLoader {
            if (hasMore) {
                loadData(false)
            }
        }
    }
    var page: Int = 1
    var hasMore = true

    override fun createBinding(): MyContentFragmentBinding {
        return MyContentFragmentBinding.inflate(layoutInflater)
    }

    override fun initView() {
        val binding = binding as? MyContentFragmentBinding ?: return
        binding.swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(
                binding.swipeRefresh.context, ColorRes.c5
            )
        )
        binding.swipeRefresh.isRefreshing = true
        binding.recyclerView.apply {
            itemAnimator = null
            addOnScrollListener(loader)
            layoutManager = GridLayoutManager(requireContext(), 3)
            // The span count of 3 must match the grid's column count, or spacing is computed for
            // the wrong columns.
            addItemDecoration(GridSpacingItemDecoration(3, dpToPx(2).toInt()))
            adapter = contentAdapter
        }
    }

    override fun initData() {
        (binding as? MyContentFragmentBinding)?.apply {
            swipeRefresh.setOnRefreshListener {
                loadData(true)
            }
        }
        viewModel.electionNews.observe(this) {
            contentAdapter.notifyDataSetChanged()
        }

        viewModel.loading.observe(this) {
            // Only an explicit false hides the spinner; null is ignored.
            if (it == false) {
                (binding as? MyContentFragmentBinding)?.swipeRefresh?.isRefreshing = false
            }
        }
        viewModel.likeVideoList.observe(this) {
            // Page 1 means the result answers a refresh, so the old items are dropped before the
            // new ones are added.
            if (page == 1) {
                contentAdapter.items.clear()
            }
            // A null response counts as no more data, which stops the scroll listener from asking
            // again.
            hasMore = it?.isHasMore == true
            val list = it?.dataList
            // An empty page leaves the page number unchanged, so a later refresh or retry asks for
            // the same page.
            if (!list.isNullOrEmpty()) {
                contentAdapter.items.addAll(list)
                page++
            }
            contentAdapter.notifyDataSetChanged()
            loader.isLoading = false
            (binding as? MyContentFragmentBinding)?.swipeRefresh?.isRefreshing = false
        }
        loadData(true)
    }

    fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            (binding as? MyContentFragmentBinding)?.swipeRefresh?.isRefreshing = true
            // Clears the listener's state so paging starts again from the first page.
            loader.reset()
            page = 1
        }
        // Stays true until the result observer clears it, so the scroll listener cannot start a
        // second request for the same page.
        loader.isLoading = true
        val id = userId
        // The page number is captured before launching, so the request uses the page current at
        // launch; page only advances when a non-empty result arrives in the observer.
        val currentPage = page
        viewModel.viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            viewModel.getUserLikeVideoList(id, currentPage)
        }
    }

    inner class ContentAdapter :
        RecyclerView.Adapter<ContentAdapter.ContentHolder>() {
        val items: ArrayList<UserContent> = arrayListOf()

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
            return ContentHolder(
                VideoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        override fun onBindViewHolder(holder: ContentHolder, position: Int) {
            val item = items[position]
            // The click listener is attached once per holder in init, so it reads whatever item
            // was bound last.
            holder.content = item
            holder.binding.apply {
                titleText.text = item.newsTitle
                viewCountText.text = item.formatRead
                val context = coverImage.context
                Glide.with(coverImage)
                    .load(item.newsImgUrl)
                    .transform(PlaceholderDrawable(context, 0, 0, 0, 30))
                    .into(coverImage)
            }
        }

        inner class ContentHolder(val binding: VideoItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            var content: UserContent? = null

            init {
                binding.root.setDebouncedClickListener {
                    RouterManager.toVideoDetailNewsInfo(
                        newsId = content?.newsId ?: 0,
                    ) {
                        listType = Constants.ListDataType.TYPE_USER_CENTER
                        prefetchItemCount = 1
                        autoPlaySingle = true
                    }
                }
            }
        }
    }
}
