package com.telrenia.android.localnews.core.eventbus

/** A link in a news text was clicked; linkType tells how it is to be opened. */
class HtmlLinkClickEvent(val url: String, val newsId: Long, val linkType: HtmlLinkEnum)
