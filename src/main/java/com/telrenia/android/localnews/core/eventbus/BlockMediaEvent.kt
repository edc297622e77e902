package com.telrenia.android.localnews.core.eventbus

/** The user blocked a media source; lists drop its news. */
class BlockMediaEvent(val mediaId: Int)
