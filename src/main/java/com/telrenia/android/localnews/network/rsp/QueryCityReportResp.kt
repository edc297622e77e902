package com.telrenia.android.localnews.network.rsp

import pc.b_2

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class QueryCityReportResp(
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
    @b_2("postal_code")
    val postalCode: String = "",
    @b_2("list")
    val list: List<SafetyCityReport> = emptyList(),
)
