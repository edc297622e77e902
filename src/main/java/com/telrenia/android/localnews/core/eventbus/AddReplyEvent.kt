package com.telrenia.android.localnews.core.eventbus

import com.telrenia.android.localnews.network.rsp.comment.ReplyComment

/** A reply to a comment was posted. */
class AddReplyEvent(comment: ReplyComment) {
    val replyInfo: ReplyComment = comment
}
