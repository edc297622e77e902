/*
 * Holds a parsed reply with the same city fields and report list as QueryCityReportResp, plus
 * forCity and a list of per-category news.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

/**
 * A missing for_city key leaves forCity at 1, not 0. Only categoryNewsList is var, so it alone can
 * be replaced after parsing.
 */
data class QuerySafetyReportAndNewsResp(
    @SerializedName("count1")
    val count1: Int = 0,
    @SerializedName("count2")
    val count2: Int = 0,
    @SerializedName("country")
    val country: String = "",
    @SerializedName("admin_name")
    val adminName: String = "",
    @SerializedName("city_id")
    val cityId: String = "",
    @SerializedName("city_name")
    val cityName: String = "",
    @SerializedName("for_city")
    val forCity: Int = 1,
    @SerializedName("postal_code")
    val postalCode: String = "",
    @SerializedName("list")
    val list: List<SafetyCityReport> = emptyList(),
    @SerializedName("category_news_list")
    var categoryNewsList: List<SafetyCategoryNews> = emptyList()
)
