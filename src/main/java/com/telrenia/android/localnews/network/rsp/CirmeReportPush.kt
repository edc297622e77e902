package com.telrenia.android.localnews.network.rsp

import pc.b_2

/**
 * A crime-map report push (the push's crime_map_report JSON, or made from a city report): the
 * place, the day's and the month's report totals (read as count1 and count2, as in
 * QueryCityReportResp), the reports, and whether it is for a city (1) or its state (0).
 */
data class CirmeReportPush(
    @b_2("country")
    val country: String = "",
    @b_2("state")
    val state: String = "",
    @b_2("admin_name")
    val adminName: String = "",
    @b_2("city_name")
    val cityName: String = "",
    @b_2("postal_code")
    val postalCode: String = "",
    @b_2("count1")
    val dailyReportTotal: Int = 0,
    @b_2("count2")
    val monthlyReportTotal: Int = 0,
    @b_2("list")
    val reportIds: List<SafetyCityReport> = emptyList(),
    @b_2("for_city")
    val forCity: Int = 1,
) {
    val count1: Int
        get() = dailyReportTotal

    val count2: Int
        get() = monthlyReportTotal

    val list: List<SafetyCityReport>
        get() = reportIds
}
