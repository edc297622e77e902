package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

/**
 * A page of interact/queryRemind: the notices, the sequence to ask from next, and whether more follow.
 */
data class NoticeResp<T>(
    @SerializedName("list")
    val list: List<T>? = null,
    @SerializedName("sequence")
    val sequence: Long = 0,
    @SerializedName("continue_flag")
    val continueFlag: Int = 0
)
