/*
 * Paging request for a city's news; city2 is nullable, and Gson skips null fields unless
 * configured otherwise.
 */
package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

data class NewsReq(
    val city: String,
    @SerializedName("page_no")
    val pageKey: Int,
    @SerializedName("page_size")
    val pageSize: Int,
    val step: Int,
    val city2: String?
)
