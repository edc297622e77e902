package com.telrenia.android.localnews.core.eventbus

/** The user blocked another user; lists drop that user's content. */
class BlockUserEvent(val userId: Long)
