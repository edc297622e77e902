package com.telrenia.android.localnews.ui.mycontent

import adapter.OnLoadMoreListener2
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.AvatarTextBinding
import app.ui.binding.MyContentFragmentBinding
import app.share.MultiCallbackLambda
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.network.rsp.UserContent
import com.telrenia.android.localnews.ui.BaseBindingFragment
import app.decor.DividerDecoration
import app.mycontent.UserContentViewModel
import app.event.ColorRes
import app.resource.DrawableIds
import app.resource.LayoutRes
import resource.ResourceIds
import app.util2.dpToPx
import util.formatRelativeTime
import app.util2.setDebouncedClickListener
import app.localnews.widget.EmptyView

class MyContentCommentVideoFragment : BaseBindingFragment<MyContentFragmentBinding>() {
    /** The loading dialog its loading observer shows and hides. */
    val loadingDialog = lazy(app.callbacks3.FragmentFactory(0))
    /**
     * A missing argument falls back to the stored user id, and an id that is not numeric becomes
     * 0L, so a request is always sent.
     */
    val userId by lazy {
        arguments?.getLong("EX_KEY_USER_ID") ?: 0L
    }
    val viewModel: UserContentViewModel by viewModels()
    var page = 1
    var isFirstLoad = true
    private var pager: EmptyView? = null
    val placeholderAdapter by lazy { PlaceholderAdapter(4) }
    val commentAdapter by lazy {
        VideoCommentAdapter {
            VideoNewsDetailActivity.launch(requireActivity(), it)
        }
    }
    private val loadMoreListener by lazy {
        object : OnLoadMoreListener2(8) {
            override fun onLoadMore() {
                // The page is bumped before the request, so the observer sees a page above 1 and
                // appends rather than replaces.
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
            // The spinner shows at once; the loadingLiveData observer turns it off when the first
            // response arrives.
            swipeRefresh.isRefreshing = true
            recyclerView.itemAnimator = null
            recyclerView.addOnScrollListener(loadMoreListener)
            recyclerView.addItemDecoration(
                DividerDecoration(
                    requireContext(), 1.0f.dpToPx().toInt(), 0
                )
            )
            recyclerView.adapter = commentAdapter
        }
    }

    override fun initData() {
        binding?.run {
            swipeRefresh.setOnRefreshListener { loadComments(true) }
        }
        viewModel.newsLiveData.observe(this) {
            mainThread {
                loadMoreListener.isLoading = false
                // Page 1 replaces the whole list. Later pages only append, so with 10 rows and 5
                // new ones the call is notifyItemRangeInserted(10, 5) and the existing rows are
                // not rebound.
                if (page == 1) {
                    commentAdapter.items.clear()
                    commentAdapter.items.addAll(it)
                    commentAdapter.notifyDataSetChanged()
                } else {
                    val oldSize = commentAdapter.items.size
                    commentAdapter.items.addAll(it)
                    commentAdapter.notifyItemRangeInserted(oldSize, it.size)
                }
                // An empty first result leaves the pager unchanged.
                if (isFirstLoad && it.isEmpty()) {
                } else {
                    // The count includes the placeholder rows, so it is not only the real
                    // comments.
                    pager?.onDataChanged(
                        commentAdapter.items.size + placeholderAdapter.itemCount,
                        getString(R.string.googol_516)
                    )
                }
            }
        }
        viewModel.loadingLiveData.observe(this) {
            mainThread {
                binding?.swipeRefresh?.isRefreshing = it
            }
        }
        viewModel.discussContentLiveData.observe(this) {
            mainThread {
                pager?.onDataChanged(
                    commentAdapter.items.size + placeholderAdapter.itemCount,
                    it?.postChannelInfo?.msg ?: ""
                )
            }
        }
        loadComments(true)
    }

    fun loadComments(refresh: Boolean) {
        // A refresh resets the listener and goes back to page 1, so the next response replaces the
        // list instead of appending to it.
        if (refresh) {
            binding?.swipeRefresh?.isRefreshing = true
            loadMoreListener.clear()
            page = 1
        }
        // Set before the request so scrolling cannot start another page load. The newsLiveData
        // observer clears it.
        loadMoreListener.isLoading = true
        viewModel.getUserCommentVideoList(userId, page)
    }

    class VideoCommentAdapter(private val onClickLister: MultiCallbackLambda) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val items = ArrayList<UserContent>()
        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as VideoCommentViewHolder
            val userContent = items[position]
            viewHolder.content = userContent
            viewHolder.binding.run {
                // createTime is scaled by 1000 before formatting, e.g. 1_700_000_000 becomes
                // 1_700_000_000_000 milliseconds.
                timeText.text = formatRelativeTime(
                    root.context, userContent.createTime * 1000
                )
                Glide.with(avatar)
                    .load(userContent.newsImgUrl)
                    .centerCrop()
                    .placeholder(DrawableIds.big_news_loading)
                    .error(DrawableIds.big_news_loading)
                    .into(avatar)
                // A null content shows as an empty label.
                nameText.text = userContent.content ?: ""
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {
            val root = LayoutInflater.from(parent.context).inflate(
                LayoutRes.item_user_my_content_comment_video, parent, false
            )
            // Each required child view is looked up in turn; the id of the first missing one is reported
            var missingId = ResourceIds.iv_cover
            val cover = root.findViewById<ShapeableImageView>(missingId)
            if (cover != null) {
                missingId = ResourceIds.tv_content
                val contentText = root.findViewById<AppCompatTextView>(missingId)
                if (contentText != null) {
                    missingId = ResourceIds.tv_time
                    val timeText = root.findViewById<AppCompatTextView>(missingId)
                    if (timeText != null) {
                        // The layout root must be a LinearLayout, or this cast throws
                        // ClassCastException.
                        val viewBinding = AvatarTextBinding(
                            root as LinearLayout,
                            cover,
                            contentText,
                            timeText
                        )
                        return VideoCommentViewHolder(viewBinding, onClickLister)
                    }
                }
            }
            // Reached only when one of the three views is absent. The message names the first id
            // that was missing.
            throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(missingId)
            )
        }
    }

    class VideoCommentViewHolder(
        val binding: AvatarTextBinding, onClickLister: MultiCallbackLambda
    ) : RecyclerView.ViewHolder(
        binding.root
    ) {
        val onClickListener = onClickLister
        /**
         * Set in onBindViewHolder. A click before the first bind would throw
         * UninitializedPropertyAccessException.
         */
        lateinit var content: UserContent

        init {
            binding.root.setDebouncedClickListener {
                onClickListener(content)
            }
        }
    }
}
