package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

/**
 * A crime-map report push (the push's crime_map_report JSON, or made from a city report): the
 * place, the day's and the month's report totals (read as count1 and count2, as in
 * QueryCityReportResp), the reports, and whether it is for a city (1) or its state (0).
 */
data class CirmeReportPush(
    @SerializedName("country")
    val country: String = "",
    @SerializedName("state")
    val state: String = "",
    @SerializedName("admin_name")
    val adminName: String = "",
    @SerializedName("city_name")
    val cityName: String = "",
    @SerializedName("postal_code")
    val postalCode: String = "",
    @SerializedName("count1")
    val dailyReportTotal: Int = 0,
    @SerializedName("count2")
    val monthlyReportTotal: Int = 0,
    @SerializedName("list")
    val reportIds: List<SafetyCityReport> = emptyList(),
    @SerializedName("for_city")
    val forCity: Int = 1,
) {
    val count1: Int
        get() = dailyReportTotal

    val count2: Int
        get() = monthlyReportTotal

    val list: List<SafetyCityReport>
        get() = reportIds
}
