/*
 * Chooses which NewsApi request loads a page of news for a detail item. Ordinary news call
 * getDetailsFeedNews with the news id, obj type, the given source and the view model's lastNewsKey
 * as token. News posts send only the id and token, and both paths return the same flow type.
 */
package app.newsdetail

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import app.api.NewsApi
import kotlinx.coroutines.flow.Flow

class NewsRequestInvoker(
    private val news: News,
    private val source: Int,
    private val viewModel: NewsDetailViewModel
) : (NewsApi) -> Flow<BaseResponse<PageResponse<News>>> {

    override fun invoke(p1: NewsApi): Flow<BaseResponse<PageResponse<News>>> {
        if (!news.isNewsPost()) {
            val params = HashMap<String, Any>()
            params["news_id"] = news.newsId
            params["obj_type"] = news.objType
            params["source"] = source
            params["token"] = viewModel.lastNewsKey
            return p1.getDetailsFeedNews(params)
        } else {
            val params = HashMap<String, Any>().apply {
                put("news_id", news.newsId)
                put("token", viewModel.lastNewsKey)
            }
            // GUESS: getNewsPost is NewsApi's queryLastUgcContent (the UGC page by id and token,
            // which nothing else calls).
            return p1.queryLastUgcContent(params)
        }
    }
}
