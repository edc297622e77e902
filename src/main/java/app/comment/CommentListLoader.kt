/*
 * Loads one page of comments for a news item and posts it to the view model's LiveData as (more
 * pages, items, page number). On refresh, the stored comment records are reloaded first, so server
 * comments can be checked against them and the hidden ones counted. Each server comment becomes a
 * main entry, followed by up to three visible replies and a more hint, and blocked users are
 * dropped. The callback given to dispatch posts an empty page for the requested page number and
 * clears the loading flag.
 */
package app.comment

import app.api.ImmersiveReadRepository
import app.retry.ExceptionFilter
import app.retry.RetryPolicy
import app.util2.BlockUserHelper
import com.telrenia.android.localnews.model.CommentModel
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.comment.Comment
import com.telrenia.android.localnews.network.rsp.comment.CommentManger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow

suspend fun getCommentList(
    refresh: Boolean,
    viewModel: CommentListViewModel,
    newsId: Long,
    request: Flow<BaseResponse<PageResponse<Comment>>>,
    params: HashMap<String, String>,
) {
    // This is the view model's own list, so clearing it on refresh also empties it for anything
    // else that reads comments.
    val localCommentList = viewModel.comments
    if (refresh) {
        localCommentList.clear()
        val loadCommentRecords =
            viewModel.repository.db.commentDao().loadCommentRecords(newsId)
        localCommentList.addAll(loadCommentRecords)
        // number of locally hidden comments
        viewModel.loadedCount = localCommentList.filter { it.isHide }.size
    }
    ImmersiveReadRepository.dispatch(
        request = request,
        policy = RetryPolicy(
            true, object : ExceptionFilter {
                override fun filter(e: Throwable) = e is CancellationException
            }
        ),
        callback = {
            val pageNo = params["page_no"]?.toInt() ?: 1
            viewModel.commentListLiveData.postValue(Triple(true, mutableListOf(), pageNo))
            viewModel.loading = false
        }
    ) {
        // Hidden local comments are taken away from the server total, and the result is posted
        // only if neither value is negative; for example, a total of 10 with 2 hidden posts 8.
        if (it.count >= 0 && (it.count - viewModel.loadedCount) >= 0) {
            viewModel.commentCount.postValue(it.count - viewModel.loadedCount)
        }
        val realComments = arrayListOf<CommentModel>()
        // When markCommentLikeIsShow returns false, the comment is skipped together with all its
        // replies.
        it.list?.forEach { item ->
            if (!CommentManger.markCommentLikeIsShow(item, localCommentList)) {
                return@forEach
            }
            //屏蔽用户的评论跳过
            if (BlockUserHelper.isUserBlocked(item.userId)) {
                return@forEach
            }
            realComments.add(
                CommentModel.CommentMain(item)
            )
            // Only replies that were actually added are counted, so skipped or blocked replies do
            // not use up the three slots.
            var secondaryCnt = 0
            for (reply in item.replyList) {
                //屏蔽用户的评论跳过
                if (CommentManger.markCommentReplyLikeIsShow(reply, localCommentList) &&
                    !BlockUserHelper.isUserBlocked(reply.userId)
                ) {
                    secondaryCnt++
                    realComments.add(
                        CommentModel.CommentSecondary(
                            reply
                        )
                    )
                }
                if (secondaryCnt == 3) {
                    break
                }
            }
            // The hint follows the server's replyCount, not the number of replies shown, so it can
            // appear even when fewer than three replies were listed.
            if (item.replyCount > 3) {
                realComments.add(CommentModel.CommentMoreHint(item))
            }
        }
        val pageNo = params["page_no"]?.toInt() ?: 1
        // hasMore changes only for the page the view model expects; a page whose nextPage equals
        // itself is treated as the last.
        if (pageNo == viewModel.pageNo) {
            viewModel.hasMore = pageNo != it.nextPage
        }
        viewModel.commentListLiveData.postValue(
            Triple(pageNo != it.nextPage, realComments, pageNo)
        )
        viewModel.loading = false
    }
}
