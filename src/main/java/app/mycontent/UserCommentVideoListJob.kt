/*
 * Loads one page of comments on short videos for a user and posts the outcome to the view model's
 * discussContentLiveData as a (next page, list) pair. Any network error, missing body, non-zero
 * code or missing data posts (-1, empty list) instead.
 */
package app.mycontent

import app.mycontent.UserContentViewModel as MyContentCommentViewModel
import app.api.ImmersiveReadRepository
import app.network.safeApiCall as requestApi

internal class UserCommentVideoListJob(private val viewModel: MyContentCommentViewModel, private val userId: Long, private val pageNo: Int) {
    suspend fun run() {
        val params = hashMapOf<String, Any>(
            "page_no" to "$pageNo",
        )
        // A userId of zero or less sends no user_id.
        if (userId > 0L) {
            params["user_id"] = userId
        }
        // 短视频列表为1
        params["short_video"] = 1
        val response = ImmersiveReadRepository.requestApi { getUserCommentList(params) }
        val data = response.data
        val error = response.error
        val result = viewModel.discussContentLiveData
        if (error != null || data == null) {
            result.postValue(Pair(-1, emptyList()))
            return
        }
        // A null list inside successful data posts an empty list but keeps the real nextPage.
        if (data.code == 0 && data.data != null) {
            val nextPage = data.data!!.nextPage
            val list = data.data!!.list ?: emptyList()
            result.postValue(Pair(nextPage, list))
        } else {
            result.postValue(Pair(-1, emptyList()))
        }
    }
}
