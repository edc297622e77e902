/*
 * Carries a news id and an object type under snake_case JSON keys, both defaulting to 0.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

class ShareLinkParam(
    @SerializedName("news_id")
    val newsId: Long = 0,

    @SerializedName("obj_type")
    val objType: Int = 0
)
