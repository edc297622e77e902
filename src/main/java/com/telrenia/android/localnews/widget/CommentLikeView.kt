/*
 * Like button for one comment: its state and count come from comment, defaulting to not liked and
 * zero when comment is null.
 */
package com.telrenia.android.localnews.widget

import android.content.Context
import android.util.AttributeSet
import app.comment.CommentLikeHelper
import app.localnews.widget.CommentView
import com.telrenia.android.localnews.network.rsp.comment.Comment

class CommentLikeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CommentView(context, attrs, 0) {

    var position: Int = 0
    var comment: Comment? = null
    override fun isLiked(): Boolean {
        return comment?.isLike() ?: false
    }

    override fun getLikeCount(): Int {
        return comment?.likeCount ?: 0
    }

    /**
     * Passes the flipped current state and the list position to CommentLikeHelper; nothing happens
     * while comment is null.
     */
    override fun onLikeChanged() {
        comment?.let {
            val like = !it.isLike()
            CommentLikeHelper.updateCommentLikeStatus(position, it, like)
        }
    }
}
