package app.listener

import com.telrenia.android.localnews.network.rsp.comment.Comment

/**
 * Click callback of adapter.CommentListAdapter: invoke is the lists' (view, item, click kind)
 * callback its rows report to, onMoreClick the row that opens a comment's other replies.
 */
interface OnCommentClickListener {
    operator fun invoke(view: Any?, data: Any?, clickType: Any?): Any?

    fun onMoreClick(comment: Comment)
}
