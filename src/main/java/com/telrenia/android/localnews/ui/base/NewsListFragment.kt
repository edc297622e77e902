/*
 * Abstract base fragment that shows a news feed in a NewsFeedAdapter-backed list, with
 * swipe-to-refresh, load-more on scroll, and switching between the list, an empty view and a
 * no-network view. Subclasses supply observeData, refreshData, loadMore and onPrepare, and hand
 * each loaded page back through loadDataCompleted. App-wide events observed in initListener patch
 * the adapter's current list. Count and reaction changes mutate matching models in place and
 * notify that row with a payload. Removals build a filtered copy and submit it. The adapter and
 * both state views are nullable fields created lazily, so every handler and show method uses safe
 * calls and tolerates their absence.
 */
package com.telrenia.android.localnews.ui.base

import adapter.EarthquakeViewModel as LoadMoreScrollListener
import adapter.NewsFeedAdapter
import app.dispatch.NewsItemClickHandler
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.decor.DividerDecoration
import app.localnews.widget.EmptyView
import app.localnews.widget.NoNetworkView
import app.news.view.ClickEventType
import app.news.view.DrawDividerCallback
import app.ui.binding.FragmentNewsListBinding
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.core.eventbus.AddReplyEvent
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.core.eventbus.DelUserContentEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.telrenia.android.localnews.ui.dialog.FavorNewsDialogFragment
import com.telrenia.android.localnews.ui.me.favor.FavorNewsFragment
import com.telrenia.android.localnews.ui.news.media.MediaHomeFragment
import ext.dimension
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider

abstract class NewsListFragment : BaseBindingFragment<FragmentNewsListBinding>() {

    /**
     * Built on first access, so it captures the value of from at that moment. Its callback runs
     * the subclass's loadMore.
     */
    val lazyListener = lazy {
        LoadMoreScrollListener(from, { loadMore() }, null)
    }

    /**
     * Null until initView runs. Every event handler uses safe calls, so events that arrive earlier
     * change nothing.
     */
    var newsAdapter: NewsFeedAdapter? = null
    /** The name the dispatch cases read the list's adapter by. */
    val adapter: NewsFeedAdapter? get() = newsAdapter
    /**
     * Created by the first showNoNetwork and attached to rootLayout. Null means the no-network
     * state has never been shown.
     */
    var noNetworkView: NoNetworkView? = null
    /**
     * Created by the first showEmptyState and placed into the layout later by LayoutListener, once
     * the swipe refresh has a height.
     */
    var emptyView: EmptyView? = null
    var pendingTag: String? = null
    /**
     * Source tag passed to the adapter and the scroll listener. onCreate overwrites it from the
     * "from" argument.
     */
    var from: String = "NewsList"
    var favorNewsDialog: FavorNewsDialogFragment? = null

    final override fun createBinding() = FragmentNewsListBinding.inflate(layoutInflater)

    override fun initView() {
        // The click handler receives this fragment, and image-load failures are routed to
        // onImageLoadFail, which does nothing with them.
        newsAdapter = NewsFeedAdapter(
            requireContext(), NewsItemClickHandler(1, this), ::onImageLoadFail, from
        )
        binding?.run {
            swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.c5))
            // The list starts in the refreshing state. loadDataCompleted turns the spinner off
            // when a page arrives.
            swipeRefresh.isRefreshing = true
            swipeRefresh.setOnRefreshListener(::onRefresh)
            newsList.apply {
                animation = null
                adapter = newsAdapter
                // load more
                addOnScrollListener(lazyListener.value)
                // Favorite-news lists get no divider. Other lists draw a divider of 6 converted by
                // dimension, in colour c1_1, with this fragment given to DrawDividerCallback as
                // the decoration's itemFilter.
                if (!isFavorNews()) {
                    val decorContext = requireContext()
                    addItemDecoration(
                        DividerDecoration(
                            decorContext,
                            6.dimension(decorContext).toInt(),
                            ContextCompat.getColor(requireContext(), R.color.c1_1)
                        ).apply {
                            itemFilter = DrawDividerCallback(this@NewsListFragment)
                        }
                    )
                }
            }
        }
    }

    override fun initListener() {
        // The subclass wires its own data observation before the event observers are added.
        observeData()
        // App-wide events, delivered on the main thread while the fragment is at least CREATED
        val minActiveState = Lifecycle.State.CREATED
        (EventViewModelProvider.getEventViewModel() as EventViewModel?)?.observeEvent(
            this, NetworkChangeEvent::class.java.name, minActiveState, Dispatchers.Main.immediate, false
        ) { event: NetworkChangeEvent ->
            onNetworkChange(event)
        }

        (EventViewModelProvider.getEventViewModel() as EventViewModel?)?.observeEvent(
            this, LikeShareEvent::class.java.name, minActiveState, Dispatchers.Main.immediate, false
        ) { event: LikeShareEvent ->
            lifecycleScope.launch { onLikeShare(event) }
        }
        (EventViewModelProvider.getEventViewModel() as EventViewModel?)?.observeEvent(
            this, AddReplyEvent::class.java.name, minActiveState, Dispatchers.Main.immediate, false
        ) { event: AddReplyEvent ->
            lifecycleScope.launch { onAddReply(event) }
        }
        (EventViewModelProvider.getEventViewModel() as EventViewModel?)?.observeEvent(
            this, AddCommentEvent::class.java.name, minActiveState, Dispatchers.Main.immediate, false
        ) { event: AddCommentEvent ->
            lifecycleScope.launch { onAddComment(event) }
        }
        (EventViewModelProvider.getEventViewModel() as EventViewModel?)?.observeEvent(
            this, DelCommentEvent::class.java.name, minActiveState, Dispatchers.Main.immediate, false
        ) { event: DelCommentEvent ->
            lifecycleScope.launch { onDelComment(event) }
        }
        (EventViewModelProvider.getEventViewModel() as EventViewModel?)?.observeEvent(
            this, NoInterestedEvent::class.java.name, minActiveState, Dispatchers.Main.immediate, false
        ) { event: NoInterestedEvent ->
            lifecycleScope.launch { removeNoInterestedNews(event) }
        }
        (EventViewModelProvider.getEventViewModel() as EventViewModel?)?.observeEvent(
            this, BlockUserEvent::class.java.name, minActiveState, Dispatchers.Main.immediate, false
        ) { event: BlockUserEvent ->
            lifecycleScope.launch { onBlockUser(event) }
        }
        (EventViewModelProvider.getEventViewModel() as EventViewModel?)?.observeEvent(
            this, BlockMediaEvent::class.java.name, minActiveState, Dispatchers.Main.immediate, false
        ) { event: BlockMediaEvent ->
            lifecycleScope.launch { onBlockMedia(event) }
        }
        (EventViewModelProvider.getEventViewModel() as EventViewModel?)?.observeEvent(
            this, DelUserContentEvent::class.java.name, minActiveState, Dispatchers.Main.immediate, false
        ) { event: DelUserContentEvent ->
            lifecycleScope.launch { onDelUserContent(event) }
        }
    }

    /** Updates the reactions on the rows of its news (the LikeShareEvent observer runs this). */
    suspend fun onLikeShare(event: LikeShareEvent) {
        // Matches rows by newsId across three item kinds. Every match in the list is mutated in
        // place and notified with the "like_share" payload, so the adapter receives a
        // payload-based change for just that row. Other item kinds are left untouched.
        newsAdapter?.currentList?.mapIndexed { index, model ->
            if (model is NewsModel.CommonNewsItem) {
                if (event.news.newsId == model.news.newsId) {
                    // Regular news copies reactions through updateReactionInfo. The discussion and
                    // post kinds instead copy content, liked and read state field by field.
                    model.news.updateReactionInfo(event.news)
                    newsAdapter?.notifyItemChanged(index, "like_share")
                }
            } else if (model is NewsModel.ElectionDiscussItem) {
                if (event.news.newsId == model.news.newsId) {
                    model.news.electionContentJson = event.news.electionContentJson
                    model.news.electionContent = event.news.electionContent
                    model.news.isLiked = event.news.isLiked
                    model.news.isRead = event.news.isRead
                    newsAdapter?.notifyItemChanged(index, "like_share")
                }
            } else if (model is NewsModel.NorPostItem) {
                if (event.news.newsId == model.news.newsId) {
                    model.news.userContentJson = event.news.userContentJson
                    model.news.userContent = event.news.userContent
                    model.news.isLiked = event.news.isLiked
                    model.news.isRead = event.news.isRead
                    newsAdapter?.notifyItemChanged(index, "like_share")
                }
            }
        }
    }

    /** Drops the blocked user's posts and discussions from the list (the BlockUserEvent observer runs this). */
    suspend fun onBlockUser(event: BlockUserEvent) {
        // Builds a filtered copy instead of editing currentList, then hands it to submitList. Only
        // discussion and post rows are checked against the blocked userId. A row whose content is
        // null yields a null userId and is kept, unless event.userId is also null.
        mutableListOf<NewsModel>().apply {
            newsAdapter?.currentList?.mapIndexed { _, model ->
                if (model is NewsModel.ElectionDiscussItem) {
                    if (model.news.realElectionContent?.userId != event.userId) add(model)
                } else if (model is NewsModel.NorPostItem) {
                    if (model.news.userContentFromJson?.userId != event.userId) add(model)
                } else {
                    add(model)
                }
            }
        }.run {
            newsAdapter?.submitList(this)
        }
    }

    /** Lowers the deleted comment's news by one comment (the DelCommentEvent observer runs this). */
    suspend fun onDelComment(event: DelCommentEvent) {
        // Same matching as onLikeShare, keyed by event.newsId. Each matching row loses one comment
        // and is notified with "del_comment".
        newsAdapter?.currentList?.mapIndexed { index, model ->
            if (model is NewsModel.CommonNewsItem) {
                if (event.newsId == model.news.newsId) {
                    model.news.commentCountAdd(-1)
                    newsAdapter?.notifyItemChanged(index, "del_comment")
                }
            } else if (model is NewsModel.ElectionDiscussItem) {
                if (event.newsId == model.news.newsId) {
                    model.news.commentCountAdd(-1)
                    newsAdapter?.notifyItemChanged(index, "del_comment")
                }
            } else if (model is NewsModel.NorPostItem) {
                if (event.newsId == model.news.newsId) {
                    model.news.commentCountAdd(-1)
                    newsAdapter?.notifyItemChanged(index, "del_comment")
                }
            }
        }
    }

    /** Counts a new comment on the rows of its news (the AddCommentEvent observer runs this). */
    suspend fun onAddComment(event: AddCommentEvent) {
        // Matches by commentInfo.newId and adds one comment to every matching row of the three
        // kinds.
        newsAdapter?.currentList?.mapIndexed { index, model ->
            if (model is NewsModel.CommonNewsItem) {
                if (event.commentInfo.newId == model.news.newsId) {
                    model.news.commentCountAdd(1)
                    newsAdapter?.notifyItemChanged(index, "add_comment")
                }
            } else if (model is NewsModel.ElectionDiscussItem) {
                if (event.commentInfo.newId == model.news.newsId) {
                    model.news.commentCountAdd(1)
                    newsAdapter?.notifyItemChanged(index, "add_comment")
                }
            } else if (model is NewsModel.NorPostItem) {
                if (event.commentInfo.newId == model.news.newsId) {
                    model.news.commentCountAdd(1)
                    newsAdapter?.notifyItemChanged(index, "add_comment")
                }
            }
        }
    }

    /** Counts a new reply on the rows of its news (the AddReplyEvent observer runs this). */
    suspend fun onAddReply(event: AddReplyEvent) {
        // Replies count as comments: they raise the same counter and reuse the "add_comment"
        // payload. For example, a row showing 4 comments shows 5 after one reply.
        newsAdapter?.currentList?.mapIndexed { index, model ->
            if (model is NewsModel.CommonNewsItem) {
                if (event.replyInfo.newId == model.news.newsId) {
                    model.news.commentCountAdd(1)
                    newsAdapter?.notifyItemChanged(index, "add_comment")
                }
            } else if (model is NewsModel.ElectionDiscussItem) {
                if (event.replyInfo.newId == model.news.newsId) {
                    model.news.commentCountAdd(1)
                    newsAdapter?.notifyItemChanged(index, "add_comment")
                }
            } else if (model is NewsModel.NorPostItem) {
                if (event.replyInfo.newId == model.news.newsId) {
                    model.news.commentCountAdd(1)
                    newsAdapter?.notifyItemChanged(index, "add_comment")
                }
            }
        }
    }

    /** Drops the deleted user content's rows (the DelUserContentEvent observer runs this). */
    suspend fun onDelUserContent(event: DelUserContentEvent) {
        // Removes rows of the three news kinds whose newsId equals event.newsId and keeps every
        // other row. For example, rows [news 1, other row, news 2] with newsId 2 become [news 1,
        // other row].
        mutableListOf<NewsModel>().apply {
            newsAdapter?.currentList?.mapIndexed { _, model ->
                if (model is NewsModel.CommonNewsItem) {
                    if (event.newsId != model.news.newsId) add(model)
                } else if (model is NewsModel.ElectionDiscussItem) {
                    if (event.newsId != model.news.newsId) add(model)
                } else if (model is NewsModel.NorPostItem) {
                    if (event.newsId != model.news.newsId) add(model)
                } else {
                    add(model)
                }
            }
        }.run {
            newsAdapter?.submitList(this)
        }
    }

    /** Drops the rows of news marked not interested (the NoInterestedEvent observer runs this). */
    suspend fun removeNoInterestedNews(event: NoInterestedEvent) {
        // Same filter as onDelUserContent, keyed by the news marked not interested.
        mutableListOf<NewsModel>().apply {
            newsAdapter?.currentList?.mapIndexed { _, model ->
                if (model is NewsModel.CommonNewsItem) {
                    if (event.newsId != model.news.newsId) add(model)
                } else if (model is NewsModel.ElectionDiscussItem) {
                    if (event.newsId != model.news.newsId) add(model)
                } else if (model is NewsModel.NorPostItem) {
                    if (event.newsId != model.news.newsId) add(model)
                } else {
                    add(model)
                }
            }
        }.run {
            newsAdapter?.submitList(this)
        }
    }

    /** Drops the blocked media's rows (the BlockMediaEvent observer runs this). */
    suspend fun onBlockMedia(event: BlockMediaEvent) {
        // A media home page ignores the event and keeps its list unchanged.
        if (this@NewsListFragment is MediaHomeFragment) {
            return
        }
        // Only small and regular common items are compared by mediaId. Posts, discussions and any
        // other rows are kept.
        mutableListOf<NewsModel>().apply {
            newsAdapter?.currentList?.mapIndexed { _, model ->
                if (model is NewsModel.CommonSmallItem) {
                    if (event.mediaId != model.news.mediaId) add(model)
                } else if (model is NewsModel.CommonNewsItem) {
                    if (event.mediaId != model.news.mediaId) add(model)
                } else {
                    add(model)
                }
            }
        }.run {
            newsAdapter?.submitList(this)
        }
    }

    /**
     * True only for FavorNewsFragment instances unless a subclass overrides it. initView reads it
     * to skip the divider.
     */
    open fun isFavorNews() = this is FavorNewsFragment
    /**
     * Height in pixels that LayoutListener gives the empty view. 0 or less makes it fill the swipe
     * refresh's height.
     */
    open fun getHeaderOffset() = 0

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, from keeps its default value.
        arguments?.run {
            from = getString("from", "NewsList")
        }
    }

    override fun onPause() {
        super.onPause()
        newsAdapter?.run {
            // Impression tracking is switched off while the fragment is paused.
            impressionTracker.enabled = false
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume triggers one refreshData. Setting isLoaded afterwards makes later
        // resumes skip it.
        if (!isLoaded) {
            refreshData()
            isLoaded = true
        }
        newsAdapter?.resumeNativeAd(false)
        // The subclass hook runs after the first-load check and the adapter's resumeNativeAd call.
        onResumed()
    }

    open fun onResumed() {

    }

    abstract override fun onPrepare()

    /**
     * Hook for item clicks that subclasses override. The base handles nothing and returns false.
     */
    open fun onItemClick(
        view: View, any: Any, clickEnum: ClickEventType
    ): Boolean {
        return false
    }

    /**
     * Hides the list and shows the scroll container. An existing empty view is simply made
     * visible. On the first call the view is only created, and a LayoutListener inserts it at
     * index 0 of content after the next layout pass, so it does not appear immediately.
     */
    open fun showEmptyState() {
        noNetworkView?.visibility = View.GONE
        binding?.run {
            newsList.visibility = View.GONE
            scroll.visibility = View.VISIBLE
        }
        emptyView?.apply {
            visibility = View.VISIBLE
        } ?: run {
            val value = EmptyView(requireActivity())
            // Assigned before the listener is registered, because LayoutListener reads
            // fragment.emptyView when it inserts the view.
            emptyView = value
            binding?.run {
                runCatching {
                    swipeRefresh.viewTreeObserver.addOnGlobalLayoutListener(
                        LayoutListener(this, this@NewsListFragment, value)
                    )
                }.exceptionOrNull()?.printStackTrace()
            }
        }
    }

    abstract fun observeData()

    abstract fun refreshData()

    abstract fun loadMore()

    private fun onRefresh() {
        refreshData()
    }

    private fun onImageLoadFail(view: View, any: Any, type: ClickEventType) {
    }

    /**
     * Only a regained connection matters. With the empty state showing it just reloads. With the
     * no-network state showing it first switches back to the list and then reloads. A visible list
     * is not reloaded.
     */
    private fun onNetworkChange(event: NetworkChangeEvent) {
        if (event.isAvailable) {
            if (emptyView?.isVisible == true) {
                refreshData()
            } else if (noNetworkView?.isVisible == true) {
                showContent()
                refreshData()
            }
        }
    }

    /** Shows a loaded page: the list in the adapter, the refresh ended, the empty state for none. */
    fun loadDataCompleted(list: List<NewsModel>) {
        // The spinner stops whether or not the page has rows.
        binding?.swipeRefresh?.isRefreshing = false
        newsAdapter?.submitList(list)
        // An empty page switches to the empty state, and any rows switch to the list.
        if (list.isEmpty()) showEmptyState() else showContent()
    }

    fun showNoNetwork() {
        // The no-network view is created and attached only once. The scroll and list visibility
        // swap happens on every call, as showContent may have swapped them back.
        noNetworkView ?: run {
            noNetworkView = NoNetworkView(requireContext()).apply {
                attachTo(this@NewsListFragment.binding?.rootLayout)
            }
        }
        binding?.run {
            scroll.visibility = View.VISIBLE
            newsList.visibility = View.GONE
        }
        // The retry listener is set again on every call, and a tap reloads through refreshData.
        noNetworkView?.setRetryListener(fun(_: View) {
            refreshData()
        })
        // Hides the empty view so that only the no-network view shows in the scroll area.
        emptyView?.visibility = View.GONE
        noNetworkView?.visibility = View.VISIBLE
    }

    /** Leaves the empty and no-network states for the list (callers' name for showContent). */
    fun hideEmptyState() = showContent()

    /**
     * Hides both state views and the scroll container and shows the list. It is open so subclasses
     * can adjust their own views too.
     */
    open fun showContent() {
        noNetworkView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
        binding?.run {
            scroll?.visibility = View.GONE
            newsList?.visibility = View.VISIBLE
        }
    }

    /**
     * Only a RESULT_OK result calls FavorNewsFragment.register(). Any other result code is
     * ignored.
     */
    val resultCallback =
        ActivityResultCallback<ActivityResult> {
            if (it.resultCode == Activity.RESULT_OK) {
                FavorNewsFragment.register()
            }
        }
}
