/*
 * Turns one page of headline news into repository writes and one posted NewsLiveData. The page's
 * maxCreateTime becomes the view model's lastNewsId cursor for the next request. Its nextPage
 * becomes the loadKey and decides canLoadShorts. For a non-empty page, the items are saved as
 * headlines and as news rows. What is shown is then read back from loadVideoRecommend, not taken
 * from the page directly.
 */
package app.news.home

import com.telrenia.android.localnews.model.News
import app.util2.BlockUserHelper
import com.telrenia.android.localnews.model.HeadlinesNews
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.event.NewsRefreshEvent
import com.telrenia.android.localnews.network.req.PageResponse

class HeadlinesPageLoader(private val viewModel: NewsViewModel, private val loadType: Int, private val data: NewsLiveData) {

    suspend operator fun invoke(pageResponse: PageResponse<News>) {
        viewModel.forYouPage = 0
        viewModel.lastNewsId = pageResponse.maxCreateTime
        // canLoadShorts is false when nextPage equals the load type. Later, that false appends a
        // BottomItem instead of loading more recommendations.
        viewModel.canLoadShorts = pageResponse.nextPage != loadType
        pageResponse.list?.size
        pageResponse.nextPage
        data.loadKey = pageResponse.nextPage
        // A null or empty list still posts the data with no news, so observers receive the new
        // loadKey.
        if (pageResponse.list.isNullOrEmpty()) {
            data.news = arrayListOf()
            viewModel.forYouLiveData.postValue(data)
        } else {
            val idList = arrayListOf<Long>()
            val headlinesList = pageResponse.list.map {
                idList.add(it.newsId)
                HeadlinesNews(it.newsId, it.resId)
            }
            // Only loadType 1 counts new items for the refresh event and refreshes the cached
            // news.
            if (loadType == 1) {
                val count = pageResponse.list.size
                val localList = viewModel.repo.loadLocalNews(count)
                // Number of fetched news that are not already stored locally
                val diff = if (localList.isEmpty()) {
                    pageResponse.list.size
                } else {
                    // Example: with 10 fetched ids and 4 of the loaded local items among them,
                    // diff is 10 - 4 = 6. An empty local list counts all 10 as new.
                    val localCount = localList.count { it.newsId in idList }
                    idList.size - localCount
                }
                if (diff > 0) {
                    NewsRefreshEvent.onEvent(diff, "headlines")
                }
                viewModel.repo.refreshCachedNews()
            }

            headlinesList.size
            viewModel.repo.saveHeadlines(headlinesList)

            viewModel.repo.loadRecommendNews().size

            // map is used only for its side effect: each fetched item is inserted or updated in
            // turn.
            pageResponse.list.map {
                viewModel.repo.insertOrUpdateNews(it)
            }

            viewModel.repo.loadVideoRecommend(loadType == 1)
                .filterNotNull()
                .filter { !BlockUserHelper.isNewsBlocked(it) }
                .map { NewsModel.CommonNewsItem(it) }.let {
                    // When nothing is left to show and shorts may still load, control passes to
                    // loadRecommendNews with nextPage and nothing is posted here.
                    if (it.isEmpty() && viewModel.canLoadShorts) {
                        viewModel.loadRecommendNews(pageResponse.nextPage)
                    } else {
                        it.size
                        val newList: ArrayList<NewsModel> = arrayListOf()
                        newList.addAll(it)
                        if (!viewModel.canLoadShorts) {
                            newList.add(NewsModel.BottomItem(""))
                        }
                        data.news = newList
                        viewModel.forYouLiveData.postValue(data)
                    }
                }
        }
    }

}
