package app.push2

import app.api.NewsApi
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PushReq

/**
 * Binds one request so the API call can be passed as a value.
 */
class ResidentNewsDataLambda(private val request: PushReq) : suspend (NewsApi) -> List<News> {

    override suspend operator fun invoke(scope: NewsApi): List<News> {
        return scope.getResidentPushNews(request)
    }
}
