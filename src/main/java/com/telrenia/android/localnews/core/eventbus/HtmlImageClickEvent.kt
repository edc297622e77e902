package com.telrenia.android.localnews.core.eventbus

/**
 * An image in a news page's HTML was tapped (JsBridge.onImageClick): the news, the tapped image's
 * index and every image link of the page, for the image viewer.
 */
class HtmlImageClickEvent(val newsId: Long, val index: Int, val imageUrls: List<String>)
