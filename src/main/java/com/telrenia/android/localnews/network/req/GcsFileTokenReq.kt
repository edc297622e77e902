/*
 * Top-level Gson body pairing an integer apply_token with GcsFileTokenListItemReq entries under
 * list.
 */
package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

data class GcsFileTokenReq(
    @SerializedName("apply_token")
    val applyToken: Int,
    @SerializedName("list")
    val list: List<GcsFileTokenListItemReq>
)
