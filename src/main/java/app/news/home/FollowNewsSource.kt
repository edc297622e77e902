package app.news.home

import app.api.NewsApi
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PageReq
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import kotlinx.coroutines.flow.Flow

/**
 * The Following tab's page request FollowNewsTask builds: page [page] of the followed news
 * (NewsApi.getFollowNews, the one followed-news endpoint, which takes a PageReq).
 * GUESS: the tree shows only the call; the page size is the 20 the other paged lists ask for.
 */
class FollowNewsSource(private val page: Int) : (NewsApi, NewsApi) -> Flow<BaseResponse<PageResponse<News>>> {
    override fun invoke(api: NewsApi, service: NewsApi): Flow<BaseResponse<PageResponse<News>>> =
        api.getFollowNews(PageReq(page, 20))
}
