/*
 * Loads a comment's reply list from the server and publishes it to model.replies, applying the
 * user's locally stored hide and like state. run first reads the stored comment records for this
 * news and comment. It then queries the server, drops replies from blocked users or with hidden
 * ids, and marks liked replies. An error, a nonzero code or missing data posts null instead.
 */
package app.comment

import app.api.ImmersiveReadRepository
import app.network.safeApiCall
import app.result.ApiResult
import app.util2.BlockUserHelper
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.comment.ReplyList

class CommentInfoQueryJob(
    private val model: CommentViewModel,
    private val newsId: Long,
    private val commentId: Long,
    private val objType: Int,
    private val replyId: Long,
    private val commentType: Int,
) {
    suspend fun run() {
        // These are the model's own collections, so ids added here stay and build up across runs.
        val mCommentIds = model.commentIds
        val mReplyIds = model.replyIds
        val records = model.db.commentRecordDao().deleteCommentRecord(newsId, commentId)
        mCommentIds.addAll(
            records
                .filter { it.isHide }
                .map { it.replyId }
        )
        mReplyIds.addAll(
            records
                .filter { it.isLike }
                .map { it.replyId }
        )
        val map = hashMapOf<String, Any>().apply {
            this["obj_type"] = objType
            this["news_id"] = newsId
            this["comment_id"] = commentId
            this["reply_id"] = replyId
            this["comment_type"] = commentType
        }
        val result: ApiResult<*> =
            safeApiCall(ImmersiveReadRepository) { it.queryCommentInfo(map) }

        val info = result.data as? BaseResponse<ReplyList>
        val error = result.error
        val replyLiveData = model.replies

        if (error == null && info != null) {
            if (info.code == 0 && info.data != null) {
                val listFilter = info.data!!.list.filterNot {
                    BlockUserHelper.isUserBlocked(it.userId)
                }.toMutableList()
                listFilter.let { list ->
                    // drop replies the user has hidden
                    list.removeIf { it.id in mCommentIds }
                }
                // Likes are only ever set to 1 here; replies whose ids are not in the liked set
                // keep the server's value.
                listFilter.forEach {
                    if (it.id in mReplyIds) {
                        it.like = 1
                    }
                }
                // A liked record with replyId 0 marks the comment itself: with hidden ids {7} and
                // liked ids {0, 9}, reply 7 is removed, reply 9 gets like = 1 and the comment gets
                // like = 1.
                info.data!!.comment.like = if (0L in mReplyIds) 1 else 0//优质或热评点赞情况,0为无点赞，1为点赞
                info.data!!.list = listFilter
                replyLiveData.postValue(info.data!!)
            } else {
                replyLiveData.postValue(null)
            }
        } else {
            replyLiveData.postValue(null)
        }
    }
}
