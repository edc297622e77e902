/*
 * Shows a user's comments on videos as a paged list with pull-to-refresh and load-more, and opens
 * a tapped comment's video news. loadComments sets the listener's loading flag and asks
 * UserContentViewModel for a page. The discussContentLiveData observer then clears the refresh and
 * loading state, stores the page number the response carries, fills VideoCommentAdapter and
 * switches between the list and a lazily created EmptyView. page, isFirstLoad and pager are shared
 * between the request side and that observer. initView wires the scroll listener and adapter, and
 * initData registers the observers before asking for page 1.
 */
package com.telrenia.android.localnews.ui.mycontent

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
import app.util2.FormatUtils
import adapter.EarthquakeViewModel
import android.view.View
import androidx.lifecycle.Observer
import app.callbacks2.ActionDispatcher2
import app.callbacks2.LambdaCallback
import app.callbacks2.ViewEventHandler
import app.callbacks3.ActionLambda
import app.resource.StringRes
import app.util2.setDebouncedClickListener
import app.localnews.widget.EmptyView

class MyContentCommentVideoFragment : BaseBindingFragment<MyContentFragmentBinding>() {
    /** The loading dialog its loading observer shows and hides. */
    val loadingDialog = lazy(app.callbacks3.FragmentFactory(0))
    /**
     * Read once from the arguments; without an EX_KEY_USER_ID entry it is 0.
     */
    val userId by lazy {
        arguments?.getLong("EX_KEY_USER_ID") ?: 0L
    }
    val viewModel: UserContentViewModel by viewModels()
    /**
     * Holds the page number the last response carried; a non-refresh loadComments sends it, and a
     * refresh resets it to 1.
     */
    var page = 1
    /**
     * True when a response's page number differs from the held one, e.g. held 1 and response 2; a
     * response repeating 2 makes it false.
     */
    var isFirstLoad = true
    /**
     * Created on the first empty result and then reused; it stays null while every response has
     * items.
     */
    var pager: EmptyView? = null
    val commentAdapter by lazy {
        // A tapped comment loads its video news (MultiCallbackLambda kind 2); the newsLiveData
        // observer then opens it.
        VideoCommentAdapter(MultiCallbackLambda(this, 2))
    }
    /** The load-more listener: the next page near the end of the list (ActionLambda kind 7). */
    val earthquakeViewModel = lazy {
        EarthquakeViewModel("MyContentCommentFragment", ActionLambda(this, 7), null).apply { start() }
    }
    /**
     * Each access goes through earthquakeViewModel.value, so the first use creates and starts the
     * listener.
     */
    private val loadMoreListener get() = earthquakeViewModel.value

    override fun createBinding(): MyContentFragmentBinding {
        return MyContentFragmentBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding?.run {
            swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(swipeRefresh.context, ColorRes.c5)
            )
            // The spinner shows until the first response, whose observer turns it off.
            swipeRefresh.isRefreshing = true
            // Without an item animator, notifyDataSetChanged redraws rows without change
            // animations.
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
        // Each page (next page number, comments) replaces (page 1) or extends the list, and the
        // empty view follows the list (the compiled ActionDispatcher3 kind 10).
        viewModel.discussContentLiveData.observe(this) { p1 ->
            binding?.swipeRefresh?.isRefreshing = false
            loadMoreListener.isLoading = false
            // A page number of 0 or less leaves the list untouched, but the empty-or-list check
            // below still runs.
            if (p1.first > 0) {
                isFirstLoad = page != p1.first
                page = p1.first
                commentAdapter.run {
                    // Page 1 replaces the list and later pages append.
                    if (p1.first == 1) {
                        items.clear()
                    }
                    items.addAll(p1.second)
                    notifyDataSetChanged()
                }
            }
            // Runs only while the view binding exists.
            binding?.let { contentBinding ->
                if (commentAdapter.items.size == 0) {
                    if (pager == null) {
                        // Attached to the binding's root view once; later empty results only show
                        // or hide it.
                        pager = EmptyView(requireContext())
                        pager?.showEmpty(StringRes.App_NoData, DrawableIds.no_video, 0)
                        pager?.attachTo(contentBinding.rootView)
                    }
                    pager?.visibility = View.VISIBLE
                    contentBinding.recyclerView.visibility = View.GONE
                } else {
                    pager?.visibility = View.GONE
                    contentBinding.recyclerView.visibility = View.VISIBLE
                }
            }
        }
        // The loading dialog follows a tapped comment's news load (ActionDispatcher2 kind 8).
        viewModel.loadingLiveData.observe(this, Observer(ActionDispatcher2(this, 8)::invoke))
        // The loaded news opens in the video detail (ViewEventHandler kind 9).
        viewModel.newsLiveData.observe(this, Observer(ViewEventHandler(this, 9)::invoke))
        loadComments(true)
    }

    /**
     * Starts a request for the held page. With refresh true it first shows the spinner, resets the
     * listener and sets page to 1, so a pull always restarts at page 1. The result comes back
     * through discussContentLiveData, not as a return value.
     */
    fun loadComments(refresh: Boolean) {
        if (refresh) {
            binding?.swipeRefresh?.isRefreshing = true
            loadMoreListener.reset()
            page = 1
        }
        // Set before the request so scrolling cannot start another page load. The
        // discussContentLiveData observer clears it.
        loadMoreListener.isLoading = true
        viewModel.getUserCommentVideoList(userId, page)
    }

    /**
     * The fragment's observer edits items directly; the adapter binds each UserContent to a row
     * and passes its click callback to every view holder it creates.
     */
    class VideoCommentAdapter(private val onClickLister: MultiCallbackLambda) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val items = ArrayList<UserContent>()
        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // onCreateViewHolder only ever builds VideoCommentViewHolder, so the cast holds for
            // each holder.
            val viewHolder = holder as VideoCommentViewHolder
            val userContent = items[position]
            // Stored so a tap on the row can hand this comment to the callback.
            viewHolder.content = userContent
            viewHolder.binding.run {
                // createTime is taken as seconds and multiplied by 1000 into milliseconds, e.g.
                // 1700000000 becomes 1700000000000.
                postTime.text = FormatUtils.formatRelativeTime(
                    root.context, userContent.createTime * 1000
                )
                // The news image goes into the avatar view, with the loading drawable shown while
                // loading and on failure.
                Glide.with(avatar)
                    .load(userContent.newsImgUrl)
                    .centerCrop()
                    .placeholder(DrawableIds.big_news_loading)
                    .error(DrawableIds.big_news_loading)
                    .into(avatar)
                // A null content shows as empty text.
                nickName.text = userContent.content ?: ""
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {
            // attachToRoot is false because RecyclerView adds the row itself.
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
            // Reached only when a lookup fails, e.g. iv_cover found but tv_content missing names
            // tv_content in the message.
            throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(missingId)
            )
        }
    }

    /**
     * Keeps the row's binding for onBindViewHolder and the comment last bound to it.
     */
    class VideoCommentViewHolder(
        val binding: AvatarTextBinding, onClickLister: MultiCallbackLambda
    ) : RecyclerView.ViewHolder(
        binding.root
    ) {
        val onClickListener = onClickLister
        /** Set in onBindViewHolder. */
        var content: UserContent? = null

        init {
            // The tap hands the view and the bound comment to onClickListener (LambdaCallback
            // kind 8); nothing happens before the first bind.
            binding.root.setDebouncedClickListener(LambdaCallback(this, 8))
        }
    }
}
