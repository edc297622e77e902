package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

/** A place to resolve to a city: its coordinates and what the geocoder named (empty if nothing). */
data class LocationReq(
    val lat: Double,
    val lon: Double,
    val iso: String?,
    @SerializedName("admin_name")
    val adminName: String?,
    val city: String?,
    val town: String?
)
