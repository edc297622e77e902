/*
 * One page of followed media with the sequence for the next request. Only a continue_flag of 1
 * means more pages follow, and list may be null.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.model.NewsMediaV2

data class FollowMediaSequenceResp(
    @SerializedName("continue_flag") val continueFlag: Int = 0,
    @SerializedName("next_sequence") val sequence: Long = 0L,
    val list: MutableList<NewsMediaV2>?,
) {
    fun hasNext(): Boolean = continueFlag == 1
}
