package com.telrenia.android.localnews.weather.data

import com.google.gson.annotations.SerializedName

/**
 * The weather backgrounds of weather/bgImgList: per weather codes and day or night, image URLs.
 * The app keeps it with the time it was fetched.
 */
data class WeatherBackgroundRsp(
    @SerializedName("list")
    val list: List<WeatherBackground>? = null
) {
    @SerializedName("update_time")
    var updateTime: Long = 0

    // Fetched again one day after the last update
    val isExpired: Boolean
        get() = System.currentTimeMillis() - updateTime > 86400000L

    data class WeatherBackground(
        @SerializedName("weather_code_list")
        val weatherCodeList: List<String>? = null,
        @SerializedName("is_night")
        val isNight: Int = 0,
        @SerializedName("url_list")
        val urlList: List<String>? = null
    )
}
