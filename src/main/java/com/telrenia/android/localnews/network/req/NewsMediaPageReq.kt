/*
 * Paging request scoped to one media_id; Gson maps pageKey and pageSize to page_no and page_size.
 */
package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

data class NewsMediaPageReq(
    @SerializedName("media_id")
    val media_id: Int,
    @SerializedName("page_no")
    val pageKey: Int,
    @SerializedName("page_size")
    val pageSize: Int
)
