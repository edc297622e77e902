package app.news.home

import app.api.ImmersiveReadRepository
import app.bridge.HashCombiner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Turns the push of one comment notice on or off (the notice list's more menu, ActionLambda kind
 * 3) through NewsApi.setCommentRemind, then posts (success, commentId, replyId) to
 * noticeFlagLiveData, whose observer toasts and, on success, flips the row's flag
 * (CallbackDispatcher kind 5, CommentNoticeFragment.updateNoticeFlag). [completion] is the
 * compiled continuation's slot and is not used.
 */
// GUESS: the tree holds no body for this; only its call site (the parameter names are guesses too)
class NoticeUpdateCoroutine(
    private val viewModel: NoticeViewModel,
    private val commentId: Long,
    private val replyId: Long,
    private val type: Int,
    private val objType: Int,
    private val newsId: Long,
    private val openNotify: Boolean,
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = withContext(Dispatchers.IO) {
            val params: HashMap<String, String> = HashCombiner.createParams()
            params["news_id"] = newsId.toString()
            params["obj_type"] = objType.toString()
            params["comment_id"] = commentId.toString()
            params["reply_id"] = replyId.toString()
            params["type"] = type.toString()
            params["notice_flag"] = if (openNotify) "1" else "0"
            ImmersiveReadRepository.request {
                setCommentRemind(params)
            }
        }
        val ok = result.error == null && result.data?.code == 0
        viewModel.noticeFlagLiveData.postValue(Triple(ok, commentId, replyId))
    }
}
