package app.news.home

import app.api.NewsApi
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.NewestReq
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import kotlinx.coroutines.flow.Flow

/**
 * The headlines page request HeadlinesNewsFetcher builds: the newest news before [maxCreateTime]
 * (NewsApi.getNewestNews, the one newest-news endpoint; HeadlinesPageLoader keeps the page's
 * maxCreateTime as the next cursor), with [hotFlag] and page [pageNo] (the fetcher's load type).
 * GUESS: the tree shows only the call; the page size is the 20 the other paged lists ask for.
 */
class ListReq(
    private val maxCreateTime: Long,
    private val hotFlag: Int,
    private val pageNo: Int,
) : (NewsApi) -> Flow<BaseResponse<PageResponse<News>>> {
    override fun invoke(api: NewsApi): Flow<BaseResponse<PageResponse<News>>> =
        api.getNewestNews(NewestReq(pageNo, 20, hotFlag, maxCreateTime))
}
