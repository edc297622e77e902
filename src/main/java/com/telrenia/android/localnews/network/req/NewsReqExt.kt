/*
 * Holds the same fields as NewsReq, plus a list of cities and a drop-down mode.
 */
package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

/**
 * cityList goes out as city_list and dropDownMode as drop_down_mode, beside the NewsReq fields.
 */
data class NewsReqExt(
    val city: String,
    @SerializedName("page_no")
    val pageKey: Int,
    @SerializedName("page_size")
    val pageSize: Int,
    @SerializedName("city_list")
    val cityList: List<String>,
    val step: Int,
    val city2: String?,
    @SerializedName("drop_down_mode")
    val dropDownMode: Int
)
