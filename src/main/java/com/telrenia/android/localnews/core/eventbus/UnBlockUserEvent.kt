package com.telrenia.android.localnews.core.eventbus

/** The user unblocked another user; that user's content may show again. */
class UnBlockUserEvent(val userId: Long)
