/*
 * Sends a user report through RequestHelper and returns true only when the result has no error,
 * its data is a non-null BaseResponse and that response's code is 0.
 */
package app.util2

import app.api.ImmersiveReadRepository
import app.network.RequestHelper
import app.result.ApiResult
import com.telrenia.android.localnews.network.rsp.BaseResponse

class ReportUserResultFlow(private val userId: Long) {

    suspend operator fun invoke(): Boolean {
        val result = RequestHelper.requestWith(ImmersiveReadRepository, ReportUserRequestFlow(userId))
        // The cast throws if requestWith returns anything other than an ApiResult.
        val apiResult = result as ApiResult
        val response = apiResult.data as BaseResponse<*>?
        return apiResult.error == null && response != null && response.code == 0
    }
}
