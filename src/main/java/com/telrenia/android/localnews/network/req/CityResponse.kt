package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

/** The cities a search found, and the page after them (the same page when it is the last). */
data class CityResponse<T>(
    val list: List<T>? = null,
    @SerializedName("next_page_no")
    val nextPage: Int = 0,
)
