package com.telrenia.android.localnews.core.eventbus

/** A comment (replyId 0) or a reply changed its like state. */
class CommentLikeChangeEvent(val newsId: Long, val commentId: Long, val replyId: Long, val isLike: Boolean)
