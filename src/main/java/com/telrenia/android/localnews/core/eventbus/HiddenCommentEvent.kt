package com.telrenia.android.localnews.core.eventbus

/** A comment (replyId 0) or a reply was hidden by the user. */
class HiddenCommentEvent(val newsId: Long, val commentId: Long, val replyId: Long)
