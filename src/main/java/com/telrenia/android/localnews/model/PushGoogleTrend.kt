/*
 * Holds a trending-keyword push mapped by Gson from snake_case keys; all four fields are mutable
 * strings defaulting to empty.
 */
package com.telrenia.android.localnews.model

import com.google.gson.annotations.SerializedName

data class PushGoogleTrend(
    //推送资讯id
    @SerializedName("news_id")
    var newsId: String = "",
    //热门关键词
    @SerializedName("keyword")
    var keyword: String = "",
    //资讯标题
    @SerializedName("title")
    var title: String = "",
    //搜索量
    @SerializedName("approx_traffic")
    var approxTraffic: String = ""
)
