package com.telrenia.android.localnews.model

import com.telrenia.android.localnews.network.rsp.comment.Comment
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment

/**
 * One row of a comment list: adapter.CommentListAdapter and adapter.CommentAdapter pick their
 * holder by the subtype.
 */
sealed class CommentModel {

    /** A comment; isHidden is set when the user hides it. */
    data class CommentMain(val comment: Comment) : CommentModel() {
        var isHidden = false
    }

    /** A reply under its comment. */
    data class CommentSecondary(val comment: ReplyComment) : CommentModel()

    /** The row that opens the rest of a comment's replies. */
    data class CommentMoreHint(val comment: Comment) : CommentModel()

    /** The footer of a list that has no more comments. */
    data class CommentNoMoreHint(val hint: String) : CommentModel()
}
