/*
 * Requests one page of a user's comment list and publishes it to postContentLiveData as
 * Pair(nextPage, items). Any exception, a missing response, a non-zero code or null data publishes
 * Pair(-1, emptyList()) instead.
 */
package app.mycontent

import app.mycontent.UserContentViewModel as MyContentCommentViewModel
import app.api.ImmersiveReadRepository
import app.network.safeApiCall as callApi

class UserCommentListContinuation(private val viewModel: MyContentCommentViewModel, private val userId: Long, private val pageNo: Int) {
    suspend fun loadUserCommentList() {
        val hashMap = HashMap<String, Any>();

        // A userId of 0 or below leaves user_id out of the request entirely.
        if (userId > 0L) {
            hashMap["user_id"] = userId;
        }

        hashMap["page_no"] = pageNo.toString();
        hashMap["short_video"] = 0;

        val apiResult = ImmersiveReadRepository.callApi { it.getUserCommentList(hashMap) };

        val rsp = apiResult.response;
        val e: Throwable? = apiResult.exception;

        if (e == null && rsp != null) {
            if (rsp.code == 0 && rsp.data != null) {
                viewModel.postContentLiveData.postValue(Pair(rsp.data!!.nextPage, rsp.data!!.list ?: emptyList()));
            } else {
                viewModel.postContentLiveData.postValue(Pair(-1, emptyList()));
            }
        } else {
            viewModel.postContentLiveData.postValue(Pair(-1, emptyList()));
        }
    }
}
