package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.News
import pc.b_2

/**
 * searchCountChange is text, not a number, and newsInfo may be null.
 */
class GoogleTrend(
    @b_2("keywords") val keywords: String,
    @b_2("hot") val hot: Int,
    @b_2("search_count") val searchCount: Int,
    @b_2("search_count_change") val searchCountChange: String,
    @b_2("news_info") val newsInfo: News?
) {
    constructor() : this("", 0, 0, "", null)
}
