/*
 * Names one news item by its id and object type, as news_id and obj_type.
 */
package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

data class CommonNewsIdReq(
    @SerializedName("news_id")
    val newsId: Long,
    @SerializedName("obj_type")
    val objType: Int
)
