/*
 * Fetches one page of the user's liked videos (short_video 1) and posts (next page, items) to
 * likeVideoList. A transport error, a missing body, a non-zero code or missing data each post (-1,
 * empty).
 */
package app.mycontent

import app.api.ImmersiveReadRepository
import app.network.safeApiCall as requestApi

class UserLikeVideoListLoader(
    private val viewModel: MyContentLikeViewModel,
    private val userId: Long,
    private val pageNo: Int
) {
    suspend fun load() {
        val params = HashMap<String, Any>()
        if (userId > 0) {
            params.put("user_id", userId)
        }
        // page_no is sent as a string, while short_video and user_id are sent as numbers.
        params.put("page_no", pageNo.toString())
        params.put("short_video", 1)
        val result = requestApi(ImmersiveReadRepository) {
            getUserLikeList(params)
        }
        val rsp = result.data
        val error = result.error
        val value = viewModel.likeVideoList
        if (error != null || rsp == null) {
            value.postValue(Pair(-1, emptyList()))
        } else {
            if (rsp.code == 0 && rsp.data != null) {
                value.postValue(Pair(rsp.data.nextPage, rsp.data.list ?: emptyList()))
            } else {
                value.postValue(Pair(-1, emptyList()))
            }
        }
    }
}
