/*
 * Pairs a news category and its key with a count and one optional News item, the entry type of
 * categoryNewsList.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.model.News

data class SafetyCategoryNews(
    @SerializedName("category")
    val category: String = "",
    @SerializedName("category_key")
    val categoryKey: String = "",
    @SerializedName("count")
    val count: Int = 0,
    @SerializedName("news_info")
    val newsInfo: News? = null,
)
