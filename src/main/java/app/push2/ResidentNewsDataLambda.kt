/*
 * Wraps one PushReq as a suspend function object, so a caller that holds a NewsApi can run the
 * resident push news request later and receive its paged News response.
 */
package app.push2

import app.api.NewsApi
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PushReq
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse

class ResidentNewsDataLambda(private val request: PushReq) : suspend (NewsApi) -> BaseResponse<PageResponse<News>> {

    /**
     * The parameter named scope is the NewsApi itself, and the stored request is passed to it
     * unchanged.
     */
    override suspend operator fun invoke(scope: NewsApi): BaseResponse<PageResponse<News>> {
        return scope.getResidentPushNews(request)
    }
}
