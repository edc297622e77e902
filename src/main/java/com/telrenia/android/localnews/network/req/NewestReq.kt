/*
 * Request body for a page of newest news; Gson writes each field under its snake_case key.
 */
package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

/**
 * Only pageKey is a var, so it can be changed on an existing request.
 */
data class NewestReq(
    @SerializedName("page_no")
    var pageKey: Int,
    @SerializedName("page_size")
    val pageSize: Int,
    @SerializedName("hot_flag")
    val hotFlag: Int,
    @SerializedName("max_create_time")
    val maxCreateTime: Long
)
