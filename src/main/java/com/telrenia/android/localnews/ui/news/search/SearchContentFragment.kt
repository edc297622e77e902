/*
 * Shows post search results in a RecyclerView, using a SearchViewModel that is scoped to the
 * activity. A keyword from searchKeyLive, a pull-to-refresh, the first resume and the first
 * network recovery all call newSearch. The postResults observer then either submits the list to
 * the adapter or shows an empty or no-network view in its place. Event-bus observers for likes,
 * comments, blocks and removals either patch items in the adapter's current list or submit a
 * filtered copy. This keeps the results in step with actions taken elsewhere.
 */
package com.telrenia.android.localnews.ui.news.search

import adapter.EarthquakeViewModel
import adapter.NewsItemAdapter
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.core.eventbus.DelUserContentEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.BaseBindingFragment
import app.ui.binding.FragmentNewsListBinding
import app.decor.DividerDecoration
import eventbus.EventBusCore
import eventbus.EventBusProvider
import app.util2.dpToPx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.event.ColorRes
import app.search.FeedItemActionHandler
import app.dispatch.ActionSupplier
import app.dispatch.FragmentClickHandler
import app.search.SearchViewModel
import android.view.View
import app.ads.support.AdHelper
import appearance.EmptyViewConfig
import com.telrenia.android.localnews.R
import com.tradplus.crosspro.ui.e_2
import app.localnews.widget.EmptyView
import app.localnews.widget.NoNetworkView

class SearchContentFragment : BaseBindingFragment<FragmentNewsListBinding>() {

    /**
     * Null until initView runs. Every handler below goes through ?., so an event that arrives
     * before then changes nothing.
     */
    var newsAdapter: NewsItemAdapter? = null
    /**
     * Holds the no-network view. It is created the first time an empty result arrives while
     * offline.
     */
    var pagingHelper: NoNetworkView? = null
    /**
     * Holds the empty-result view. It is created the first time an empty result arrives while
     * online.
     */
    var loadingHelper: EmptyView? = null
    /**
     * Set by whichever comes first, onResume or the first network-available event, so only one of
     * them starts a search. Nothing in this class resets it.
     */
    var dataLoaded = false
    val searchType = "searchPost"
    /**
     * activityViewModels returns a Lazy, so every use goes through viewModel.value. The instance
     * is shared with the host activity, so a keyword posted to searchKeyLive there reaches this
     * fragment.
     */
    val viewModel = activityViewModels<SearchViewModel>()
    /**
     * Changed only by the searchKeyLive observer. Every newSearch call in this class reads the
     * stored value.
     */
    var keyword = ""

    // The next page of posts for the current keyword (ActionSupplier kind 7).
    val clickListener: () -> Any? = ActionSupplier(this, 7)

    /**
     * Passed to addOnScrollListener in initView, so it acts as a scroll listener, not a
     * decoration. The lazy delegate builds it on that first access and hands it clickListener.
     */
    private val itemDecoration: EarthquakeViewModel by lazy {
        EarthquakeViewModel(clickListener)
    }

    override fun createBinding(): FragmentNewsListBinding = FragmentNewsListBinding.inflate(layoutInflater)

    /**
     * Creates the adapter, then sets up the refresh control, the list and the divider.
     */
    override fun initView() {
        // Item clicks open the news (FragmentClickHandler's SearchContentFragment case); the second
        // callback loads cover images.
        newsAdapter = NewsItemAdapter(requireContext(), FragmentClickHandler(this, 2), FeedItemActionHandler(this, 0))
        binding?.apply {
            swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), ColorRes.c2))
            // The spinner shows at once and stays until the postResults observer delivers a
            // result, empty or not.
            swipeRefresh.isRefreshing = true
            swipeRefresh.setOnRefreshListener {
                // A pull reruns the search for the stored keyword. Turning the spinner off is left
                // to the postResults observer.
                viewModel.value.newSearch(keyword)
            }

            newsList.animation = null
            newsList.adapter = newsAdapter
            newsList.addOnScrollListener(itemDecoration)
            // toInt truncates toward zero, so a converted width of 1.5 pixels draws as 1. The
            // divider is half a dp thick and inset 16 dp on each side.
            newsList.addItemDecoration(
                DividerDecoration(
                    newsList.context,
                    0.5f.dpToPx().toInt(),
                    ContextCompat.getColor(requireContext(), ColorRes.c4)
                ).apply {
                    leftInset = 16f.dpToPx().toInt()
                    rightInset = 16f.dpToPx().toInt()
                }
            )
        }
    }

    /**
     * Every observer uses this fragment as owner with state CREATED and runs on
     * Dispatchers.Main.immediate, so handlers touch the adapter on the main thread.
     */
    override fun initListener() {
        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEvent(
            this,
            NetworkChangeEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: NetworkChangeEvent ->
            if (event.isAvailable && dataLoaded.not()) {
                onPrepare()
                dataLoaded = true
            }
        }

        viewModel.value.searchKeyLive.observe(this) {
            // A null key returns early, so no search runs. The keyword is stored before the search
            // so that refresh and onResume reuse it.
            this@SearchContentFragment.keyword = it ?: return@observe
            viewModel.value.newSearch(this@SearchContentFragment.keyword)
        }

        // Each emission replaces what is shown: a list result resets both helper views, and an
        // empty one hides the list.
        viewModel.value.postResults.observe(this) { status ->
            val binding = binding
            // Every result stops the refresh spinner, whatever its outcome.
            binding?.swipeRefresh?.isRefreshing = false
            // A null or empty result shows the empty view when the network is available and the
            // no-network view when it is not. Both views are created the first time they are
            // needed and attached to rootLayout; later results only toggle their visibility.
            if (status.isNullOrEmpty()) {
                // The network is checked at the moment the result arrives, not when the search
                // started.
                if (AdHelper.isNetworkAvailable(requireContext())) {
                    pagingHelper?.visibility = View.GONE
                    // Reuses the existing empty view so repeated empty results do not attach
                    // duplicates to rootLayout.
                    if (loadingHelper != null) {
                        loadingHelper?.visibility = View.VISIBLE
                    } else {
                        loadingHelper = EmptyView(requireActivity()).apply {
                            showEmpty(R.string.App_NoData, R.drawable.no_posts, EmptyViewConfig.DEFAULT)
                            attachTo(binding?.rootLayout)
                        }
                    }
                    binding?.newsList?.visibility = View.GONE
                } else {
                    // Creation happens once. The list is also hidden inside this block, and again
                    // below for results that reuse the view.
                    if (pagingHelper == null) {
                        pagingHelper = NoNetworkView(requireContext()).apply {
                            attachTo(binding?.rootLayout)
                            binding?.newsList?.visibility = View.GONE
                        }
                    }
                    // The retry listener is set again on each empty offline result, replacing any
                    // earlier one on the same view.
                    pagingHelper?.setRetryListener(e_2(this, 2))
                    loadingHelper?.visibility = View.GONE
                    pagingHelper?.visibility = View.VISIBLE
                    binding?.newsList?.visibility = View.GONE
                }
            } else {
                // A non-empty result hides whichever helper views exist and brings the list back
                // before submitting.
                pagingHelper?.visibility = View.GONE
                loadingHelper?.visibility = View.GONE
                binding?.newsList?.visibility = View.VISIBLE
                newsAdapter?.submitList(status)
            }
        }

        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEvent(
            this,
            LikeShareEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: LikeShareEvent ->
            lifecycleScope.launch {
                // Each handler is launched in lifecycleScope, so it is cancelled if the fragment's
                // lifecycle is destroyed before it runs.
                onLikeShare(event)
            }
        }

        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEvent(
            this,
            AddCommentEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: AddCommentEvent ->
            lifecycleScope.launch {
                onAddComment(event)
            }
        }

        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEvent(
            this,
            DelCommentEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: DelCommentEvent ->
            lifecycleScope.launch {
                onDelComment(event)
            }
        }

        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEvent(
            this,
            NoInterestedEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: NoInterestedEvent ->
            lifecycleScope.launch {
                removeNoInterestedNews(event)
            }
        }
        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEvent(
            this,
            BlockUserEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: BlockUserEvent ->
            lifecycleScope.launch {
                onBlockUser(event)
            }
        }
        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEvent(
            this,
            DelUserContentEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: DelUserContentEvent ->
            lifecycleScope.launch {
                onDelUserContent(event)
            }
        }
        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEvent(
            this,
            DelUserContentEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: DelUserContentEvent ->
            lifecycleScope.launch {
                onDelUserContent(event)
            }
        }
    }

    /** Drops the blocked user's posts from the list (CallbackDispatcher kind 27 runs it too). */
    suspend fun onBlockUser(event: BlockUserEvent) {
        val userBlockList = mutableListOf<NewsModel>()
        newsAdapter?.currentList?.forEach { model ->
            if (model is NewsModel.NorPostItem) {
                // Only NorPostItem entries are checked, by the author id in userContentFromJson.
                // Every other kind is kept. For example, with posts by A and B plus one other
                // item, blocking A leaves B's post and the other item.
                if (event.userId != model.news.userContentFromJson?.userId) {
                    userBlockList.add(model)
                }
            } else {
                userBlockList.add(model)
            }
        }
        // A new list is built and submitted instead of editing currentList in place.
        newsAdapter?.submitList(userBlockList)
    }

    /**
     * Decrements the comment count on every item of the three news kinds whose newsId matches, not
     * just the first. Each changed row is notified with payload "del_comment" so RecyclerView can
     * rebind it partially.
     */
    suspend fun onDelComment(event: DelCommentEvent) {
        newsAdapter?.currentList?.forEachIndexed { index, newsModel ->
            if (newsModel is NewsModel.NorPostItem && event.newsId == newsModel.news.newsId) {
                newsModel.news.commentCountAdd(-1)
                newsAdapter?.notifyItemChanged(index, "del_comment")
            } else if (newsModel is NewsModel.ElectionDiscussItem && event.newsId == newsModel.news.newsId) {
                newsModel.news.commentCountAdd(-1)
                newsAdapter?.notifyItemChanged(index, "del_comment")
            } else if (newsModel is NewsModel.CommonNewsItem && event.newsId == newsModel.news.newsId) {
                newsModel.news.commentCountAdd(-1)
                newsAdapter?.notifyItemChanged(index, "del_comment")
            }
        }
    }

    /**
     * Copies the reaction state from event.news onto every matching item, then notifies with
     * payload "like_share". Post and election items get their content fields copied directly,
     * while CommonNewsItem delegates to updateReactionInfo.
     */
    suspend fun onLikeShare(event: LikeShareEvent) {
        newsAdapter?.currentList?.forEachIndexed { index, newsModel ->
            if (newsModel is NewsModel.NorPostItem && event.news.newsId == newsModel.news.newsId) {
                newsModel.news.userContentJson = event.news.userContentJson
                newsModel.news.userContent = event.news.userContent
                newsModel.news.isLiked = event.news.isLiked
                newsModel.news.isRead = event.news.isRead
                newsAdapter?.notifyItemChanged(index, "like_share")
            } else if (newsModel is NewsModel.ElectionDiscussItem && event.news.newsId == newsModel.news.newsId) {
                newsModel.news.electionContentJson = event.news.electionContentJson
                newsModel.news.electionContent = event.news.electionContent
                newsModel.news.isLiked = event.news.isLiked
                newsModel.news.isRead = event.news.isRead
                newsAdapter?.notifyItemChanged(index, "like_share")
            } else if (newsModel is NewsModel.CommonNewsItem && event.news.newsId == newsModel.news.newsId) {
                newsModel.news.updateReactionInfo(event.news)
                newsAdapter?.notifyItemChanged(index, "like_share")
            }
        }
    }

    /**
     * Matches commentInfo.newId against each item's newsId. Every match gets its comment count
     * raised by one and is notified with payload "add_comment".
     */
    suspend fun onAddComment(event: AddCommentEvent) {
        newsAdapter?.currentList?.forEachIndexed { index, newsModel ->
            if (newsModel is NewsModel.NorPostItem && event.commentInfo.newId == newsModel.news.newsId) {
                newsModel.news.commentCountAdd(1)
                newsAdapter?.notifyItemChanged(index, "add_comment")
            } else if (newsModel is NewsModel.ElectionDiscussItem && event.commentInfo.newId == newsModel.news.newsId) {
                newsModel.news.commentCountAdd(1)
                newsAdapter?.notifyItemChanged(index, "add_comment")
            } else if (newsModel is NewsModel.CommonNewsItem && event.commentInfo.newId == newsModel.news.newsId) {
                newsModel.news.commentCountAdd(1)
                newsAdapter?.notifyItemChanged(index, "add_comment")
            }
        }
    }

    /**
     * Keeps every item whose newsId differs from the event's, and keeps all items of other kinds.
     * The filtered copy is then submitted, so the adapter removes the rows that were dropped.
     */
    suspend fun removeNoInterestedNews(event: NoInterestedEvent) {
        val noInterestedList = mutableListOf<NewsModel>()
        newsAdapter?.currentList?.forEach {
            if (it is NewsModel.NorPostItem) {
                if (event.newsId != it.news.newsId) {
                    noInterestedList.add(it)
                }
            } else if (it is NewsModel.ElectionDiscussItem) {
                if (event.newsId != it.news.newsId) {
                    noInterestedList.add(it)
                }
            } else if (it is NewsModel.CommonNewsItem) {
                if (event.newsId != it.news.newsId) {
                    noInterestedList.add(it)
                }
            } else {
                noInterestedList.add(it)
            }
        }
        newsAdapter?.submitList(noInterestedList)
    }

    /**
     * Filters the list the same way as removeNoInterestedNews, removing items of the three news
     * kinds whose newsId matches the deleted content.
     */
    suspend fun onDelUserContent(event: DelUserContentEvent) {
        val noInterestedList = mutableListOf<NewsModel>()
        newsAdapter?.currentList?.forEach {
            if (it is NewsModel.NorPostItem) {
                if (event.newsId != it.news.newsId) {
                    noInterestedList.add(it)
                }
            } else if (it is NewsModel.ElectionDiscussItem) {
                if (event.newsId != it.news.newsId) {
                    noInterestedList.add(it)
                }
            } else if (it is NewsModel.CommonNewsItem) {
                if (event.newsId != it.news.newsId) {
                    noInterestedList.add(it)
                }
            } else {
                noInterestedList.add(it)
            }
        }
        newsAdapter?.submitList(noInterestedList)
    }

    /**
     * Called by the network-available observer for the first load. It searches with whatever
     * keyword is stored at that moment.
     */
    override fun onPrepare() {
        viewModel.value.newSearch(keyword)
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume searches, and only if network recovery has not already done so.
        // Later resumes keep the current results.
        if (dataLoaded.not()) {
            viewModel.value.newSearch(keyword)
            dataLoaded = true
        }
    }
}
