/*
 * Gson request body for one news_id; scene and from_ugc default to 0 unless reassigned after
 * construction.
 */
package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

data class FullNewsReq(
    @SerializedName("news_id")
    val newsId: Long
) {
    @SerializedName("scene")
    var scene = 0

    @SerializedName("from_ugc")
    var fromUgc = 0
}
