package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

/** A page of one city's news; the token names the page, empty for the first. */
data class CityNewsReq(
    val city: String,
    val token: String,
    @SerializedName("deep_link_city")
    val deepLinkCity: String,
    @SerializedName("refresh_mode")
    val refreshMode: Int
)
