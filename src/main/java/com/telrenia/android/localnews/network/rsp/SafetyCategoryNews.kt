package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.News
import pc.b_2

/**
 * newsInfo defaults to null, so an entry may lack a news item.
 */
data class SafetyCategoryNews(
    @b_2("category")
    val category: String = "",
    @b_2("category_key")
    val categoryKey: String = "",
    @b_2("count")
    val count: Int = 0,
    @b_2("news_info")
    val newsInfo: News? = null,
)
