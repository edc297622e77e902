package com.telrenia.android.localnews.model

import pc.b_2

/**
 * Search volume is kept as text; every field defaults to empty.
 */
data class PushGoogleTrend(
    //推送资讯id
    @b_2("news_id")
    var newsId: String = "",
    //热门关键词
    @b_2("keyword")
    var keyword: String = "",
    //资讯标题
    @b_2("title")
    var title: String = "",
    //搜索量
    @b_2("approx_traffic")
    var approxTraffic: String = ""
)
