package com.telrenia.android.localnews.core.eventbus

import com.telrenia.android.localnews.network.rsp.comment.Comment

/** A comment was posted; lists update the news item's comment state. */
class AddCommentEvent(comment: Comment) {
    val commentInfo: Comment = comment
}
