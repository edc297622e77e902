package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

/** A page of the cities whose name matches the keyword, nearest to lat/lon first. */
data class CitySeachReq(
    val keyword: String,
    @SerializedName("page_no")
    val pageNo: Int,
    @SerializedName("page_size")
    val pageSize: Int,
    val lat: Double,
    val lon: Double,
    @SerializedName("search_session_id")
    val searchSessionId: String = ""
)
