package com.telrenia.android.localnews.core.eventbus

/** The count of unread notices, shown on the Me page's notice tab. */
class NoticeBadgeEvent(val num: Int)
