/*
 * Fetches one page of a user's content list, stores every returned item in the owner's repository
 * and posts (nextPage, items) to postsLiveData. A transport error, missing body, non-zero code or
 * missing data instead posts -1 with an empty list.
 */
package app.mycontent

import app.api.ImmersiveReadRepository
import app.network.safeApiCall as requestOnce

internal class UserContentListCoroutine(
    private val owner: MyContentPostViewModel,
    private val userId: Long,
    private val pageNo: Int
) {

    suspend fun run() {
        val params = HashMap<String, Any>()
        // A user id of 0 or less leaves user_id out of the request entirely.
        if (userId > 0) {
            params["user_id"] = userId
        }
        // The page number is sent as a string.
        params["page_no"] = "$pageNo"
        val response = ImmersiveReadRepository.requestOnce {
            this.getUserContentList(params)
        }
        if (response.error != null || response.value == null) {
            owner.postsLiveData.postValue(-1 to emptyList())
            return
        }
        if (response.value!!.code != 0 || response.value!!.data == null) {
            owner.postsLiveData.postValue(-1 to emptyList())
            return
        }
        response.value!!.data!!.list?.forEach { news ->
            if (news.newsId == 0L) {
                // An id of 0 is filled from the nested userContent, then electionContent; if both
                // are missing it stays 0.
                news.newsId = news.userContent?.newsId ?: news.electionContent?.newsId ?: 0L
            }
            owner.repository.insertOrUpdateNews(news)
        }
        val nextPageNum = response.value!!.data!!.nextPage
        // A null list becomes an empty list, so a successful page always posts a non-null list.
        val posts = response.value!!.data!!.list ?: emptyList()
        owner.postsLiveData.postValue(nextPageNum to posts)
    }
}
