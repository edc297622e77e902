/*
 * Holds a parsed city report reply: two counts, the city's location fields and its list of
 * SafetyCityReport entries.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-arg constructor, and a key missing from the
 * JSON keeps its default.
 */
data class QueryCityReportResp(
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
    @SerializedName("postal_code")
    val postalCode: String = "",
    @SerializedName("list")
    val list: List<SafetyCityReport> = emptyList(),
)
