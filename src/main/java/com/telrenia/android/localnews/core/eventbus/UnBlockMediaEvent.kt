package com.telrenia.android.localnews.core.eventbus

/** The user unblocked a media; its content may show again. */
class UnBlockMediaEvent(val mediaId: Int)
