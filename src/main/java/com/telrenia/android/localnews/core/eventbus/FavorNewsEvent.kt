package com.telrenia.android.localnews.core.eventbus

/** The favourites changed; type tells how (1 from a news item, 2 from the favourites list). */
class FavorNewsEvent(val type: Int)
