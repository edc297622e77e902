package com.telrenia.android.localnews.core.eventbus

/** A news item's favourite state changed in the background: favor is 1 when favoured, 0 when not. */
class BackgroundFavorEvent(val newsId: Long, val favor: Int)
