package com.telrenia.android.localnews.network.rsp

import pc.b_2

/**
 * forCity defaults to 1, not 0. Only categoryNewsList is a var, so only it can be reassigned
 * later.
 */
data class QuerySafetyReportAndNewsResp(
    @b_2("count1")
    val count1: Int = 0,
    @b_2("count2")
    val count2: Int = 0,
    @b_2("country")
    val country: String = "",
    @b_2("admin_name")
    val adminName: String = "",
    @b_2("city_id")
    val cityId: String = "",
    @b_2("city_name")
    val cityName: String = "",
    @b_2("for_city")
    val forCity: Int = 1,
    @b_2("postal_code")
    val postalCode: String = "",
    @b_2("list")
    val list: List<SafetyCityReport> = emptyList(),
    @b_2("category_news_list")
    var categoryNewsList: List<SafetyCategoryNews> = emptyList()
)
