/*
 * Like button for a reply comment. Like state and count come from the bound ReplyComment, and a
 * like change sends the toggled state to CommentLikeHelper on an IO coroutine. With no comment
 * bound, the reads give false and 0 and a change does nothing.
 */
package com.telrenia.android.localnews.widget

import android.content.Context
import android.util.AttributeSet
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment
import app.comment.CommentLikeHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util2.NewsCoroutines
import app.localnews.widget.CommentView

class ReplyLikeView(context: Context, attrs: AttributeSet? = null) :
    CommentView(context, attrs, 0) {
    var comment: ReplyComment? = null
    var position = 0

    override fun onLikeChanged() {
        comment?.also {
            // Copied before the launch so the coroutine sends the position held at tap time, even
            // if the view is rebound to another row first.
            val replyPosition = position
            val like = !it.isLike()
            CoroutineScope(Dispatchers.IO + NewsCoroutines.exceptionHandler).launch {
                CommentLikeHelper.updateReplyStatus(replyPosition, it, like)
            }
        }
    }

    override fun isLiked(): Boolean {
        return comment?.isLike() ?: false
    }

    override fun getLikeCount(): Int {
        return comment?.likeCount ?: 0
    }

}
