package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

/**
 * A page of one city's news, as MediatorFunction builds it: the city's name and id, and the token
 * of the page (NewsViewModel.deepLinkCityName), empty for the first.
 */
data class CityNewsReq(
    val city: String,
    @SerializedName("city_id")
    val cityId: String,
    val token: String,
    @SerializedName("refresh_mode")
    val refreshMode: Int
)
