/*
 * Shows an earthquake's detail header above a paged list of related news, with ads mixed in.
 * loadData starts loadDataCoroutine on the lifecycle scope, and handleResponse turns each page
 * into models. It stores the paging token, saves each filtered and deduplicated news item to the
 * database, reads it back and appends it to newsItems. The whole accumulated list then goes to
 * liveNews, which observeData watches through ActionClickHandler. A click on the earthquake info
 * item opens another EarthquakeInfoActivity for that detail id.
 */
package com.telrenia.android.localnews.ui.home.jp

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import ads3.AdManager
import ads3.AdPosition
import app.callbacks3.DeferredValue
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.EarthquakeDetail
import com.telrenia.android.localnews.network.rsp.EarthquakeInfo
import com.telrenia.android.localnews.ui.base.NewsListFragment
import app.dialog.ActionClickHandler
import app.earthquake.loadDataCoroutine
import kotlinx.coroutines.launch
import app.news.view.ClickEventType
import app.post.InitSupplier
import net.NetworkUtils
import app.util2.AnalyticsReporter
import app.util2.BlockUserHelper
import app.util2.isRecentAction

class EarthquakeInfoFragment : NewsListFragment() {
    var token = ""
    val newsItems = ArrayList<NewsModel>()
    val liveNews = MutableLiveData<List<NewsModel>>()
    var earthquakeInfo: EarthquakeInfo? = null
    val detailLazy = lazy(DeferredValue(this, 11))
    val newsDbLazy = lazy(InitSupplier(3))

    companion object {
        @JvmStatic
        suspend fun handleResponse(fragment: EarthquakeInfoFragment, response: PageResponse<News>?) {
            if (response != null) {
                if (!TextUtils.isEmpty(response.token)) {
                    // A blank token leaves the previous one in place, so the next loadMore
                    // continues from the last token received.
                    fragment.token = response.token
                }
                // Filtered authors are removed and duplicate newsIds within the page are dropped
                // before anything is written.
                if (!response.list.isNullOrEmpty()) {
                    // Skip filtered news and duplicate ids before saving
                    val newsList = response.list
                        .filter { !BlockUserHelper.isFiltered(it) }
                        .distinctBy { it.newsId }
                    for (news in newsList) {
                        // The id is reset before the insert, and the row is then read back under
                        // the newsId the news object holds afterwards.
                        news.resetNewsId()
                        news.type = "TYPE_EARTHQUAKE"
                        (fragment.newsDbLazy.value as NewsDb).newsDao().insertNews(news)
                        // Only rows that can be read back are shown, and they are tagged
                        // TYPE_EARTHQUAKE again.
                        val saved = (fragment.newsDbLazy.value as NewsDb).newsDao().getNewsById(news.newsId)
                        if (saved != null) {
                            saved.getRealPostContent()
                            saved.type = "TYPE_EARTHQUAKE"
                            fragment.newsItems.add(NewsModel.CommonNewsItem(saved))
                        }
                    }
                }
            }
            // newsItems keeps growing across pages, so duplicates between pages are removed here
            // and the first one is kept. For example, ids [1, 2] followed by [2, 3] give [1, 2,
            // 3].
            val newsModels = fragment.newsItems
                .distinctBy { (it as NewsModel.CommonNewsItem).news.newsId }
                .toMutableList()
            fragment.earthquakeInfo?.let {
                // The detail header is placed at index 0 before ads are inserted, so ad placement
                // counts it as part of the list.
                newsModels.add(0, NewsModel.EarthquakeDetailItem(it))
            }
            // postValue lets this run off the main thread; the observer receives the latest posted
            // list.
            fragment.liveNews.postValue(AdManager.insertAdsIntoList(ArrayList(newsModels), AdPosition.EARTHQUAKE_DETAIL_LIST_FEED))
        }
    }

    /**
     * Prepare and refresh pass true, while loadMore passes false to continue paging.
     */
    override fun onPrepare() = loadData(true)
    
    override fun refreshData() = loadData(true)
    
    override fun loadMore() = loadData(false)
    
    override fun observeData() {
        liveNews.observe(this, ActionClickHandler(this, 21))
    }
    
    override fun onItemClick(
        view: View,
        any: Any,
        clickEnum: ClickEventType
    ): Boolean {
        // Acts only when isRecentAction() is false and the click type is CLICK_EARTHQUAKE_INFO;
        // any other click returns false.
        if (!isRecentAction() && clickEnum == ClickEventType.CLICK_EARTHQUAKE_INFO) {
            AnalyticsReporter.reportEvent("JP_Earthquake_NewData_Click")
            val detailId = (any as EarthquakeDetail).id
            requireActivity()?.let {
                EarthquakeInfoActivity.Launcher.launch(it, detailId)
            }
            return true
            
        }
        return false
    }
    
    override fun onResume() {
        super.onResume()
        AnalyticsReporter.reportEvent("JP_Earthquake_Detail_Show")
    }

    fun updateEmptyState() {
        // With no adapter, itemCount is null rather than 0, so the content state is shown.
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

    fun loadData(isRefresh: Boolean) {
        lifecycleScope.launch { loadDataCoroutine(isRefresh) }
    }

}
