/*
 * Gson request body with an integer type, a Long news_id and a channel string.
 */
package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

data class GetShareUrlReq(
    @SerializedName("type")
    val type: Int,
    @SerializedName("news_id")
    val newsId: Long,
    @SerializedName("channel")
    val channel: String,
)
