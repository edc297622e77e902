package com.telrenia.android.localnews.network.rsp.comment

import com.telrenia.android.localnews.model.CommentRecord

/** Applies the user's local comment records (hidden, liked) to the comments from the server. */
object CommentManger {

    /** false when the user hid this comment; a comment the user liked is shown as liked. */
    fun markCommentLikeIsShow(comment: Comment, records: List<CommentRecord>): Boolean {
        val record = records.firstOrNull { it.recommendId == comment.id && it.replyId == 0L }
            ?: return true
        if (record.isHide) {
            return false
        }
        if (record.isLike) {
            comment.like = 1
        }
        return true
    }

    /** false when the user hid this reply; a reply the user liked is shown as liked. */
    fun markCommentReplyLikeIsShow(reply: ReplyComment, records: List<CommentRecord>): Boolean {
        val record = records.firstOrNull { it.recommendId == reply.commentId && it.replyId == reply.id }
            ?: return true
        if (record.isHide) {
            return false
        }
        if (record.isLike) {
            reply.like = 1
        }
        return true
    }
}
