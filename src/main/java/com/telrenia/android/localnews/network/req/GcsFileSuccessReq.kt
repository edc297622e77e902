/*
 * Wraps GcsFileSuccessListItemReq entries in a JSON object under the key list.
 */
package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

data class GcsFileSuccessReq(
    @SerializedName("list")
    val list: List<GcsFileSuccessListItemReq>
)
