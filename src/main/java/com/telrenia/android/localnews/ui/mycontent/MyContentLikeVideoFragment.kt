/*
 * Shows a user's liked videos as a three-column grid that loads more pages as the list scrolls and
 * reloads on pull-to-refresh. loadData starts each request on the IO dispatcher in the view
 * model's scope. Results come back only through the view model's LiveData observers set up in
 * initData, which update the grid, the page number and the spinner. The page and hasMore fields
 * are shared by the scroll loader, loadData and the result observer. Each bound holder keeps its
 * item so a tap can load that item's news.
 */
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
import com.telrenia.android.localnews.network.rsp.UserContent
import com.telrenia.android.localnews.ui.BaseBindingFragment
import app.util2.NewsCoroutines
import app.util2.dpToPx
import app.util2.setDebouncedClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.binding.MyContentFragmentBinding
import app.ui.binding.VideoItemBinding
import app.mycontent.MyContentLikeViewModel
import app.callbacks2.TaskType
import app.callbacks3.SwitchCallback
import app.zalvevan.ViewClickHandler
import androidx.lifecycle.Observer
import adapter.EarthquakeViewModel as UserListLoader
import app.event.ColorRes
import app.localnews.widget.EmptyView
import app.localnews.widget.GridSpacingItemDecoration
import app.localnews.widget.PlaceholderDrawable

class MyContentLikeVideoFragment : BaseBindingFragment<MyContentFragmentBinding>() {
    /** The loading dialog its loading observer shows and hides. */
    val loadingDialog = lazy(app.callbacks3.FragmentFactory(0))
    /**
     * A missing arguments bundle or a missing key both give 0L.
     */
    val userId by lazy {
        arguments?.getLong("EX_KEY_USER_ID", 0L) ?: 0L
    }

    var likeAdapter: EmptyView? = null

    val viewModel: MyContentLikeViewModel by viewModels()
    val contentAdapter by lazy {
        ContentAdapter()
    }
    val loadMoreAdapter by lazy {
        EmptyView(requireContext())
    }

    // Scroll listener that asks for the next page near the end of the list
    val loader by lazy {
        UserListLoader {
            if (hasMore) {
                loadData(false)
            }
        }
    }
    /**
     * Starts at 1, and a refresh sets it back to 1 before requesting.
     */
    var page: Int = 1
    /**
     * Read by the scroll loader; while it is false, reaching the end of the list requests nothing
     * more.
     */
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
        // The spinner shows at once because initData starts a refreshing load right away.
        binding.swipeRefresh.isRefreshing = true
        binding.recyclerView.apply {
            itemAnimator = null
            addOnScrollListener(loader)
            layoutManager = GridLayoutManager(requireContext(), 3)
            // The spacing between the three columns is 2dp converted to pixels.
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
        // The liked item's news, loaded on a tap, opens in the video detail (SwitchCallback kind 8).
        viewModel.electionNews.observe(this, Observer(SwitchCallback(this, 8)))

        viewModel.loading.observe(this) {
            // Only an explicit false stops the spinner; true or null leaves it as it is.
            if (it == false) {
                (binding as? MyContentFragmentBinding)?.swipeRefresh?.isRefreshing = false
            }
        }
        // Each page (next page number, items) goes to the grid, and the empty state follows the
        // list (TaskType kind 7).
        viewModel.likeVideoList.observe(this, Observer(TaskType(this, 7)::invoke))
        // The first load is a refresh, so the loader is reset and page starts at 1.
        loadData(true)
    }

    fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            (binding as? MyContentFragmentBinding)?.swipeRefresh?.isRefreshing = true
            // The loader is reset together with page so that paging starts over from the first
            // page.
            loader.reset()
            page = 1
        }
        // Marks the loader busy before the request is launched.
        loader.isLoading = true
        val id = userId
        // The page number is captured before launching, so the request uses the page current at
        // launch; the result observer (TaskType kind 7) sets page from the answer.
        val currentPage = page
        // Runs in the view model's scope on the IO dispatcher, and any uncaught error goes to
        // NewsCoroutines.exceptionHandler rather than to this fragment.
        viewModel.viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            viewModel.getUserLikeVideoList(id, currentPage)
        }
    }

    inner class ContentAdapter :
        RecyclerView.Adapter<ContentAdapter.ContentHolder>() {
        /**
         * Holds the items shown, in grid order; the adapter position indexes straight into it.
         */
        val items: ArrayList<UserContent> = arrayListOf()

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
            return ContentHolder(
                VideoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        override fun onBindViewHolder(holder: ContentHolder, position: Int) {
            val item = items[position]
            // Stored on the holder so that its tap handler acts on the item bound now, which
            // changes as views are recycled.
            holder.content = item
            holder.binding.apply {
                titleText.text = item.newsTitle
                viewCountText.text = item.getFormatRead()
                val context = coverImage.context
                // Glide loads the cover into the view and shows a placeholder drawable until the
                // image arrives.
                Glide.with(coverImage)
                    .load(item.newsImgUrl)
                    .placeholder(PlaceholderDrawable(context))
                    .into(coverImage)
            }
        }

        inner class ContentHolder(val binding: VideoItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            /**
             * Null until the holder is first bound.
             */
            var content: UserContent? = null

            init {
                // A tap loads the liked item's news (ViewClickHandler kind 1); the electionNews
                // observer then opens it.
                binding.root.setDebouncedClickListener(ViewClickHandler(1, this, this@MyContentLikeVideoFragment))
            }
        }
    }
}
