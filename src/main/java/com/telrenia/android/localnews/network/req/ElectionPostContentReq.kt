package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

/**
 * An election post: like UgcPostContentReq, with the poster's faction; coordinates are sent as
 * strings and client_id is a new id per post.
 */
data class ElectionPostContentReq(
    @SerializedName("content") val content: String,
    @SerializedName("admin_city_name") val adminCityName: String,
    @SerializedName("city_name") val cityName: String,
    @SerializedName("city_id") val cityId: String,
    @SerializedName("faction") val faction: String,
    @SerializedName("lat") val lat: String,
    @SerializedName("lon") val lon: String,
    @SerializedName("client_id") val clientId: String
)
