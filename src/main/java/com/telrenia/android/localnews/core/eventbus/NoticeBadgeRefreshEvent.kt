package com.telrenia.android.localnews.core.eventbus

/** Stored notices changed; notice badges are counted again. */
class NoticeBadgeRefreshEvent
