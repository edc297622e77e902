package com.telrenia.android.localnews.weather.data

import com.google.gson.annotations.SerializedName

/**
 * The answer of weather/v2/detail; detail stays null when the response has none.
 */
data class WeatherDetailRsp(
    @SerializedName("detail")
    val detail: WeatherDetail? = null
)
