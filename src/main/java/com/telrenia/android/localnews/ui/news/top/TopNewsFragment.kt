/*
 * Shows up to ten top news items in a list whose look and behaviour depend on the page type read
 * from the fragment's arguments. initView sets up the views for that page type and starts the
 * first load. loadNews turns on the refresh spinner and asks the view model to fetch, and the
 * observer registered in initListener passes each result to onTopNewsLoaded, which clears the
 * spinner, trims the list and swaps between the list and the empty state. Block events and the
 * adapter's reload callback go back through loadNews. Idle list scrolls, outer scroll changes,
 * resume and finished list submissions all lead to reportVisibleItems, which sends "show" events.
 */
package com.telrenia.android.localnews.ui.news.top

import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.TopNewsAdapter
import app.dispatch.ClickHandler
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.FollowTagEvent
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.TopNewsModel
import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent
import com.telrenia.android.localnews.ui.BaseBindingFragment
import app.ui.binding.FragmentTopNewsBinding
import com.telrenia.android.localnews.core.eventbus.observeEvent
import app.follow.NewsHotKeyRepository
import app.newsfeed.holder.NewsHotKeyHolder
import kotlinx.coroutines.launch
import newsfeed.item.NewsTitleViewHolder
import app.push4.CardActionCallback
import app.resource.StringRes
import app.event.ColorRes
import app.util2.AnalyticsReporter
import app.util2.dpToPx
import app.util2.isSwipeIndicatorVisible
import app.util2.isViewFullyVisible
import app.util2.runLayoutAnimation
import app.news.hot.HotNewsViewModel
import app.localnews.widget.EmptyView

class TopNewsFragment : BaseBindingFragment<FragmentTopNewsBinding>() {
    var placeholderView: CardActionCallback? = null
    private var dataLoaded: Boolean = false
    var newsAdapter: TopNewsAdapter? = null
    /**
     * Receives the trimmed list on every load, including an empty one, before the adapter is
     * updated.
     */
    var newsListCallback: ((List<TopNewsModel>) -> Unit)? = null

    /**
     * Argument key read in initView; when the value is absent the list keeps nested scrolling
     * enabled.
     */
    val nestedScrollingKey = "KEY_IS_NESTED_SCROLLING_ENABLED"
    /**
     * Argument key for pageType; every per-page branch in this class keys off the value stored
     * under it.
     */
    val fromKey = "KEY_FROM"

    private val topNewsViewModel: HotNewsViewModel
            by viewModels()
    /**
     * Built on first use and needs the fragment's view attached with a String tag; only the Search
     * page touches it, from initListener.
     */
    private val hotSearchChannel: NewsHotKeyHolder by lazy {
        NewsHotKeyHolder(requireActivity(), requireView().tag as String)
    }
    /**
     * Read once and cached; missing arguments give "over_earth", which matches none of the page
     * checks here, so it takes every default branch, e.g. tabName "Search".
     */
    val pageType: String by lazy {
        arguments?.getString(fromKey) ?: "over_earth"
    }
    /**
     * Created lazily and added to clContentLayout once in initView, then hidden until a load
     * returns no items.
     */
    private val emptyView: EmptyView by lazy {
        EmptyView(requireActivity()).apply { setTipTxt(StringRes.App_Common_NoData) }
    }

    private val moduleSource = "tab"

    override fun createBinding(): FragmentTopNewsBinding {
        return FragmentTopNewsBinding.inflate(layoutInflater)
    }

    /**
     * First argument of every RecommendModuleActionEvent sent here; unlisted page types, including
     * the "over_earth" default, fall back to "Search".
     */
    val tabName: String
        get() = when (pageType) {
            "Search" -> "Search"
            "home_top_news" -> "TopList"
            "home_follow_empty" -> "Following"
            "Me" -> "Me"
            else -> "Search"
        }

    private val mainHandler = Handler(Looper.getMainLooper())

    private val networkStateListener: Runnable = Runnable { updateWidgetTip() }

    override fun initView() {
        binding?.run {
            // The Me and home_top_news pages hide the hot title and its more control and set the
            // root background.
            val inInterestPage = pageType == "Me"
            if (inInterestPage || pageType == "home_top_news") {
                hotTitle.visibility = View.GONE
                hotMore.visibility = View.GONE
                root.setBackgroundResource(ColorRes.c1)
            }
            swipeRefresh.run {
                setColorSchemeColors(
                    ContextCompat.getColor(
                        requireContext(),
                        ColorRes.c5
                    )
                )
                setOnRefreshListener { loadNews() }
                // Pull-to-refresh is enabled only on home_top_news, though loadNews still drives
                // the spinner on every page.
                isEnabled = pageType == "home_top_news"
            }

            tvAddWidgetTip.run {
                visibility = if (pageType == "home_top_news") View.VISIBLE else View.GONE
            }

            // 820 dp in pixels sets the scroll view height: a floor on home_follow_empty and a
            // fixed value on home_top_news.
            val padding = dpToPx(820).toInt()
            if (pageType == "home_follow_empty") {
                // Waits until the content layout is measured so its height is known; the larger
                // value wins, e.g. at density 2 the floor is 1640 px, so content 1200 px tall
                // still gives 1640.
                clContentLayout.doOnPreDraw {
                    scrollView.layoutParams.height = maxOf(padding, it.height)
                    scrollView.requestLayout()
                }
            } else if (pageType == "home_top_news") {
                scrollView.layoutParams.height = padding
                // The click word is inserted into the tip string and then found again in the
                // result, so only that word gets the span and the color.
                val clientName = getString(StringRes.App_UserBlocked_Click)
                val fullText = getString(StringRes.App_Widget_Tip4, clientName)

                val spannable = SpannableString(fullText)
                val clientStart = fullText.indexOf(clientName)
                val clientEnd = clientStart + clientName.length

                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                    }

                    // Underline is turned off so the link shows as colored text only.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                }

                spannable.setSpan(clickableSpan, clientStart, clientEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                val colorSpan = ForegroundColorSpan(ContextCompat.getColor(root.context, ColorRes.c5))
                spannable.setSpan(colorSpan, clientStart, clientEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                tvAddWidgetTip.text = spannable
                // LinkMovementMethod is what lets the ClickableSpan receive touches.
                tvAddWidgetTip.movementMethod = LinkMovementMethod.getInstance()
            }

            rvHotNews.run {
                // With no item animator, changes from submitList appear without item animations.
                itemAnimator = null
                val context = requireContext()
                // The first callback reports a "click" event for the tapped item; the second
                // reloads the list.
                newsAdapter =
                    TopNewsAdapter(context, { news ->
                        RecommendModuleActionEvent.onEvent(tabName, "top", "click", news)
                    }, {
                        loadNews()
                    })
                adapter = newsAdapter
                isNestedScrollingEnabled = arguments?.getBoolean(nestedScrollingKey) ?: true
                // Reports shown items each time list scrolling settles.
                addOnScrollListener(scrollListener)
            }
            emptyView.visibility = View.GONE
            // Added without an index, so the empty view goes at the end of clContentLayout.
            clContentLayout.addView(emptyView)

            // Outer scrolling also runs the tip check and item reporting, so items that the outer
            // scroll brings into view get reported too.
            nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                updateWidgetTip()
            })
        }
        loadNews()
    }

    override fun initListener() {
        // Both "more" controls open the hot news screen (ClickHandler kind 4, which nothing else hands on).
        binding?.tvMore?.setOnClickListener {
            ClickHandler(this, 4).onClick(it)
        }
        binding?.hotMore?.setOnClickListener {
            ClickHandler(this, 4).onClick(it)
        }
        // Blocking a media source or a user reloads the list, with CREATED passed to observeEvent
        // as the minimum lifecycle state.
        observeEvent<BlockMediaEvent>(minActiveState = Lifecycle.State.CREATED) {
            loadNews()
        }
        observeEvent<BlockUserEvent>(minActiveState = Lifecycle.State.CREATED) {
            loadNews()
        }
        // Each emitted list is handled in a coroutine because onTopNewsLoaded suspends; observing
        // with this ties delivery to the fragment's lifecycle.
        topNewsViewModel.topNewsLiveData.observe(this) { newsList ->
            lifecycleScope.launch { onTopNewsLoaded(newsList) }
        }
        if (pageType == "Search") {
            // The row heads the page's content.
            binding?.clContentLayout?.addView(hotSearchChannel.itemView, 0)
            // Following a tag rebinds the hot search row from the repository's current keys.
            observeEvent<FollowTagEvent>(minActiveState = Lifecycle.State.CREATED) {
                lifecycleScope.launch { loadHotSearch() }
            }
            lifecycleScope.launch { loadHotSearch() }
        }
    }

    /**
     * Binds the stored hot search terms to the Search page's hot search row.
     */
    suspend fun loadHotSearch() {
        // toList takes a snapshot of the keys at bind time, so later changes to the repository
        // need another call.
        hotSearchChannel.bind(
            NewsModel.HotSearchTermItem(NewsHotKeyRepository.hotKeys.toList())
        )
    }

    /**
     * Reports loading only while the swipe indicator is on screen; with no binding it returns
     * false.
     */
    override fun needsLoadingState(): Boolean {
        val swipeRefreshLayout = binding?.swipeRefresh
        return swipeRefreshLayout != null && swipeRefreshLayout.isSwipeIndicatorVisible()
    }

    /**
     * Reloads the list the same way a pull-to-refresh does.
     */
    override fun onPrepare() {
        loadNews()
    }

    fun loadNews() {
        // The spinner is set here and cleared in onTopNewsLoaded when a result arrives.
        binding?.swipeRefresh?.isRefreshing = true
        if (pageType == "home_top_news") {
            // The more control stays hidden on home_top_news until a non-empty result shows it
            // again.
            binding?.tvMore?.visibility = View.GONE
        }
        topNewsViewModel.fetchTopNews(true)
    }

    /**
     * Shows the widget tip only on home_top_news when no widget is added, then reports the items
     * currently visible in the list.
     */
    fun updateWidgetTip() {
        if (pageType == "home_top_news") {
            if (NewsMelteVanHelper.isWidgetAdded()) {
                binding?.tvAddWidgetTip?.visibility = View.GONE
            } else {
                binding?.tvAddWidgetTip?.visibility = View.VISIBLE
            }
        } else {
            binding?.tvAddWidgetTip?.visibility = View.GONE
        }
        binding?.rvHotNews?.let {
            val layoutManager = it.layoutManager
            // First and last visible positions come only from a LinearLayoutManager; with any
            // other manager nothing is reported.
            if (layoutManager is LinearLayoutManager) {
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                reportVisibleItems(it, firstVisibleItemPosition, lastVisibleItemPosition, layoutManager)
            }
        }
    }

    private val scrollListener: ScrollStateListener by lazy { ScrollStateListener(this) }
    
    /**
     * Reports only when scrolling stops, not on every scroll frame, through the fragment it holds.
     */
    class ScrollStateListener(private val fragment: TopNewsFragment) : RecyclerView.OnScrollListener() {
        
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val start = layoutManager.findFirstVisibleItemPosition()
                    val end = layoutManager.findLastVisibleItemPosition()
                    fragment.reportVisibleItems(recyclerView, start, end, layoutManager)
                }
            }
        }
    }
    
    /**
     * Walks the inclusive visible range and skips positions with no laid-out view. Each call
     * re-sends show events for every fully visible item, so the same item is reported again on
     * later scrolls, resumes and loads.
     */
    fun reportVisibleItems(recyclerView: RecyclerView, start: Int, end: Int, manager: LinearLayoutManager) {
        for (position in start..end) {
            val view = manager.findViewByPosition(position) ?: continue
            val holder = recyclerView.findViewHolderForAdapterPosition(position)
            // Report only news items that are fully visible
            if (holder != null && isViewFullyVisible(view) && holder is NewsTitleViewHolder) {
                // A holder with no currentNews sends nothing.
                val news = holder.currentNews
                news?.let {
                    RecommendModuleActionEvent.onEvent(tabName, "top", "show", it)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsReporter.reportEventWithParams("TopNews_Module_Show", "From", moduleSource)
        AnalyticsReporter.reportEventWithParams("TopNews_Show", "From", "Topnews_Module")

        // Checks the widget tip and reports visible items 500 ms after resume; posting through the
        // list's view runs it on the main thread.
        binding?.rvHotNews?.postDelayed({ updateWidgetTip() }, 500)
    }

    /** The top news list's arrival (the topNewsLiveData observer; CallbackDispatcher's else kind). */
    suspend fun onTopNewsLoaded(newsList: List<News>?) {
        binding?.swipeRefresh?.isRefreshing = false
        val list = mutableListOf<TopNewsModel>()
        // Keeps only the first ten items, each tagged with its position: a 15-item list yields
        // indices 0 to 9.
        newsList!!.forEachIndexed { index, news ->
            if (index < 10) {
                list += TopNewsModel.SearchTopNews(news, index)
            }
        }
        newsListCallback?.invoke(list)
        if (list.isNotEmpty()) {
            // Reporting waits until submitList has applied the new list, so the holders show the
            // new items.
            newsAdapter?.submitList(list) { updateWidgetTip() }
            if (pageType == "home_top_news") {
                binding?.tvMore?.visibility = View.VISIBLE
            }
            binding?.rvHotNews?.let { runLayoutAnimation(it, 0) }
            // The scroll view and the empty view swap places with the list: hidden when there are
            // items, shown when the list is empty.
            binding?.scrollView?.visibility = View.GONE
            emptyView.visibility = View.GONE
            binding?.rvHotNews?.visibility = View.VISIBLE
        } else {
            binding?.scrollView?.visibility = View.VISIBLE
            emptyView.visibility = View.VISIBLE
            binding?.rvHotNews?.visibility = View.GONE
        }
    }
}
