/*
 * Runs the home video tab: a pager of short videos fetched page by page, plus a top-news card
 * above a banner ad. loadNetworkData builds the request from a paging token saved in MMKV, stores
 * each returned news in the local database and rebuilds the pager list from the stored video rows,
 * putting pendingNewsId first. The top-news card draws from HotNewsViewModel's list, and it
 * advances on a click, on a tap on mbView and after repeated banner failures. onStop sets
 * isFirstLoad back to true, so the next load sends a new request.
 */
package com.telrenia.android.localnews.ui.home.video

import ads.id.AdIdManager
import ads3.AdManager
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.api.ApiClient as ApiService
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.VideoNews
import com.telrenia.android.localnews.ui.ad.BannerAdContainer
import com.tencent.mmkv.MMKV
import app.ui.binding.HomeVideoBinding
import app.newsdetail.NewsDetailLauncher
import app.news.hot.HotNewsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.collectFlow as collectResponse
import app.network.requestFlow
import app.util2.AnalyticsReporter
import app.util2.BlockUserHelper
import app.util2.NewsCoroutines
import app.util2.setDebouncedClickListener
import video.VideoIdCallback
import app.video.VideoItem
import app.video.VideoType
import app.localnews.widget.PlaceholderDrawable

class HomeVideoFragment : BaseVideoFragment() {
    /**
     * MMKV key under which the paging token survives restarts; it is read before the first request
     * and rewritten after every response.
     */
    val tokenKey = "MMKV_VIDEO_TOKEN"
    /** The paging token of the last list the server gave; empty before the first one. */
    var videoToken = ""

    /**
     * Scoped to this fragment's own viewModelStore; fetchTopNews is first called in initView and
     * its results arrive through topNewsLiveData, observed in initData.
     */
    val viewModelLazy = createViewModelLazy(
        HotNewsViewModel::class,
        { viewModelStore },
        factoryProducer = { defaultViewModelProviderFactory }
    )

    val newsList = ArrayList<News>()
    /**
     * Index in newsList of the item showNextNews shows next; it is reset to 0 on every new list.
     */
    var currentIndex = 0
    var sourceFrom = "Others"
    /**
     * When non-zero, it is sent as news_id, kept out of the database-built list and put at pager
     * index 0, then cleared once the pager has moved there.
     */
    var pendingNewsId = 0L
    var loadFinished = false

    /**
     * retryCount and lastRetryTime limit top-news refetches while newsList is empty; the interval
     * is 15 * 60 * 1000 = 900000 ms.
     */
    var retryCount = 0
    var lastRetryTime = 0L
    val retryIntervalMs = 15 * 60 * 1000

    override fun initView() {
        super.initView()
        viewModelLazy.value.fetchTopNews(true)
    }

    override fun initData() {
        super.initData()

        // Each emission replaces the list and restarts the index, but the card keeps its news
        // until showNextNews runs.
        viewModelLazy.value.topNewsLiveData.observe(this) {
            newsList.clear()
            newsList.addAll(it)
            currentIndex = 0
        }

        binding?.run {
            newsContent.setDebouncedClickListener {
                openNewsDetail()
            }

            mbView.setDebouncedClickListener {
                showNextNews()
            }

            val bannerAdContainer = bannerAdContainer
            // Starting at -1, the count reaches 3 on the fourth onAdUnavailable call (0, 1, 2, 3),
            // which advances the card and restarts the count; every failure also shows the card.
            var failCount = -1
            bannerAdContainer.setBannerShowListener(object : BannerAdContainer.BannerShowListener {
                override fun onAdUnavailable() {
                    newsContent.visibility = View.VISIBLE
                    if (++failCount == 3) {
                        showNextNews()
                        failCount = -1
                    }
                }
            })
        }
    }

    /** The news shown on the top-news card (the page's own news is the base's currentNews). */
    var currentTopNews: News? = null
    /**
     * No cache is read; the pager is filled only by loadNetworkData.
     */
    override fun loadCachedData() {
    }

    override fun loadNetworkData() {
        // Only isFirstLoad sends a request; otherwise the refresh indicator stops and the empty
        // view follows the adapter.
        if (isFirstLoad) {
            // If reading MMKV fails, the request goes out with an empty token.
            val token = try {
                MMKV.defaultMMKV().decodeString(tokenKey) ?: ""
            } catch (e: Exception) {
                e.toString()
                ""
            }
            context?.let { ctx ->
                val getIdCallBack = VideoIdCallback(this, token)
                // With no ad id yet and a fetch already running, the callback is queued and this
                // call returns without sending the request.
                if (TextUtils.isEmpty(AdIdManager.adId)) {
                    // While the ad id is still loading, the callback waits in the queue
                    if (AdIdManager.isLoading.get()) {
                        synchronized(AdIdManager.pendingCallbacks) {
                            AdIdManager.pendingCallbacks.add(getIdCallBack)
                            return
                        }
                    }
                    AdIdManager.fetchAdId(ctx)
                }
                AdIdManager.prepare(ctx)
                AdIdManager.fetchAdId(ctx)
                // The work runs on IO, and every view change switches to Main.
                lifecycleScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                    // Upstream errors stop the refresh indicator and show the empty view only when
                    // the pager has no items yet.
                    val newsFlow = requestFlow(ApiService) {
                        it.getShortVideoFeed(hashMapOf("token" to token, "news_id" to pendingNewsId))
                    }.catch { e ->
                        e.printStackTrace()
                        withContext(Dispatchers.Main) {
                            binding?.refreshLayout?.isRefreshing = false
                            if (adapter.videoItems.isEmpty()) {
                                showEmptyView()
                            } else {
                                hideEmptyView()
                            }
                        }
                    }
                    // The indicator goes off here, before collectResponse runs.
                    withContext(Dispatchers.Main) {
                        binding?.refreshLayout?.isRefreshing = false
                    }
                    collectResponse(ApiService, newsFlow) { response ->
                        if (TextUtils.isEmpty(videoToken) && isFirstLoad) {
                            newsDb.videoNewsDao().clearVideoNews()
                            newsDb.videoNewsDao().clearVideoList()
                        }
                        val newToken = response.token
                        videoToken = newToken
                        try {
                            MMKV.defaultMMKV().encode(tokenKey, newToken)
                        } catch (e: Exception) {
                            e.toString()
                        }
                        // A non-empty token keeps isFirstLoad true, so the next call fetches the
                        // next page; an empty token makes later calls only reset the refresh state
                        // until onStop.
                        isFirstLoad = !TextUtils.isEmpty(videoToken)

                        // With no list, the token is still saved, but the database and pager stay
                        // unchanged.
                        val list = response.list ?: return@collectResponse
                        val videoItems = ArrayList<VideoItem>()
                        val videoNewsList = ArrayList<VideoNews>()
                        // Blocked news is dropped; the rest is stored with type "video" and
                        // newsType set to the media id as a string.
                        list.filter { !BlockUserHelper.isBlocked(it) }.forEach { news ->
                            news.type = "video"
                            news.newsType = news.mediaId.toString()
                            videoNewsList.add(VideoNews(news.newsId, news.resId))
                            newsRepository.insertNews(news)
                        }
                        newsDb.videoNewsDao().insertVideoNews(videoNewsList)

                        newsDb.videoNewsDao().getNewsByType("video")
                            .filter { !BlockUserHelper.isBlocked(it) }
                            .forEach { news ->
                                if (news.newsId != pendingNewsId) {
                                    if (news.videoId.contains("www.youtube")) {
                                        videoItems.add(VideoItem(news, VideoType.WEBVIEW))
                                    } else {
                                        videoItems.add(VideoItem(news, VideoType.EXOPLAYER))
                                    }
                                }
                            }

                        // The pending video goes first in the list
                        if (pendingNewsId != 0L) {
                            // The pending news is read from the repository, so it is shown only if
                            // it is stored and not blocked.
                            val pendingNews = newsRepository.getNewsByNewsId(pendingNewsId)
                            if (pendingNews != null && !BlockUserHelper.isBlocked(pendingNews)) {
                                if (pendingNews.videoId.contains("www.youtube")) {
                                    videoItems.add(0, VideoItem(pendingNews, VideoType.WEBVIEW))
                                } else {
                                    videoItems.add(0, VideoItem(pendingNews, VideoType.EXOPLAYER))
                                }
                            }
                        }

                        withContext(Dispatchers.Main) {
                            // distinctBy keeps the first item for each id, so ids [7, 3, 7] become
                            // [7, 3] and the pending item at index 0 stays in place.
                            setVideoList(videoItems.distinctBy { it.news.newsId })
                            if (pendingNewsId != 0L) {
                                adapter.currentNewsId = pendingNewsId
                            }
                            if (adapter.videoItems.isEmpty()) {
                                showEmptyView()
                            } else {
                                hideEmptyView()
                            }
                            if (pendingNewsId != 0L) {
                                binding?.viewPager?.setCurrentItem(0, false)
                                pendingNewsId = 0L
                            }
                        }
                    }
                    // Set after collection returns, including when the catch handler has taken an
                    // error.
                    loadFinished = true
                }
            }
        } else {
            binding?.refreshLayout?.isRefreshing = false
            if (adapter.videoItems.isEmpty()) {
                showEmptyView()
            } else {
                hideEmptyView()
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        binding?.bannerAdContainer?.destroy()
    }

    override fun onPause() {
        super.onPause()
        // Banner timers stop while the fragment is paused; onDestroy releases the container
        // itself.
        binding?.bannerAdContainer?.cancelTimers()
    }

    override fun onResume() {
        super.onResume()
        // The source is reported once per resume, then set back to "Others", so a later resume
        // with no new source reports "Others".
        AnalyticsReporter.reportEventWithParams("Home_Video_Show", "From", sourceFrom)
        sourceFrom = "Others"

        checkAdShouldSkip()
    }

    /**
     * While ads are skipped (VIP or a reward block), the banner row stays hidden.
     */
    fun checkAdShouldSkip() {
        if (AdManager.shouldSkipAds()) {
            binding?.bannerLayout?.visibility = View.GONE
            binding?.bannerAdContainer?.visibility = View.GONE
        }
    }

    override fun onStop() {
        super.onStop()
        // A later start reloads from scratch: the pending id is dropped and the next
        // loadNetworkData sends a request.
        pendingNewsId = 0L
        loadFinished = true
        isFirstLoad = true
    }

    fun openNewsDetail() {
        currentTopNews?.run {
            activity?.apply {
                // The detail screen opens only while the activity is not finishing and the
                // fragment is attached; the card then moves on.
                if (!this.isFinishing && this@HomeVideoFragment.isAdded) {
                    NewsDetailLauncher.openTopNews(this, this@run)
                    showNextNews()
                }
            }
        }
    }

    fun showNextNews() {
        // While ads are skipped, the card keeps its current news.
        if (AdManager.shouldSkipAds()) {
            return
        }
        currentTopNews = if (newsList.isNotEmpty()) {
            newsList[currentIndex]
        } else {
            null
        }

        binding?.run {
            newsContent.run {
                if (currentTopNews == null) {
                    visibility = View.GONE
                    // Refetch at most 3 times within one interval
                    val now = System.currentTimeMillis()
                    // First call: lastRetryTime is 0, so it fetches and opens a window with count
                    // 1; two more fetches are allowed within 15 minutes (counts 2 and 3), then
                    // none until the window runs out.
                    if (now - lastRetryTime < retryIntervalMs) {
                        if (retryCount < 3) {
                            viewModelLazy.value.fetchTopNews(true)
                            retryCount++
                        }
                    } else {
                        viewModelLazy.value.fetchTopNews(true)
                        retryCount = 1
                        lastRetryTime = now
                    }
                }
            }
            currentTopNews?.run {
                // The index moves past the item just shown and wraps around, so with 3 items the
                // card shows 0, 1, 2, 0.
                currentIndex++
                if (currentIndex >= newsList.size) {
                    currentIndex = 0
                }
                newsContent.visibility = View.VISIBLE
                Glide.with(ivCover).load(imgUrl).centerCrop()
                    .placeholder(PlaceholderDrawable(ivCover.context))
                    .into(ivCover)
                tvTitle.text = title
            }
        }
    }

}
