/*
 * Shows the listen-news feed: paged lists of news grouped by day, with native ad slots placed
 * between the days. Pages come from the listen-news API through loadData. Each news item is saved
 * in the local database and read back. The items are then grouped by dayTime and handed to
 * ListenNewsAdapter, which binds two audio entries per day and an ad slot. The adapter's play
 * state is read from AudioService's shared static fields, and a play-status event rebinds every
 * row. The token field carries the paging cursor between calls, and isLoading keeps to one request
 * at a time.
 */
package com.telrenia.android.localnews.ui.home.news

import ads3.AdManager
import adview.AdLoadCallback
import adview.AdViewHolder
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.api.ApiClient as ListenNewsClient
import eventbus.EventBusProvider
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.ListenNewsPlayStatusEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.ListenModel
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.ListenNewsInfo
import com.telrenia.android.localnews.service.AudioService
import com.telrenia.android.localnews.R
import com.tencent.mmkv.MMKV
import app.ui.binding.ActivityListenNewsBinding
import databinding.EmptyViewBinding
import app.ui.binding.ItemAdStyleListenNewsBinding
import app.ui.binding.ItemListenNewsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.LoadMoreScrollListener
import repository.NewsRepository
import ui.BaseActivity
import app.util2.AnalyticsReporter as AppAnalytics
import app.util2.BlockUserHelper as NewsFilter
import app.util2.DateUtils as TimeUtils
import utils.ViewExtensions
import java.util.ArrayList

class ListenNewsActivity : BaseActivity<ActivityListenNewsBinding>() {

    /**
     * Tag value kept on the activity; nothing shown here reads it.
     */
    val logTag = "ListenNewsTag"

    /**
     * Set after each load to true only when the response gave a non-empty next token and a
     * non-empty page.
     */
    var hasMore = false
    /**
     * Checked and set on the main thread before the request suspends, so a second loadData call
     * made while one is running returns at once.
     */
    var isLoading = false
    /**
     * Paging cursor sent as "token" in the request; an empty string asks for the first page, and a
     * refresh resets it to that.
     */
    var token = ""

    val newsRepository = NewsRepository(NewsDb.getInstance(NewsApplication.getAppContext()))

    /**
     * Lazy because a ViewStub can be inflated only once. The first access inflates the stub and
     * later accesses reuse that binding. The first loadData(true) triggers it by hiding the view.
     */
    val emptyBinding by lazy {
        EmptyViewBinding.bind(binding.empty.inflate())
            .apply {
                ivEmpty.setImageResource(R.drawable.no_news)
            }
    }

    var fromSource: String? = null

    val adapter by lazy {
        ListenNewsAdapter()
    }

    val dataList = ArrayList<ListenModel>()

    /**
     * Counts day groups added since the last refresh, across load-more pages, so ad position ids
     * keep rising from page to page.
     */
    var adCounter = 0

    override fun registerListeners() {
        // Observed from the CREATED state on the immediate main dispatcher, so the handler can
        // touch views directly.
        EventBusProvider.instance.getEventBus()?.observeEvent(
            this,
            NetworkChangeEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: NetworkChangeEvent ->
            if (needRefreshOnNetwork) {
                // The flag is cleared before availability is checked, so one network event gives
                // at most one reload, even when the network is still down.
                needRefreshOnNetwork = false
                if (event.isAvailable) {
                    loadData(true)
                }
            }
        }

        EventBusProvider.instance.getEventBus()?.observeEvent(
            this,
            ListenNewsPlayStatusEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { _: ListenNewsPlayStatusEvent ->
            if (!isFinishing && !isDestroyed) {
                // Rebinds every row so each holder re-runs isPlaying against the new AudioService
                // state and updates its play icon and animation.
                adapter.notifyDataSetChanged()
            }
        }
        binding.swipeRefresh.setOnRefreshListener {
            loadData(true)
        }
    }

    override fun init() {
        // Makes the window background transparent, so only the layout's own backgrounds are drawn.
        window.setBackgroundDrawableResource(android.R.color.transparent)
        fromSource = intent?.getStringExtra("KEY_LISTEN_NEWS_FROM")
        // When opened from the media notification, the detail screen opens at once for the item
        // AudioService is playing. This activity still finishes init, so it stays underneath as
        // the screen the user returns to.
        if ("OutMedia" == fromSource) {
            val id = AudioService.currentDataId
            val dayTime = AudioService.currentDayTime
            val type = AudioService.currentType
            Intent(this, ListenNewsDetailActivity::class.java).run {
                putExtra("INTENT_KEY_DATA_ID", id)
                putExtra("INTENT_KEY_DAYTIME", dayTime)
                putExtra("INTENT_KEY_TYPE", type)
                putExtra("KEY_IS_FROM_PUSH", true)
                startActivity(this)
            }
        }
        AppAnalytics.logEvent("ListenTopNews_Show", "From", fromSource)
        // formatDate takes milliseconds here, which is why the day timestamps elsewhere are
        // multiplied by 1000 before formatting.
        val openTime = TimeUtils.formatDate(System.currentTimeMillis())
        // Each preference write has its own try, so a failure saving the open time does not stop
        // the morning and evening flags from being reset to false.
        try {
            MMKV.defaultMMKV()?.encode("KEY_LISTEN_NEWS_OPEN_TIME", openTime)
        } catch (e: Exception) {
            e.toString()
        }
        try {
            MMKV.defaultMMKV()?.encode("KEY_LISTEN_NEWS_MORNING", false)
        } catch (e: Exception) {
            e.toString()
        }
        try {
            MMKV.defaultMMKV()?.encode("KEY_LISTEN_NEWS_EVENING", false)
        } catch (e: Exception) {
            e.toString()
        }
        setTitleText(getString(R.string.App_ListenNews_Title))
        toolbarBinding.actionRightMainMenu.run {
            visibility = View.GONE
        }
        binding.swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(
                this, R.color.c5
            )
        )
        // The scroll listener is attached before the first load, so reaching the end of the list
        // can request the next page through LoadMoreCallback.
        binding.listListenNews.addOnScrollListener(loadMoreListener)
        binding.listListenNews.adapter = adapter
        loadData(true)
    }

    /**
     * Builds the binding by hand from the inflated layout. requireChildView throws if any of the
     * three views is missing, so a layout change that drops one fails here rather than later.
     */
    override fun inflateBinding(parent: ViewGroup?): ActivityListenNewsBinding {
        val view = layoutInflater.inflate(R.layout.activity_listen_news, parent, false)
        val empty = requireChildView<ViewStub>(view, R.id.empty)
        val listListenNews = requireChildView<RecyclerView>(view, R.id.list_listen_news)
        val swipeRefresh = requireChildView<SwipeRefreshLayout>(view, R.id.swipe_refresh)
        return ActivityListenNewsBinding(view as ConstraintLayout, empty, listListenNews, swipeRefresh)
    }

    val loadMoreListener by lazy {
        // Reset once on creation and again on every refresh, so its paging state starts fresh with
        // each first page.
        LoadMoreScrollListener("RepliesListActivity", LoadMoreCallback(this), null).apply {
            reset()
        }
    }

    /**
     * With refresh true, the list is replaced by the first page and the ad counter and token start
     * over. With refresh false, the next page is appended using the stored token. The network and
     * database work runs on the IO dispatcher, and the view updates run back on the main thread
     * afterwards.
     */
    fun loadData(refresh: Boolean) {
        lifecycleScope.launch {
            if (isLoading) {
                return@launch
            }
            isLoading = true
            // A refresh shows the spinner and the list, hides the empty view, and clears the
            // cursor and ad counter before the request is built.
            if (refresh) {
                adCounter = 0
                emptyBinding.rootView.visibility = View.GONE
                binding.listListenNews.visibility = View.VISIBLE
                binding.swipeRefresh.isRefreshing = true
                loadMoreListener.reset()
                token = ""
            }
            val newList: ArrayList<ListenModel> = arrayListOf()
            var newToken = ""
            var isEnd = false
            // Results leave this block only through newList, newToken and isEnd. On any early
            // return they keep their defaults: an empty list, an empty token, and isEnd false.
            withContext(Dispatchers.IO) {
                val param = hashMapOf(
                    "token" to token
                )
                val result = ListenNewsClient.request { api -> api.getListenNews(param) }
                val response = result.data
                val error = result.error
                val requestId = response?.requestId ?: ""
                // On an API error or a missing body nothing is added. The later code then sets
                // token to "" and hasMore to false, and a refresh that fails this way leaves an
                // empty list and shows the empty view.
                if (error != null || response == null) {
                    return@withContext
                }
                newToken = response.data?.token ?: ""
                // A response with no list ends the page the same way as an error, apart from the
                // token already taken from it.
                val listenNewsInfos = response.data?.list ?: return@withContext
                isEnd = listenNewsInfos.isEmpty()
                // News infos of the same day are grouped into one list item
                val tempMap = ArrayMap<Long, MutableList<ListenNewsInfo>>()
                listenNewsInfos.forEachIndexed { _, listenNewsInfo ->
                    val newsList = arrayListOf<News>()
                    listenNewsInfo.list?.let { newsItems ->
                        for (news in newsItems) {
                            // Blocked news is skipped. The rest is stamped with the request id and
                            // listen type, saved, and then read back by id, so the row holds the
                            // database copy; an item that cannot be read back is dropped.
                            if (!NewsFilter.isBlocked(news)) {
                                news.requestId = requestId
                                news.newsType = news.mediaId.toString()
                                news.type = "type_listen_news"
                                newsRepository.insertNews(news, false, false)
                                val newsInfo = newsRepository.getNewsById(news.newsId)
                                if (newsInfo != null) {
                                    newsInfo.requestId = requestId
                                    newsList.add(newsInfo)
                                }
                            }
                        }
                    }
                    // The info's list is replaced by the filtered database copies, so the adapter
                    // never sees blocked or unsaved items.
                    listenNewsInfo.list = newsList
                    val cacheNewsInfos = tempMap[listenNewsInfo.dayTime] ?: arrayListOf()
                    cacheNewsInfos.add(listenNewsInfo)
                    tempMap[listenNewsInfo.dayTime] = cacheNewsInfos
                }
                if (refresh)
                    newList.clear()
                // Days are emitted newest first, because the map's keys are sorted in descending
                // order.
                for (dayTime in tempMap.keys.sortedDescending()) {
                    val newsInfos: List<ListenNewsInfo> = tempMap[dayTime] ?: emptyList()
                    newList.add(ListenModel.ListenNewsInfoModel(dayTime, newsInfos.toMutableList()))
                    adCounter++
                    // An ad follows the first day and then every third day
                    if ((adCounter - 1) % 3 == 0) {
                        if (adCounter == 1) {
                            newList.add(ListenModel.AdItem("Listen_First"))
                        } else {
                            newList.add(ListenModel.AdItem("Listen_followup_${(adCounter - 1) / 3}"))
                        }
                    }
                }
            }
            binding.swipeRefresh.isRefreshing = false
            // The cursor is always overwritten, so a failed or final page leaves it empty and
            // hasMore false.
            token = newToken
            hasMore = newToken.isNotEmpty() && !isEnd
            if (refresh) {
                adapter.items.clear()
                adapter.items.addAll(newList)
                adapter.notifyDataSetChanged()
            } else {
                val start = adapter.items.size
                // Inserting at the current size is an append; notifyItemRangeInserted then
                // animates only the new rows.
                adapter.items.addAll(start, newList)
                adapter.notifyItemRangeInserted(start, newList.size)
            }
            // Cleared only after the adapter is updated, so a load-more fired by the scroll
            // listener cannot see the old item count.
            isLoading = false
            // The empty view is only ever shown here; it is hidden again only by the next refresh.
            if (adapter.items.isEmpty()) {
                emptyBinding.rootView.visibility = View.VISIBLE
                binding.listListenNews.visibility = View.GONE
            }
        }
    }

    /**
     * Rows are ListenModel values in items, which loadData alone fills. ListenNewsInfoModel rows
     * use view type 0 and anything else uses type 1, and onCreateViewHolder maps type 0 to a news
     * holder and every other type to an ad holder.
     */
    inner class ListenNewsAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        val items = ArrayList<ListenModel>()

        override fun getItemViewType(position: Int): Int {
            return if (items[position] is ListenModel.ListenNewsInfoModel) {
                VIEW_TYPE_NEWS
            } else {
                1
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ListenNewsViewHolder) {
                if (items[position] is ListenModel.ListenNewsInfoModel) {
                    val item = items[position] as ListenModel.ListenNewsInfoModel
                    holder.binding.tvDate.text =
                        item.dayTime.times(1000).let { TimeUtils.formatListenDate(applicationContext, it) }
                    // The first info of type 1 fills the breaking section of the row. When there
                    // is none, that section is hidden.
                    val listenNewsInfo1 = item.listenNewsInfos.find {
                        it.type == 1
                    }
                    if (listenNewsInfo1 != null) {
                        listenNewsInfo1.news?.apply {
                            holder.binding.llBreaking.visibility = View.VISIBLE
                            holder.binding.tvBreakingTitle.text = title
                            holder.binding.tvBreakingToday.text = mediaName
                            // The news object itself is passed as the cover source. The row click
                            // opens the item, and the separate play area gets its own handler that
                            // also receives the holder.
                            ViewExtensions.loadNewsCover(holder.binding.ivBreaking, null, null, this, null)
                            ViewExtensions.setSingleClickListener(
                                holder.binding.llBreaking,
                                BreakingItemClick(this@ListenNewsActivity, listenNewsInfo1)
                            )
                            ViewExtensions.setSingleClickListener(
                                holder.binding.rlBreakingBreakfast,
                                BreakingPlayClick(this@ListenNewsActivity, holder, listenNewsInfo1)
                            )
                            // Only the row matching AudioService's current day, type and started
                            // state shows the pause icon and animation, and only while audio is
                            // actually playing. All other rows show the play icon, with the loader
                            // hidden.
                            if (holder.isPlaying(listenNewsInfo1)) {
                                holder.binding.loadingBreaking.visibility = View.GONE
                                holder.binding.ivPlayBreaking.visibility = View.VISIBLE
                                if (AudioService.isPlaying()) {
                                    holder.binding.ivPlayBreaking.setImageResource(R.drawable.icon_suspend)
                                    holder.binding.playingLottieBreaking.visibility = View.VISIBLE
                                    holder.binding.playingLottieBreaking.h()
                                } else {
                                    holder.binding.ivPlayBreaking.setImageResource(R.drawable.icon_play)
                                    holder.binding.playingLottieBreaking.visibility = View.GONE
                                    holder.binding.playingLottieBreaking.d()
                                }
                            } else {
                                holder.binding.loadingBreaking.visibility = View.GONE
                                holder.binding.ivPlayBreaking.visibility = View.VISIBLE
                                holder.binding.ivPlayBreaking.setImageResource(R.drawable.icon_play)
                                holder.binding.playingLottieBreaking.visibility = View.GONE
                                holder.binding.playingLottieBreaking.d()
                            }
                        }
                    } else {
                        holder.binding.llBreaking.visibility = View.GONE
                    }

                    // Same binding as the breaking section, using the first info of type 2 for the
                    // headline section.
                    val listenNewsInfo2 = item.listenNewsInfos.find {
                        it.type == 2
                    }
                    if (listenNewsInfo2 != null) {
                        listenNewsInfo2.news?.apply {
                            holder.binding.llHeadline.visibility = View.VISIBLE
                            holder.binding.tvHeadlineTitle.text = title
                            holder.binding.tvHeadlineToday.text = mediaName
                            ViewExtensions.loadNewsCover(holder.binding.ivHeadline, null, null, this, null)
                            ViewExtensions.setSingleClickListener(
                                holder.binding.llHeadline,
                                HeadlineItemClick(this@ListenNewsActivity, listenNewsInfo2)
                            )
                            ViewExtensions.setSingleClickListener(
                                holder.binding.rlHeadlineToday,
                                HeadlinePlayClick(this@ListenNewsActivity, holder, listenNewsInfo2)
                            )

                            if (holder.isPlaying(listenNewsInfo2)) {
                                holder.binding.loadingHeadline.visibility = View.GONE
                                holder.binding.ivPlayHeadline.visibility = View.VISIBLE
                                if (AudioService.isPlaying()) {
                                    holder.binding.ivPlayHeadline.setImageResource(R.drawable.icon_suspend)
                                    holder.binding.playingLottieHeadline.visibility = View.VISIBLE
                                    holder.binding.playingLottieHeadline.h()
                                } else {
                                    holder.binding.ivPlayHeadline.setImageResource(R.drawable.icon_play)
                                    holder.binding.playingLottieHeadline.visibility = View.GONE
                                    holder.binding.playingLottieHeadline.d()
                                }
                            } else {
                                holder.binding.loadingHeadline.visibility = View.GONE
                                holder.binding.ivPlayHeadline.visibility = View.VISIBLE
                                holder.binding.ivPlayHeadline.setImageResource(R.drawable.icon_play)
                                holder.binding.playingLottieHeadline.visibility = View.GONE
                                holder.binding.playingLottieHeadline.d()
                            }
                        }
                    } else {
                        holder.binding.llHeadline.visibility = View.GONE
                    }
                }
            }
            if (holder is AdViewHolder) {
                if (items[position] is ListenModel.AdItem) {
                    val item = items[position] as ListenModel.AdItem
                    val positionId = item.positionId
                    // Holders are recycled, so any loader left from an earlier binding is
                    // destroyed before a new one is made for this position.
                    holder.adLoader?.destroy()
                    val layoutParams = holder.binding.rootView.layoutParams
                    // The slot is set to 1 pixel high before loading, so an ad that never fills
                    // leaves almost no gap.
                    layoutParams.height = 1
                    holder.binding.rootView.layoutParams = layoutParams
                    holder.binding.rootView.visibility = View.VISIBLE
                    val adManager = AdManager.instance
                    if (adManager.shouldShowLoading()) {
                        holder.showLoading()
                    }
                    val callback = AdLoadCallback(holder)
                    // When ads are disabled no loader is created, and the null loader makes the
                    // slot hide itself just below.
                    val adLoader = if (adManager.isAdDisabled()) {
                        null
                    } else {
                        AdManager.loadNativeAd(
                            adManager,
                            holder.binding.layoutAd,
                            positionId,
                            R.layout.layout_ad_native_listen,
                            0,
                            callback
                        )
                    }
                    holder.adLoader = adLoader
                    if (adLoader == null) {
                        holder.hideAd()
                    }
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {
            // Every view is looked up with requireChildView, so a missing id fails at creation
            // time. Lookups whose results are discarded only check that those views exist.
            return if (viewType == VIEW_TYPE_NEWS) {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_listen_news, parent, false)
                val ivBreaking = requireChildView<ShapeableImageView>(view, R.id.iv_breaking)
                val ivHeadline = requireChildView<ShapeableImageView>(view, R.id.iv_headline)
                val ivPlayBreaking = requireChildView<ShapeableImageView>(view, R.id.iv_play_breaking)
                val ivPlayHeadline = requireChildView<ShapeableImageView>(view, R.id.iv_play_headline)
                val llBreaking = requireChildView<LinearLayout>(view, R.id.ll_breaking)
                val llHeadline = requireChildView<LinearLayout>(view, R.id.ll_headline)
                val loadingBreaking = requireChildView<RelativeLayout>(view, R.id.loading_breaking)
                val loadingHeadline = requireChildView<RelativeLayout>(view, R.id.loading_headline)
                val playingLottieBreaking =
                    requireChildView<LottieAnimationView>(view, R.id.playing_lottie_breaking)
                val playingLottieHeadline =
                    requireChildView<LottieAnimationView>(view, R.id.playing_lottie_headline)
                val rlBreakingBreakfast = requireChildView<RelativeLayout>(view, R.id.rl_breaking_breakfast)
                requireChildView<RelativeLayout>(view, R.id.rl_breaking_content)
                requireChildView<RelativeLayout>(view, R.id.rl_headline_content)
                val rlHeadlineToday = requireChildView<RelativeLayout>(view, R.id.rl_headline_today)
                requireChildView<AppCompatTextView>(view, R.id.tv_breakfast)
                requireChildView<AppCompatTextView>(view, R.id.tv_breaking_num)
                val tvBreakingTitle = requireChildView<AppCompatTextView>(view, R.id.tv_breaking_title)
                val tvBreakingToday = requireChildView<AppCompatTextView>(view, R.id.tv_breaking_today)
                val tvDate = requireChildView<AppCompatTextView>(view, R.id.tv_date)
                requireChildView<AppCompatTextView>(view, R.id.tv_headline)
                requireChildView<AppCompatTextView>(view, R.id.tv_headline_num)
                val tvHeadlineTitle = requireChildView<AppCompatTextView>(view, R.id.tv_headline_title)
                val tvHeadlineToday = requireChildView<AppCompatTextView>(view, R.id.tv_headline_today)
                ListenNewsViewHolder(
                    ItemListenNewsBinding(
                        view as LinearLayoutCompat, ivBreaking, ivHeadline, ivPlayBreaking,
                        ivPlayHeadline, llBreaking, llHeadline, loadingBreaking,
                        loadingHeadline, playingLottieBreaking, playingLottieHeadline, rlBreakingBreakfast,
                        rlHeadlineToday, tvBreakingTitle, tvBreakingToday, tvDate, tvHeadlineTitle,
                        tvHeadlineToday
                    )
                )
            } else {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_ad_style_listen_news, parent, false)
                val layoutAd = requireChildView<MaterialCardView>(view, R.id.layout_ad)
                AdViewHolder(
                    ItemAdStyleListenNewsBinding(view as LinearLayout, layoutAd)
                )
            }
        }

        override fun getItemCount() = items.size
    }

    /**
     * Wraps one day row. Its binding gives onBindViewHolder both the breaking and the headline
     * controls.
     */
    inner class ListenNewsViewHolder(val binding: ItemListenNewsBinding) :
        RecyclerView.ViewHolder(binding.rootView) {

        /**
         * True only when AudioService has started, its play list is not empty, its play type
         * equals the item's type, and its play day formats to the same date as the item's day.
         * Both seconds values are multiplied by 1000 before formatting, so two different
         * timestamps that format to the same day still match.
         */
        fun isPlaying(item: ListenNewsInfo): Boolean {
            val sameDay = TimeUtils.formatDate(
                AudioService.playDayTime.times(
                    1000
                )
            ) == TimeUtils.formatDate(item.dayTime.times(1000))
            return AudioService.isStarted && sameDay && AudioService.playType == item.type && !AudioService.playList.isEmpty()
        }
    }

    /**
     * VIEW_TYPE_NEWS is the only named view type; the adapter returns a literal 1 for ad rows.
     */
    companion object ListenNewsLauncher {
        const val VIEW_TYPE_NEWS = 0

        /**
         * The from value becomes KEY_LISTEN_NEWS_FROM, which init reads. "OutMedia" sends the user
         * straight on to the detail screen. With a null context the intent is built but nothing is
         * started.
         */
        fun start(context: Activity?, from: String) {
            Intent(context, ListenNewsActivity::class.java).run {
                putExtra("KEY_LISTEN_NEWS_FROM", from)
                context?.startActivity(this)
            }
        }
    }
}

// Finds a required child view or fails like a generated view binding does
private fun <T : View> requireChildView(root: View, id: Int): T =
    ViewBindings.findChildViewById(root, id)
        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
