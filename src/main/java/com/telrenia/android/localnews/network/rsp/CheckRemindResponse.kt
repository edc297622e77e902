/*
 * Maps the unread_count and max_sequence JSON keys onto count and seq.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

data class CheckRemindResponse(
    @SerializedName("unread_count")
    val count: Long,
    @SerializedName("max_sequence")
    val seq: Long
)
