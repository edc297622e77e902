package com.telrenia.android.localnews.core.eventbus

/** The like of the reply [id] was saved on the server. */
class UpLoadReplyLikeSuccess(val id: Long)
