package com.telrenia.android.localnews.model

import pc.b_2

/**
 * readTime defaults to the creation time in epoch seconds, taken anew for each instance.
 */
data class SessionReadNews(
    @b_2("news_id")
    val newsId: Long,
    @b_2("count")
    var count: Int,
    @b_2("publish_time")
    var publishTime: Long = 0,
    @b_2("read_time")
    var readTime: Long = System.currentTimeMillis() / 1000
)
