/*
 * Fetches one page of the user's liked non-video content and posts it to likeNorList as a (next
 * page, items) pair. Any failure posts -1 with an empty list.
 */
package app.mycontent

import app.api.ImmersiveReadRepository
import app.network.safeApiCall as requestApi

class UserLikeNorListLoader(
    private val viewModel: MyContentLikeViewModel,
    private val userId: Long,
    private val pageNo: Int
) {
    suspend fun load() {
        val params = HashMap<String, Any>()
        // A zero or negative userId leaves user_id out of the request.
        if (userId > 0) {
            params.put("user_id", userId)
        }
        params.put("page_no", pageNo.toString())
        params.put("short_video", 0)
        val result = requestApi(ImmersiveReadRepository) {
            getUserLikeList(params)
        }
        val rsp = result.data
        val error = result.error
        val value = viewModel.likeNorList
        if (error != null || rsp == null) {
            value.postValue(Pair(-1, emptyList()))
        } else {
            if (rsp.code == 0 && rsp.data != null) {
                // A null list still counts as success: code 0 with nextPage 3 and no list posts
                // (3, empty).
                value.postValue(Pair(rsp.data.nextPage, rsp.data.list ?: emptyList()))
            } else {
                value.postValue(Pair(-1, emptyList()))
            }
        }
    }
}
