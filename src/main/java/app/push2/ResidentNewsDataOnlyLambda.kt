package app.push2

import app.api.NewsApi
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PushReq

/**
 * Makes the same call as ResidentNewsDataLambda; only the class type differs.
 */
class ResidentNewsDataOnlyLambda(private val request: PushReq) : suspend (NewsApi) -> List<News> {

    override suspend operator fun invoke(scope: NewsApi): List<News> {
        return scope.getResidentPushNews(request)
    }

}
