/*
 * Handles one received page of followed news. On page 1 it first reloads the cache. An empty page
 * posts only the media header. A non-empty page reports exposure, stores each item and posts the
 * stored, unblocked list. The shared NewsLiveData and media reference are filled in and posted to
 * the city news live data each time.
 */
package app.news.home

import com.telrenia.android.localnews.model.News
import app.util2.BlockUserHelper
import com.telrenia.android.localnews.model.FollowNews
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.req.PageResponse
import kotlin.jvm.internal.Ref

class FollowNewsPageCollector(
    private val page: Int,
    private val viewModel: NewsViewModel,
    private val data: NewsLiveData,
    private val mediaRef: Ref.ObjectRef<NewsModel.FollowMediaItem?>
) {
    suspend fun collect(it: PageResponse<News>) {
        if (page == 1) {
            viewModel.repo.loadNewsFromCache()
        }
        // canLoadForYou is true only when the response points to a different page. For example,
        // page 3 with nextPage 3 marks the end of the feed.
        viewModel.canLoadForYou = it.nextPage != page
        if (it.list.isNullOrEmpty()) {
            data.news = arrayListOf<NewsModel>().apply {
                mediaRef.element?.let {
                    add(it)
                }
            }
            data.loadKey = it.nextPage
            viewModel.cityNewsLiveData.postValue(data)
            return
        }
        val report = it.list.map {
            FollowNews(
                it.newsId,
                it.mediaId,
                it.resId
            )
        }
        viewModel.repo.reportNewsExposure(ArrayList<Any>(report))
        it.list.forEach { news ->
            viewModel.repo.insertOrUpdateNews(news)
        }
        // Re-read after the inserts, so the posted list is the stored followed news with blocked
        // news removed.
        val list = viewModel.repo.loadNewsTopList().filterNotNull().filter {
            !BlockUserHelper.isNewsBlocked(it)
        }.map {
            NewsModel.CommonNewsItem(it)
        }.run {
            ArrayList<NewsModel>().apply {
                addAll(this@run)
                // At the end of the feed, a bottom item follows the news.
                if (!viewModel.canLoadForYou) {
                    add(NewsModel.BottomItem(""))
                }
                mediaRef.element?.let {
                    // The media header, when set, goes at index 0, ahead of the news and the
                    // bottom item.
                    add(0, it)
                }
            }
        }
        data.run {
            this.news = list
            loadKey = it.nextPage
        }
        viewModel.cityNewsLiveData.postValue(data)
    }
}
