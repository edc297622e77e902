package com.telrenia.android.localnews.core.eventbus

import com.telrenia.android.localnews.model.News

/** A news item's like, reaction or share counts changed; from tells where the change was made. */
class LikeShareEvent(val news: News, val from: LikeShareEventFromEnum)
