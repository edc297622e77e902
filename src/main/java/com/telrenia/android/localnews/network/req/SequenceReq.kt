/*
 * Paging request body; sequence is mutable so one instance can be advanced.
 */
package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

data class SequenceReq(
    @SerializedName("sequence") var sequence: Int,
    @SerializedName("page_size") val pageSize: Int
)
