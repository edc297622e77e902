package com.telrenia.android.localnews.weather.data

import com.google.gson.annotations.SerializedName

/**
 * The weather of one place: now, the rest of today and the next days, with the place's UTC
 * offset in seconds. The app keeps it per city (cacheKey) with the time it was fetched.
 */
data class WeatherDetail(
    @SerializedName("location_id")
    val id: Int = 0,
    @SerializedName("location_version")
    val version: Int = 0,
    @SerializedName("timezone")
    val timezone: Int = 0,
    @SerializedName("current")
    val current: WeatherInfo? = null,
    @SerializedName("today_list")
    val todayList: List<WeatherInfo>? = null,
    @SerializedName("next_list")
    val nextList: List<WeatherInfo>? = null
) {
    @SerializedName("cache_key")
    var cacheKey: String = ""

    @SerializedName("update_time")
    var updateTime: Long = 0

    // Expires one hour after the last update, like the alerts
    val isExpired: Boolean
        get() = System.currentTimeMillis() - updateTime > 3600000L
}
