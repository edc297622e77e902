/*
 * Shows one user's reactions or posts as a paged list, with swipe-to-refresh and loading more on
 * scroll. initData subscribes to the block-user and delete-content events, then loads the first
 * page. loadContent resets the cursor when asked and hands the work to a reaction or post list
 * loader on the IO dispatcher. The loaders get the fragment itself, next to its public cursor,
 * hasMore flag, privacy flag and adapter. Clicks on a card load the full news in lifecycleScope
 * and then act on it.
 */
package com.telrenia.android.localnews.ui.mycontent

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.OnLoadMoreListener
import app.mycontent.OpenRepliesAction
import app.mycontent.PostLongClickListener
import app.mycontent.UserReactionNewsHandler
import app.mycontent.fullNewsLoadCoroutine
import app.event.ColorRes
import app.ui.binding.ItemReactionAndPostBinding
import app.ui.binding.MyContentFragmentBinding
import app.util2.setDebouncedClickListener
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.DelUserContentEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.UserContent
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import news.repository.DbNewsRepository
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider

/**
 * A user's reactions (comments, EX_KEY_SHOW_TYPE 1) or posts (EX_KEY_SHOW_TYPE 0), of the signed-in
 * user (EX_KEY_USER_ID 0) or of another user's profile. Reactions page by max_id from 0, posts by
 * page number from 1.
 */
class UserReactionAndPostFragment : BaseBindingFragment<MyContentFragmentBinding>() {

    /** Where on a reaction card the click was: the card opens the news, its comment the replies. */
    enum class CardSource {
        ROOT,
        CARD_COMMENT,
    }

    companion object {
        /**
         * The callback is chosen before launching, so one full-news load serves both sources. ROOT
         * hands the code and news to UserReactionNewsHandler, and CARD_COMMENT hands them to
         * OpenRepliesAction along with the content. The load runs in the fragment's
         * lifecycleScope, so it is cancelled with the fragment.
         */
        fun handleCardClick(fragment: UserReactionAndPostFragment, content: UserContent, source: CardSource) {
            val callback: (Int?, News?) -> Unit = when (source) {
                CardSource.ROOT -> { code, news -> UserReactionNewsHandler(fragment).invoke(code, news) }
                CardSource.CARD_COMMENT -> { code, news -> OpenRepliesAction(fragment, content).invoke(code, news) }
            }
            fragment.lifecycleScope.launch {
                fullNewsLoadCoroutine(fragment, content.newsId, callback, content.objType)
            }
        }
    }

    /**
     * Read once, on first use. With no arguments or no key it is 0, which picks the posts list.
     */
    val pageType: Int by lazy { arguments?.getInt("EX_KEY_SHOW_TYPE") ?: 0 }

    val newsRepository = DbNewsRepository.instance

    /** The next page: the next max_id of the reactions, the next page number of the posts. */
    var pageCursor = 0L

    /**
     * Set back to true on every reset. While it is false, the scroll listener only clears its
     * loading flag and loads nothing.
     */
    var hasMore = true

    /** The user's privacy setting for reactions, as the last reaction page reported it. */
    var privacyFlag = 0

    private val adapter = PageAdapter()

    private val loadingDialog by lazy { LoadingDialogFragment() }

    /**
     * Loads the next page without a reset. When nothing is left, it clears isLoading so the
     * listener's loading state is not left set.
     */
    private val loadMoreListener = object : OnLoadMoreListener(4) {
        override fun onLoadMore() {
            if (hasMore) {
                loadContent(false, true)
            } else {
                isLoading = false
            }
        }
    }

    /**
     * Read on every call. With no arguments or no key it is 0, which the class comment takes as
     * the signed-in user.
     */
    fun getUserId(): Long = arguments?.getLong("EX_KEY_USER_ID") ?: 0L

    fun getListAdapter(): PageAdapter = adapter

    fun getLoadMoreListener(): OnLoadMoreListener = loadMoreListener

    override fun createBinding(): MyContentFragmentBinding = MyContentFragmentBinding.inflate(layoutInflater)

    override fun initView() {
        binding?.run {
            swipeRefresh.setColorSchemeColors(ContextCompat.getColor(swipeRefresh.context, ColorRes.c5))
            // A pull reloads from the first page, with isRefresh true.
            swipeRefresh.setOnRefreshListener { loadContent(true, true) }
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
            recyclerView.addOnScrollListener(loadMoreListener)
        }
    }

    override fun initData() {
        // If the provider gives null, neither event is observed.
        val eventViewModel = EventViewModelProvider.get() as EventViewModel?
        eventViewModel?.observe(this, BlockUserEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) {
            // Both events are handled in lifecycleScope, launched from the observer on
            // Dispatchers.Main.immediate.
            lifecycleScope.launch { contentRefreshLambda() }
        }
        eventViewModel?.observe(this, DelUserContentEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) {
            lifecycleScope.launch { delUserContentHandler(it as DelUserContentEvent) }
        }
        // The first load resets with isRefresh false, so, per loadContent's comment, the signed-in
        // user's list may announce its newest item.
        loadContent(true, false)
    }

    /**
     * Loads the first page again (reset) or the next one. isRefresh false on the first page lets
     * the signed-in user's list announce its newest item.
     */
    fun loadContent(reset: Boolean, isRefresh: Boolean) {
        if (reset) {
            // Reactions restart at max_id 0 and posts at page 1. Example: pageType 0 sets
            // pageCursor to 1.
            pageCursor = if (pageType == 1) 0L else 1L
            hasMore = true
            loadMoreListener.clear()
            binding?.swipeRefresh?.isRefreshing = true
        }
        // Every call, reset or not, marks a load as running before the work is launched.
        loadMoreListener.isLoading = true
        // The loader runs on IO and is given this coroutine as its scope: pageType 1 loads
        // reactions, anything else loads posts.
        lifecycleScope.launch(Dispatchers.IO) {
            if (pageType == 1) {
                UserReactionListLoader(this@UserReactionAndPostFragment, isRefresh).load(this)
            } else {
                UserContentListLoader(this@UserReactionAndPostFragment, isRefresh).load(this)
            }
        }
    }

    /** Shows the empty state when the list has nothing. */
    fun updateListState() {
        binding?.scrollView?.visibility = if (adapter.items.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE
    }

    fun showLoading() {
        // The isAdded checks stop the dialog from being shown twice or dismissed when it is not
        // showing. dismissAllowingStateLoss also closes it after the state has been saved.
        if (!loadingDialog.isAdded) {
            loadingDialog.show(childFragmentManager, null)
        }
    }

    fun hideLoading() {
        if (loadingDialog.isAdded) {
            loadingDialog.dismissAllowingStateLoss()
        }
    }

    /** Reactions (UserContent) or posts (News). */
    inner class PageAdapter : RecyclerView.Adapter<UserContentHolder>() {
        /**
         * Holds UserContent and News items mixed together. bind tells them apart by their type.
         */
        val items = ArrayList<Any>()

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserContentHolder =
            UserContentHolder(ItemReactionAndPostBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: UserContentHolder, position: Int) {
            holder.bind(items[position])
        }
    }

    inner class UserContentHolder(val binding: ItemReactionAndPostBinding) : RecyclerView.ViewHolder(binding.root) {
        var userContent: UserContent? = null
        var news: News? = null

        fun bind(item: Any) {
            // Both casts use as?, so a UserContent sets only userContent and a News sets only
            // news. An item of any other type sets neither, and the views keep what they showed
            // before.
            userContent = item as? UserContent
            news = item as? News
            val content = userContent
            if (content != null) {
                binding.tvTitle.text = content.content ?: ""
                binding.tvDesc.text = content.newsTitle
                binding.root.setDebouncedClickListener {
                    handleCardClick(this@UserReactionAndPostFragment, content, CardSource.ROOT)
                }
                binding.tvTitle.setDebouncedClickListener {
                    handleCardClick(this@UserReactionAndPostFragment, content, CardSource.CARD_COMMENT)
                }
                // Holders are reused, so a reaction card clears any long-click listener that a
                // post bound earlier.
                binding.root.setOnLongClickListener(null)
            } else {
                val post = news ?: return
                binding.tvTitle.text = post.title
                binding.tvDesc.text = ""
                // A post opens its own news straight away with UserReactionNewsHandler; it has no
                // replies target.
                binding.root.setDebouncedClickListener {
                    lifecycleScope.launch {
                        fullNewsLoadCoroutine(this@UserReactionAndPostFragment, post.newsId, UserReactionNewsHandler(this@UserReactionAndPostFragment), post.objType)
                    }
                }
                // Only post cards get a long-click action, which is given this holder and the
                // fragment.
                binding.root.setOnLongClickListener(PostLongClickListener(this, this@UserReactionAndPostFragment))
            }
        }
    }
}
