/*
 * One trending search keyword with its hot value, search count, the change in that count, and an
 * optional linked News item. The no-arg constructor gives empty and zero values and no news.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.model.News

class GoogleTrend(
    @SerializedName("keywords") val keywords: String,
    @SerializedName("hot") val hot: Int,
    @SerializedName("search_count") val searchCount: Int,
    @SerializedName("search_count_change") val searchCountChange: String,
    @SerializedName("news_info") val newsInfo: News?
) {
    constructor() : this("", 0, 0, "", null)
}
