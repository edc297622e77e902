package app.news.home

import app.api.NewsApi
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.LocalPageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import kotlinx.coroutines.flow.Flow

/**
 * The local news request for [city] ("city,state"): page 0 asks for the newest page (refresh_mode
 * 0), a later page continues from the token the last page gave (the view model's topicId).
 */
class LocalNewsRequest(
    private val city: String,
    private val page: Int,
    private val viewModel: NewsViewModel,
) : (NewsApi) -> Flow<BaseResponse<LocalPageResponse<News>>> {
    override fun invoke(api: NewsApi): Flow<BaseResponse<LocalPageResponse<News>>> {
        val req = HashMap<String, Any>()
        req["city"] = city
        req["token"] = if (page == 0) "" else viewModel.topicId
        req["refresh_mode"] = if (page == 0) 0 else 1
        return api.getLocalNews(req)
    }
}
