/*
 * Shows a paged list of event news for a category, place and city that are fixed when the fragment
 * is created. requestNews starts one background fetch at a time through loadData.
 * handlePageResponse records the page token, drops blocked and duplicate items, and stores each
 * item in NewsDb. It then reads each item back, appends it to newsList, and posts a deduplicated
 * copy with ads to newsLiveData, which observeData passes to the adapter. newsList, nextToken,
 * hasNextPage and fetchJob are shared between the UI thread and the IO coroutine, and a refresh
 * resets all four.
 */
package com.telrenia.android.localnews.ui.maps

import ads3.AdManager
import ads3.AdPosition
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.ui.base.NewsListFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext
import net.NetworkUtils
import app.util2.BlockUserHelper
import app.util2.NewsCoroutines
import app.zalvevan.initEventNewsList
import app.zalvevan.loadData

class EventNewsListFragment : NewsListFragment() {

    private val tag = "EventNewsListFragment"

    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val newsDb: NewsDb by lazy { NewsDb.getDefault(requireContext()) }

    /**
     * Holds the fetch in progress so requestNews can avoid starting a second one and can cancel it
     * on refresh.
     */
    private var fetchJob: Job? = null

    val scene by lazy { arguments?.getInt("KEY_SCENE") ?: 0 }

    val reportType by lazy { arguments?.getInt("KEY_REPORT_TYPE") ?: 0 }

    val topCategory by lazy { arguments?.getString("KEY_TOP_CATEGORY") ?: "" }
    val category by lazy { arguments?.getString("KEY_CATEGORY") ?: "" }
    val lat by lazy { arguments?.getDouble("KEY_LAT") ?: 0.0 }
    val lon by lazy { arguments?.getDouble("KEY_LON") ?: 0.0 }
    val country by lazy { arguments?.getString("KEY_COUNTRY") ?: "" }
    val adminName by lazy { arguments?.getString("KEY_ADMIN_NAME") ?: "" }
    val cityName by lazy { arguments?.getString("KEY_CITY_NAME") ?: "" }
    /**
     * Defaults to "0", not an empty string like the other string arguments.
     */
    val cityId by lazy { arguments?.getString("KEY_CITY_ID") ?: "0" }
    val forCity by lazy { arguments?.getInt("KEY_FOR_CITY") ?: 0 }

    /**
     * Cleared on refresh and replaced only when a response carries a non-empty token.
     */
    var nextToken = ""
    /**
     * Once false, requestNews starts no more fetches until a refresh sets it back to true.
     */
    private var hasNextPage = true

    /**
     * Collects items across pages without ads; every access is synchronized because requestNews
     * clears it on the UI thread while handlePageResponse adds to it on an IO coroutine.
     */
    private val newsList = arrayListOf<NewsModel>()

    private val newsLiveData = MutableLiveData<List<NewsModel>?>()

    companion object FragmentFactory {
        fun newInstance(
            scene: Int,
            reportType: Int,
            topCategory: String,
            category: String,
            lat: Double,
            lon: Double,
            country: String,
            adminName: String,
            cityName: String,
            cityId: String,
            forCity: Int
        ): EventNewsListFragment {
            return EventNewsListFragment().apply {
                arguments = Bundle().apply {
                    putInt("KEY_SCENE", scene)
                    putInt("KEY_REPORT_TYPE", reportType)
                    putString("KEY_TOP_CATEGORY", topCategory)
                    putString("KEY_CATEGORY", category)
                    putDouble("KEY_LAT", lat)
                    putDouble("KEY_LON", lon)
                    putString("KEY_COUNTRY", country)
                    putString("KEY_ADMIN_NAME", adminName)
                    putString("KEY_CITY_NAME", cityName)
                    putString("KEY_CITY_ID", cityId)
                    putInt("KEY_FOR_CITY", forCity)
                    putString("from", "CrimeMap_Event")
                }
            }
        }
    }

    override fun initView() {
        super.initView()

        // initEventNewsList runs only when the view binding exists and a category was supplied.
        if (binding != null && category.isNotEmpty()) {
            lifecycleScope.launch {
                initEventNewsList()
            }
        }
    }

    override fun onPrepare() {
        requestNews(true)
    }

    override fun loadMore() {
        requestNews(false)
    }

    override fun refreshData() {
        requestNews(true)
    }

    suspend fun handlePageResponse(response: PageResponse<News>?) {
        response?.also {
            // A null or empty token ends paging, and nextToken keeps the previous value.
            if (TextUtils.isEmpty(response.token)) {
                hasNextPage = false
            } else {
                hasNextPage = true
                nextToken = response.token
            }

            val list = response.list
            if (!list.isNullOrEmpty()) {
                // Skip blocked news, then store each distinct item and reload it from the database
                list.filterNot {
                    BlockUserHelper.isNewsBlocked(it)
                }.distinctBy { it.newsId }.forEach { news ->
                    news.resetNewsId()
                    news.type = "CrimeMap_Event"
                    newsDb.newsDao().insertNews(news)
                    newsDb.newsDao().getNewsById(news.newsId)?.apply {
                        this.realPostContent
                        this.type = "CrimeMap_Event"
                        synchronized(newsList) {
                            // A fetch cancelled by a refresh fails this check, so it cannot add
                            // stale items to the list that was just cleared.
                            if (coroutineContext.isActive) newsList.add(NewsModel.CommonNewsItem(this))
                        }
                    }
                }
            }
        }
        // Also runs when the response is null, so the current list is posted again. The cast holds
        // because only CommonNewsItem entries are ever added, and deduplicating by newsId removes
        // repeats that arrive on different pages.
        synchronized(newsList) {
            newsList.distinctBy {
                (it as NewsModel.CommonNewsItem).news.newsId
            }
        }.toMutableList().let {
            // postValue is used because this runs on an IO coroutine. Ads go into a copy, so
            // newsList itself never holds ads.
            newsLiveData.postValue(
                AdManager.insertAdsIntoList(
                    ArrayList(it),
                    AdPosition.CRIME_MAP_EVENT_LIST_FEED
                )
            )
        }
    }

    fun updateEmptyState() {
        // If newsAdapter is null, the comparison is false and showContent runs.
        if (newsAdapter?.itemCount == 0) {
            if (!NetworkUtils.isNetworkAvailable(requireContext())) {
                showNoNetwork()
            } else {
                showEmptyState()
            }
        } else {
            showContent()
        }
    }

    fun requestNews(isRefresh: Boolean) {
        if (isRefresh) {
            // The running fetch is cancelled before the state is reset, so its late results are
            // dropped by the isActive check.
            fetchJob?.cancel()
            nextToken = ""
            hasNextPage = true
            synchronized(newsList) { newsList.clear() }
        }
        // For example, on loadMore while a fetch is still active, nothing starts; after the last
        // page, hasNextPage is false and nothing starts either.
        if (hasNextPage && (fetchJob == null || fetchJob?.isActive == false)) {
            fetchJob = lifecycleScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                loadData()
            }
        }
    }

    override fun observeData() {
        newsLiveData.observe(this@EventNewsListFragment) { list ->
            list?.let {
                newsAdapter?.submitList(list)
            }
        }
    }

}
