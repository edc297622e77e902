/*
 * Removes a comment from a fragment's comment list and redraws the adapter. It lowers the shown
 * count first, then edits a copy of the adapter items on the IO dispatcher. What gets removed
 * depends on whether parentId is zero and on the main comment's replyCount. Finally the copy goes
 * to initData.
 */
package app.comment

import com.telrenia.android.localnews.model.CommentModel
import com.telrenia.android.localnews.ui.comment.CommentListFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun removeComment(
    fragment: CommentListFragment,
    parentId: Long,
    commentId: Long,
) {
    fragment.updateCommentCount(-1, false, false)
    val adapterComments = fragment.adapter.items
    // The copy is edited on the IO thread and then handed to initData, so the adapter's own list is
    // never changed in place.
    val comments = adapterComments.toMutableList()
    withContext(Dispatchers.IO) {
        if (comments.isNotEmpty()) {
            // Collects every item tied to commentId: the main entry and the more hint by id, and
            // secondary entries by their commentId.
            val needRemovedComments = comments.filter {
                when (it) {
                    is CommentModel.CommentMain -> {
                        it.comment.id == commentId
                    }
                    is CommentModel.CommentSecondary -> {
                        it.comment.commentId == commentId
                    }
                    is CommentModel.CommentMoreHint -> {
                        it.comment.id == commentId
                    }
                    else -> false
                }
            }
            if (needRemovedComments.isNotEmpty()) {
                if (parentId == 0L) {
                    // With parentId 0, the main entry, its shown replies and its hint are all
                    // removed.
                    comments.removeAll(needRemovedComments.toSet())
                    // If only the no-more hint is left, the list is emptied completely.
                    if ((comments.size == 1 && comments[0] is CommentModel.CommentNoMoreHint)) {
                        comments.clear() //remove CommentNoMoreHint
                    }
                } else {
                    val removedComment = needRemovedComments.firstOrNull {
                        (it is CommentModel.CommentMain) && it.comment.id == commentId
                    }
                    // replyCount is taken from the matching main entry, or 0 if no main entry is
                    // in the list, in which case nothing is removed.
                    val replyCount = if (removedComment is CommentModel.CommentMain) {
                        (removedComment as CommentModel.CommentMain).comment.replyCount
                    } else 0
                    // With one reply, every secondary entry and the hint under commentId are
                    // removed, while the main entry stays.
                    if (replyCount == 1) { //一起移除二级评论
                        val needRemovedComments2 = needRemovedComments.filter {
                            when (it) {
                                is CommentModel.CommentSecondary -> {
                                    it.comment.commentId == commentId
                                }
                                is CommentModel.CommentMoreHint -> {
                                    it.comment.id == commentId
                                }
                                else -> false
                            }
                        }
                        comments.removeAll(needRemovedComments2.toSet())
                    } else if (replyCount > 0) {
                        //移除二级评论
                        var needRemovedComments2: CommentModel? = null
                        // With more replies, only the secondary entry whose own id equals parentId
                        // is removed; for example, commentId 5 with parentId 9 removes reply 9
                        // under comment 5.
                        for (it in needRemovedComments) {
                            if (it is CommentModel.CommentSecondary) {
                                if (it.comment.commentId == commentId && it.comment.id == parentId) {
                                    needRemovedComments2 = it
                                    break
                                }
                            }
                        }
                        needRemovedComments2?.let {
                            comments.remove(it)
                        }
                    }
                }
            }
        }
    }
    // initData receives the copy even when nothing matched.
    fragment.adapter.initData(comments)
}
