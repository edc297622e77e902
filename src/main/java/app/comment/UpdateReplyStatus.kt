/*
 * Records a like or unlike of a reply inside the caller's coroutine. The database write and event
 * posting run on the caller's dispatcher, and only the server request moves to IO. It mirrors the
 * comment path but names the target by news id, parent comment id and reply id.
 */
package app.comment

import app.api.ApiClient as ObjectHelper
import app.network.safeApiCall as apiCall
import app.util2.Analytics as AnalyticsReporter
import com.telrenia.android.localnews.core.eventbus.CommentLikeChangeEvent
import com.telrenia.android.localnews.core.eventbus.UpLoadReplyLikeSuccess
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment
import news.repository.DbNewsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import viewmodel.events.EventViewModelProvider
import java.util.UUID

//更新回复点赞状态
class UpdateReplyStatus(private val type: Int, private val comment: ReplyComment, private val like: Boolean) {
    suspend operator fun invoke() {
        // apply only brings the helper's shared repository into scope.
        CommentLikeHelper.apply {
            // 更新db
            (repository.value as DbNewsRepository).updateCommentLike(comment.newId, comment.commentId, comment.id, if (like) 1 else 0)
            // Analytics keys a reply like by its parent comment, so news 5, comment 7, reply 9
            // records "5_7".
            if (like) {
                AnalyticsReporter.recordInterAct("${comment.newId}_${comment.commentId}")
            }
            //提交点赞状态到服务器
            withContext(Dispatchers.IO) {
                val params = HashMap<String, String>().apply {
                    put("obj_type", type.toString())
                    put("news_id", comment.newId.toString())
                    put("comment_id", comment.commentId.toString())
                    // The parent comment goes in comment_id and the reply in reply_id.
                    put("reply_id", comment.id.toString())
                    put("cancel", if (like) "0" else "1")
                    put("client_id", UUID.randomUUID().toString())
                }
                val ret = apiCall(ObjectHelper) { likeReply(params) }
                val realComment = ret.data?.data
                // UpLoadReplyLikeSuccess is posted only when the response carries data, using the
                // returned item's id.
                realComment?.let {
                    val success = UpLoadReplyLikeSuccess(it.id)
                    EventViewModelProvider.getEventViewModel()
                        ?.post(false, UpLoadReplyLikeSuccess::class.java.name, success)
                }
            }
            // 发送点赞状态更新event
            val event = CommentLikeChangeEvent(comment.newId, comment.commentId, comment.id, like)
            // Posted after the request completes, with the reply id set where the comment path
            // passes 0.
            EventViewModelProvider.getEventViewModel()
                ?.post(false, CommentLikeChangeEvent::class.java.name, event)
        }
    }
}
