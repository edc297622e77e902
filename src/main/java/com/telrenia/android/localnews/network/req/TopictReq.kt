/*
 * Gson writes the page number, page size and creation-time limit as page_no, page_size and
 * max_create_time.
 */
package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

data class TopictReq(
    @SerializedName("page_no")
    var pageKey: Int,
    @SerializedName("page_size")
    val pageSize: Int,
    @SerializedName("max_create_time")
    val maxCreateTime: Long,
)
