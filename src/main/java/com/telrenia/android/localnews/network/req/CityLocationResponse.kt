package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.model.City

/**
 * The city of city/location for a place (null when none), and its report flag.
 */
data class CityLocationResponse(
    @SerializedName("city")
    val city: City?,
    @SerializedName("report_flag")
    val reportFlag: Int?
)
