/*
 * Records a user's like or unlike of a comment: it writes the state to the local news database,
 * sends it to the server, then posts events that screens can observe. Comment likes run in their
 * own IO coroutine, while reply likes go to UpdateReplyStatus inside the caller's coroutine.
 */
package app.comment

import kotlinx.coroutines.CoroutineScope
import app.api.ApiClient as ObjectHelper
import app.network.safeApiCall as apiCall
import app.notice.ServiceSupplier
import app.util2.Analytics as AnalyticsReporter
import app.util2.NewsCoroutines
import com.telrenia.android.localnews.core.eventbus.CommentLikeChangeEvent
import com.telrenia.android.localnews.core.eventbus.UpLoadCommentLikeSuccess
import com.telrenia.android.localnews.network.rsp.comment.Comment
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment
import news.repository.DbNewsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewmodel.events.EventViewModelProvider
import java.util.UUID

/**
 * 评论点赞工具类
 */
object CommentLikeHelper {

    val repository = lazy(ServiceSupplier(2))

    /**
     * A null comment does nothing; otherwise the call returns at once, since the work is launched
     * and not awaited.
     */
    fun updateCommentLikeStatus(type: Int, comment: Comment?, isLike: Boolean) {
        comment?.let {
            val dispatcher = Dispatchers.IO
            // A new scope on each call means nothing cancels this work when a screen closes, and
            // failures go to the shared exception handler.
            CoroutineScope(dispatcher + NewsCoroutines.exceptionHandler).launch(block = {
                // 更新db
                (repository.value as DbNewsRepository).updateCommentLike(comment.newId, comment.id, 0, if (isLike) 1 else 0)
                if (isLike) {
                    // Only likes are recorded, keyed by news id and comment id: news 5 and comment
                    // 7 give "5_7".
                    AnalyticsReporter.recordInterAct("${comment.newId}_${comment.id}")
                }
                //提交点赞状态到服务器
                withContext(Dispatchers.IO) {
                    val params = HashMap<String, String>().apply {
                        put("obj_type", type.toString())
                        put("news_id", comment.newId.toString())
                        put("comment_id", comment.id.toString())
                        // The server takes an undo flag, so liking sends 0 and unliking sends 1.
                        put("cancel", if (isLike) "0" else "1")
                        put("client_id", UUID.randomUUID().toString())
                    }
                    // withContext suspends until this request finishes, so the change event below
                    // is posted afterwards, whether or not the response carries data.
                    val ret = apiCall(ObjectHelper) { likeComment(params) }
                    val realComment = ret.data?.data
                    // The success event is posted only when the response carries a comment, using
                    // that comment's id.
                    realComment?.let {
                        val success = UpLoadCommentLikeSuccess(it.id)
                        EventViewModelProvider.getEventViewModel()
                            ?.post(false, UpLoadCommentLikeSuccess::class.java.name, success)
                    }
                }
                // 发送点赞状态更新event
                val event = CommentLikeChangeEvent(comment.newId, comment.id, 0, isLike)
                EventViewModelProvider.getEventViewModel()
                    ?.post(false, CommentLikeChangeEvent::class.java.name, event)
            })
        }
    }

    /**
     * The reply form of updateCommentLikeStatus: stores the reply's like, sends it and posts
     * CommentLikeChangeEvent (UpdateReplyStatus).
     */
    suspend fun updateReplyStatus(type: Int, reply: ReplyComment, isLike: Boolean) =
        UpdateReplyStatus(type, reply, isLike)()
}
