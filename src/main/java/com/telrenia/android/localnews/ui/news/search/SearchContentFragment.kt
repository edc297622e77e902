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
import app.localnews.widget.EmptyView
import app.localnews.widget.NoNetworkView

class SearchContentFragment : BaseBindingFragment<FragmentNewsListBinding>() {

    var newsAdapter: NewsItemAdapter? = null
    var pagingHelper: NoNetworkView? = null
    var loadingHelper: EmptyView? = null
    var dataLoaded = false
    val searchType = "searchPost"
    /**
     * activityViewModels returns a Lazy, so access goes through .value. The model is scoped to the
     * activity, so keyword and results are shared across its fragments.
     */
    val viewModel = activityViewModels<SearchViewModel>()
    var keyword = ""

    private val clickListener = object : FeedItemActionHandler {
        override fun onItemClick(position: Int) {
        }

        override fun onPoliticsTopicClick(position: Int) {
        }

        override fun onPoliticsOptionClick(position: Int, option: String) {
        }

        override fun onPoliticsPKClick(position: Int) {
        }

        override fun onPoliticsTopicCommentClick(position: Int) {
        }

        override fun onCommentFeatureClick(position: Int) {
        }

        override fun onThreeDotClick(position: Int) {
        }

        override fun onVideoToggleClick(position: Int) {
        }

        override fun onVideoPlayClick(position: Int) {
        }

        override fun onContentToggleClick(position: Int) {
        }

        override fun onVoiceClick(position: Int) {
        }
    }

    private val itemDecoration: EarthquakeViewModel by lazy {
        EarthquakeViewModel(ActionSupplier(this, 7))
    }

    override fun createBinding(): FragmentNewsListBinding = FragmentNewsListBinding.inflate(layoutInflater)

    override fun initView() {
        // Item clicks open the news (FragmentClickHandler's SearchContentFragment case); the second
        // callback loads cover images.
        newsAdapter = NewsItemAdapter(requireContext(), FragmentClickHandler(this, 2), FeedItemActionHandler(this, 0))
        binding?.apply {
            swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), ColorRes.colorAccent))
            // The spinner stays on from view setup until the first postResults arrives.
            swipeRefresh.isRefreshing = true
            swipeRefresh.setOnRefreshListener {
                viewModel.value.newSearch(keyword)
            }

            newsList.animation = null
            newsList.adapter = newsAdapter
            newsList.addOnScrollListener(itemDecoration)
            newsList.addItemDecoration(
                DividerDecoration(
                    newsList.context,
                    0.5f.dpToPx().toInt(),
                    ContextCompat.getColor(requireContext(), ColorRes.dividerColor)
                ).apply {
                    // Insets are 16dp each side, so 48 px at density 3.0.
                    leftInset = 16f.dpToPx().toInt()
                    rightInset = 16f.dpToPx().toInt()
                }
            )
        }
    }

    /**
     * If the bus lookup gives null, the safe call skips registration and this event is never
     * observed.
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
                onInitData()
                dataLoaded = true
            }
        }

        viewModel.value.searchKeyLive.observe(this) {
            // A null keyword is ignored, so the previous keyword and results stay in place.
            this@SearchContentFragment.keyword = it ?: return@observe
            viewModel.value.newSearch(this@SearchContentFragment.keyword)
        }

        viewModel.value.postResults.observe(this) {
            it ?: return@observe
            // Lists made only of ad items count as empty. all() is true on an empty list, so an
            // empty result also shows the empty-search state and turns off load-more.
            if (it.newsPosts == null || it.newsPosts.all { news -> news.isDataAd() }) {
                // The empty view is configured and shown only while loadingHelper is still null.
                // After that, this branch just reuses the stored view.
                if (loadingHelper == null) {
                    loadingHelper = binding?.loadingNoData?.run {
                        updateEmptyState(EmptyView.STATE_EMPTY_SEARCH)
                        show()
                    }
                }
                pagingHelper?.disableLoadingMore()
            } else {
                if (loadingHelper == null) {
                    loadingHelper = binding?.loadingNoData
                }
                loadingHelper?.hide()
            }

            // A null newsPosts is passed to the adapter as is.
            newsAdapter?.submitList(it.newsPosts)

            // The paging helper is built from the first result that carries a builder, then kept
            // for every later result.
            pagingHelper = pagingHelper ?: it.newsListBuilder?.build(newsAdapter)

            // This stops the spinner turned on in initView, whether the result was empty or not.
            binding?.swipeRefresh?.isRefreshing = false
        }

        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEvent(
            this,
            LikeShareEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: LikeShareEvent ->
            lifecycleScope.launch {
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
                val userBlockList = mutableListOf<NewsModel>()
                // Only NorPostItem entries are filtered by author, compared against the userId in
                // userContentFromJson. Every other item type is kept.
                newsAdapter?.currentList?.forEach { model ->
                    if (model is NewsModel.NorPostItem) {
                        if (event.userId != model.news.userContentFromJson?.userId) {
                            userBlockList.add(model)
                        }
                    } else {
                        userBlockList.add(model)
                    }
                }
                newsAdapter?.submitList(userBlockList)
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

    /** On deletion, the comment count of each matching item drops by one. */
    suspend fun onDelComment(event: DelCommentEvent) {
        // On deletion, the comment count of each matching item drops by one.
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

    suspend fun onLikeShare(event: LikeShareEvent) {
        // Matching models are changed in place, and each row is rebound with a
        // "like_share" payload instead of resubmitting the list. Every item with the id is
        // updated, not just the first.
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
                // CommonNewsItem takes its reaction fields through updateReactionInfo
                // rather than field by field.
                newsModel.news.updateReactionInfo(event.news)
                newsAdapter?.notifyItemChanged(index, "like_share")
            }
        }
    }

    suspend fun onAddComment(event: AddCommentEvent) {
        // Each item whose newsId matches the comment's newId gains one comment and is
        // rebound with an "add_comment" payload.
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

    suspend fun removeNoInterestedNews(event: NoInterestedEvent) {
        // A new list without the matching newsId is built and submitted. Item types other
        // than these three are always kept.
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

    suspend fun onDelUserContent(event: DelUserContentEvent) {
        // Uses the same filtering as the not-interested handler: items with the deleted
        // newsId are dropped and other types are kept.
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
     * Searches with the current keyword, which is the empty string until searchKeyLive delivers
     * one.
     */
    override fun onInitData() {
        viewModel.value.newSearch(keyword)
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume without a prior search issues one. Later resumes leave the results
        // alone.
        if (dataLoaded.not()) {
            viewModel.value.newSearch(keyword)
            dataLoaded = true
        }
    }
}
