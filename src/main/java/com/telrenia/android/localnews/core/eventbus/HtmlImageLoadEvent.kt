package com.telrenia.android.localnews.core.eventbus

/** An image of a news page's HTML finished loading (JsBridge.loadedImage). */
class HtmlImageLoadEvent(val newsId: Long, val index: Int)
