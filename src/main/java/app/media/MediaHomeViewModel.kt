/*
 * Loads a media page's news one page at a time and saves each page's ids and items in the local
 * database. It then posts a list built from the database back to observers. loadNewsFeed starts
 * one IO coroutine at a time while more pages remain, and each response goes to newsFeed, which
 * updates the cursor and hasMore before writing. If the first request fails, newsFeed runs with
 * null so cached rows still show. The paging state lives in NewsFeedViewModel's finished, job and
 * cursor fields, exposed here under other names.
 */
package app.media

import android.text.TextUtils

import androidx.lifecycle.viewModelScope

import app.api.ImmersiveReadRepository
import app.api.NewsApi
import app.network.collectFlow as collectFeed
import app.network.requestFlow as feedFlow

import app.news.view.NewsFeedViewModel

import app.util2.DeviceModelHelper
import app.util2.NewsCoroutines

import ads3.AdManager

import com.telrenia.android.localnews.model.MediaNewsV2
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch

class MediaHomeViewModel : NewsFeedViewModel() {
    /** NewsFeedViewModel's paging state under the names this feed and its fragments read. */
    var hasMore: Boolean
        get() = finished
        set(value) { finished = value }
    var feedJob: Job?
        get() = job
        set(value) { job = value }
    val nextToken: String get() = cursor
    val newsList get() = news

    // Another JVM name: setCursor(String) is already the setter of NewsFeedViewModel's cursor.
    @JvmName("setCursorToken")
    fun setCursor(token: String) {
        cursor = token
    }

    fun loadNewsFeed(mediaId: Int, page: Int = -1, mediaType: Int = 0) {
        // A request starts only while hasMore is true and no earlier job is active, so calls made
        // during a load are dropped.
        if (hasMore && (feedJob == null || !feedJob!!.isActive)) {
            feedJob = viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                val newsFlow = ImmersiveReadRepository
                    .feedFlow<NewsApi, BaseResponse<PageResponse<News>>>(MediaRequest(this@MediaHomeViewModel, mediaId, mediaType))
                    .catch { e ->
                        // for cache
                        if (TextUtils.isEmpty(nextToken)) {
                            // Passing null skips the paging and storing steps and only rebuilds
                            // the list from rows already saved.
                            newsFeed(null, mediaId, mediaType)
                        }
                    }
                ImmersiveReadRepository.collectFeed(newsFlow) { r ->
                    newsFeed(r, mediaId, mediaType)
                }
            }
        }
    }

    private suspend fun newsFeed(r: PageResponse<News>?, mediaId: Int, mediaType: Int) {
        val newsList = ArrayList<NewsModel>()

        r?.let {

            // This runs only for the first page, while no cursor has been stored yet.
            if (TextUtils.isEmpty(nextToken)) {
                db.newsPagingDao().queryRange(mediaId, mediaType)
            }

            // A null or empty token ends paging; otherwise the token becomes the cursor for the
            // next request.
            if (TextUtils.isEmpty(r.token)) {
                hasMore = false
            } else {
                hasMore = true
                setCursor(r.token!!)
            }
            r.list?.also { list ->
                db.newsPagingDao().insertBatch(ArrayList(list.map { MediaNewsV2(it.newsId, it.mediaId, mediaType) }))
            }
            r.list?.forEach { repository.insertOrUpdateNews(it) }
        }

        // The list comes from the stored range for this media id and type, not from r alone.
        val list = db.newsPagingDao().countRange(mediaId, mediaType)
        // Media type 1 gets plain news items and no ads.
        if (mediaType == 1) {
            list.forEach { news ->
                newsList.add(NewsModel.CommonNewsItem(news))
            }
        } else {
            val admobFreq = AdManager.getInsertAdFrequency()
            list.forEachIndexed { index, news ->
                if (news.isNewsPostDiscuss) {
                    newsList.add(NewsModel.NorPostItem(news))
                } else {
                    newsList.add(NewsModel.CommonNewsItem(news))
                }
                val rIndex = index + 1
                if (rIndex == 1) {
                    newsList.add(NewsModel.AdItem("Media_Home_First", null))
                }
                // With a frequency of 5, follow-up ads go after indexes 5, 10 and 15, named
                // followup_1, _2 and _3; legacy devices get none.
                if (index != 0 && index % admobFreq == 0 && !DeviceModelHelper.isLegacyDevice) {
                    newsList.add(NewsModel.AdItem("Media_Home_followup_${index / admobFreq}", null))
                }
            }
        }
        // The list is posted rather than set, since this runs on an IO thread.
        this@MediaHomeViewModel.news.postValue(newsList)

    }
}
