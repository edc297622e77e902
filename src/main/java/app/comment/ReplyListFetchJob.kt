/*
 * Loads one page of replies to a comment and publishes it through replies. Page 1 first refills
 * commentIds and replyIds from local comment records; then the page is requested, filtered, marked
 * with local likes and posted. A request error, missing body or data, or a nonzero code posts null
 * instead.
 */
package app.comment

import app.api.ApiClient
import app.callbacks2.CaseDispatchFunction
import app.util2.BlockUserHelper
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment
import app.network.safeApiCall as requestApi

internal suspend fun CommentViewModel.fetchReplyList(
    index: Int,
    newsId: Long,
    commentId: Long,
    objType: Int,
    updAllReply: Boolean,
) {
    // The caches are only added to here, so later pages reuse what page 1 put in.
    if (index == 1) {
        // page 1 → rebuild local "hidden" / "like" id caches from the local database
        val recordList =
            db.commentRecordDao().deleteCommentRecord(newsId, commentId)
        recordList.filter { it.isHide }
            .map { it.replyId }
            .also { commentIds.addAll(it) }
        recordList.filter { it.isLike }
            .map { it.replyId }
            .also { replyIds.addAll(it) }
    }
    val params = HashMap<String, String>().apply {
        put("obj_type", objType.toString())
        put("news_id", newsId.toString())
        put("comment_id", commentId.toString())
        put("page_no", "$index")
        put("from_remind", if (updAllReply) "1" else "0")
    }
    val result = requestApi(ApiClient) {
        getReplyList(params)
    }
    val resp = result.data
    if (result.error != null || resp == null || resp.data == null) {
        replies.postValue(null)
        return
    }
    if (resp.code != 0 || resp.data == null) {
        replies.postValue(null)
        return
    }
    val replyList = resp.data!!

    // Drop replies by blocked users before showing them
    val filteredReplyList = replyList.list.filter { !BlockUserHelper.isUserBlocked(it.userId) }

    val dataList: MutableList<ReplyComment> = filteredReplyList.toMutableList()
    // Runs after the blocked-user filter; entries for which CaseDispatchFunction(this, 18) returns
    // true are removed.
    dataList.removeIf { CaseDispatchFunction(this, 18).invoke(it) as Boolean }
    val filterResult = dataList.filter { replyIds.contains(it.id) }
    filterResult.forEach { it.like = 1 }
    if (index == 1) {
        // A stored replyId of 0 sets the top comment's like to 1, otherwise 0; later pages leave
        // it untouched.
        replyList.comment.like = if (replyIds.contains(0L)) 1 else 0
    }
    replyList.list = dataList
    replies.postValue(replyList)
}
