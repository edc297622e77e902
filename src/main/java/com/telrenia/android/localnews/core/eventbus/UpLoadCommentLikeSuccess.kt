package com.telrenia.android.localnews.core.eventbus

/** The like of the comment [id] was saved on the server. */
class UpLoadCommentLikeSuccess(val id: Long)
