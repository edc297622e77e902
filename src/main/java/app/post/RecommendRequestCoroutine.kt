/*
 * Wraps the recommended-subjects call as a suspend function object taking a NewsApi.
 */
package app.post

import app.api.NewsApi
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.SubjectResp as CategoryDto

internal class RecommendRequestCoroutine : suspend (NewsApi) -> BaseResponse<PageResponse<CategoryDto>> {

    override suspend fun invoke(api: NewsApi): BaseResponse<PageResponse<CategoryDto>> {
        // Passes the response through untouched; failures from the call reach the caller.
        return api.getRecommendedSubjects()
    }
}
