package com.telrenia.android.localnews.ui.comment

import android.content.Intent
import androidx.fragment.app.FragmentActivity

/**
 * Opens the comment input screen (NewsCommentActivity) for a news item, or for a reply to one of
 * its comments, with the extras that screen reads.
 */
class CommentMenuDialog2(private val activity: FragmentActivity, val mode: CommentMenuMode) {

    enum class CommentMenuMode { REPLIES }

    fun show(
        objType: Int,
        newsId: Long,
        commentId: Long = -1L,
        content: String? = null,
        userName: String? = null,
        userId: Long = 0L,
        replyId: Long = 0L,
        delayMillis: Long = 200L
    ) {
        if (activity.isFinishing || activity.isDestroyed) return
        val intent = Intent(activity, NewsCommentActivity::class.java).apply {
            putExtra("EX_KEY_OBJ_TYPE", objType)
            putExtra("EX_KEY_NEWS_ID", newsId)
            putExtra("EX_KEY_COMMENT_ID", commentId)
            putExtra("EX_KEY_REPLY_CONTENT", content)
            putExtra("EX_KEY_REPLY_NAME", userName)
            putExtra("EX_KEY_REPLY_USER_ID", userId)
            putExtra("EX_KEY_REPLY_ID", replyId)
            putExtra("EX_KEY_DELAY_MILLIS", delayMillis)
        }
        activity.startActivity(intent)
    }

    /** The comment box opened from the comment list's write bar: a new comment on the news. */
    fun openTextChangeAnimate(objType: Int, newsId: Long, duration: Long = 200L) {
        show(objType, newsId, delayMillis = duration)
    }

    companion object {
        /** show with its defaults chosen by [mask] (bit n set = parameter n takes its default). */
        @JvmStatic
        fun show(
            dialog: CommentMenuDialog2,
            objType: Int,
            newsId: Long,
            commentId: Long,
            content: String?,
            userName: String?,
            userId: Long,
            replyId: Long,
            delayMillis: Long,
            mask: Int
        ) {
            dialog.show(
                objType,
                newsId,
                if (mask and 4 != 0) -1L else commentId,
                if (mask and 8 != 0) null else content,
                if (mask and 16 != 0) null else userName,
                if (mask and 32 != 0) 0L else userId,
                if (mask and 64 != 0) 0L else replyId,
                if (mask and 128 != 0) 200L else delayMillis
            )
        }
    }
}
